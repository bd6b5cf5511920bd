/*
 * Loops a scrolling notice through initNoticeMessage.
 */
package com.telriro.util.agora.activities;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telriro.R;

class NoticeAnimatorListener implements Animator.AnimatorListener {
    final LiveActivity liveActivity;
    final FrameLayout frameLayout;
    final int textviewWidth;
    final TextView textView;

    NoticeAnimatorListener(LiveActivity activity, FrameLayout layout, int width, TextView view) {
        this.liveActivity = activity;
        this.frameLayout = layout;
        this.textviewWidth = width;
        this.textView = view;
    }

    public void onAnimationStart(Animator animator) {
    }

    /**
     * Runs each time the notice animation ends. It hides the container, moves it back off the left
     * edge, decrements mNoticeMessageSecond and then calls initNoticeMessage. Because the
     * decrement comes first, initNoticeMessage sees the new value.
     */
    public void onAnimationEnd(Animator animator) {
        this.frameLayout.setVisibility(View.INVISIBLE);
        // Example: with a 300 px wide text and the dimension resolving to 70 px, translationX
        // becomes -370.
        this.frameLayout.setTranslationX(0.0F - this.textviewWidth - this.liveActivity.getResources().getDimension(R.dimen.widget_size_35));
        liveActivity.mNoticeMessageSecond--;
        this.liveActivity.initNoticeMessage(frameLayout, textView);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
