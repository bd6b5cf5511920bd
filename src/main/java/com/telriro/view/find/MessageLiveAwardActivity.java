package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：直播收益，extra live_id（直播ID）
 */
public class MessageLiveAwardActivity extends BaseActivity {
    private String live_id;//直播ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_live_award;
    }

    @Override
    public void initView() {
        live_id = getIntent().getStringExtra("live_id");
    }
}
