/*
 * A SeekBar that swallows any touch gesture whose press lands more than 20 pixels right of a fixed
 * x position, so a drag can start only near that position or to its left.
 */
package com.telriro.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * use 自定义滑块验证码seekBar
 */
public class VerificationSeekBar extends SeekBar {

    /**
     * Fixed x in view pixels that each press is measured against; nothing changes it.
     */
    private int index = 150;
    private boolean enabled = true;

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int progressX = (int) event.getX();

        // 按下位置离滑块太远时，忽略本次按下及随后的拖动和抬起
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            enabled = true;
            // Only distance to the right counts: a press at x 200 is 50 past and is swallowed,
            // while one at x 10 is passed on.
            if ((progressX - index) > 20) {
                enabled = false;
                return true;
            }
        }
        // enabled keeps its value from the press, so the moves and release of a rejected gesture
        // are swallowed as well.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) && !enabled) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }


}
