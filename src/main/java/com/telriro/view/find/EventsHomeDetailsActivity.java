package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：活动详情，extra activityId
 */
public class EventsHomeDetailsActivity extends BaseActivity {
    private String activityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_home_details;
    }

    @Override
    public void initView() {
        activityId = getIntent().getStringExtra("activityId");
        ((TextView) findViewById(R.id.id_tv_title_ehd)).setText("活动详情" + " " + activityId);
    }
}
