/*
 * Connects the activity's view fields to its layout for ButterKnife. The constructor searches the
 * given root for each id, uses the window's decor view when no root is passed, and casts each
 * match to the field's type. unbind clears every field and can run only once.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;

public class AgentExchangeCodePayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private AgentExchangeCodePayActivity target;

    public AgentExchangeCodePayActivity_ViewBinding(AgentExchangeCodePayActivity target) {
        // Defaults the search root to the decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public AgentExchangeCodePayActivity_ViewBinding(AgentExchangeCodePayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted
        // field name appears in that error.
        target.id_ib_back_ecp = Utils.findRequiredViewAsType(source, R.id.id_ib_back_ecp, "field 'id_ib_back_ecp'", ImageButton.class);
        target.id_tv_payment_price_ecp = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_price_ecp, "field 'id_tv_payment_price_ecp'", TextView.class);
        target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
        target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
        target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
        target.id_fl_wechat_type_ecp = Utils.findRequiredViewAsType(source, R.id.id_fl_wechat_type_ecp, "field 'id_fl_wechat_type_ecp'", FrameLayout.class);
        target.id_iv_wechat_ecp = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_ecp, "field 'id_iv_wechat_ecp'", ImageView.class);
        target.id_tv_balance_text_ecp = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_text_ecp, "field 'id_tv_balance_text_ecp'", TextView.class);
        target.id_fl_balance_type_ecp = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_type_ecp, "field 'id_fl_balance_type_ecp'", FrameLayout.class);
        target.id_tv_balance_money_ecp = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_money_ecp, "field 'id_tv_balance_money_ecp'", TextView.class);
        target.id_iv_balance_ecp = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_ecp, "field 'id_iv_balance_ecp'", ImageView.class);
        target.id_fl_pos_mechine_type_ecp = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_type_ecp, "field 'id_fl_pos_mechine_type_ecp'", FrameLayout.class);
        target.id_iv_pos_mechine_ecp = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_ecp, "field 'id_iv_pos_mechine_ecp'", ImageView.class);
        target.id_tv_payment_type_ecp = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_type_ecp, "field 'id_tv_payment_type_ecp'", TextView.class);
    }

    @Override
    public void unbind() {
        AgentExchangeCodePayActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so this binding drops its reference to the activity.
        this.target = null;

        // Nulling each field keeps no views reachable from the activity after unbind.
        target.id_ib_back_ecp = null;
        target.id_tv_payment_price_ecp = null;
        target.id_ll_appoint_treaty = null;
        target.id_cb_treaty_agree = null;
        target.id_tv_treaty_content = null;
        target.id_fl_wechat_type_ecp = null;
        target.id_iv_wechat_ecp = null;
        target.id_tv_balance_text_ecp = null;
        target.id_fl_balance_type_ecp = null;
        target.id_tv_balance_money_ecp = null;
        target.id_iv_balance_ecp = null;
        target.id_fl_pos_mechine_type_ecp = null;
        target.id_iv_pos_mechine_ecp = null;
        target.id_tv_payment_type_ecp = null;
    }
}
