/*
 * Binds the details activity's tab layout, list and blank-page views by id, and wires the back and
 * search buttons to initBack and initSearch. Views are looked up under the given source view, and
 * findRequiredView throws if an id is missing from the layout. unbind clears the fields and click
 * listeners and may run only once.
 */
package com.telriro.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class AgencyLearnByYourselfUseDetailsActivity_ViewBinding implements Unbinder {
    private AgencyLearnByYourselfUseDetailsActivity target;

    /**
     * Kept so that unbind can detach the click listeners set on these views.
     */
    private View view7f0a0173;
    private View view7f0a15dc;

    /**
     * Uses the window's decor view as the root to search for the bound views.
     */
    public AgencyLearnByYourselfUseDetailsActivity_ViewBinding(AgencyLearnByYourselfUseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgencyLearnByYourselfUseDetailsActivity_ViewBinding(final AgencyLearnByYourselfUseDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.id_tab_layout_ud = Utils.findRequiredViewAsType(source, R.id.id_tab_layout_ud, "field 'id_tab_layout_ud'", TabLayout.class);
        target.id_rrl_user_list_ud = Utils.findRequiredViewAsType(source, R.id.id_rrl_user_list_ud, "field 'id_rrl_user_list_ud'", RefreshRecyclerView.class);
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        view = Utils.findRequiredView(source, R.id.ib_back_ud, "method 'initBack'");
        view7f0a0173 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap on back or search acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.initBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_search_ud, "method 'initSearch'");
        view7f0a15dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.initSearch();
            }
        });
    }

    @Override
    public void unbind() {
        AgencyLearnByYourselfUseDetailsActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_tab_layout_ud = null;
        target.id_rrl_user_list_ud = null;
        target.id_utils_blank_page = null;

        view7f0a0173.setOnClickListener(null);
        view7f0a0173 = null;
        view7f0a15dc.setOnClickListener(null);
        view7f0a15dc = null;
    }
}
