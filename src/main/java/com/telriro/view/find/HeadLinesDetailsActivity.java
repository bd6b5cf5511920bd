/*
 * Shows a headline article in a WebView and adds sharing, full-size image preview, link routing to
 * native screens, and a tipping payment flow around it. initView sets up the views and WebView
 * settings first, then starts the tip-amount request, then initData loads the page. initData
 * builds the share content at once when there is no goods_id, or later from the news-detail
 * response when there is one. The share fields (web, snUrl, type_title, logo) are read when the
 * share button is tapped, and mData is read when the page follows an "order/reward" link. Tipping
 * runs initAwardOrders, then initAwardPay, then WX_Pay, passing the config id between the first
 * two through preferences. The news-id preference is set before leaving for a native screen and
 * cleared on back and on destroy.
 */
package com.telriro.view.find;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.bean.WechatPay;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.simcpux.WX_Pay;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.UrlParse;
import com.telriro.util.VerificationUtils;
import com.telriro.util.WebCookie;
import com.telriro.util.view.HeadLinesPayDialog;
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.multipicture.ImagePreviewActivity1;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONArray;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 头条详情页面
 * */
public class HeadLinesDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back_banner)
    ImageButton ib_back_banner;
    @BindView(R.id.id_tv_banner_title)
    TextView id_tv_banner_title;
    @BindView(R.id.id_wb_banner)
    WebView id_wb_banner;
    @BindView(R.id.id_iv_share)
    ImageButton id_iv_share;//分享

    @BindView(R.id.id_pb_progress)
    ProgressBar id_pb_progress;//进度条

    /**
     * Share text handed to ShareDialog: "#" + mechanism name + "#" + title, then the mechanism
     * introduction (detail branch only), then bannerUrl; e.g. name "Acme", title "News" and url
     * "u" give "#Acme#Newsu" in the banner branch.
     */
    private String snUrl;

    /**
     * Share payload built by setShareContent; it stays null until that runs, which in the goods_id
     * branch is only after the detail request succeeds, and ShareDialog receives it as it is at
     * tap time.
     */
    private UMWeb web;
    private String bannerUrl;
    private String logo;
    /**
     * News id from the intent; when empty the page is shared as a plain banner, otherwise it
     * drives the detail request, the tip order's goods_id and the news-id preference saved before
     * native navigation.
     */
    private String goods_id;
    private String type_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_details;
    }

    @BindView(R.id.view_load_progress)
    View view_load_progress;

    /**
     * Order matters: initGetView configures the WebView before initData loads into it, and the
     * tip-amount request is started before loading, but it answers asynchronously, so mData can
     * still be null when the page first renders.
     */
    @Override
    public void initView() {

        initGetView();

        initHeadReward();
        initData();
    }

    /*
     * 初始化加载数据
     * */
    private void initData() {
        // Any missing extra reads as null; a null bannerUrl skips loading entirely, and a null
        // title or logo flows into the log call and the share content.
        Intent intent = getIntent();
        bannerUrl = intent.getStringExtra("bannerUrl");
        type_title = intent.getStringExtra("type_title");//title
        logo = intent.getStringExtra("logo");

        id_tv_banner_title.setText("头条详情");
        goods_id = intent.getStringExtra("goods_id");//id
        // Logs the view with the title from the intent, before the detail response can replace
        // that title.
        AppUtils.initRequestLog(HeadLinesDetailsActivity.this, type_title);
        // Without goods_id the share text and payload are built now from the intent extras; with
        // it, both are built in initNewsDetail's callback and type_title and logo are overwritten
        // from the server.
        if (TextUtils.isEmpty(goods_id)) {
            snUrl = "#" + SharedPreferencesUtil.getMechanismsName(HeadLinesDetailsActivity.this) + "#" + type_title + bannerUrl;
            setShareContent(bannerUrl);
        } else {
            initNewsDetail();//新闻详情接口
        }
        // When bannerUrl is empty nothing is loaded and neither the JS bridge nor the
        // WebViewClient is installed, so links and image taps are not handled by this class.
        if (!TextUtils.isEmpty(bannerUrl)) {
            //加载给定的url
            WebCookie.setCookie(this, bannerUrl);
            id_wb_banner.loadUrl(bannerUrl);
            /*
             * id_wb_banner.addJavascriptInterface(Object,String)方法：
             * 将本地Java对象连接到JS脚本中，使其在WebView中动态可用。
             * 该方法可用于允许客户端在运行时使用JS调用Java方法
             *  @param object 要与JS交互的本地Java
             *  @param name  JS可以通过名称访问对象
             * */
            id_wb_banner.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
            // This client routes every link click through shouldOverrideUrlLoading and injects the
            // image-click script each time a page finishes.
            id_wb_banner.setWebViewClient(new HelloWebViewClient());
        }
    }

    /*
     * 绑定方法
     * */
    private void initGetView() {
        //分享
        id_iv_share.setVisibility(View.VISIBLE);

        // The full-screen loading overlay is hidden from the start; load progress is shown only by
        // id_pb_progress, which the WebChromeClient drives.
        view_load_progress.setVisibility(View.GONE);

        /*点击*/
        ib_back_banner.setOnClickListener(this);
        id_iv_share.setOnClickListener(this);

        /*init WebView*/
        //设置滚动条,false表示滚动条不显示
        id_wb_banner.setHorizontalScrollBarEnabled(false);
        id_wb_banner.setVerticalScrollBarEnabled(false);

        // Runs from initGetView, so every setting and the chrome client are in place before
        // initData issues the first loadUrl.
        webSettings();//页面信息配置
    }

    /*
     * 页面信息配置
     * */
    private void webSettings() {
        // Settings apply to this WebView instance only and are set once; later navigations inside
        // it reuse them.
        WebSettings settings = id_wb_banner.getSettings();
        /*设置支持JS*/
        settings.setJavaScriptEnabled(true);

        /*禁用缩放*/
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        /*用于设置webview的布局方式*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        /*自适应屏幕*/
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        /*多窗口支持及AppCache大小*/
        settings.supportMultipleWindows();
        // The value is a byte count for the application cache size limit.
        settings.setAppCacheMaxSize(26214400L);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        /*是否保存密码*/
        settings.setSavePassword(true);

        /*缓存及表单数据、本地存储*/
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        /*不阻止网络图片加载*/
        settings.setBlockNetworkImage(false);

        /*设置UA*/
        String uaString = settings.getUserAgentString() + " MicroMessenger/4.5.255";
        settings.setUserAgentString(uaString);

        /*混合内容模式*/
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        /*无网络时优先使用缓存*/
        if (!NetStatusUtil.isNetworkAvailable(HeadLinesDetailsActivity.this)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        /*开启硬件加速*/
        id_wb_banner.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        /* 使用WebChromeClient 处理JavaScript的对话框 */
        id_wb_banner.setWebChromeClient(new WebChromeClient() {

            // The null check covers an unbound progress bar; once progress reaches 100 the bar is
            // hidden and nothing here shows it again, so later in-page navigations show no
            // progress.
            public void onProgressChanged(WebView view, int curProgress) {
                if (id_pb_progress != null) {
                    id_pb_progress.setProgress(curProgress);
                    if (curProgress == 100) {
                        id_pb_progress.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, curProgress);
            }

            // Returning true tells the WebView the alert is handled; the dialog cannot be
            // cancelled so result.confirm() always runs via OK, which releases the page script
            // waiting on the alert.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(HeadLinesDetailsActivity.this).setTitle("提示!").setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                        .setCancelable(false).create().show();
                return true;
            }
        });
    }

    /*
     * 新闻详情接口
     * */
    private void initNewsDetail() {
        // The map stays empty; the id travels in the path, e.g. goods_id "12" requests
        // "v1/news/detail/12" under SERVER_PATH.
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(HeadLinesDetailsActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(HeadLinesDetailsActivity.this))
                .addCache(false)
                .addLog(false)
                .build();

        novate.get("v1/news/detail/" + goods_id, parameters, new BaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  头条详情---onError" + e);
                // On failure the error's message is shown as an error toast and the share fields
                // stay as they were, so web may remain null.
                ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset.
                    String bulletinDetail = new String(response.bytes());
                    LogUtils.e("--  头条详情---onNext" + bulletinDetail);
                    JSONObject object = new JSONObject(bulletinDetail);
                    // Expects {"data":{"title":..,"logo":..}}; any missing key throws
                    // JSONException, which is only printed, leaving web unset.
                    JSONObject data = object.getJSONObject("data");
                    type_title = data.getString("title");//title
                    logo = data.getString("logo");
                    String mechanismsIntroduction = SharedPreferencesUtil.getMechanismsIntroduction(HeadLinesDetailsActivity.this);
                    //#机构名#动态标题+机构简介+链接-------分享内容
                    snUrl = "#" + SharedPreferencesUtil.getMechanismsName(HeadLinesDetailsActivity.this) + "#" + type_title + mechanismsIntroduction + bannerUrl;
                    // The shared link is still bannerUrl from the intent, not a URL from the
                    // detail response.
                    setShareContent(bannerUrl);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 获取机构头条打赏金额
     * */
    private void initHeadReward() {
        // Loads the tip amounts offered in HeadLinesPayDialog; errors are only logged, leaving
        // mData null so reward links then open nothing.
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(HeadLinesDetailsActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(HeadLinesDetailsActivity.this))
                .addCache(false)
                .addLog(false)
                .build();

        // The mechanism id stored in preferences is appended to the path, so the amounts are per
        // mechanism, not per article.
        novate.get("/v1/mechanisms/news-reward/" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取机构头条打赏金额---onError" + e);
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String bulletinDetail = new String(response.bytes());
                    LogUtils.e("--  获取机构头条打赏金额---onNext" + bulletinDetail);
                    JSONObject object = new JSONObject(bulletinDetail);
                    JSONObject data = object.getJSONObject("data");
                    // The amount value is read as a string and parsed as a JSON array, e.g.
                    // "[1,5,10]" becomes mData ["1","5","10"], each element converted with
                    // toString.
                    String amount = data.getString("amount");
                    // A fresh list replaces mData on every successful response, so it is non-null
                    // but empty when amount is empty.
                    mData = new ArrayList<>();

                    if (!TextUtils.isEmpty(amount)) {
                        JSONArray amounts = JSONArray.fromObject(amount);
                        for (Object anAmount : amounts.toArray()) {
                            mData.add(anAmount.toString());

                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置分享的内容
     */
    private void setShareContent(String url) {
        // Title and thumbnail read type_title and logo as they are at call time, so callers must
        // set those fields first; the description is the mechanism name.
        String shareDescription = SharedPreferencesUtil.getMechanismsName(HeadLinesDetailsActivity.this);//机构名称
        web = new UMWeb(url);//分享连接
        web.setTitle(type_title);//分享标题
        web.setThumb(new UMImage(HeadLinesDetailsActivity.this, logo));
        web.setDescription(shareDescription);//分享描述
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.ib_back_banner:
                onBackPressed();
                break;
            //分享
            case R.id.id_iv_share:
                // The one-second pulse runs on the button while the share dialog opens, without
                // delaying it.
                YoYo.with(Techniques.Pulse)
                        .duration(1000)
                        .playOn(v);

                //调用分享接口
                ShareDialog shareDialog = new ShareDialog(this, HeadLinesDetailsActivity.this,
                        "default", web, snUrl, logo).builder();
                shareDialog.show();
                break;
        }
    }

    /**
     * Tip amounts filled by initHeadReward; null until that response arrives and read only by the
     * "order/reward" branch of the link router.
     */
    private List<String> mData;

    /**
     * 创建打赏订单
     *
     * @param price
     */
    public void initAwardOrders(String price) {
        // Without a network connection the order is not created and an error toast is shown
        // instead.
        if (!NetStatusUtil.getStatus(HeadLinesDetailsActivity.this)) {
            ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        // goods_id may be null when the page was opened without it; type and source are fixed
        // values sent with every order.
        parameters.put("goods_id", goods_id);
        parameters.put("price", price);
        parameters.put("type", "1");
        parameters.put("source", "android");
        parameters.put("group_id", SharedPreferencesUtil.getMechanismId(this));

        // With an empty token the method returns without any request or message.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            novate.post("/v1/ucentor/award-orders", parameters, new MyBaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  创建打赏订单---onError" + e);
                }

                @Override
                public void onNext(ResponseBody response) {
                    //返回此订单的order_sn
                    try {
                        String order = new String(response.bytes());
                        LogUtils.e("--  创建打赏订单---onNext" + order);
                        JSONObject object = new JSONObject(order);
                        // Code 200 means success; message is read before the check, so a response
                        // lacking it throws JSONException, which is only printed, even when the
                        // code is 200.
                        int code = object.getInt("code");
                        String message = object.getString("message");

                        if (code == 200) {
                            JSONObject data = object.getJSONObject("data");
                            String order_sn = data.getString("order_sn");
                            // optInt yields 0 when wx_config_id is absent, so "0" is stored; it
                            // must be written before initAwardPay, which reads it back from
                            // preferences as config_id.
                            int wx_config_id = data.optInt("wx_config_id");
                            SharedPreferencesUtil.setMechanismWeChatId(HeadLinesDetailsActivity.this, wx_config_id + "");
                            initAwardPay(order_sn);//拉起微信支付
                        } else {
                            ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /*
     * 拉起微信支付
     * */
    private void initAwardPay(String order_sn) {
        Map<String, Object> parameters = new HashMap<>();

        //订单编号
        parameters.put("order_sn", order_sn);
        //支付类型：打赏
        parameters.put("type", "award");
        // Read from the preference that initAwardOrders stored just before calling this method.
        parameters.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
        //发起支付的方式
        parameters.put("trade_type", "APP");
        //App类型
        parameters.put("source", "Android");
        //支付渠道：微信支付
        parameters.put("pay_type", "wxpay");

        // As in order creation, an empty token means no payment request and no message.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(HeadLinesDetailsActivity.this, true))) {
            Novate novate = new Novate.Builder(HeadLinesDetailsActivity.this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(HeadLinesDetailsActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            novate.post("/v1/ucentor/pays/pay", parameters, new BaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {
                @Override
                public void onNext(ResponseBody response) {
                    try {
                        String object_go_pay = new String(response.bytes());
                        LogUtils.e("HLDETAIL", "----拉起微信支付---" + object_go_pay);
                        JSONObject object = new JSONObject(object_go_pay);
                        int code = object.getInt("code");
                        // Every payment field is copied from data with getString, so one missing
                        // key throws before WX_Pay is created and no payment opens.
                        if (code == 200) {
                            JSONObject data = object.getJSONObject("data");
                            WechatPay wechatPay = new WechatPay();
                            wechatPay.setAppid(data.getString("appid"));
                            wechatPay.setPartnerid(data.getString("partnerid"));
                            wechatPay.setPrepayid(data.getString("prepayid"));
                            wechatPay.setNoncestr(data.getString("noncestr"));
                            wechatPay.setTimestamp(data.getString("timestamp"));
                            wechatPay.setSign(data.getString("sign"));
                            WX_Pay wxPay = new WX_Pay(HeadLinesDetailsActivity.this);
                            wxPay.pay(wechatPay, "16");
                        } else {
                            String message = object.getString("message");
                            ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Payment-request errors are dropped without a log or toast.
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets the result too, so its share flows can complete after returning from
        // another app.
        super.onActivityResult(requestCode, resultCode, data);
        //分享结果回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK instance, tears down the WebView, and clears the news id saved
        // before native navigation.
        super.onDestroy();
        //防止内存泄漏
        UMShareAPI.get(this).release();

        if (id_wb_banner != null) {
            //移除所有子视图
            id_wb_banner.removeAllViews();
            //销毁Webview
            id_wb_banner.destroy();
        }
        SharedPreferencesUtil.setNewsId(this, "");
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView's history; only when it cannot go back does the
        // activity handle it, which ends in onBackPressed clearing the news id.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && id_wb_banner.canGoBack()) {
            id_wb_banner.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 注入js函数监听，为了查看大图
     */
    private void addImageClickListener() {
        // Runs after every page finish; the script sets onclick on the img elements present at
        // that moment, so images added later by the page get no handler.
        if (null != id_wb_banner) {
            // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在执行的时候调用本地接口传递url过去
            // 这种做法的好处是：点击所有的图片，都默认可以浏览大图
            id_wb_banner.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{    objs[i].onclick=function()  " +
                    "    {          window.imagelistner.openImage(this.src);    " +
                    "}  " +
                    "}})()");
        }
    }

    /**
     * Single-item list reused by each image tap: cleared and refilled with the tapped image before
     * being put into the preview bundle.
     */
    private final ArrayList<NineGrid> list = new ArrayList<>();

    /**
     * Bridge object exposed to page scripts as "imagelistner"; its context is the activity passed
     * in initData and is used as the Intent source.
     */
    public class JavascriptInterface {
        private final Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Only methods with this annotation can be called from JavaScript; the WebView calls it on
         * its own background thread, not on the main thread.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            list.clear();
            NineGrid nineGrid = new NineGrid();
            nineGrid.setImage(img);
            // Type 0 and both start positions 0 mean the preview opens on the one tapped image.
            nineGrid.setType(0);
            list.add(nineGrid);

            //打开查看大图页面
            Intent intent = new Intent(context, ImagePreviewActivity1.class);

            /*封装启动图片预览页面需要的参数*/
            //  bundle.putSerializable 传递序列化对象
            Bundle imageBundle = new Bundle();
            imageBundle.putSerializable("imageList", list);
            //启动图片预览页面需要的参数
            intent.putExtra("BUNDLE", imageBundle);
            //点击的图片所在条目的索引
            intent.putExtra("start_item_position", 0);
            //点击的图片的索引
            intent.putExtra("start_item_image_position", 0);

            /*过渡动画*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // startActivity is called only inside this API check, so the preview opens with a
                // scene transition from this activity.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(HeadLinesDetailsActivity.this).toBundle());
            }
        }
    }


    /**
     * WebView的监听者
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true on every path, so the WebView never navigates by itself; in-place loads
            // happen only through view.loadUrl in the branches below.
            LogUtils.e("HLDETAIL", "shouldOverrideUrlLoading===" + url);
            String mechanismDomainName = SharedPreferencesUtil.getMechanismDomainName(HeadLinesDetailsActivity.this);
            //链接中含有机构域名时按页面类型跳转到对应的原生页面，否则用新的详情页打开
            if (isMechanismHost(url, mechanismDomainName)) {
                // The id is the first value the parsed query map yields, e.g. "...?id=7" gives
                // "7"; a mechanism link with no query parameters is simply loaded in place.
                Map<String, String> params = UrlParse.getUrlParams(url);
                Object[] array = params.values().toArray();
                String id = "";
                if (array.length > 0) {
                    id = array[0].toString();

                    // The current article's id is saved before any routing so the next screen can
                    // read it; back and destroy clear it again.
                    SharedPreferencesUtil.setNewsId(HeadLinesDetailsActivity.this, goods_id);
                    // Checks run in order and the first substring match wins, e.g.
                    // ".../page/the-column/vip/index" opens "svip", not "vip".
                    if (url.contains("vip/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "svip", id);//svip详情

                    } else if (url.contains("page/the-column/vip")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "vip", id);//模板中的vip

                    } else if (url.contains("group/agent-img")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "agent", id);//代理

                    } else if (url.contains("page/agent/agentIndex")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "agent_part", id);//代理

                    } else if (url.contains("activity/acitvityList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "activity", id);//活动

                    } else if (url.contains("order/activity")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "activity_part", id);//活动

                    } else if (url.contains("page/meet/list")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "appointment", id);//预约

                    } else if (url.contains("meet/meet-details") || url.contains("page/meet/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "appointment_part", id);//预约

                    } else if (url.contains("the-column/subscribe")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "column", id);//专栏

                    } else if (url.contains("user/1-")) {
                        // The column id is the text after "user/1-" up to the first "?", e.g.
                        // ".../user/1-42?x=1" gives "42"; an empty result opens nothing.
                        String substring = url.substring(0, url.indexOf("?"));//于参数处拆分
                        String subSubstring = substring.substring(substring.indexOf("user/1-"));
                        String replace = subSubstring.replace("user/1-", "");
                        if (!TextUtils.isEmpty(replace)) {
                            AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "column_part", replace);//专栏
                        }

                    } else if (url.contains("page/specialColumn/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "column_part", id);//专栏
                    } else if (url.contains("page/the-column/videoDetail")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "video", id);//视频

                    } else if (url.contains("live/liveList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "live", id);//直播

                    } else if (url.contains("live/playback") || url.contains("live/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "live_part", id);//直播

                    } else if (url.contains("task/taskList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "task", id);//任务

                    } else if (url.contains("through/index") || url.contains("task/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "task_part", id);//任务

                    } else if (url.contains("shopping/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "goods", id);//商品

                    } else if (url.contains("shopping/shop-details") || url.contains("page/shopping/details")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "goods_part", id);//商品

                    } else if (url.contains("customerService/customerDetail")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "customer_detail", id);//客服详情

                    } else if (url.contains("page/center/contacts")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "friend", id);//好友主页

                    } else if (url.contains("page/center/homepage")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "friend_detail", id);//好友主页

                    } else if (url.contains("center/form/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "table", id);//表单

                    } else if (url.contains("page/package/packageList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "package", id);//套餐

                    } else if (url.contains("page/package/packageDetails")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "package_detail", id);//套餐详情

                    } else if (url.contains("single/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "customize", id);//定制主页


                    } else if (url.contains("order/reward")) {
                        // When isLogin returns true one-key login starts; otherwise the tip dialog
                        // opens with the amounts from initHeadReward, and nothing opens if those
                        // are missing or empty.
                        if (VerificationUtils.isLogin(getApplicationContext())) {
                            AppUtils.initOneKeyLogin(HeadLinesDetailsActivity.this, "");
                        } else {
                            if (mData != null && mData.size() > 0) {
                                HeadLinesPayDialog payDialog = new HeadLinesPayDialog(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, mData).builder();
                                payDialog.show();
                            }
                        }


                    } else {
                        // Other mechanism pages stay in this WebView, with their cookie set first
                        // as in initData.
                        WebCookie.setCookie(HeadLinesDetailsActivity.this, url);
                        view.loadUrl(url);
                    }
                } else {
                    WebCookie.setCookie(HeadLinesDetailsActivity.this, url);
                    view.loadUrl(url);
                }
            } else {
                Intent intent = new Intent(HeadLinesDetailsActivity.this, BannerDetailsActivity.class);
                intent.putExtra("bannerUrl", url);
                startActivity(intent);
            }
            return true;
        }

        private boolean isMechanismHost(String url, String mechanismDomainName) {
            if (url == null || TextUtils.isEmpty(mechanismDomainName)) {
                return false;
            }
            // A stored domain without a scheme parses with no host, so no URL counts as the
            // mechanism's.
            String domainHost = Uri.parse(mechanismDomainName).getHost();
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(domainHost) || TextUtils.isEmpty(host)) {
                return false;
            }
            String lowerHost = host.toLowerCase(Locale.ROOT);
            String lowerDomain = domainHost.toLowerCase(Locale.ROOT);
            return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes every resource request through unchanged to the default handling.
            return super.shouldInterceptRequest(view, url);
        }

        /*
         * 结束加载
         * */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The script is injected after each page finish, so pages reached by in-place
            // navigation also get image click handlers.
            addImageClickListener();//点击查看大图
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 当加载的页面出现错误时调用
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, after which the news id saved for native navigation is
        // cleared; the on-screen back button comes here directly, skipping WebView history.
        super.onBackPressed();
        SharedPreferencesUtil.setNewsId(HeadLinesDetailsActivity.this, "");

    }
}
