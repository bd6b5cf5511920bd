/*
 * Runs the live room screen. It logs an Agora RTM client in at start-up and turns incoming notice
 * messages into a banner that scrolls across the screen a set number of times. MyRtmClientListener
 * parses each peer message, keeps only notices, puts the text in the banner and stores the repeat
 * count in mNoticeMessageSecond, then starts initNoticeMessage. That shared counter is what ends
 * the loop. The static instance and the RTM session are both released in onDestroy.
 */
package com.telriro.util.agora.activities;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.LiveAudioMixingDialog;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：直播间：公告栏和背景音乐（直播音视频服务未重建）
 */
public class LiveActivity extends BaseActivity {
    //点对点消息类型：19 公告（17、18 为直播助手的音乐消息）
    private static final int TYPE_NOTICE = 19;
    //画中画时由其它界面关闭
    public static LiveActivity instance;
    //公告还要滚动的次数
    int mNoticeMessageSecond;
    /**
     * Created and logged in once in initView, and logged out in onDestroy.
     */
    private RtmClient mRtmClient;
    private FrameLayout id_fl_notice_live;
    private TextView id_tv_notice_live;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        instance = this;
        id_fl_notice_live = findViewById(R.id.id_fl_notice_live);
        id_tv_notice_live = findViewById(R.id.id_tv_notice_live);
        //背景音乐
        findViewById(R.id.id_tv_audio_mixing_live).setOnClickListener(v -> new LiveAudioMixingDialog(this).builder().show());
        //以用户id登录直播消息，直播助手按主播id发来消息
        mRtmClient = RtmClient.createInstance(this, "", new MyRtmClientListener());
        // Must come after createInstance, whose listener receives the peer messages for this
        // login.
        mRtmClient.login(SharedPreferencesUtil.getToken(this, true), SharedPreferencesUtil.getUserId(this));
    }

    /**
     * 滚动公告：从屏幕右侧滚到左侧，每滚完一次由 NoticeAnimatorListener 减一次并再调用这里，次数用完后隐藏
     */
    void initNoticeMessage(FrameLayout frameLayout, TextView textView) {
        // A count of zero or less, including a notice sent with notice_second 0, hides the banner
        // and starts no animation.
        if (mNoticeMessageSecond <= 0) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        // Measured from the text paint, not the view, so the width is right even before layout has
        // sized the TextView.
        int textviewWidth = (int) textView.getPaint().measureText(textView.getText().toString());
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        frameLayout.setVisibility(View.VISIBLE);
        // Starts fully off-screen on the right, at the screen width. It ends past the left edge by
        // the text width plus widget_size_35, so the banner is gone before the next pass.
        ObjectAnimator animator = ObjectAnimator.ofFloat(frameLayout, "translationX", screenWidth,
                0.0F - textviewWidth - getResources().getDimension(R.dimen.widget_size_35));
        // Duration is 10 ms per pixel of screen plus text. A 1080 px screen and 420 px text give
        // (1080 + 420) * 10 = 15000 ms, so longer notices scroll at the same speed.
        animator.setDuration((long) ((screenWidth + textviewWidth) * 10));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new NoticeAnimatorListener(this, frameLayout, textviewWidth, textView));
        animator.start();
    }

    /**
     * 直播间消息：{"type":类型,"message":内容}，公告的内容为 {"notice_content":公告,"notice_second":滚动次数}
     */
    class MyRtmClientListener implements RtmClientListener {
        @Override
        public void onMessageReceived(String text, String peerId) {
            try {
                JSONObject json = new JSONObject(text);
                if (json.getInt("type") != TYPE_NOTICE) return;
                // message holds JSON as a string inside the outer object, so it is parsed a second
                // time.
                JSONObject message = new JSONObject(json.getString("message"));
                id_tv_notice_live.setText(message.getString("notice_content"));
                // Overwrites the shared counter that the scrolling loop reads.
                mNoticeMessageSecond = message.getInt("notice_second");
                initNoticeMessage(id_fl_notice_live, id_tv_notice_live);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that code holding the static reference stops reaching a destroyed activity.
        instance = null;
        mRtmClient.logout();
    }
}
