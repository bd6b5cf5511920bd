/*
 * Routes each link a WebView tries to open and never lets the WebView load one by itself. Links on
 * the configured domain or its subdomains either open a native screen chosen by URL path or are
 * reloaded in the view with a cookie set. .mp4 links on one replay host play in a full-screen
 * dialog. Other links go to an external app chooser. Page start and finish events are passed to an
 * optional OnXlzWebMonitor registered through setOnXlzWebMonitor.
 */
package com.telriro.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telriro.R;
import com.telriro.util.view.FullPlayVideoDialog;

import java.util.Map;

public class XlzWebViewClient extends WebViewClient {

    private final Activity mActivity;
    /**
     * Optional and null until setOnXlzWebMonitor is called; both page callbacks check for null
     * before forwarding.
     */
    private OnXlzWebMonitor mOnXlzWebMonitor;

    public interface OnXlzWebMonitor {
        void onXlzPageFinished(WebView view, String url);

        void onXlzPageStarted(WebView view, String url, Bitmap favicon);
    }

    public void setOnXlzWebMonitor(OnXlzWebMonitor listener) {
        this.mOnXlzWebMonitor = listener;
    }

    public XlzWebViewClient(Activity context) {
        super();
        mActivity = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        LogUtils.e("WebClient","URL-----------"+url);

        // The base host comes from the domain saved in preferences; a saved value with no scheme
        // parses to a null host, which isSameOrSubHost treats as no match.
        String domain = SharedPreferencesUtil.getMechanismDomainName(mActivity);
        String domainHost = Uri.parse(domain).getHost();
        String urlHost = Uri.parse(url).getHost();
        if (isSameOrSubHost(urlHost, domainHost)) {
            // A same-domain URL with no query values skips every branch below, so it is neither
            // routed nor loaded, yet true is still returned.
            Map<String, String> params = UrlParse.getUrlParams(url);
            if (params.values().toArray().length > 0) {
                // Only the first value is used as the id, whatever its key; which value comes
                // first depends on the Map that UrlParse returns.
                String unique_id = params.values().toArray()[0].toString();

                // Checks run top to bottom and the first path match wins. Example:
                // ".../meet/meet-details?id=5" opens "appointment_part" with id "5", and a URL
                // holding "vip/index" goes to "svip" even if it also holds a later path.
                if(url.contains("vip/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"svip", unique_id);
                }else if(url.contains("page/the-column/vip")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"vip", unique_id);
                }else if(url.contains("group/agent-img")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"agent", unique_id);
                }else if(url.contains("page/agent/agentIndex")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"agent_part", unique_id);

                }else if(url.contains("activity/acitvityList")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"activity", unique_id);
                }else if(url.contains("order/activity")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"activity_part", unique_id);

                }else if(url.contains("page/meet/list")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"appointment", unique_id);
                }else if(url.contains("meet/meet-details")||url.contains("page/meet/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"appointment_part", unique_id);

                }else if(url.contains("the-column/subscribe")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"column", unique_id);
                }else if(url.contains("user/1-")){
                    // the column id sits between "user/1-" and the query
                    String id =url.substring(0,url.indexOf("?"));

                    // Example: ".../user/1-42?group_id=7" is cut to ".../user/1-42" and then to
                    // "42". The query is there, as params is not empty.
                    id = id.substring(id.indexOf("user/1-")).replace("user/1-","");
                    if(TextUtils.isEmpty(id)){

                    }else{
                        // Unlike the other branches, this one passes the id cut from the path, not
                        // unique_id.
                        AppUtils.initColumnIntent(mActivity, mActivity,"column_part", id);
                    }
                }else if(url.contains("page/specialColumn/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"column_part", unique_id);
                }else if(url.contains("page/the-column/videoDetail")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"video", unique_id);

                }else if(url.contains("live/liveList")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"live", unique_id);
                }else if(url.contains("live/playback")||url.contains("live/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"live_part", unique_id);

                }else if(url.contains("task/taskList")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"task", unique_id);
                }else if(url.contains("through/index")||url.contains("task/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"task_part", unique_id);

                }else if(url.contains("shopping/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"goods", unique_id);
                }else if(url.contains("shopping/shop-details")||url.contains("page/shopping/details")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"goods_part", unique_id);
                }else if(url.contains("customerService/customerDetail")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"customer_detail", unique_id);

                }else if(url.contains("page/center/contacts")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"friend", unique_id);
                }else if(url.contains("page/center/homepage")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"friend_detail", unique_id);

                }else if(url.contains("center/form/index")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"table", unique_id);
                }else if(url.contains("page/package/packageList")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"package", unique_id);
                }else if(url.contains("page/package/packageDetails")){
                    AppUtils.initColumnIntent(mActivity, mActivity,"package_detail", unique_id);
                }else{
                    // Unmatched same-domain pages stay in this WebView; the cookie is set before
                    // loadUrl so that the request carries it.
                    WebCookie.setCookie(mActivity,url);
                    view.loadUrl(url);
                }
            }
        }else if("replay.media.example".equalsIgnoreCase(urlHost)){
            if(url.contains(".mp4")){
                // The second argument is the same URL with "?vframe/jpg/offset/1" appended.
                new FullPlayVideoDialog(mActivity,url,url + "?vframe/jpg/offset/1").builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
            }else{
                view.loadUrl(url);
            }
        }else{
            // Links containing "//open.weixin.qq.com/" get no intent and no load.
            if(!url.contains("//open.weixin.qq.com/")){
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // A null result means no installed app can handle the link, so a toast is shown in
                // place of the chooser.
                if(intent.resolveActivity(mActivity.getPackageManager()) != null){
                    mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));

                }else{
                    ToastUtil.showCustomToast(mActivity.getApplicationContext(),"链接错误或无浏览器", mActivity.getResources().getColor(R.color.toast_color_error));
                }
            }
        }

        // Returning true for every URL stops the WebView from loading anything itself; each load
        // above is an explicit loadUrl call.
        return true;
    }

    /**
     * Returns true for an exact match or a subdomain, ignoring case. Example: base "example.com"
     * accepts "M.Example.com" but not "badexample.com", because the suffix must start with a dot.
     * A null or empty host returns false.
     */
    private static boolean isSameOrSubHost(String urlHost, String domainHost) {
        if (TextUtils.isEmpty(urlHost) || TextUtils.isEmpty(domainHost)) {
            return false;
        }
        String host = urlHost.toLowerCase();
        String base = domainHost.toLowerCase();
        return host.equals(base) || host.endsWith("." + base);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // JavaScript is switched on after every finished page, before the monitor is notified.
        view.getSettings().setJavaScriptEnabled(true);

        super.onPageFinished(view, url);

        if (mOnXlzWebMonitor != null) {
            mOnXlzWebMonitor.onXlzPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);

        if (mOnXlzWebMonitor != null) {
            mOnXlzWebMonitor.onXlzPageStarted(view, url, favicon);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
