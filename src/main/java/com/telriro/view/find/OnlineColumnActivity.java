/*
 * Only supplies the column layout. initView sets nothing up.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：专栏
 */
public class OnlineColumnActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_online_column;
    }

    @Override
    public void initView() {
    }
}
