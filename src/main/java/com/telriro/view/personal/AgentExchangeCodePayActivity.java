/*
 * Runs the payment screen for an agent exchange-code order. initView reads the order number,
 * price, batch number and goods id from the Intent, shows the price, then loads the wallet balance
 * from cache or from the server. The user picks WeChat, balance or POS, and the pay text view
 * serves as the pay button: it checks login and the agreement box, settles typePay and hands it to
 * initPay. WeChat goes straight to initPaymentOrder, balance goes through a confirm popup first,
 * and POS opens a card dialog instead of calling the server. The balance icon's drawable doubles
 * as its enabled flag: while it shows not_optional_icon, balance cannot be chosen.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.bean.WechatPay;
import com.telriro.https.RequestPath;
import com.telriro.simcpux.WX_Pay;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.VerificationUtils;
import com.telriro.util.event.IntentExchangeCodeDetailEvent;
import com.telriro.util.view.PosMachinePayDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentExchangeCodePayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each bound field is set by the generated binding from the inflated layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.id_ib_back_ecp)
    ImageButton id_ib_back_ecp;
    @BindView(R.id.id_tv_payment_price_ecp)
    TextView id_tv_payment_price_ecp;
    @BindView(R.id.id_ll_appoint_treaty)
    LinearLayout id_ll_appoint_treaty;
    @BindView(R.id.id_cb_treaty_agree)
    CheckBox id_cb_treaty_agree;
    @BindView(R.id.id_tv_treaty_content)
    TextView id_tv_treaty_content;
    @BindView(R.id.id_fl_wechat_type_ecp)
    FrameLayout id_fl_wechat_type_ecp;
    @BindView(R.id.id_iv_wechat_ecp)
    ImageView id_iv_wechat_ecp;
    @BindView(R.id.id_tv_balance_text_ecp)
    TextView id_tv_balance_text_ecp;
    @BindView(R.id.id_fl_balance_type_ecp)
    FrameLayout id_fl_balance_type_ecp;
    @BindView(R.id.id_tv_balance_money_ecp)
    TextView id_tv_balance_money_ecp;
    @BindView(R.id.id_iv_balance_ecp)
    ImageView id_iv_balance_ecp;
    @BindView(R.id.id_fl_pos_mechine_type_ecp)
    FrameLayout id_fl_pos_mechine_type_ecp;
    @BindView(R.id.id_iv_pos_mechine_ecp)
    ImageView id_iv_pos_mechine_ecp;
    @BindView(R.id.id_tv_payment_type_ecp)
    TextView id_tv_payment_type_ecp;

    /**
     * Sent as order_sn when submitting and handed to the POS dialog.
     */
    private String orderSn;//订单Sn
    private String mPrice;//价格
    /**
     * Goods id: initPay does nothing while it is empty, and a successful order copies it into
     * AppUtils.goods_id.
     */
    private String id;
    /**
     * Copied into AppUtils.batch_num and carried by the detail event after a balance payment.
     */
    private String batch_num;

    /**
     * These three values are both the switch keys here and the pay_type string sent to the server.
     */
    private static final String WECHAT_TYPE = "wxpay";//微信
    private static final String I_PAY_NOW = "ipaynow";//POS机刷卡
    private static final String ACCOUNT_TYPE = "account";//余额支付

    /**
     * Starts as WeChat to match the initial "微信支付" label; option clicks change it and the pay
     * button re-derives it from the icons.
     */
    private String typePay = WECHAT_TYPE;//支付方式
    /**
     * Rebuilt by initBalancePop on every balance attempt, so it always refers to the latest popup.
     */
    private PopupWindow balancePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_exchange_code_pay;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        mPrice = intent.getStringExtra("price");
        batch_num = intent.getStringExtra("batch_num");

        // Only the exact string "0.00" becomes "0" for display; "0.0" stays as it is, and both
        // parse to zero later anyway.
        if (!TextUtils.isEmpty(mPrice)) {
            if (mPrice.equals("0.00")) {
                mPrice = "0";
            }
        }

        id = intent.getStringExtra("id");

        id_tv_payment_price_ecp.setText(mPrice);
        id_tv_payment_type_ecp.setText("微信支付￥" + mPrice);

        // mPrice must already be set here, because initData can reach initBalanceDisable, which
        // parses it.
        initListener();
        initData();

        //初始化协议，状态。
        AppUtils.initProtocolsTreaty(this, "0", id_tv_treaty_content, id_ll_appoint_treaty);
    }

    //初始化钱包数据
    private void initData() {
        // Cache written by the wallet request below; a non-empty value is used as is, with no new
        // request.
        String myWallet = SharedPreferencesUtil.getWallet(this);
        //缓存为空则请求钱包数据，否则使用钱包缓存数据。
        if (TextUtils.isEmpty(myWallet)) {
            initUserWalletPay();
        } else {
            id_tv_balance_money_ecp.setText("(可用：¥ " + myWallet + ")");
            initBalanceDisable(myWallet);
        }
    }

    //余额为0且需付款时，余额支付置为不可选
    private void initBalanceDisable(String myWallet) {
        // Greys out balance only when it is exactly zero and the price is not: wallet "0.00" with
        // price "9.90" gives 0 == 0 and 9.9 != 0, so it is disabled. A non-zero balance below the
        // price, such as 5 against 10, stays selectable, and nothing here enables it again.
        if (!TextUtils.isEmpty(myWallet)) {
            float balanceMoney = Float.parseFloat(myWallet);
            float price = Float.parseFloat(mPrice);
            if (balanceMoney == 0 && price != 0) {
                id_tv_balance_text_ecp.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_balance_money_ecp.setTextColor(getResources().getColor(R.color.gray999999));
                id_iv_balance_ecp.setImageResource(R.mipmap.not_optional_icon);
            }
        }
    }


    //请求我的钱包余额
    private void initUserWalletPay() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        // Without a token no request is made and the balance label keeps its layout text.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(postMap)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/v1/ucentor/users/wallet", postMap, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Failure is only logged; the balance option keeps its current state.
                    LogUtils.e("--  我的钱包---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String jsonStr = new String(responseBody.bytes());
                        LogUtils.e("PAYLOG", "  我的钱包 －－－" + jsonStr);
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        // Expects {"data":{"amount":...}}; a missing key throws JSONException,
                        // which is only printed, so nothing is cached or shown.
                        JSONObject jsonData = jsonobject.getJSONObject("data");

                        String amount = jsonData.getString("amount");
                        // The same amount goes to two preference keys, and the wallet key is the
                        // one initData reads next time.
                        SharedPreferencesUtil.setWallet(context, amount);
                        SharedPreferencesUtil.setMyWalletBalance(context, amount);

                        id_tv_balance_money_ecp.setText("(可用：¥ " + amount + ")");

                        initBalanceDisable(amount);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * The agreement checkbox gets no listener; its state is read only when the pay button is
     * tapped.
     */
    private void initListener() {
        id_ib_back_ecp.setOnClickListener(this);
        id_fl_wechat_type_ecp.setOnClickListener(this);
        id_fl_balance_type_ecp.setOnClickListener(this);
        id_fl_pos_mechine_type_ecp.setOnClickListener(this);
        id_tv_payment_type_ecp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_ecp:
                onBackPressed();
                break;
            case R.id.id_fl_wechat_type_ecp:
                id_iv_wechat_ecp.setImageResource(R.mipmap.ec_pay_selected_icon);
                //余额支付不是不可选状态时，取消其选中
                if (id_iv_balance_ecp.getDrawable().getConstantState() != getResources().getDrawable(R.mipmap.not_optional_icon).getConstantState()) {
                    id_iv_balance_ecp.setImageResource(R.mipmap.ec_pay_unchecked_icon);
                }
                id_iv_pos_mechine_ecp.setImageResource(R.mipmap.ec_pay_unchecked_icon);

                typePay = WECHAT_TYPE;
                id_tv_payment_type_ecp.setText("微信支付￥" + mPrice);
                break;
            case R.id.id_fl_balance_type_ecp:
                //余额支付可选时才选中，并设置微信、POS机不选
                if (id_iv_balance_ecp.getDrawable().getConstantState() != getResources().getDrawable(R.mipmap.not_optional_icon).getConstantState()) {
                    id_iv_wechat_ecp.setImageResource(R.mipmap.ec_pay_unchecked_icon);
                    id_iv_balance_ecp.setImageResource(R.mipmap.ec_pay_selected_icon);
                    id_iv_pos_mechine_ecp.setImageResource(R.mipmap.ec_pay_unchecked_icon);
                    typePay = ACCOUNT_TYPE;
                    id_tv_payment_type_ecp.setText("余额支付￥" + mPrice);
                }
                break;
            case R.id.id_fl_pos_mechine_type_ecp:
                id_iv_wechat_ecp.setImageResource(R.mipmap.ec_pay_unchecked_icon);
                //余额支付不是不可选状态时，取消其选中
                if (id_iv_balance_ecp.getDrawable().getConstantState() != getResources().getDrawable(R.mipmap.not_optional_icon).getConstantState()) {
                    id_iv_balance_ecp.setImageResource(R.mipmap.ec_pay_unchecked_icon);
                }
                id_iv_pos_mechine_ecp.setImageResource(R.mipmap.ec_pay_selected_icon);
                id_tv_payment_type_ecp.setText("POS机刷卡￥" + mPrice);

                typePay = I_PAY_NOW;
                // Choosing POS starts payment at once, through the pay button's login and
                // agreement checks, which then open the card dialog.
                onClick(id_tv_payment_type_ecp);
                break;
            case R.id.id_tv_payment_type_ecp:
                //需要登录时拉起一键登录
                if (VerificationUtils.isLogin(AgentExchangeCodePayActivity.this)) {
                    AppUtils.initOneKeyLogin(AgentExchangeCodePayActivity.this, "");
                    return;
                }
                //如果协议是显示的。并且没有被选中
                if ((id_ll_appoint_treaty.getVisibility() == View.VISIBLE) && (!id_cb_treaty_agree.isChecked())) {
                    ToastUtil.showCustomToast(AgentExchangeCodePayActivity.this, "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
                } else {
                    //如果金额小于等于0  就进行余额支付
                    if (Float.parseFloat(mPrice) <= 0) {
                        typePay = ACCOUNT_TYPE;
                    } else {
                        // Otherwise the type comes from whichever icon shows the selected
                        // drawable: 1, 2 and 3 map to WeChat, balance and POS, and any other value
                        // leaves typePay as it was.
                        int paymentType = AppUtils.initPayButtonType(AgentExchangeCodePayActivity.this, id_iv_wechat_ecp, id_iv_balance_ecp, id_iv_pos_mechine_ecp, R.mipmap.ec_pay_selected_icon);
                        switch (paymentType) {
                            case 1:
                                typePay = WECHAT_TYPE;
                                break;
                            case 2:
                                typePay = ACCOUNT_TYPE;
                                break;
                            case 3:
                                typePay = I_PAY_NOW;
                                break;
                        }
                    }
                    initPay(typePay);

                }
                break;
        }

    }

    //拉取支付
    private void initPay(String typePayment) {
        // With no goods id the tap does nothing and shows no message.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        switch (typePayment) {
            case WECHAT_TYPE:
                //拉起微信支付
                initPaymentOrder();
                break;
            case I_PAY_NOW:
                //Pos机
                new PosMachinePayDialog(AgentExchangeCodePayActivity.this, AgentExchangeCodePayActivity.this, 38, orderSn).builder().show();
                break;
            case ACCOUNT_TYPE:
                //余额支付
                if (!AppUtils.accountIsPay(AgentExchangeCodePayActivity.this, mPrice)) {
                    return;
                }
                //显示余额支付确认弹窗
                initBalancePop();
                balancePop.showAtLocation(AgentExchangeCodePayActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    private void initBalancePop() {
        // Inflated with no parent because the view becomes the content of a PopupWindow, not part
        // of the layout.
        View convertView = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null);

        TextView submit = convertView.findViewById(R.id.tv_pop_submit);
        TextView cancel = convertView.findViewById(R.id.tv_pop_cancel);
        TextView et_arbitrarily_price = convertView.findViewById(R.id.et_arbitrarily_price);

        et_arbitrarily_price.setText("您确定要支付吗?");
        submit.setText("确定");

        submit.setOnClickListener(v -> {
            //弹窗显示时才处理
            if (balancePop != null && balancePop.isShowing()) {
                // Set again because initPaymentOrder reads typePay itself rather than taking a
                // parameter.
                typePay = ACCOUNT_TYPE;
                initPaymentOrder();
                balancePop.dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            //弹窗显示时才处理
            if (balancePop != null && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });

        // Full-screen and focusable, so the translucent background covers the page behind the
        // dialog.
        balancePop = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }

    //提交支付订单
    private void initPaymentOrder() {
        // Without a token nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> postMap = new HashMap<>();
            postMap.put("order_sn", orderSn);
            postMap.put("type", "agent_give_code");

            postMap.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
            postMap.put("trade_type", "APP");
            postMap.put("source", "Android");
            // The response is handled for the pay type sent, even if another is chosen before it
            // arrives.
            String payType = typePay;
            postMap.put("pay_type", payType);
            Novate novate = new Novate.Builder(this)
                    .addParameters(postMap)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/v1/ucentor/pays/pay", postMap, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Only the error code is logged; the user sees no feedback.
                    LogUtils.e("PAYLOG", "----onError---" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String jsonStr = new String(responseBody.bytes());
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        int code = jsonobject.getInt("code");
                        // Only code 200 counts as success; any other code shows the server's
                        // message in an error toast.
                        if (code == 200) {
                            JSONObject jsonData = jsonobject.getJSONObject("data");

                            // These static AppUtils fields are written for both WeChat and balance
                            // before branching, so later readers see this order's goods.
                            AppUtils.goods_id = id;
                            AppUtils.goods_type = "agent_give_code";
                            AppUtils.batch_num = batch_num;

                            // Only WeChat and balance reach this request, so POS needs no case
                            // here.
                            switch (payType) {
                                case WECHAT_TYPE:
                                    //拉起微信支付
                                    LogUtils.e("PAYLOG", "----拉起微信支付---" + jsonStr);
                                    //构建微信支付参数
                                    WechatPay wechatPay = new WechatPay();
                                    // Each key is read with getString, so a missing one throws
                                    // JSONException, which is caught below, and WeChat is never
                                    // launched.
                                    wechatPay.setAppid(jsonData.getString("appid"));
                                    wechatPay.setPartnerid(jsonData.getString("partnerid"));
                                    wechatPay.setPrepayid(jsonData.getString("prepayid"));
                                    wechatPay.setNoncestr(jsonData.getString("noncestr"));
                                    wechatPay.setTimestamp(jsonData.getString("timestamp"));
                                    wechatPay.setSign(jsonData.getString("sign"));

                                    new WX_Pay(AgentExchangeCodePayActivity.this).pay(wechatPay, "37");

                                    break;
                                case ACCOUNT_TYPE:
                                    //余额支付
                                    LogUtils.e("PAYLOG", "----余额支付---" + jsonStr);
                                    // A balance payment completes on the server, so the page
                                    // closes and the event with batch_num asks for the code detail
                                    // view.
                                    onBackPressed();

                                    EventBus.getDefault().post(new IntentExchangeCodeDetailEvent("跳转兑换码详情", batch_num));

                                    break;
                            }


                        } else {
                            String message = jsonobject.getString("message");
                            ToastUtil.showCustomToast(AgentExchangeCodePayActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
