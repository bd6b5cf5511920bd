/*
 * Hosts a title bar and a WebView inside one FrameLayout, configures the WebView once when the
 * view is built, and loads content only when loadWebUrl is called. Callers chain the WebViewTask
 * setters, and createWeb must come first because the Activity it stores is used for cookies,
 * dialogs, sharing, back navigation and the image preview. loadWebUrl applies the title-bar flags
 * and then loads mContentUrl, either as a URL or as an HTML fragment. Every page start overwrites
 * mContentUrl, so sharing and getPath follow the page actually shown. When image clicks are
 * enabled, a script injected after each page finishes sends a tapped image's src through the
 * JavascriptInterface to a preview activity.
 */
package com.telriro.util.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telriro.R;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.WebCookie;
import com.telriro.util.XlzWebViewClient;
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.multipicture.ImagePreviewActivity1;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class CustomWebView extends FrameLayout implements WebViewTask, View.OnClickListener {

    private FrameLayout mTitleBlockBg;
    private ImageButton mTabBack;
    private TextView mTabTitle;
    private ImageButton mTabShare;
    private WebView mWebView;
    /**
     * Null until createWeb is called; onClick, setShareContent, loadWebUrl and the alert dialog
     * all dereference it.
     */
    private Activity mActivity;

    /**
     * Holds either a URL (type 1) or an HTML body fragment (type 2) until the first page start
     * replaces it with the loaded URL.
     */
    private String mContentUrl, mTitleName;

    /**
     * Both flags are read late: mIsTitleBlock on each loadWebUrl, and mIsImageClick on each page
     * finish.
     */
    private boolean mIsTitleBlock = false, mIsImageClick = false;

    /**
     * 1 loads mContentUrl as a URL and 2 wraps it as HTML. Any other value still sets the cookie
     * and installs the client and interface, but loads nothing.
     */
    private int mType;

    /**
     * Inflation and WebView settings happen here, before any setter runs, so settings cannot
     * depend on the configured type or URL.
     */
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializationView(context);
    }

    @Override
    public WebViewTask createWeb(Activity activity) {
        mActivity = activity;
        return this;
    }

    @Override
    public WebViewTask setType(int type) {
        mType = type;
        return this;
    }

    @Override
    public WebViewTask setContentUrl(String url) {
        mContentUrl = url;
        return this;
    }

    @Override
    public WebViewTask setIsImageClick(boolean isImageClick) {
        this.mIsImageClick = isImageClick;
        return this;
    }

    @Override
    public WebViewTask setIsTitleBlock(boolean isTitleBlock) {
        this.mIsTitleBlock = isTitleBlock;
        return this;
    }

    @Override
    public void setTitleName(String title) {
        mTitleName = title;
    }

    /**
     * Before any page has started, this is the value given to setContentUrl; afterwards it is the
     * URL of the most recently started page.
     */
    public String getPath() {
        return mContentUrl;
    }

    private void initializationView(Context context) {
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.custom_web_view_layout, this);

        mTitleBlockBg = findViewById(R.id.id_fl_title_block_cwv);
        mTabBack = findViewById(R.id.id_ib_back_cwv);
        mTabTitle = findViewById(R.id.tv_title_cwv);
        mTabShare = findViewById(R.id.id_ib_share_cwv);
        mWebView = findViewById(R.id.id_wb_custom_webview);

        mTabBack.setOnClickListener(this);
        mTabShare.setOnClickListener(this);

        // Runs once, so the cache mode chosen from network state reflects connectivity at
        // construction, not at load time.
        webViewSetting();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ib_back_cwv://回退
                // Steps back through the page history first and hands control to the Activity's
                // back handling only when no history remains.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.id_ib_share_cwv://分享
                setShareContent(view);
                break;
            default:
                break;
        }
    }

    private void setShareContent(View view) {
        // The share title, description and thumbnail come from stored preferences, not from the
        // page; only the link comes from the current mContentUrl.
        String mechanismsName = SharedPreferencesUtil.getMechanismsName(mActivity);
        String mechanismsIntroduction = SharedPreferencesUtil.getMechanismsIntroduction(mActivity);
        String mechanismsLogo = SharedPreferencesUtil.getMechanismsLogo(mActivity);
        String contentText = "#" + SharedPreferencesUtil.getMechanismsName(mActivity) + "#" + mContentUrl;

        UMWeb web = new UMWeb(mContentUrl);
        web.setTitle(mechanismsName);//标题
        web.setThumb(new UMImage(mActivity, mechanismsLogo));  //缩略图
        web.setDescription(mechanismsIntroduction);//描述

        YoYo.with(Techniques.Pulse)
                .duration(1000)
                .playOn(view);
        new ShareDialog(mActivity, mActivity, "default", web, contentText, mechanismsLogo).builder().show();
    }


    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public void loadWebUrl() {

        // Visibility is reapplied on every call, so changing the flag only takes effect on the
        // next loadWebUrl.
        if (mIsTitleBlock) {
            mTitleBlockBg.setVisibility(VISIBLE);
        } else {
            mTitleBlockBg.setVisibility(GONE);
        }

        // A null or empty title falls back to the stored mechanisms name.
        if (TextUtils.isEmpty(mTitleName)) {
            mTabTitle.setText(SharedPreferencesUtil.getMechanismsName(mActivity));
        } else {
            mTabTitle.setText(mTitleName);
        }

        // With empty content nothing is loaded and no client or JS interface is installed,
        // although the title bar above has already been updated.
        if (!TextUtils.isEmpty(mContentUrl)) {
            WebCookie.setCookie(mActivity, mContentUrl);
            if (mType == 1) {
                mWebView.loadUrl(mContentUrl);
            }

            if (mType == 2) {
                // The CSS caps images and videos at the viewport width with proportional height
                // and removes side margins; the fragment is inserted unescaped as the body
                // content.
                String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}" +
                        "video{max-width: 100% !important;  height: auto !important;}" +
                        "body {margin-right:0px;margin-left:0px;}</style></header>" + mContentUrl + "</body></html>";

                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }

            // The name must match window.imagelistner in the script that addImageClickListener
            // injects.
            mWebView.addJavascriptInterface(new JavascriptInterface(mActivity), "imagelistner");

            // A new client is created and installed on every loadWebUrl call, replacing the
            // previous one.
            XlzWebViewClient xlzWebViewClient = new XlzWebViewClient(mActivity);
            mWebView.setWebViewClient(xlzWebViewClient);
            xlzWebViewClient.setOnXlzWebMonitor(new XlzWebViewClient.OnXlzWebMonitor() {
                @Override
                public void onXlzPageFinished(WebView view, String url) {
                    // The flag is checked at each page finish, so clicks on images in pages
                    // reached by navigation are also handled when it is set.
                    if (mIsImageClick) {
                        addImageClickListener();
                    }
                }

                @Override
                public void onXlzPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtils.e("LIJIE", "onPageStarted---" + url);
                    // Keeps mContentUrl pointing at the page being shown, which is what the share
                    // button and getPath then use.
                    mContentUrl = url;
                }
            });
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    private void webViewSetting() {
        mWebView.setHorizontalScrollBarEnabled(false);//设置隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();//得到当前的webView的设置
        webSettings.setJavaScriptEnabled(true);//支持JavaScript
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//排版适应屏幕
        webSettings.setUseWideViewPort(true);//将图片调整到适合我们的WebView的大小
        webSettings.setLoadWithOverviewMode(true);//缩放到最小比例
        webSettings.supportMultipleWindows();//多窗口
        // 1024 * 1024 * 25 = 26,214,400 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 25);//设置缓冲区大小
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSavePassword(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setBlockNetworkImage(false);
        String ua = webSettings.getUserAgentString();
        // Keeps the default user agent and appends a fixed token, so servers see the default
        // string plus that suffix.
        webSettings.setUserAgentString(ua + " MicroMessenger/4.5.255");
        // Strictly greater than LOLLIPOP, so the mixed-content mode is set only from API 22
        // upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置是否有网络缓存数据
        //判断网络状态
        if (!NetStatusUtil.isNetworkAvailable(getContext())) {
            // When offline at construction, cached copies are used even if stale, with the network
            // as fallback; otherwise the normal cache rules apply.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 only writes a log line; no other action depends on load completion
                // here.
                if (newProgress == 100) {
                    LogUtils.e("LIJIE", "newProgress---" + newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(mActivity).setTitle("提示!").setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
    }

    /**
     * 注入js函数监听
     */
    private void addImageClickListener() {
        if (mWebView != null) {
            // Sets onclick only on img elements present when the script runs; images added to the
            // page later get no handler.
            mWebView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {" +
                    "          window.imagelistner.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }

    /**
     * Shared by every click: it is cleared and refilled with exactly one entry each time openImage
     * runs.
     */
    private final ArrayList<NineGrid> imgList = new ArrayList<>();

    /**
     * 注入js的对象
     */
    public class JavascriptInterface {
        private final Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // The list always ends up holding only the clicked image, which is why both start
            // positions below are 0.
            imgList.clear();
            NineGrid nineGrid = new NineGrid();
            nineGrid.setImage(img);
            nineGrid.setType(0);

            imgList.add(nineGrid);

            Intent intent = new Intent(context, ImagePreviewActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("imageList", imgList);
            intent.putExtra("BUNDLE", bundle);
            intent.putExtra("start_item_position", 0);
            intent.putExtra("start_item_image_position", 0);
            // Below API 21 the intent is built but never started, so tapping an image does nothing
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mActivity).toBundle());
            }
        }
    }

    public void destroy() {
        if (mWebView != null) {
            // The WebView is blanked and its history cleared before it is detached and destroyed.
            // mWebView is then null, and only destroy itself checks for that.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

}
