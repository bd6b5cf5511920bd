/*
 * Runs a phone-number login screen with an area-code prefix and two modes: SMS verification code
 * (type 1) and password (type 2). Code login is posted directly with Novate from initQuickLogin,
 * and its JSON reply goes to initLoginJson. Password login goes through LoginPresenter, whose
 * reply comes back through onSuccess under RequestPath.POST_LOGIN and reaches the same
 * initLoginJson. A POST_CODE reply to onSuccess starts the resend countdown in changeBtnGetCode.
 * The fields mAreaCode, type, cont and tag are shared state between click handling, the network
 * callbacks and the countdown thread.
 */
package com.telriro.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseLoginMvpActivity;
import com.telriro.contract.LoginContract;
import com.telriro.https.RequestPath;
import com.telriro.presenter.LoginPresenter;
import com.telriro.util.AppUtils;
import com.telriro.util.ButtontimeUtil;
import com.telriro.util.DeviceIdUtil;
import com.telriro.util.LogUtils;
import com.telriro.util.MD5;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.AnchorHomeRefreshEvent;
import com.telriro.util.event.EventRefreshEvent;
import com.telriro.util.event.MechanismAgentEvent;
import com.telriro.util.event.MechanismAppointEvent;
import com.telriro.util.event.MechanismPromotionalEvent;
import com.telriro.util.event.MechanismUpgradeEvent;
import com.telriro.util.event.MechanismVipEvent;
import com.telriro.util.event.PersonInfoEvent;
import com.telriro.util.event.PersonalRefresheEvent;
import com.telriro.util.event.VideoRefresheEvent;
import com.telriro.util.lnternationalcoding.Country;
import com.telriro.util.lnternationalcoding.PickActivity;
import com.telriro.util.view.Clickable;
import com.telriro.util.view.EditTextWithDel;
import com.telriro.util.view.LoginPromptDialog;
import com.telriro.util.view.ProgressDialog;
import com.telriro.util.view.SlideVerificationCodeDialog;
import com.telriro.view.find.BannerDetailsActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseLoginMvpActivity and implements LoginContract.View, so presenter results, loading
 * and hide calls land in the overrides below. It is also the single click listener for every
 * button, and onClick dispatches on the view id.
 */
public class AbroadPhoneLoginActivity extends BaseLoginMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    @BindView(R.id.id_iv_abroad_back)
    ImageView id_iv_abroad_back;
    @BindView(R.id.id_et_input_phone)
    EditTextWithDel id_et_input_phone;
    @BindView(R.id.id_et_input_code)
    EditText id_et_input_code;
    @BindView(R.id.id_tv_account_password)
    TextView id_tv_account_password;
    @BindView(R.id.id_tv_area_code)
    TextView id_tv_area_code;
    @BindView(R.id.id_view_account_line)
    View id_view_account_line;
    @BindView(R.id.id_tv_abroad_login)
    TextView id_tv_abroad_login;
    @BindView(R.id.id_view_code_line)
    View id_view_code_line;
    @BindView(R.id.id_fl_display_express)
    FrameLayout id_fl_display_express;
    @BindView(R.id.id_ib_display_password)
    ImageButton id_ib_display_password;
    @BindView(R.id.id_ib_display_express)
    ImageButton id_ib_display_express;
    @BindView(R.id.id_ll_switch_mode)
    LinearLayout id_ll_switch_mode;
    @BindView(R.id.id_tv_obtain_code)
    TextView id_tv_obtain_code;
    @BindView(R.id.id_tv_forget_password)
    TextView id_tv_forget_password;
    @BindView(R.id.id_tv_verification_code)
    TextView id_tv_verification_code;
    @BindView(R.id.id_fl_agree_clause)
    FrameLayout id_fl_agree_clause;
    // 勾选同意协议
    @BindView(R.id.id_cb_login_phone)
    CheckBox id_cb_login_phone;
    /**
     * 注册协议
     */
    @BindView(R.id.id_tv_login_agreement)
    TextView id_tv_login_agreement;
    /**
     * The area code is sent as a decimal string with both login requests and the code request. It
     * changes only when onActivityResult receives a non-null Country, and the label shows it with
     * a "+" prefix.
     */
    private int mAreaCode = 86;
    /**
     * Request code passed to startActivityForResult. onActivityResult handles a result only when
     * the request code equals this value.
     */
    private int PICK_CODE = 111;
    /**
     * Taken from the "FromActivity" extra, and null when the extra is absent. After a successful
     * login, initLoginJson compares it with screen names to choose which refresh event to post.
     */
    private String mFromActivity;
    //    倒计时
    private int cont = 60;
    /**
     * Gates the countdown loop in changeBtnGetCode. It is set false once the loop finishes and
     * back to true together with the reset of cont.
     */
    private boolean tag = true;
    //    1.验证码登录 2.密码登录
    private int type = 1;
    /**
     * Created during field initialisation on the main thread. Runnables posted here therefore
     * touch views on the UI thread, and onDestroy removes the ones still pending.
     */
    private Handler handler = new Handler();
    /**
     * Reads cont when it runs, not when it was posted, so each run shows the latest remaining
     * seconds. It also keeps the code button unclickable and grey while time remains. It does
     * nothing if the bound view is null.
     */
    private Runnable mShowCountdown = new Runnable() {
        @Override
        public void run() {
            if (id_tv_obtain_code != null) {
                id_tv_obtain_code.setText(cont + "s后重新获取");
                id_tv_obtain_code.setClickable(false);
                id_tv_obtain_code.setTextColor(getResources().getColor(R.color.gray999999));
            }
        }
    };
    /**
     * Filled in by initQuickLogin and stored by initLoginJson only when a login reply carries a
     * token. On the password route, onSuccess writes a freshly read device id again after
     * initLoginJson returns.
     */
    private String deviceId;
    /**
     * Set by the phone field's watcher and combined with codeEntered in btnChange.
     */
    private boolean phoneEntered = false;
    /**
     * Set by the code/password field's watcher. Clearing that field on a mode switch makes it
     * false.
     */
    private boolean codeEntered = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_abroad_phone_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reads the launch extras. A "type" of 1 makes the mode-switch row visible; a missing extra
     * gives 0, which leaves the layout's own visibility. A "code" of "304" shows a
     * LoginPromptDialog with the "msg" extra.
     */
    @Override
    public void initView() {
        //    获取上个Activity的Name
        Intent intent = getIntent();
        mFromActivity = intent.getStringExtra("FromActivity");
        int abroad_type = intent.getIntExtra("type", 0);
        if (abroad_type == 1) {
            id_ll_switch_mode.setVisibility(View.VISIBLE);
        }
        String code = intent.getStringExtra("code");
//        code为304时弹出提示
        if (code != null && !TextUtils.isEmpty(code)) {
            if (code.equals("304")) {
                String msg = intent.getStringExtra("msg");
                new LoginPromptDialog(this, msg).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
            }
        }
        // Must run during setup, because it creates the presenter that the password-login branch
        // of onClick calls.
        initListener();
        initSpannable();

    }

    /**
     * Creates and attaches the presenter so that its callbacks reach this view. It also registers
     * this activity as the click listener for the nine views handled in onClick.
     */
    private void initListener() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);

        id_tv_verification_code.setOnClickListener(this);
        id_tv_account_password.setOnClickListener(this);
        id_tv_area_code.setOnClickListener(this);
        id_tv_abroad_login.setOnClickListener(this);
        id_iv_abroad_back.setOnClickListener(this);
        id_tv_obtain_code.setOnClickListener(this);
        id_ib_display_password.setOnClickListener(this);
        id_ib_display_express.setOnClickListener(this);
        id_tv_forget_password.setOnClickListener(this);

        // Only onTextChanged does work. It reads the field's current length rather than the change
        // counts, so any non-empty content sets phoneEntered.
        id_et_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本框变化时写处理方法
                phoneEntered = id_et_input_phone.length() != 0;
                btnChange();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Same pattern as the phone watcher. It also fires when the mode tabs clear the field with
        // setText("").
        id_et_input_code.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        //文本框变化时写处理方法
                                                        codeEntered = id_et_input_code.length() != 0;
                                                        btnChange();
                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {

                                                    }

                                                }
        );

    }

    /**
     * Only swaps the login button background; the button stays clickable either way. For example,
     * phone "13800000000" with an empty code field gives abroad_login_shape, and typing one digit
     * into the code field switches to abroad_phone_login. onClick still checks each field on its
     * own.
     */
    private void btnChange() {
        if (phoneEntered && codeEntered) {
            id_tv_abroad_login.setBackgroundResource(R.drawable.abroad_phone_login);
        } else {
            id_tv_abroad_login.setBackgroundResource(R.drawable.abroad_login_shape);
        }
    }

    /**
     * Builds the agreement line from three parts: a plain prefix, the privacy-clause span, and the
     * user-agreement span. The user-agreement text starts with "\n", so it appears on a new line.
     * Each Clickable covers its whole SpannableString, so tapping anywhere in the bracketed title
     * opens BannerDetailsActivity.
     */
    private void initSpannable() {
        // 用户协议
        SpannableString spannableSpecialArrangement = new SpannableString("\n《用户协议》");
        Clickable specialArrangement =
                new Clickable(view -> {
                            // The page URL is the stored mechanism domain name joined directly to
                            // the agreement path, with no separator added, plus the stored
                            // mechanism id as group_id and type=user. The page title is the stored
                            // mechanism name followed by the agreement label.
                            Intent intent_agreement = new Intent(AbroadPhoneLoginActivity.this, BannerDetailsActivity.class);
                            // 协议URL
                            intent_agreement.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(AbroadPhoneLoginActivity.this) + "agreement/user-ment?group_id=" + SharedPreferencesUtil.getMechanismId(AbroadPhoneLoginActivity.this) + "&type=user");
                            intent_agreement.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(AbroadPhoneLoginActivity.this) + "用户协议");
                            startActivity(intent_agreement);
                        }
                        , false, this);
        spannableSpecialArrangement.setSpan(specialArrangement, 0, spannableSpecialArrangement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannablePrivacyClause = new SpannableString("《隐私条款》");
        Clickable noticeClickable =
                new Clickable(view -> {
                    Intent intent_agreement = new Intent(AbroadPhoneLoginActivity.this, BannerDetailsActivity.class);
                    // 协议URL
                    intent_agreement.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(AbroadPhoneLoginActivity.this) + "agreement/privacy-ment?group_id=" + SharedPreferencesUtil.getMechanismId(AbroadPhoneLoginActivity.this) + "&type=android3");
                    intent_agreement.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(AbroadPhoneLoginActivity.this) + "隐私条款");
                    startActivity(intent_agreement);
                }, false, this);
        spannablePrivacyClause.setSpan(noticeClickable, 0, spannablePrivacyClause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 显示文字内容
        id_tv_login_agreement.append("我已阅读并同意");
        id_tv_login_agreement.append(spannablePrivacyClause);
        id_tv_login_agreement.append(spannableSpecialArrangement);
        // 可点击的必备条件：MovementMethod
        id_tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // 获取填写的账号
    private String getCommonUsername() {
        // Trimming means that input made only of spaces counts as empty in the login checks, and
        // the number is sent without surrounding spaces.
        return id_et_input_phone.getText().toString().trim();
    }

    // 获取填写的密码或验证码
    private String getCommonPassword() {
        // Trimmed as well, so leading or trailing spaces are removed before the value is hashed or
        // sent.
        return id_et_input_code.getText().toString().trim();
    }

    /**
     * Handles all nine views registered in initListener. Login, the mode tabs, the code button,
     * the area picker, the password-visibility toggles, back and forgot-password each have one
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //            切换显示密码
            case R.id.id_ib_display_express:
                // The two toggle buttons swap visibility, so only the one that reverses the
                // current masking is shown.
                id_et_input_code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                id_ib_display_password.setVisibility(View.VISIBLE);
                id_ib_display_express.setVisibility(View.GONE);
                break;
            //            切换隐藏密码
            case R.id.id_ib_display_password:
                id_et_input_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                id_ib_display_password.setVisibility(View.GONE);
                id_ib_display_express.setVisibility(View.VISIBLE);
                break;

            //返回
            case R.id.id_iv_abroad_back:
                onBackPressed();
                break;
            //          登录
            case R.id.id_tv_abroad_login:
                //选择登录协议按钮
                if (!id_cb_login_phone.isChecked()) {
                    ToastUtil.showCustomToast(this, "请先同意隐私条款及用户协议", getResources().getColor(R.color.toast_color_error));
                    return;
                } else if (getCommonUsername().isEmpty()) {
                    ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
                    return;
                } else if (getCommonPassword().isEmpty()) {
                    if (type == 1) {
                        ToastUtil.showCustomToast(this, "请您输入验证码", getResources().getColor(R.color.toast_color_error));
                    } else {
                        ToastUtil.showCustomToast(this, "请您输入密码", getResources().getColor(R.color.toast_color_error));
                    }
                    return;
                }
                // Code login checks the network inside initQuickLogin. Password login checks it
                // here, before calling the presenter.
                if (type == 1) {
                    initQuickLogin(getCommonUsername(), getCommonPassword());
                } else {
                    if (!NetStatusUtil.getStatus(this)) {
                        ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    // Sends the trimmed phone, the literal "1", and an MD5 hash of the trimmed
                    // password rather than the raw text. It also sends "android", the area code as
                    // a string and the stored mechanism id. The result comes back through
                    // onSuccess under POST_LOGIN.
                    mPresenter.commonLogin(getCommonUsername(), "1", MD5.stringToMD5(getCommonPassword()), "android", mAreaCode + "",
                            SharedPreferencesUtil.getMechanismId(this));
                }

                break;
//            切换登录方式：验证码
            case R.id.id_tv_verification_code:
                id_tv_verification_code.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_account_password.setTextColor(getResources().getColor(R.color.gray999999));
                id_view_code_line.setVisibility(View.VISIBLE);
                id_view_account_line.setVisibility(View.GONE);
                id_et_input_code.setHint(new SpannableString("请输入验证码"));
                id_tv_obtain_code.setVisibility(View.VISIBLE);
                id_tv_forget_password.setVisibility(View.GONE);
                id_fl_display_express.setVisibility(View.GONE);
                // Clearing the field fires the text watcher, which sets codeEntered to false and
                // dims the login button.
                id_et_input_code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                id_et_input_code.setText("");
                // Setting type after the clear does no harm, because the watcher that fires on the
                // clear never reads type.
                type = 1;
                break;
//            切换登录方式：密码
            case R.id.id_tv_account_password:
                id_tv_verification_code.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_account_password.setTextColor(getResources().getColor(R.color.color_333333));
                id_view_code_line.setVisibility(View.GONE);
                id_view_account_line.setVisibility(View.VISIBLE);
                id_et_input_code.setHint(new SpannableString("请输入密码"));
                id_tv_obtain_code.setVisibility(View.GONE);
                id_tv_forget_password.setVisibility(View.VISIBLE);
                id_fl_display_express.setVisibility(View.VISIBLE);
                // Masks the field for password entry and shows the eye toggles in
                // id_fl_display_express. The get-code button is hidden in this mode.
                id_et_input_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Clearing fires the code watcher, which resets codeEntered and dims the login
                // button. The mode change does not touch the phone field.
                id_et_input_code.setText("");
                type = 2;
                break;
//            获取验证码
            case R.id.id_tv_obtain_code:
                // The debounce runs before the phone check, so a fast repeated tap is dropped
                // silently with no toast.
                if (ButtontimeUtil.isFastDoubleClick()) {
                    return;
                }
                // An empty phone field shows a toast and plays a one-second wobble animation on
                // the get-code button as a visual cue.
                if (getCommonUsername().isEmpty()) {
                    ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
//                         摇摇
                    YoYo.with(Techniques.Wobble)
                            .duration(1000)
                            .playOn(id_tv_obtain_code);
                    return;
                }
                //             打开滑块验证
                new SlideVerificationCodeDialog(this, "1", mAreaCode + "", getCommonUsername()).builder().show();
                break;
//            地区代码
            case R.id.id_tv_area_code:
                // PickActivity returns its choice through onActivityResult, matched by PICK_CODE.
                Intent intent = new Intent(getApplicationContext(), PickActivity.class);
                startActivityForResult(intent, PICK_CODE);
                break;
//            忘记密码
            case R.id.id_tv_forget_password:
                startActivity(new Intent(this,ForgetPassActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Any code other than 200 does nothing. On 200, a new thread counts down so that the
     * one-second sleeps never block the UI, posting mShowCountdown after each decrement. When the
     * count ends, the thread resets the state and restores the button's colour, text and
     * clickability through runOnUiThread.
     */
    public void changeBtnGetCode(int code) {
        if (code == 200) {
            new Thread() {
                @Override
                public void run() {
                    if (tag) {
                        // Trace from cont = 60: the first pass decrements to 59 and shows "59s…",
                        // and the last pass decrements 1 to 0 and shows "0s…". That makes 60 posts
                        // about a second apart, then the loop exits.
                        while (cont > 0) {
                            cont--;
                            handler.post(mShowCountdown);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        tag = false;
                    }
                    // Resets the count so the next 200 reply starts again from 60.
                    cont = 60;
                    tag = true;
                    runOnUiThread(() -> {
                        if (id_tv_obtain_code != null) {
                            id_tv_obtain_code.setTextColor(getResources().getColor(R.color.blue576A9A));
                            id_tv_obtain_code.setText("获取验证码");
                            id_tv_obtain_code.setClickable(true);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Code login that bypasses the presenter. It returns with a toast when there is no network.
     * Otherwise it shows the progress dialog and builds one parameter map, used both as Novate's
     * default parameters and as the post body. The map has "type" set to "2" and includes the
     * device id.
     */
    private void initQuickLogin(String mobile, String code) {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        LogUtils.e("LIJIE", "mobile" + mobile);
        ProgressDialog.getInstance().show(this, "正在加载");
        // Kept in a field so that initLoginJson can store the same id once the login succeeds.
        deviceId = DeviceIdUtil.getDeviceId(this);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "2");
        params.put("code", code);
        params.put("source", "android");
        params.put("area_code", mAreaCode + "");
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        params.put("login_device", deviceId);

        // The client is built for this single request, with cookies and caching turned off,
        // against RequestPath.SERVER_PATH.
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCookie(false)
                .addCache(false)
                .build();


        // onError closes the progress dialog with the error text. onNext reads the whole body as
        // JSON and passes its code, message and data fields to initLoginJson.
        novate.post("/v1/logins/login", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  登陆---onError" + e);
                ProgressDialog.getInstance().dismissError(e.getMessage());

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                String json;
                try {
                    // The body must be a JSON object with "code", "message" and "data". A missing
                    // key throws JSONException, which is caught and printed, and initLoginJson is
                    // then not called.
                    json = new String(responseBody.bytes());
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    String data = object.getString("data");
                    // Only a 200 reply closes the dialog with the success text here. For any other
                    // code, initLoginJson closes the dialog itself.
                    if (code == 200) hideLoading();
                    initLoginJson(code, data, message);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Handles the login result for both routes. On 200, "data" is parsed as an object holding
     * "token" and "info". An empty token shows an account error toast and stores nothing.
     * Otherwise it saves the profile, posts refresh events, registers the push id and closes the
     * one-key login page. Code 304 shows a prompt dialog, and any other code ends in an error
     * dialog.
     */
    private void initLoginJson(int code, String data, String message) {
        try {
            if (code == 200) {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject object = jsonObject.getJSONObject("info");
                String token = jsonObject.getString("token");
                String nickname = object.getString("nickname");

                // Falls back to the mobile number for display. For example, info with nickname ""
                // and mobile "13800000000" stores "13800000000" as the nickname.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = object.getString("mobile");
                }
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showCustomToast(AbroadPhoneLoginActivity.this, "账号异常", getResources().getColor(R.color.toast_color_error));
                } else {
                    //                        记录deviceId
                    SharedPreferencesUtil.setDeviceNumber(this, deviceId);
                    SharedPreferencesUtil.setToken(this, token);
                    SharedPreferencesUtil.setUserId(this, object.getString("uid"));
                    SharedPreferencesUtil.setNickname(this, nickname);
                    SharedPreferencesUtil.setTrue_name(this, object.getString("true_name"));
                    SharedPreferencesUtil.setMobile(this, object.getString("mobile"));
                    SharedPreferencesUtil.setAvatar(this, object.getString("avatar"));
                    SharedPreferencesUtil.setSign(this, object.getString("sign"));
                    SharedPreferencesUtil.setEMChatname(this, object.getString("easemob_name"));

                    // Each comparison is independent. Since the names differ, at most one event is
                    // posted for a given origin. ColumnGiftPackageActivity reuses
                    // MechanismUpgradeEvent, and the three promotional screens share
                    // MechanismPromotionalEvent, each with its own message string.
                    if (!TextUtils.isEmpty(mFromActivity)) {
                        if (mFromActivity.equals("XLZVideoDetailActivity")) {
                            EventBus.getDefault().post(new VideoRefresheEvent("刷新视频"));
                        }
                        if (mFromActivity.equals("PersonalHomeActivity")) {
                            EventBus.getDefault().post(new PersonalRefresheEvent("刷新专栏主页"));
                        }
                        if (mFromActivity.equals("EventsHomeDetailsActivity")) {
                            //刷新活动主页
                            EventBus.getDefault().post(new EventRefreshEvent("刷新活动"));
                        }
                        if (mFromActivity.equals("MechanismUpgradeActivity")) {
                            //刷新会员购买RV
                            EventBus.getDefault().post(new MechanismUpgradeEvent("刷新会员"));
                        }
                        if (mFromActivity.equals("MechanismPromotionalActivity")) {
                            //刷新合伙人
                            EventBus.getDefault().post(new MechanismPromotionalEvent("刷新合伙人"));
                        }
                        if (mFromActivity.equals("MechanismPromotionalEdition2Activity")) {
                            //刷新合伙人
                            EventBus.getDefault().post(new MechanismPromotionalEvent("刷新第二版合伙人"));
                        }
                        if (mFromActivity.equals("MechanismPromotionalEdition3Activity")) {
                            //刷新合伙人
                            EventBus.getDefault().post(new MechanismPromotionalEvent("刷新第三版合伙人"));
                        }
                        if (mFromActivity.equals("AnchorHomePageActivity")) {
                            //刷新主播主页
                            EventBus.getDefault().post(new AnchorHomeRefreshEvent("刷新主播主页"));
                        }
                        if (mFromActivity.equals("MechanismSVIPActivity")) {
                            //刷新机构SVip
                            EventBus.getDefault().post(new MechanismVipEvent("刷新机构sVip"));
                        }
                        if (mFromActivity.equals("ColumnGiftPackageActivity")) {
                            //刷新专栏大礼包
                            EventBus.getDefault().post(new MechanismUpgradeEvent("刷新专栏大礼包"));
                        }
                        if (mFromActivity.equals("AppointmentDetailsActivity")) {
                            //约见收藏
                            EventBus.getDefault().post(new MechanismAppointEvent("刷新约见收藏"));
                        }
                        if (mFromActivity.equals("AgentPartnerActivity")) {
                            //刷新代理合伙人
                            EventBus.getDefault().post(new MechanismAgentEvent("刷新代理合伙人"));
                        }
                    }
//                添加登录刷新我的界面
                    EventBus.getDefault().post(new PersonInfoEvent("登陆刷新 我的"));
                    // The push registration id is sent to the server through the presenter's
                    // setChannel, together with "android".
                    String channel_Id = JPushInterface.getRegistrationID(getApplicationContext());
                    LogUtils.e("LIJIE", "------channel_Id------" + channel_Id);

                    mPresenter.setChannel(this, channel_Id, "android");
                    //    关闭一键登录页面
                    if (AppUtils.mPhoneNumberAuthHelper != null) {
                        AppUtils.mPhoneNumberAuthHelper.quitLoginPage();
                    }

                }

            } else if (code == 304) {
                // Shows the server message in the same prompt dialog that initView shows for a
                // "304" launch extra. It then closes the progress dialog without a hint.
                new LoginPromptDialog(this, message).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            } else {
                // Any other code is logged, and the progress dialog closes with the server message
                // as the error text.
                LogUtils.e("LIJIE", "message－－－－－" + message);
                ProgressDialog.getInstance().dismissError(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter callback, routed by request path. POST_LOGIN goes to initLoginJson and then stores
     * the current device id. POST_CODE goes to changeBtnGetCode with the reply code. The device id
     * is stored again after both checks, whatever the path.
     */
    @Override
    public void onSuccess(String path, int code, String data, String message) {
        LogUtils.e("LIJIE", "code－－－－－" + code);
        if (path.equals(RequestPath.POST_LOGIN)) {
            initLoginJson(code, data, message);
            SharedPreferencesUtil.setDeviceNumber(this, DeviceIdUtil.getDeviceId(this));
        }
        if (path.equals(RequestPath.POST_CODE)) {
            changeBtnGetCode(code);
        }

        SharedPreferencesUtil.setDeviceNumber(this, DeviceIdUtil.getDeviceId(this));
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Uses the same progress-dialog singleton as initQuickLogin, so later dismiss calls close
     * whichever dialog is showing.
     */
    @Override
    public void showLoading() {
        ProgressDialog.getInstance().show(this, "正在加载");
    }

    @Override
    public void hideLoading() {
        // Called from onNext on a 200 reply and available to the presenter. It closes the dialog
        // with the success text and the argument 1.
        ProgressDialog.getInstance().dismissSuccess(this, "登陆成功", 1);
    }

    /**
     * Only a PICK_CODE result with RESULT_OK is handled. The "country" extra is parsed with
     * Country.fromJson; a null result keeps the old code, so the label and later requests are
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_CODE && resultCode == RESULT_OK) {

            Country country = Country.fromJson(data.getStringExtra("country"));

            if (null != country) {
                // For example, a picked country whose code is 1 sets mAreaCode to 1, and the label
                // reads "+1".
                mAreaCode = country.code;
                id_tv_area_code.setText("+" + mAreaCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes countdown updates still queued on the handler. A running worker thread keeps
        // looping until cont reaches 0, and its final UI update checks the view for null.
        handler.removeCallbacks(mShowCountdown);

    }


}
