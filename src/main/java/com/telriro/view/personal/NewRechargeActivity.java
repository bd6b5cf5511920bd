/*
 * Shows the recharge screen and stores the type extra from the intent, which is null when the
 * caller sets none.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：充值，extra type（充值类型（recharge））
 */
public class NewRechargeActivity extends BaseActivity {
    private String type;//充值类型（recharge）

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_recharge;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
    }
}
