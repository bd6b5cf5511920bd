/*
 * Stand-in for the push service's SDK, which is not rebuilt here: the device never registers, so
 * its registration id is empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
