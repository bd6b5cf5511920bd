/*
 * An image view that clips its drawn image to a rounded rectangle. onSizeChanged rebuilds the clip
 * path for the new size using mRadius, and onDraw clips to that path around the normal image
 * drawing.
 */
package com.telriro.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：四个角按 5dp 圆角裁剪
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    /**
     * Subclasses may replace this in their constructor; a change after the first layout only takes
     * effect on the next size change.
     */
    protected float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 5dp converted to pixels; at density 2 that is 10px.
        mRadius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The path covers the whole view, padding included, so corners round at the view's edges.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so later drawing is not cut to the rounded
        // shape.
        canvas.restoreToCount(save);
    }
}
