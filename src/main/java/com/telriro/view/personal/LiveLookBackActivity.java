/*
 * Shows the live replay screen and keeps the running instance in a static field, set in initView
 * and cleared in onDestroy.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：直播回放
 */
public class LiveLookBackActivity extends BaseActivity {
    //画中画时由其它界面关闭
    public static LiveLookBackActivity instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_look_back;
    }

    @Override
    public void initView() {
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
