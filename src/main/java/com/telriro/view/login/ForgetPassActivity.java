/*
 * Shows the forgot-password layout through the base activity's layout hook; initView adds no
 * behaviour.
 */
package com.telriro.view.login;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：忘记密码
 */
public class ForgetPassActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView() {
    }
}
