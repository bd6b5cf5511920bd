package com.telriro.util.agora.activities;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：直播间
 */
public class LiveActivity extends BaseActivity {
    //画中画时由其它界面关闭
    public static LiveActivity instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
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
