/*
 * A WebView that forwards every scroll offset change to one optional listener. This lets a caller
 * compare the offsets with the content height and tell whether the terms page has been scrolled to
 * the bottom.
 */
package com.telriro.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 描述：协议网页，滚动时通知监听者（用于判断是否读到底部）
 */
public class TermsWebView extends WebView {

    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is kept. A new call replaces the old listener, and null stops the
     * forwarding.
     */
    private OnCustomScrollChangeListener mOnCustomScrollChangeListener;

    public TermsWebView(Context context) {
        super(context);
    }

    public TermsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TermsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        mOnCustomScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the WebView finishes its own scroll handling before the
        // listener sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnCustomScrollChangeListener != null) {
            mOnCustomScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
