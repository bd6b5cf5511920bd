/*
 * Second partner promotion layout. It keeps the ac_id extra at setup and forwards it when
 * initIntentPay opens the payment screen. initSPEvents shares the organisation home page through
 * AppUtils.
 */
package com.telriro.view.find;

import android.content.Intent;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.AppUtils;
import com.telriro.view.find.bean.PromotionalShareInfo;

/**
 * 描述：合伙人（第二版），extra ac_id；签署代理协议后 initIntentPay 进入支付，initSPEvents 分享机构主页
 */
public class MechanismPromotionalEdition2Activity extends BaseActivity {
    private String ac_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional_edition2;
    }

    @Override
    public void initView() {
        ac_id = getIntent().getStringExtra("ac_id");
    }

    //进入支付
    public void initIntentPay() {
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        // The key changes here: the payment screen reads agent_config_id, and the value is
        // whatever initView stored, or null if the ac_id extra was missing.
        intent.putExtra("agent_config_id", ac_id);
        startActivity(intent);
    }

    //分享机构主页，分享人为当前用户
    public void initSPEvents(PromotionalShareInfo info, int type) {
        AppUtils.shareMechanismHome(this);
    }
}
