/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom under the selected title. It slides to a newly selected title: its left
 * end follows the start interpolator, its right end the end interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the fixed width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors;

    private View mTitleView;
    private int mIndex;
    private float mFromLeft;
    private float mFromRight;
    private float mFraction = 1f;
    private ValueAnimator mAnimator;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageSelected(int index, View titleView) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mTitleView != null && mTitleView != titleView && mTitleView.getWidth() > 0) {
            mFromLeft = lineLeft(mTitleView);
            mFromRight = lineRight(mTitleView);
            // The slide is a fixed 300 ms animation here; in the library the line follows the
            // page's scroll offset.
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            mFraction = 0f;
            mAnimator.start();
        } else {
            mFraction = 1f;
        }
        mTitleView = titleView;
        mIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleView == null) {
            return;
        }
        float toLeft = lineLeft(mTitleView);
        float toRight = lineRight(mTitleView);
        float left = mFraction >= 1f ? toLeft : mFromLeft + (toLeft - mFromLeft) * mStartInterpolator.getInterpolation(mFraction);
        float right = mFraction >= 1f ? toRight : mFromRight + (toRight - mFromRight) * mEndInterpolator.getInterpolation(mFraction);
        if (mColors != null && !mColors.isEmpty()) {
            // The colour jumps to the selected index's entry; the library blends neighbouring
            // colours as the pages scroll.
            mPaint.setColor(mColors.get(mIndex % mColors.size()));
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(View title) {
        // Any mode but MODE_EXACTLY spans the whole title view, so the library's wrap-content
        // mode, which fits the line to the title's text, gives the full width here too.
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2f : title.getLeft();
    }

    private float lineRight(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + mLineWidth) / 2f : title.getRight();
    }
}
