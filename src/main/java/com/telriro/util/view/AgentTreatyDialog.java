/*
 * Shows an agreement as HTML in a bottom-sheet WebView and signs it once the user has read to the
 * end. The agree button stays locked until isCheck becomes true, which happens when the user
 * scrolls to the bottom after loading has finished, or when the loaded page barely needs
 * scrolling. Agreeing posts AppUtils.content_id to the sign endpoint. On success the dialog shows
 * a toast, closes, and notifies the host: MainActivity gets a PersonRefreshEvent, and the four
 * promotional screens get initIntentPay(). isLoading and isCheck are shared by the WebView
 * callbacks and the click handler.
 */
package com.telriro.util.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.MainActivity;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.PersonRefreshEvent;
import com.telriro.view.find.MechanismPromotionalActivity;
import com.telriro.view.find.MechanismPromotionalEdition2Activity;
import com.telriro.view.find.MechanismPromotionalEdition3Activity;
import com.telriro.view.find.PromotionOfAgencyEquityActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构协议弹窗
 */
public class AgentTreatyDialog implements View.OnClickListener {

    private TermsWebView id_wb_treaty_content;
    private TextView id_tv_agreement_button;
    private Dialog dialog;
    private Context context;
    /**
     * Cleared when progress reaches 100, and never set back to true in this class; until then,
     * reaching the bottom does not unlock the button.
     */
    private boolean isLoading = true;
    /**
     * Gates the agree button; once set it is never reset, so the button stays unlocked for the
     * life of this instance.
     */
    private boolean isCheck = false;

    public AgentTreatyDialog(Context context) {
        this.context = context;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public AgentTreatyDialog builder() {
        // 获取Dialog布局
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent_treaty, null);

        id_wb_treaty_content = view.findViewById(R.id.id_wb_treaty_content);
        TextView id_tv_treaty_name = view.findViewById(R.id.id_tv_treaty_name);
        ImageView id_iv_treaty_delete = view.findViewById(R.id.id_iv_treaty_delete);
        id_tv_agreement_button = view.findViewById(R.id.id_tv_agreement_button);

        id_iv_treaty_delete.setOnClickListener(this);
        id_tv_agreement_button.setOnClickListener(this);

        WebSettings settings = id_wb_treaty_content.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);// 自动加载图片
        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置协议名称
        id_tv_treaty_name.setText("《" + AppUtils.name + "》");

        id_wb_treaty_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 do nothing, so the flag can only change from true to false.
                if (newProgress == 100) {
                    isLoading = false;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(context)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        id_wb_treaty_content.setWebViewClient(new HelloWebViewClient());
        // The coordinates are ignored; canScrollVertically(1) returning false means no more
        // content lies below the current view.
        id_wb_treaty_content.setOnCustomScrollChangeListener((x, y, oldx, oldy) -> {
            if (!id_wb_treaty_content.canScrollVertically(1)) {
                // A scroll event that reaches the bottom while loading changes nothing, and
                // unlocking then depends on a later scroll event or on the check in
                // onPageFinished.
                if (!isLoading) {
                    id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                    isCheck = true;
                }
            }
        });

        // The style rule scales images and videos to the WebView width and adds 10px side margins.
        // AppUtils.content is inserted into the markup as it is.
        String mHtmlData = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + AppUtils.content + "</body></html>";
        // With a null base URL, relative links inside the content have no origin to resolve
        // against.
        id_wb_treaty_content.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Unlike the discount dialog, cancelability is left at the Dialog default here, and
        // callers can change it with the setters below.
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        return this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_treaty_delete:
                dialog.dismiss();
                break;
            case R.id.id_tv_agreement_button:
                // A tap before unlocking is ignored without any message.
                if (isCheck) {
                    // 同意协议
                    initProtocolsSign();
                }
                break;
        }
    }

    /**
     * 签约协议
     */
    private void initProtocolsSign() {
        // With content_id "12" the posted field is content_ids=["12"], a JSON array as a string.
        List<String> content_ids = new ArrayList<>();
        content_ids.add(AppUtils.content_id);
        String s = new Gson().toJson(content_ids);

        // 参数
        Map<String, Object> params = new HashMap<>();
        params.put("content_ids", s);

        Novate novate = new Novate.Builder(context)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(context))
                .addCache(false)
                .addLog(false)
                .build();

        novate.post("/api/api/protocols/sign", params, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  协议签约---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    LogUtils.e("--  协议签约--onNext" + str);
                    JSONObject object = new JSONObject(str);
                    // If code or msg is missing, the JSONException is printed below and neither a
                    // toast nor a dismissal happens.
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
                        ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_correct));
                        dialog.dismiss();
                        // MainActivity only gets the refresh event and returns. The other checks
                        // each run on their own, and a host that matches none of them just sees
                        // the dialog close.
                        if (context instanceof MainActivity) {
                            EventBus.getDefault().post(new PersonRefreshEvent("刷新我的协议"));
                            return;
                        }
                        if (context instanceof MechanismPromotionalActivity) {
                            ((MechanismPromotionalActivity) context).initIntentPay();
                        }
                        if (context instanceof MechanismPromotionalEdition2Activity) {
                            ((MechanismPromotionalEdition2Activity) context).initIntentPay();
                        }
                        if (context instanceof MechanismPromotionalEdition3Activity) {
                            ((MechanismPromotionalEdition3Activity) context).initIntentPay();
                        }
                        if (context instanceof PromotionOfAgencyEquityActivity) {
                            ((PromotionOfAgencyEquityActivity) context).initIntentPay();
                        }
                    } else {
                        // On a non-200 code the dialog stays open, so the user can tap agree
                        // again.
                        ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * @param cancel 是否可以消失
     */
    public AgentTreatyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * @param cancel 点击弹窗外部消失
     */
    public AgentTreatyDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    /**
     * Keeps link navigation inside the dialog's WebView and runs the short-page unlock check each
     * time a page finishes loading.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // opening it elsewhere.
            view.loadUrl(url);
            return true;
        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Rendered height is contentHeight times scale. If at most 350 px is left to scroll,
            // e.g. 1000 × 1.0 − 700 = 300, the button unlocks without scrolling. This path does
            // not check isLoading.
            if (id_wb_treaty_content.getContentHeight() * id_wb_treaty_content.getScale() - id_wb_treaty_content.getHeight() <= 350) {
                id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                isCheck = true;
            }
        }

    }


}
