/*
 * Callbacks UpdateStagePresenter calls on the rescheduling page: loading shown and hidden around
 * the request, then onSuccess or onError.
 */
package com.telriro.contract;

/**
 * 描述：活动改期
 */
public interface UpdateStageContract {

    interface View {
        //result 为返回的全部内容，code/message 为其中的 code、msg
        void onSuccess(String result, int code, String message);

        void onError(Throwable e);

        void showLoading();

        void hideLoading();
    }
}
