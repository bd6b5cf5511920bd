/*
 * Settings screen that routes each row tap through one onClick switch, either to another screen or
 * to an action. Sign-out goes through an action sheet to cancelLogin. The account-cancel row shows
 * a "注销中" spinner and calls the same cancelLogin after a 3 second delay. cancelLogin closes that
 * spinner and then, only when a token is stored, posts a logout request. On success it clears the
 * "UserInfo" and "appointTopic" preferences, posts a LoginPersonInfoEvent and leaves the screen.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.FinishActivityManager;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.LoginPersonInfoEvent;
import com.telriro.util.view.ActionSheetDialog;
import com.telriro.util.view.ProgressDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *  设置界面
 */

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_ib_back_setting)
    ImageButton id_ib_back_setting;
    @BindView(R.id.id_tv_person_info)
    TextView id_tv_person_info;
    @BindView(R.id.id_tv_address_manage)
    TextView id_tv_address_manage;
    @BindView(R.id.id_tv_about_our)
    TextView id_tv_about_our;
    @BindView(R.id.id_tv_privilege_management)
    TextView id_tv_privilege_management;
    @BindView(R.id.id_tv_treaty_check)
    TextView id_tv_treaty_check;
    @BindView(R.id.id_tv_button_sign_out)
    TextView id_tv_button_sign_out;
    @BindView(R.id.id_tv_cancel_account)
    TextView id_tv_cancel_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initView() {
        // Every bound row shares this activity as its listener, so onClick needs a case for each
        // id.
        id_ib_back_setting.setOnClickListener(this);
        id_tv_person_info.setOnClickListener(this);
        id_tv_address_manage.setOnClickListener(this);
        id_tv_about_our.setOnClickListener(this);
        id_tv_privilege_management.setOnClickListener(this);
        id_tv_treaty_check.setOnClickListener(this);
        id_tv_button_sign_out.setOnClickListener(this);
        id_tv_cancel_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_setting:
                onBackPressed();
                break;
            case R.id.id_tv_person_info:
                startActivity(new Intent(MySettingActivity.this, ContactsEditDataActivity.class));
                break;
            case R.id.id_tv_address_manage:
                Intent intent = new Intent(MySettingActivity.this, ShoppingAddressActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.id_tv_about_our:
                startActivity(new Intent(MySettingActivity.this, AboutJCActivity.class));
                break;
            case R.id.id_tv_privilege_management:
                initNotificationEnabled();
                break;
            case R.id.id_tv_treaty_check:
                startActivity(new Intent(MySettingActivity.this, TreatyCheckActivity.class));
                break;
            case R.id.id_tv_button_sign_out:
                //退出登录
                cancelLoginDialog();
                break;
            case R.id.id_tv_cancel_account:
                // The spinner stays up for the whole delay, and cancelLogin closes it when it
                // runs.
                ProgressDialog.getInstance().show(this, "注销中");
                // The no-argument Handler posts to the current thread's looper, here the main one,
                // so cancelLogin runs on the UI thread 3000 ms later.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        cancelLogin();
                    }
                }, 3000);
                break;
                default:break;
        }
    }

    public void cancelLoginDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The grey, size-13 item does nothing when tapped; it serves as a note above the red
        // sign-out item.
        dialog.addSheetItem("退出后不会删除任何历史数据", ActionSheetDialog.SheetItemColor.Grey, 13,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                });
        dialog.addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red, 20,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Sign-out runs the same logout path as account cancellation, but without
                        // the delay.
                        cancelLogin();
                    }
                });
        dialog.show();
    }

    /*
    退出登录的请求
     */
    private void cancelLogin() {
        HashMap<String, Object> map = new HashMap<>();
        // The "注销中" spinner closes here; with no stored token, no request is sent.
        ProgressDialog.getInstance().initDismissSuccessNoHint();
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/v1/ucentor/users/logout", map, new BaseSubscriber<ResponseBody>(MySettingActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            // On failure only a toast shows; stored preferences are kept and the
                            // screen stays open.
                            LogUtils.e("--  退出登录" + "---onError" + e);
                            ToastUtil.showCustomToast(MySettingActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // Only the "UserInfo" and "appointTopic" preference sets are
                                // cleared.
                                SharedPreferencesUtil.clearSharedPreferencesInfo(MySettingActivity.this, "UserInfo");
                                SharedPreferencesUtil.clearSharedPreferencesInfo(MySettingActivity.this, "appointTopic");
                                // Listeners of LoginPersonInfoEvent learn of the logout through
                                // the text "设置刷新我的" and the code 1.
                                EventBus.getDefault().post(new LoginPersonInfoEvent("设置刷新我的", 1));
                                // onBackPressed closes this screen, and FinishActivityManager is
                                // then asked to finish MySettingActivity as well.
                                onBackPressed();
                                FinishActivityManager.getManager().finishActivity(MySettingActivity.class);
                                // The body is read last, so an IOException here skips no cleanup.
                                LogUtils.e("--  退出登录" + "---onNext" + new String(responseBody.bytes()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 进入设置予以enabled
     */
    private void initNotificationEnabled() {
        // The toast is only a warning; the settings screen opens whether notifications are on or
        // off.
        if (!AppUtils.isNotificationEnabled(this)) {
            ToastUtil.showCustomToast(MySettingActivity.this, "您未打开通知权限", getResources().getColor(R.color.toast_color_error));
        }
        AppUtils.goToSet(this);
    }
}
