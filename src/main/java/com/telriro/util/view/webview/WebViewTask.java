package com.telriro.util.view.webview;

import android.app.Activity;

public interface WebViewTask {
    WebViewTask createWeb(Activity activity);

    WebViewTask setType(int type);

    WebViewTask setContentUrl(String url);

    WebViewTask setIsImageClick(boolean isImage);

    WebViewTask setIsTitleBlock(boolean isTure);

    void setTitleName(String title);
}
