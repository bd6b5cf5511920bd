/*
 * Shows one activity comment's detail layout. The activity_id and comment_id extras are kept in
 * public fields, and the member_nickname extra goes straight into the nickname text view. Missing
 * extras leave nulls, and a null nickname shows as empty text.
 */
package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：活动评价详情（extras member_nickname、activity_id、comment_id）
 */
public class EventsAllCommentDetailsActivity extends BaseActivity {
    public String mActivityId;
    public String mCommentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_all_comment_details;
    }

    @Override
    public void initView() {
        mActivityId = getIntent().getStringExtra("activity_id");
        mCommentId = getIntent().getStringExtra("comment_id");
        ((TextView) findViewById(R.id.id_tv_member_nickname_ecd)).setText(getIntent().getStringExtra("member_nickname"));
    }
}
