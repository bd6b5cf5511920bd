/*
 * Picks the first screen: when the stored agreement value is 1, initView opens MainActivity and
 * finishes this one so Back does not return here; any other value shows AgreementPolicyDialog and
 * stays.
 */
package com.telriro;

import com.telriro.base.BaseActivity;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.AgreementPolicyDialog;

/**
 * 描述：启动页，首次启动先同意隐私政策
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        if (SharedPreferencesUtil.getAgreementPolicy(this) == 1) {
            intentMain();
        } else {
            new AgreementPolicyDialog(this).builder().show();
        }
    }

    //进入主界面
    public void intentMain() {
        MainActivity.launch(this);
        finish();
    }
}
