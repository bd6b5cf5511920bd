/*
 * Must run after the activity's layout is set, because each lookup is required and throws when an
 * id is missing. The back and search controls have no field in the activity. Only this binder
 * holds them, so that it can remove their listeners in unbind, which may run only once.
 */
package com.telriro.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.EditTextWithDel;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

/**
 * Binds the search screen's views by id and routes the back and search clicks to initBack and
 * initSearch.
 */
public class AgencyLearnByYourselfUseSearchActivity_ViewBinding implements Unbinder {
    private AgencyLearnByYourselfUseSearchActivity target;

    /**
     * Held only to detach the listeners in unbind; the activity itself has no fields for these two
     * controls.
     */
    private View ibBackUsView;
    private View idTvSearchUsView;

    public AgencyLearnByYourselfUseSearchActivity_ViewBinding(AgencyLearnByYourselfUseSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgencyLearnByYourselfUseSearchActivity_ViewBinding(final AgencyLearnByYourselfUseSearchActivity target, View source) {
        this.target = target;

        View view;
        target.id_et_input_produce_us = Utils.findRequiredViewAsType(source, R.id.id_et_input_produce_us, "field 'id_et_input_produce_us'", EditTextWithDel.class);
        target.id_rrl_user_list_us = Utils.findRequiredViewAsType(source, R.id.id_rrl_user_list_us, "field 'id_rrl_user_list_us'", RefreshRecyclerView.class);
        // Bound as plain View, so any view class used for the blank page in the layout fits.
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        view = Utils.findRequiredView(source, R.id.ib_back_us, "method 'initBack'");
        ibBackUsView = view;
        // Debounced: a second tap that arrives before the previous click has finished processing
        // is dropped, so initBack or initSearch runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_search_us, "method 'initSearch'");
        idTvSearchUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initSearch();
            }
        });
    }

    @Override
    public void unbind() {
        AgencyLearnByYourselfUseSearchActivity target = this.target;
        // Fails on a second unbind, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_et_input_produce_us = null;
        target.id_rrl_user_list_us = null;
        target.id_utils_blank_page = null;

        // Both views are always set in the constructor together with target, so once the check
        // above passes they are non-null here.
        ibBackUsView.setOnClickListener(null);
        ibBackUsView = null;
        idTvSearchUsView.setOnClickListener(null);
        idTvSearchUsView = null;
    }
}
