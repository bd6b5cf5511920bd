/*
 * Binds the views of AgentPartnerItemFragment's layout into the fragment's fields, wires two click
 * handlers, and undoes all of it on unbind. The constructor looks up each view by resource id in
 * the source view and casts it to the field's declared type. For the partial-payment layout and
 * the gift-coupon image it also keeps the view in a private field and installs a debouncing click
 * listener that calls back into the fragment. unbind may run once: it nulls every field the
 * constructor set, detaches both listeners and clears its own fragment reference, and a second
 * call throws.
 */
package com.telriro.view.find.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.shadowlib.MyShadowLayout;

/**
 * Holds the fragment and the two clickable views only so unbind can clear them later.
 */
public class AgentPartnerItemFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private AgentPartnerItemFragment target;
    /**
     * Partial-payment view, kept only so unbind can remove its click listener.
     */
    private View view7f0a0b4c;
    /**
     * Gift-coupon image, kept only so unbind can remove its click listener.
     */
    private View view7f0a05ed;

    /**
     * source is the root of the inflated layout. Each findRequired call throws an exception naming
     * the field if the id is absent or the view has the wrong type, so the layout must contain
     * every id listed here.
     */
    public AgentPartnerItemFragment_ViewBinding(final AgentPartnerItemFragment target, View source) {
        this.target = target;

        // Reused for the two views that need both a field and a click listener.
        View view;
        target.id_nsv_agent = Utils.findRequiredViewAsType(source, R.id.id_nsv_agent, "field 'id_nsv_agent'", NestedScrollView.class);
        target.id_rv_agent_study_interests = Utils.findRequiredViewAsType(source, R.id.id_rv_agent_study_interests, "field 'id_rv_agent_study_interests'", RecyclerView.class);
        target.id_tv_click_more_study = Utils.findRequiredViewAsType(source, R.id.id_tv_click_more_study, "field 'id_tv_click_more_study'", TextView.class);
        target.id_rv_agent_give_quota_profit = Utils.findRequiredViewAsType(source, R.id.id_rv_agent_give_quota_profit, "field 'id_rv_agent_give_quota_profit'", RecyclerView.class);
        target.id_tv_click_more_profit = Utils.findRequiredViewAsType(source, R.id.id_tv_click_more_profit, "field 'id_tv_click_more_profit'", TextView.class);
        target.id_tv_agent_promptly_join = Utils.findRequiredViewAsType(source, R.id.id_tv_agent_promptly_join, "field 'id_tv_agent_promptly_join'", TextView.class);
        target.share_profit_agent_frame = Utils.findRequiredViewAsType(source, R.id.share_profit_agent_frame, "field 'share_profit_agent_frame'", FrameLayout.class);
        target.id_ll_first_classify = Utils.findRequiredViewAsType(source, R.id.id_ll_first_classify, "field 'id_ll_first_classify'", LinearLayout.class);
        target.id_ll_second_classify = Utils.findRequiredViewAsType(source, R.id.id_ll_second_classify, "field 'id_ll_second_classify'", LinearLayout.class);
        target.id_rv_share_profit_classify1 = Utils.findRequiredViewAsType(source, R.id.id_rv_share_profit_classify1, "field 'id_rv_share_profit_classify1'", RecyclerView.class);
        target.id_rv_share_profit_classify2 = Utils.findRequiredViewAsType(source, R.id.id_rv_share_profit_classify2, "field 'id_rv_share_profit_classify2'", RecyclerView.class);
        target.id_rv_second_classify1 = Utils.findRequiredViewAsType(source, R.id.id_rv_second_classify1, "field 'id_rv_second_classify1'", RecyclerView.class);
        target.id_rv_second_classify2 = Utils.findRequiredViewAsType(source, R.id.id_rv_second_classify2, "field 'id_rv_second_classify2'", RecyclerView.class);
        target.id_iv_agent_partner_top = Utils.findRequiredViewAsType(source, R.id.id_iv_agent_partner_top, "field 'id_iv_agent_partner_top'", ImageView.class);
        target.id_msl_agent_poster = Utils.findRequiredViewAsType(source, R.id.id_msl_agent_poster, "field 'id_msl_agent_poster'", MyShadowLayout.class);
        target.id_wv_agent_context_style = Utils.findRequiredViewAsType(source, R.id.id_wv_agent_context_style, "field 'id_wv_agent_context_style'", WebView.class);
        target.id_ll_right_interest_one = Utils.findRequiredViewAsType(source, R.id.id_ll_right_interest_one, "field 'id_ll_right_interest_one'", LinearLayout.class);
        target.id_tv_right_interest_one = Utils.findRequiredViewAsType(source, R.id.id_tv_right_interest_one, "field 'id_tv_right_interest_one'", TextView.class);
        target.id_ll_right_interest_two = Utils.findRequiredViewAsType(source, R.id.id_ll_right_interest_two, "field 'id_ll_right_interest_two'", LinearLayout.class);
        target.id_tv_right_interest_two = Utils.findRequiredViewAsType(source, R.id.id_tv_right_interest_two, "field 'id_tv_right_interest_two'", TextView.class);
        target.id_ll_right_interest_three = Utils.findRequiredViewAsType(source, R.id.id_ll_right_interest_three, "field 'id_ll_right_interest_three'", LinearLayout.class);
        target.id_tv_right_interest_three = Utils.findRequiredViewAsType(source, R.id.id_tv_right_interest_three, "field 'id_tv_right_interest_three'", TextView.class);
        target.id_ll_right_interest_four = Utils.findRequiredViewAsType(source, R.id.id_ll_right_interest_four, "field 'id_ll_right_interest_four'", LinearLayout.class);
        target.id_tv_right_interest_four = Utils.findRequiredViewAsType(source, R.id.id_tv_right_interest_four, "field 'id_tv_right_interest_four'", TextView.class);
        target.id_rv_agent_coupon = Utils.findRequiredViewAsType(source, R.id.id_rv_agent_coupon, "field 'id_rv_agent_coupon'", RecyclerView.class);
        // Looked up as a plain View first because the same instance is cast into the field and
        // also receives the listener. The description string names both uses, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.id_rl_partial_payment, "field 'id_rl_partial_payment' and method 'initPartialDetail'");
        target.id_rl_partial_payment = Utils.castView(view, R.id.id_rl_partial_payment, "field 'id_rl_partial_payment'", RelativeLayout.class);
        view7f0a0b4c = view;
        // The debouncing listener filters out repeated taps arriving in quick succession before
        // initPartialDetail runs again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the target captured from the constructor parameter, not this.target, so a
                // tap after unbind would still reach the fragment unless the listener is removed,
                // which unbind does.
                target.initPartialDetail();
            }
        });
        target.id_tv_partial_number = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_number, "field 'id_tv_partial_number'", TextView.class);
        target.id_tv_partial_time = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_time, "field 'id_tv_partial_time'", TextView.class);
        target.id_tv_partial_detail = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_detail, "field 'id_tv_partial_detail'", TextView.class);
        // Same pattern as the partial-payment view, here wiring taps to initCollectCoupons.
        view = Utils.findRequiredView(source, R.id.id_iv_gift_agent_coupon, "field 'id_iv_gift_agent_coupon' and method 'initCollectCoupons'");
        target.id_iv_gift_agent_coupon = Utils.castView(view, R.id.id_iv_gift_agent_coupon, "field 'id_iv_gift_agent_coupon'", ImageView.class);
        view7f0a05ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initCollectCoupons();
            }
        });
        target.id_tv_right_interest_five = Utils.findRequiredViewAsType(source, R.id.id_tv_right_interest_five, "field 'id_tv_right_interest_five'", TextView.class);
        target.id_wv_other_explain = Utils.findRequiredViewAsType(source, R.id.id_wv_other_explain, "field 'id_wv_other_explain'", WebView.class);
        target.id_ll_other_explain_line = Utils.findRequiredViewAsType(source, R.id.id_ll_other_explain_line, "field 'id_ll_other_explain_line'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the field clearing below can still
        // reach the fragment.
        AgentPartnerItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the old view tree so those views
        // can be garbage-collected.
        target.id_nsv_agent = null;
        target.id_rv_agent_study_interests = null;
        target.id_tv_click_more_study = null;
        target.id_rv_agent_give_quota_profit = null;
        target.id_tv_click_more_profit = null;
        target.id_tv_agent_promptly_join = null;
        target.share_profit_agent_frame = null;
        target.id_ll_first_classify = null;
        target.id_ll_second_classify = null;
        target.id_rv_share_profit_classify1 = null;
        target.id_rv_share_profit_classify2 = null;
        target.id_rv_second_classify1 = null;
        target.id_rv_second_classify2 = null;
        target.id_iv_agent_partner_top = null;
        target.id_msl_agent_poster = null;
        target.id_wv_agent_context_style = null;
        target.id_ll_right_interest_one = null;
        target.id_tv_right_interest_one = null;
        target.id_ll_right_interest_two = null;
        target.id_tv_right_interest_two = null;
        target.id_ll_right_interest_three = null;
        target.id_tv_right_interest_three = null;
        target.id_ll_right_interest_four = null;
        target.id_tv_right_interest_four = null;
        target.id_rv_agent_coupon = null;
        target.id_rl_partial_payment = null;
        target.id_tv_partial_number = null;
        target.id_tv_partial_time = null;
        target.id_tv_partial_detail = null;
        target.id_iv_gift_agent_coupon = null;
        target.id_tv_right_interest_five = null;
        target.id_wv_other_explain = null;
        target.id_ll_other_explain_line = null;

        // The stored views are still non-null here, because only the constructor sets them and
        // only this method clears them, after the double-unbind guard.
        view7f0a0b4c.setOnClickListener(null);
        view7f0a0b4c = null;
        view7f0a05ed.setOnClickListener(null);
        view7f0a05ed = null;
    }
}
