/*
 * Binds AgentShareProfitFragment's list, more-share text and blank-page view from the inflated
 * layout. Taps on the more-share text reach initMoreShare through a debouncing listener. unbind,
 * allowed once, nulls the three fields, removes that listener and drops the fragment reference; a
 * second call throws.
 */
package com.telriro.view.find.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;

public class AgentShareProfitFragment_ViewBinding implements Unbinder {
    private AgentShareProfitFragment target;
    /**
     * More-share text view, kept only so unbind can remove its listener.
     */
    private View view7f0a0eaf;

    public AgentShareProfitFragment_ViewBinding(final AgentShareProfitFragment target, View source) {
        this.target = target;

        View view;
        target.id_rv_share_profit_agent = Utils.findRequiredViewAsType(source, R.id.id_rv_share_profit_agent, "field 'id_rv_share_profit_agent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.id_tv_click_more_share, "field 'id_tv_click_more_share' and method 'initMoreShare'");
        target.id_tv_click_more_share = Utils.castView(view, R.id.id_tv_click_more_share, "field 'id_tv_click_more_share'", TextView.class);
        view7f0a0eaf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initMoreShare();
            }
        });
        // Bound without a cast because the field is declared as a plain View.
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    }

    @Override
    public void unbind() {
        AgentShareProfitFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_rv_share_profit_agent = null;
        target.id_tv_click_more_share = null;
        target.id_utils_blank_page = null;

        view7f0a0eaf.setOnClickListener(null);
        view7f0a0eaf = null;
    }
}
