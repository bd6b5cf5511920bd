/*
 * Shows the older withdrawal layout; initView adds nothing.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：提现（旧版）
 */
public class WithdrawalActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView() {
    }
}
