package com.telriro.util.agora.activities;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：直播间（直播音视频与消息服务未重建，这里只有其它类用到的部分）
 */
public class LiveActivity extends BaseActivity {
    //画中画时由其它界面关闭
    public static LiveActivity instance;
    //公告还要滚动的次数
    int mNoticeMessageSecond;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        instance = this;
    }

    /**
     * 滚动公告：从屏幕右侧滚到左侧，每滚完一次由 NoticeAnimatorListener 减一次并再调用这里，次数用完后隐藏
     */
    void initNoticeMessage(FrameLayout frameLayout, TextView textView) {
        if (mNoticeMessageSecond <= 0) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        int textviewWidth = (int) textView.getPaint().measureText(textView.getText().toString());
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        frameLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(frameLayout, "translationX", screenWidth,
                0.0F - textviewWidth - getResources().getDimension(R.dimen.widget_size_35));
        animator.setDuration((long) ((screenWidth + textviewWidth) * 10));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new NoticeAnimatorListener(this, frameLayout, textviewWidth, textView));
        animator.start();
    }

    //直播消息监听（消息服务未重建）
    class MyRtmClientListener {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
