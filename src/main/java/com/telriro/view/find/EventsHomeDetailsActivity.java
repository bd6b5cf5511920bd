package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：活动详情，extras activityId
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
    }
}
