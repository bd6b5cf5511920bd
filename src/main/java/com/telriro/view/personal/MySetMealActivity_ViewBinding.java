/*
 * Binds MySetMealActivity's annotated fields and click methods to views found under a given root,
 * and undoes both on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each clicked view is kept in a field so unbind can remove its listener.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class MySetMealActivity_ViewBinding implements Unbinder {
    private MySetMealActivity target;

    private View view2131362936;
    private View view2131363029;
    private View view2131363507;

    public MySetMealActivity_ViewBinding(MySetMealActivity target) {
        // The activity's content must already be set, since required views are looked up from the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MySetMealActivity_ViewBinding(final MySetMealActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field when the id is not found under source.
        target.id_rrv_meal_detail_evaluate = Utils.findRequiredViewAsType(source, R.id.id_rrv_meal_detail_evaluate, "field 'id_rrv_meal_detail_evaluate'", RefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.id_iv_set_meal_scroll_top, "field 'id_iv_set_meal_scroll_top' and method 'onScrollTop'");
        target.id_iv_set_meal_scroll_top = Utils.castView(view, R.id.id_iv_set_meal_scroll_top, "field 'id_iv_set_meal_scroll_top'", ImageView.class);
        view2131363507 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling the activity's
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScrollTop();
            }
        });
        target.view_load_progress = Utils.findRequiredView(source, R.id.view_load_progress, "field 'view_load_progress'");
        view = Utils.findRequiredView(source, R.id.id_ib_back_msm, "method 'initBack'");
        view2131362936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ib_share_smd, "method 'initShareData'");
        view2131363029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initShareData();
            }
        });
    }

    @Override
    public void unbind() {
        MySetMealActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_rrv_meal_detail_evaluate = null;
        target.id_iv_set_meal_scroll_top = null;
        target.view_load_progress = null;

        // Removing the listeners stops the views from referring back to the activity.
        view2131363507.setOnClickListener(null);
        view2131363507 = null;
        view2131362936.setOnClickListener(null);
        view2131362936 = null;
        view2131363029.setOnClickListener(null);
        view2131363029 = null;
    }
}
