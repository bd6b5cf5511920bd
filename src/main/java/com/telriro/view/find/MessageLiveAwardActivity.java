/*
 * Shows live-stream earnings by hosting a LiveDeliveryFragment. initView wires the back button and
 * passes the live_id extra to the fragment as a live_id argument. Fragment arguments are kept when
 * the system recreates the fragment.
 */
package com.telriro.view.find;

import android.os.Bundle;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.view.personal.fragment.LiveDeliveryFragment;

/**
 * 描述：直播收益（收益消息进入），extra live_id：显示该场直播带货详情
 */
public class MessageLiveAwardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_live_award;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_mla).setOnClickListener(v -> onBackPressed());
        LiveDeliveryFragment fragment = new LiveDeliveryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", getIntent().getStringExtra("live_id"));
        fragment.setArguments(bundle);
        // commit is asynchronous, so the fragment attaches on a later pass of the main loop, not
        // before initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.id_fl_live_award, fragment).commit();
    }
}
