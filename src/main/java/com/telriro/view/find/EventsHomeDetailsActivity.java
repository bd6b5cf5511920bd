/*
 * Hosts the event's delivery area fragment, passing it the activityId extra, and ties video
 * playback to the activity lifecycle. Pausing the page while the fragment's video plays posts a
 * pause record event and pauses the player. Back presses go to the player first. A static
 * reference to the live instance is set in initView and cleared in onDestroy.
 */
package com.telriro.view.find;

import android.view.View;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.event.VideoRecordEvent;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.view.find.fragment.EventAssociationListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：活动详情（extra activityId），内含活动交付区
 */
public class EventsHomeDetailsActivity extends BaseActivity {
    //画中画时由其它界面关闭
    public static EventsHomeDetailsActivity instance;
    private EventAssociationListFragment mDeliveryFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_home_details;
    }

    @Override
    public void initView() {
        instance = this;
        mDeliveryFragment = new EventAssociationListFragment();
        // The id is set on the fragment before the transaction, so it is already there when the
        // fragment attaches.
        mDeliveryFragment.mActivity_id = getIntent().getStringExtra("activityId");
        // commitNow runs the transaction before initView returns, instead of on a later pass of
        // the main loop.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fl_delivery_area_ehd, mDeliveryFragment)
                .commitNow();
    }

    //活动交付区 播放按钮
    public void videoPlayBtn(int visibility) {
        // This is still null if initView has not run, so the call is skipped rather than failing.
        if (mDeliveryFragment != null) {
            mDeliveryFragment.activityPlaySetVisibility(visibility);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开页面时上报观看进度
        if (mDeliveryFragment != null && mDeliveryFragment.mVideoView != null
                && mDeliveryFragment.mVideoView.state == ColumnVideoStd.STATE_PLAYING) {
            EventBus.getDefault().post(new VideoRecordEvent("pause"));
            ColumnVideoStd.goOnPlayOnPause();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled the press, the activity stays open.
        if (ColumnVideoStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
