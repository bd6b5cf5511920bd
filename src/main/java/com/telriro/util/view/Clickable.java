/*
 * Clickable text span that forwards taps to a View.OnClickListener and draws its text in the
 * blue576A9A colour resource. Whether it is underlined is chosen at construction.
 */
package com.telriro.util.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.telriro.R;

/**
 * 描述：文字中可点击的链接
 */
public class Clickable extends ClickableSpan {
    private final View.OnClickListener mListener;
    private final boolean isUnderline;
    private final Context mContext;

    public Clickable(View.OnClickListener listener, boolean isUnderline, Context context) {
        this.mListener = listener;
        this.isUnderline = isUnderline;
        this.mContext = context;
    }

    @Override
    public void onClick(@NonNull View v) {
        // The listener is called without a null check, so it must be non-null.
        mListener.onClick(v);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Applied whenever the span is drawn, so this colour replaces the text paint's own link
        // colour.
        ds.setColor(mContext.getResources().getColor(R.color.blue576A9A));
        ds.setUnderlineText(isUnderline);
    }
}
