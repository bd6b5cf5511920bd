/*
 * Debounces taps with one static timestamp that every caller shares.
 */
package com.telriro.util;

import android.os.SystemClock;

/**
 * 描述：防止按钮连续点击
 */
public class ButtontimeUtil {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    //距上次点击不足500毫秒时返回true
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // Every call resets the timestamp, even a blocked one, so steady taps 400 ms apart keep
        // returning true.
        return 0 < timeD && timeD < INTERVAL;
    }
}
