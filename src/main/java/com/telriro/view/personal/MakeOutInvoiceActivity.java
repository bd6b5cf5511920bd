/*
 * Shows the invoice screen: on start it fetches the billing notice text and the special-invoice
 * title confirmation text once and stores them in two fields. The two links each open a
 * BillingNoticeDialog with both texts. The dialogs read the fields at tap time, so a tap before
 * the response arrives passes null for both.
 */
package com.telriro.view.personal;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.view.BillingNoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：开发票（开票须知、增值税专用发票抬头确认书）
 */
public class MakeOutInvoiceActivity extends BaseActivity {
    /**
     * Both stay null until the response from initInvoiceNotice parses; a failed or malformed
     * response leaves them null.
     */
    private String desc;//开票须知
    private String confirm;//增值税专用发票抬头确认书

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_out_invoice;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_moi).setOnClickListener(v -> onBackPressed());
        // The billing-notice link passes 1 and the special-invoice link passes 2; both pass both
        // strings.
        findViewById(R.id.id_tv_billing_notice_moi).setOnClickListener(v ->
                new BillingNoticeDialog(this, 1, desc, confirm).builder().show());
        findViewById(R.id.id_tv_special_invoice_moi).setOnClickListener(v ->
                new BillingNoticeDialog(this, 2, desc, confirm).builder().show());
        initInvoiceNotice();
    }

    private void initInvoiceNotice() {
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/invoice/notice", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  开票须知---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads data.desc and data.confirm without looking at any response code. If
                    // confirm is missing, desc is already set when the JSONException is printed,
                    // so the two fields can disagree.
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                    desc = data.getString("desc");
                    confirm = data.getString("confirm");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
