package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：视频详情
 */
public class XLZVideoDetailActivity extends BaseActivity {
    //画中画时由其它界面关闭
    public static XLZVideoDetailActivity instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xlz_video_detail;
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
