/*
 * Partner payment screen that, at setup, only copies its four extras into fields. type is an int
 * defaulting to 0; full_price, agent_name and agent_config_id are strings that are null when
 * absent. The partner promotion screens pass either agent_config_id alone or nothing.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：合伙人支付，extras type、full_price、agent_name、agent_config_id
 */
public class MechanismPromotionalPayActivity extends BaseActivity {
    private int type;
    private String full_price;
    private String agent_name;
    private String agent_config_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional_pay;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        full_price = getIntent().getStringExtra("full_price");
        agent_name = getIntent().getStringExtra("agent_name");
        agent_config_id = getIntent().getStringExtra("agent_config_id");
    }
}
