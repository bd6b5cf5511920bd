/*
 * Sets the token and group_id as two separate cookies on the given URL, then flushes them.
 */
package com.telriro.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 描述：网页登录态，把登录 token 与机构 id 写入该链接的 Cookie
 */
public class WebCookie {

    public static void setCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // When nobody is logged in, the cookie is still set, with an empty token.
        cookieManager.setCookie(url, "token=" + SharedPreferencesUtil.getToken(context, true));
        cookieManager.setCookie(url, "group_id=" + SharedPreferencesUtil.getMechanismId(context));
        // flush writes the cookies to persistent storage at once instead of waiting for the
        // manager's own sync.
        cookieManager.flush();
    }
}
