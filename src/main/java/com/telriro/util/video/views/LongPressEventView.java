/*
 * A container that watches touches on their way to its children without consuming them. It detects
 * a press held past the system long-press timeout. A delayed Runnable marks the press as long and
 * fires onLongClick. Lifting or cancelling removes the Runnable and reports onDisLongClick only if
 * onLongClick had fired.
 */
package com.telriro.util.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 描述：视频画面容器，按住不放时回调 onLongClick，松开时回调 onDisLongClick
 */
public class LongPressEventView extends FrameLayout {
    private LongPressEventListener mListener;
    /**
     * True only between the Runnable firing and the next up or cancel, so onDisLongClick never
     * comes without a prior onLongClick.
     */
    private boolean mLongPressed;
    private final Runnable mLongPressRunnable = () -> {
        mLongPressed = true;
        if (mListener != null) {
            mListener.onLongClick(this);
        }
    };

    public LongPressEventView(Context context) {
        super(context);
    }

    public LongPressEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongPressEventListener(LongPressEventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressed = false;
                // A shorter press is removed before it runs. For example, lifting after 200 ms of
                // a 500 ms timeout gives no callback at all.
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the pending press, so a pinch never counts as long.
                removeCallbacks(mLongPressRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                if (mLongPressed && mListener != null) {
                    mListener.onDisLongClick(this);
                }
                mLongPressed = false;
                break;
        }
        // Always passes the event on, so children still get their clicks and decide the return
        // value.
        return super.dispatchTouchEvent(ev);
    }

    public interface LongPressEventListener {
        void onLongClick(android.view.View v);

        void onDisLongClick(android.view.View v);
    }
}
