/*
 * Decides login state solely from whether the saved token is empty.
 */
package com.telriro.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 描述：登录校验
 */
public class VerificationUtils {

    //未登录时返回true
    public static boolean isLogin(Context context) {
        return TextUtils.isEmpty(SharedPreferencesUtil.getToken(context, true));
    }
}
