/*
 * Sets the status bar color of the given activity's window to the passed color.
 */
package com.telriro.util.view;

import android.app.Activity;

/**
 * 描述：状态栏颜色
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
