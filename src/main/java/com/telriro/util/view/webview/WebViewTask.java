/*
 * Chained configuration for the web view widget: each setter returns the same object, while
 * setTitleName ends the chain.
 */
package com.telriro.util.view.webview;

import android.app.Activity;

public interface WebViewTask {
    WebViewTask createWeb(Activity activity);

    WebViewTask setType(int type);

    WebViewTask setContentUrl(String url);

    WebViewTask setIsImageClick(boolean isImageClick);

    WebViewTask setIsTitleBlock(boolean isTitleBlock);

    void setTitleName(String title);
}
