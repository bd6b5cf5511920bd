/*
 * Only supplies the live course purchase layout. initView sets nothing up.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：直播课购买
 */
public class LivePayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_pay;
    }

    @Override
    public void initView() {
    }
}
