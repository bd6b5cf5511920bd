/*
 * Third partner promotion layout. As in the first version, initIntentPay opens the payment screen
 * with no extras, so that screen sees type 0 and a null config id.
 */
package com.telriro.view.find;

import android.content.Intent;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：合伙人（第三版）；签署代理协议后 initIntentPay 进入支付
 */
public class MechanismPromotionalEdition3Activity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional_edition3;
    }

    @Override
    public void initView() {
    }

    //进入支付
    public void initIntentPay() {
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        startActivity(intent);
    }
}
