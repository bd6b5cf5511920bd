/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
