/*
 * Reads an agent_config_id from the intent and keeps it so that initIntentPay can pass it on.
 * initIntentPay then opens MechanismPromotionalPayActivity under the same extra key.
 */
package com.telriro.view.find;

import android.content.Intent;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：代理权益购买（第一版），extra agent_config_id；签署代理协议后 initIntentPay 进入支付
 */
public class PromotionOfAgencyEquityActivity extends BaseActivity {
    private String agent_config_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_of_agency_equity;
    }

    @Override
    public void initView() {
        agent_config_id = getIntent().getStringExtra("agent_config_id");
    }

    //进入支付
    public void initIntentPay() {
        // The agent_config_id read in initView is forwarded unchanged, so if the incoming intent
        // lacked it, a null extra is passed on.
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        intent.putExtra("agent_config_id", agent_config_id);
        startActivity(intent);
    }
}
