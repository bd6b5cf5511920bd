/*
 * Lets the user withdraw wallet money. initView shows the balance passed in, wires the buttons and
 * calls initWithdrawInfo, whose response fills is_auth, invoice_info and express_info. Those
 * fields control the taps: the two info links do nothing until their object has loaded, and the
 * withdraw button shows the account-completion dialog unless is_auth is 1. A successful withdrawal
 * posts a MyWalletEvent, starts WithdrawalSuccessActivity with the returned figures and finishes
 * this screen.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.MyWalletEvent;
import com.telriro.util.view.BankCompletionAuthInfoDialog;
import com.telriro.util.view.BillingExpressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：提现（新版），extra myWalletMoney（钱包余额）。
 * 未完成提现认证时提示去完善；可查看平台开票信息与发票邮寄信息；提现成功后进入提现成功页
 */
public class NewWithdrawalsActivity extends BaseActivity {
    private EditText id_et_amount_nwa;
    /**
     * Starts at 0, so until the info response returns code 200 with is_auth 1, every withdraw tap
     * shows the completion dialog.
     */
    private int is_auth;//提现认证 1 已认证
    /**
     * Both objects stay null until the info response succeeds, and the dialog listeners check for
     * that.
     */
    private JSONObject invoice_info;//平台开票信息
    private JSONObject express_info;//发票邮寄信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_withdrawals;
    }

    @Override
    public void initView() {
        String myWalletMoney = getIntent().getStringExtra("myWalletMoney");
        ((TextView) findViewById(R.id.id_tv_wallet_money_nwa)).setText("可提现金额 ¥" + myWalletMoney);
        id_et_amount_nwa = findViewById(R.id.id_et_amount_nwa);

        findViewById(R.id.id_ib_back_nwa).setOnClickListener(v -> onBackPressed());
        //开票信息
        findViewById(R.id.id_tv_billing_info_nwa).setOnClickListener(v -> {
            if (invoice_info != null) {
                new BillingExpressDialog(this, 1, invoice_info).builder().show();
            }
        });
        //快递信息
        findViewById(R.id.id_tv_express_info_nwa).setOnClickListener(v -> {
            if (express_info != null) {
                new BillingExpressDialog(this, 2, express_info).builder().show();
            }
        });
        findViewById(R.id.id_tv_withdrawal_nwa).setOnClickListener(v -> initWithdrawal());

        initWithdrawInfo();
    }

    /**
     * Builds a fresh client for each request with the shared base URL and auth headers, with
     * caching and logging off. The same map is also passed to the get or post call.
     */
    private Novate novate(Map<String, Object> parameters) {
        return new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 提现认证状态、开票信息、快递信息
     */
    private void initWithdrawInfo() {
        Map<String, Object> parameters = new HashMap<>();
        novate(parameters).get("/api/api/account/withdraw/info", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  提现信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    // The fields change only on code 200. Another code or a parse error leaves the
                    // earlier values, and a missing key stops assignment at that point. For
                    // example, a missing invoice_info still sets is_auth but leaves both info
                    // objects unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        is_auth = data.getInt("is_auth");
                        invoice_info = data.getJSONObject("invoice_info");
                        express_info = data.getJSONObject("express_info");
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提现
     */
    private void initWithdrawal() {
        // Checked before the amount is read, so a user who is not verified never reaches the
        // network call.
        if (is_auth != 1) {
            //未完善提现账户信息
            new BankCompletionAuthInfoDialog(this).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
            return;
        }
        String amount = id_et_amount_nwa.getText().toString();
        // Only emptiness is checked here; the text is sent as typed, such as "0" or "12.5", and
        // the server's message is shown if it refuses.
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showCustomToast(this, "请输入提现金额", getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("amount", amount);
        novate(parameters).post("/api/api/account/withdraw", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  提现---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    // On 200 the wallet refresh event is posted before the success screen starts.
                    // finish removes this screen, so Back from the success page does not return to
                    // the form.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        //钱包刷新
                        EventBus.getDefault().post(new MyWalletEvent("提现成功"));
                        Intent intent = new Intent(NewWithdrawalsActivity.this, WithdrawalSuccessActivity.class);
                        intent.putExtra("account", data.getString("account"));
                        intent.putExtra("amount", data.getString("amount"));
                        intent.putExtra("actual_amount", data.getString("actual_amount"));
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's message in an error toast and keeps
                        // the form open for another try.
                        ToastUtil.showCustomToast(NewWithdrawalsActivity.this, jsonObject.getString("message"), getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
