/*
 * Shows the wallet certification layout with no behavior added in initView.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：钱包认证
 */
public class WallatCertificationActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallat_certification;
    }

    @Override
    public void initView() {
    }
}
