/*
 * Draws a white rounded card with a soft drop shadow behind a FrameLayout's children. The
 * constructor works out the shadow size once, pads the children inward by it and sets up the
 * paint. onDraw then fills the card inside that margin before the children draw on top.
 */
package com.telriro.util.view.shadowlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 描述：带阴影的容器，子View画在白色圆角卡片上，卡片四周留出阴影
 */
public class MyShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 5dp in pixels. For example, density 3 gives 15, which serves as padding, card
        // inset, corner radius and shadow blur.
        mShadowRadius = 5 * context.getResources().getDisplayMetrics().density;
        int padding = (int) mShadowRadius;
        setPadding(padding, padding, padding, padding);
        // A FrameLayout skips onDraw unless this is cleared, and without onDraw the card would
        // never appear.
        setWillNotDraw(false);
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(mShadowRadius, 0, mShadowRadius / 3, 0x33000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        canvas.drawRoundRect(mRect, mShadowRadius, mShadowRadius, mPaint);
        super.onDraw(canvas);
    }
}
