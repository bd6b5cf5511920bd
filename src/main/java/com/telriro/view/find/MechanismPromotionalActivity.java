/*
 * Shows the partner promotion layout. Its only behaviour is initIntentPay, which opens the partner
 * payment screen.
 */
package com.telriro.view.find;

import android.content.Intent;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：合伙人；签署代理协议后 initIntentPay 进入支付
 */
public class MechanismPromotionalActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional;
    }

    @Override
    public void initView() {
    }

    //进入支付
    public void initIntentPay() {
        // No extras are added, so the payment screen reads type 0 and null for its three string
        // extras.
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        startActivity(intent);
    }
}
