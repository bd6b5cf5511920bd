/*
 * Posts one rescheduling request and reports the outcome to the attached UpdateStageContract.View.
 * The view must be attached when updateStage is called, since showLoading runs without a check;
 * both callbacks check isViewAttached and hide the loading view before reporting.
 */
package com.telriro.presenter;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.base.BasePresenter;
import com.telriro.contract.UpdateStageContract;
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
 * 描述：提交活动改期（期数、报名id、改期原因）
 */
public class UpdateStagePresenter extends BasePresenter<UpdateStageContract.View> {

    public void updateStage(String stage_id, String join_id, String reason, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("stage_id", stage_id);
        params.put("join_id", join_id);
        // The reason is sent under the key des.
        params.put("des", reason);
        mView.showLoading();
        new Novate.Builder(context)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(context))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/teacher/activity/stage/update", params, new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  活动改期---onError" + e);
                        if (isViewAttached()) {
                            mView.hideLoading();
                            mView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Hidden before parsing, so the loading view closes even when the body
                        // cannot be parsed.
                        mView.hideLoading();
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  活动改期---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // The whole body is passed on as result; a missing msg becomes an
                            // empty string, while a missing or non-numeric code throws, is only
                            // printed, and the view then gets neither onSuccess nor onError.
                            mView.onSuccess(result, jsonObject.getInt("code"), jsonObject.optString("msg"));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
