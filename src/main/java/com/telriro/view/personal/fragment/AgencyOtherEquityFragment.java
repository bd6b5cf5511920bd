/*
 * Shows the agent's other equity, loaded once from the agent equity endpoint with type=4 when the
 * view is created. The response fills three areas: the agent name text, a column of inflated
 * remark rows built from the content array, and an HTML remark from content_other shown in a
 * WebView. Some view updates go through runOnUiThread and others are made directly in the
 * callback. A missing network or a request error leaves the views as they were inflated.
 */
package com.telriro.view.personal.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理权益 - 其它权益
 */
public class AgencyOtherEquityFragment extends BaseFragment {
    @BindView(R.id.id_tv_agent_name_oe)
    TextView id_tv_agent_name_oe;          //  代理名称
    @BindView(R.id.id_ll_other_equity_aoe)
    LinearLayout id_ll_other_equity_aoe;   //  内容
    @BindView(R.id.id_wv_other_equity)
    WebView id_wv_other_equity;            //  备注

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_equity;
    }

    @Override
    protected void initView(View rootView) {
        // WebView settings are applied before the request is made, so they are in place when the
        // remark HTML is loaded.
        WebSettings webSettings = id_wv_other_equity.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //  初始化其它权益
        initOtherEquity();
    }

    private void initOtherEquity() {
        // No retry or message follows; the screen stays in its layout defaults.
        if (!NetStatusUtil.getStatus(getActivity())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/agent/my/equity?type=4", map, new BaseSubscriber<ResponseBody>(getActivity()) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError－－－" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 其它权益－－－" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    //  代理名称
                    String agentName = data.getString("agent_name");
                    // The name is captured as a local, so the lambda sets the value read from this
                    // response.
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> id_tv_agent_name_oe.setText(agentName));
                    //  内容
                    JSONArray jsonArray = data.optJSONArray("content");
                    // Clearing is queued before any row is added, so rows from an earlier response
                    // are removed first.
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> id_ll_other_equity_aoe.removeAllViews());
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_ll_other_equity_aoe.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Read outside the lambda so each queued task keeps its own row text.
                            String remarks = jsonObject1.getString("remarks");
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                // Inflating with a null parent means the item root's layout_
                                // attributes are not applied when the row is added.
                                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_agency_other_equity, null);
                                TextView id_tv_hint_aoe = inflate.findViewById(R.id.id_tv_hint_aoe);
                                id_tv_hint_aoe.setText(remarks);
                                id_ll_other_equity_aoe.addView(inflate);
                            });
                        }
                    } else {
                        id_ll_other_equity_aoe.setVisibility(View.GONE);
                    }
                    //  备注
                    JSONObject content_other = data.optJSONObject("content_other");
                    // A missing content_other or an absent remarks key both give an empty string,
                    // which hides the WebView.
                    String content_remarks = content_other != null ? content_other.optString("remarks") : "";
                    if (!TextUtils.isEmpty(content_remarks)) {
                        id_wv_other_equity.setVisibility(View.VISIBLE);
                        // Wraps the remark in a style block that scales images and videos down to
                        // the view width and adds 10px side margins.
                        String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}" + "video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + content_remarks + "</body></html>";
                        // With a null base URL, relative links in the remark have no origin to
                        // resolve against.
                        id_wv_other_equity.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    } else {
                        id_wv_other_equity.setVisibility(View.GONE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
