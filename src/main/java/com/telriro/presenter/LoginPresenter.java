/*
 * Sends login, verification-code and push-channel requests and routes the first two replies
 * through answer to the attached LoginContract.View. commonLogin shows the loading view, and
 * answer hides it only for a successful login. Both of these requests report failures through
 * onError after checking isViewAttached, because the page may already have closed. setChannel
 * sends the auth header and only logs its outcome.
 */
package com.telriro.presenter;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.base.BasePresenter;
import com.telriro.contract.LoginContract;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：登录（密码登录、获取验证码、绑定推送）
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    /**
     * 密码登录：type "1"，password 为MD5后的密码
     */
    public void commonLogin(String mobile, String type, String password, String source, String areaCode, String mechanismId) {
        // The attached view doubles as the Context, so attachView must have been called with a
        // view that is also an Android Context.
        Context context = (Context) mView;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("password", password);
        params.put("source", source);
        params.put("area_code", areaCode);
        params.put("mechanism_id", mechanismId);
        // Shown before the request; answer hides it only for POST_LOGIN with code 200, so other
        // outcomes do not hide it here.
        mView.showLoading();
        // No header map is added here, unlike setChannel; cookies and cache are off.
        new Novate.Builder(context)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCookie(false)
                .addCache(false)
                .build()
                .post(RequestPath.POST_LOGIN, params, new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  密码登录---onError" + e);
                        if (isViewAttached()) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        answer(RequestPath.POST_LOGIN, responseBody);
                    }
                });
    }

    /**
     * 获取短信验证码，结果以 RequestPath.POST_CODE 回调
     */
    public void getVerificationCode(Context context, String type, String areaCode, String mobile) {
        // Takes its Context as a parameter instead of casting mView, and shows no loading view.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("area_code", areaCode);
        new Novate.Builder(context)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCookie(false)
                .addCache(false)
                .build()
                .post(RequestPath.POST_CODE, params, new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  获取验证码---onError" + e);
                        if (isViewAttached()) {
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        answer(RequestPath.POST_CODE, responseBody);
                    }
                });
    }

    /**
     * 绑定推送的 registrationId
     */
    public void setChannel(Context context, String channelId, String platform) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("platform", platform);
        // The header carries the stored token when there is one; errors and replies are only
        // logged and never reach the view.
        new Novate.Builder(context)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(context))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/v1/ucentor/users/channel", params, new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  绑定推送---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtils.e("--  绑定推送---onNext");
                    }
                });
    }

    //登录成功时先收起加载框（提示登陆成功并关闭页面），再交给页面处理返回的数据
    private void answer(String path, ResponseBody responseBody) {
        // A reply for a closed page is dropped without reading the body.
        if (!isViewAttached()) return;
        try {
            JSONObject object = new JSONObject(new String(responseBody.bytes()));
            // A body whose code is missing or not numeric throws and goes to onError instead of
            // onSuccess.
            int code = object.getInt("code");
            // Example: a POST_LOGIN reply with code 200 hides loading and then calls onSuccess; a
            // POST_CODE reply with 200, or a login reply with 401, calls onSuccess only.
            if (path.equals(RequestPath.POST_LOGIN) && code == 200) {
                mView.hideLoading();
            }
            // getString turns a non-string data value, such as an object, into its JSON text, so
            // the view parses data itself; a missing data or message key throws.
            mView.onSuccess(path, code, object.getString("data"), object.getString("message"));
        } catch (IOException | JSONException e) {
            mView.onError(e);
        }
    }
}
