/*
 * Callbacks LoginPresenter calls on a login page: showLoading and hideLoading around a login, then
 * onSuccess or onError.
 */
package com.telriro.contract;

/**
 * 描述：登录
 */
public interface LoginContract {

    interface View {
        //path 区分请求（RequestPath.POST_LOGIN / POST_CODE），data 为返回的 data 字段
        void onSuccess(String path, int code, String data, String message);

        void onError(Throwable e);

        void showLoading();

        void hideLoading();
    }
}
