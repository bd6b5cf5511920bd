/*
 * Thin wrappers that write error-level log lines under the fixed APP_LOG tag or a caller-given
 * one.
 */
package com.telriro.util;

import android.util.Log;

/**
 * 描述：日志工具
 */
public class LogUtils {
    private static final String TAG = "APP_LOG";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
