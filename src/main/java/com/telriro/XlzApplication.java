/*
 * Keeps the process-wide Application in a static field, set in onCreate, and a static
 * picture-in-picture flag that AppUtils.isPipIntentMode reads. The download library is set up at
 * start only when the stored agreement value is 1; initSetting is public and can also be called
 * from outside.
 */
package com.telriro;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.telriro.util.SharedPreferencesUtil;

/**
 * 描述：Application
 */
public class XlzApplication extends Application {
    private static XlzApplication instance;
    //是否处于画中画
    private static boolean isShowPip = false;

    public static XlzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //同意隐私政策后才初始化第三方
        if (SharedPreferencesUtil.getAgreementPolicy(this) == 1) {
            initSetting();
        }
    }

    //初始化第三方（下载）
    public void initSetting() {
        FileDownloader.setup(this);
    }

    public static boolean getIsShowPip() {
        return isShowPip;
    }

    public static void setIsShowPip(boolean showPip) {
        isShowPip = showPip;
    }
}
