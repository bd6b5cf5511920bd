/*
 * Shows the agent agreement in a bottom sheet, with its title and HTML body taken from static
 * AppUtils fields. Tapping agree posts a signing request for AppUtils.content_id. A response with
 * code 200 shows the message, closes the dialog and opens MechanismPromotionalPayActivity with the
 * type, price, agent name and config id given to the constructor. Any other code only shows the
 * message in the error color. builder() must run before setCancelable, setCanceledOnTouchOutside
 * or show, because each of them uses the Dialog that builder() creates.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.view.find.MechanismPromotionalPayActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：购买代理前的协议弹窗：显示 AppUtils 里的代理协议，同意后签署，再进入支付页
 */
public class TreatyDialog {
    private final Context mContext;
    /**
     * The constructor values are kept only to be put on the payment intent as the extras type,
     * full_price, agent_name and agent_config_id.
     */
    private final int mType;
    private final String mFullPrice;
    private final String mAgentName;
    private final String mAgentConfigId;
    /**
     * Created in builder(). Every other method and callback here uses it without a null check.
     */
    private Dialog dialog;

    public TreatyDialog(Context context, int type, String fullPrice, String agentName, String agentConfigId) {
        mContext = context;
        mType = type;
        mFullPrice = fullPrice;
        mAgentName = agentName;
        mAgentConfigId = agentConfigId;
    }

    public TreatyDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_agent_treaty, null);
        TermsWebView id_wb_treaty_content = layout.findViewById(R.id.id_wb_treaty_content);
        ((TextView) layout.findViewById(R.id.id_tv_treaty_name)).setText("《" + AppUtils.name + "》");
        // The style block limits images and videos to the page width, keeps their height
        // proportional, and adds 10 px left and right margins.
        String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + AppUtils.content + "</body></html>";
        // The HTML is loaded from the string as UTF-8 with no base URL, so no page is fetched.
        id_wb_treaty_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        layout.findViewById(R.id.id_iv_treaty_delete).setOnClickListener(v -> dialog.dismiss());
        // Tapping agree does not close the dialog. It stays open unless the sign request returns
        // code 200.
        layout.findViewById(R.id.id_tv_agreement_button).setOnClickListener(v -> initProtocolsSign());

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    // 签署协议，成功后进入支付页
    private void initProtocolsSign() {
        Map<String, Object> params = new HashMap<>();
        // content_ids is sent as a JSON array string with one element. For example, a numeric id
        // of 7 is sent as [7].
        params.put("content_ids", new Gson().toJson(Collections.singletonList(AppUtils.content_id)));
        // The same map is passed both as builder parameters and as the post body. The response is
        // neither cached nor logged.
        new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/protocols/sign", params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A network failure is only logged. The dialog stays open and the user
                        // sees no message.
                        LogUtils.e("--  代理协议签约---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as a string. A missing msg field throws
                            // JSONException before any toast is shown.
                            JSONObject object = new JSONObject(new String(responseBody.bytes()));
                            String msg = object.getString("msg");
                            // 200 is the only code treated as success. Any other code leaves the
                            // dialog open.
                            if (object.getInt("code") == 200) {
                                ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_correct));
                                dialog.dismiss();
                                Intent intent = new Intent(mContext, MechanismPromotionalPayActivity.class);
                                intent.putExtra("type", mType);
                                intent.putExtra("full_price", mFullPrice);
                                intent.putExtra("agent_name", mAgentName);
                                intent.putExtra("agent_config_id", mAgentConfigId);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            // An unreadable body or malformed JSON is only printed, so no toast
                            // appears and the dialog stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public TreatyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TreatyDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
