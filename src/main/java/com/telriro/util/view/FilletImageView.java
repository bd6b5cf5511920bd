/*
 * An image view with 8dp rounded corners, built on RoundImageView by replacing its radius right
 * after the parent constructor sets 5dp.
 */
package com.telriro.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 倒角封面图：四个角按 8dp 倒圆角裁剪
 */
public class FilletImageView extends RoundImageView {

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs before the first onSizeChanged, where the parent builds its clip path, so the
        // path uses 8dp; at density 3 the radius is 24px.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }
}
