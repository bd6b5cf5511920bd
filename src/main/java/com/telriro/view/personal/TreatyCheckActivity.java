/*
 * Shows the agreement viewing layout; initView adds no behavior beyond it.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：协议查看
 */
public class TreatyCheckActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_treaty_check;
    }

    @Override
    public void initView() {
    }
}
