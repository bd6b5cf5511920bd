/*
 * Keeps the login and mechanism data in two private SharedPreferences files and exposes each key
 * through its own static getter or setter, so callers never handle file names or key strings.
 * String reads go through get, which returns an empty string for a key never written. Writes go
 * through put, which uses apply. Keys in the user file are wiped together by
 * clearSharedPreferencesInfo. The setting file keeps its keys unless it is cleared by its own
 * name. The mechanism id is a constant and is never read from storage.
 */
package com.telriro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telriro.https.RequestPath;

/**
 * 描述：本地存储
 * The user's login lives in the file "UserInfo" so that logging out clears it; the mechanism's
 * info and app settings live in "Setting".
 */
public class SharedPreferencesUtil {
    /**
     * Both names are passed to getSharedPreferences in MODE_PRIVATE. They are private, so a caller
     * clearing a file must pass the same literal string.
     */
    private static final String USER = "UserInfo";
    private static final String SETTING = "Setting";
    //机构ID
    private static final String MECHANISM_ID = "3194";

    /**
     * Looks the file up on every call instead of caching it. The platform keeps one instance per
     * file name, so every helper here shares the same in-memory map.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * A key never written gives an empty string, not null. This is why callers such as
     * VerificationUtils test the result with TextUtils.isEmpty.
     */
    private static String get(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    /**
     * apply updates memory at once and writes to disk later, so a get right after a put already
     * sees the new value.
     */
    private static void put(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    /**
     * Removes every key in the named file, not a single key. Passing "UserInfo" drops token, uid,
     * profile and wallet keys, after which getToken returns an empty string.
     */
    public static void clearSharedPreferencesInfo(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }

    /**
     * Returns the constant without touching storage. WebCookie sends this value as the group_id
     * cookie.
     */
    public static String getMechanismId(Context context) {
        return MECHANISM_ID;
    }

    /**
     * An empty result means no token has been saved since the user file was last cleared.
     */
    public static String getToken(Context context, boolean isLogin) {
        return get(context, USER, "token");
    }

    public static void setToken(Context context, String value) {
        put(context, USER, "token", value);
    }

    /**
     * LiveActivity passes this uid, together with the token, when it logs in to the live message
     * service.
     */
    public static String getUserId(Context context) {
        return get(context, USER, "uid");
    }

    public static void setUserId(Context context, String value) {
        put(context, USER, "uid", value);
    }

    public static String getDeviceNumber(Context context) {
        return get(context, USER, "device_number");
    }

    public static void setDeviceNumber(Context context, String value) {
        put(context, USER, "device_number", value);
    }

    public static String getNickname(Context context) {
        return get(context, USER, "nickname");
    }

    public static void setNickname(Context context, String value) {
        put(context, USER, "nickname", value);
    }

    public static void setTrue_name(Context context, String value) {
        put(context, USER, "true_name", value);
    }

    public static String getMobile(Context context) {
        return get(context, USER, "mobile");
    }

    public static void setMobile(Context context, String value) {
        put(context, USER, "mobile", value);
    }

    public static String getAvatar(Context context) {
        return get(context, USER, "avatar");
    }

    public static void setAvatar(Context context, String value) {
        put(context, USER, "avatar", value);
    }

    public static void setSign(Context context, String value) {
        put(context, USER, "sign", value);
    }

    public static void setEMChatname(Context context, String value) {
        put(context, USER, "em_chat_name", value);
    }

    public static String getWallet(Context context) {
        return get(context, USER, "wallet");
    }

    public static void setWallet(Context context, String value) {
        put(context, USER, "wallet", value);
    }

    public static void setMyWalletBalance(Context context, String value) {
        put(context, USER, "my_wallet_balance", value);
    }

    public static void setUnsettledAmount(Context context, String value) {
        put(context, USER, "unsettled_amount", value);
    }

    //机构域名未存时为后台地址
    public static String getMechanismDomainName(Context context) {
        // Unlike get, this falls back to the server path plus a trailing slash. An empty string
        // comes back only if one was explicitly saved.
        return prefs(context, SETTING).getString("domain", RequestPath.SERVER_PATH + "/");
    }

    public static void setMechanismDomainName(Context context, String value) {
        put(context, SETTING, "domain", value);
    }

    public static String getMechanismsName(Context context) {
        return get(context, SETTING, "mechanisms_name");
    }

    public static void setMechanismsName(Context context, String value) {
        put(context, SETTING, "mechanisms_name", value);
    }

    public static void setShopMechanismsName(Context context, String value) {
        put(context, SETTING, "shop_mechanisms_name", value);
    }

    public static String getMechanismsLogo(Context context) {
        return get(context, SETTING, "mechanisms_logo");
    }

    public static void setMechanismsLogo(Context context, String value) {
        put(context, SETTING, "mechanisms_logo", value);
    }

    public static String getMechanismsIntroduction(Context context) {
        return get(context, SETTING, "mechanisms_introduction");
    }

    public static void setMechanismsIntroduction(Context context, String value) {
        put(context, SETTING, "mechanisms_introduction", value);
    }

    public static String getMechanismWeChatId(Context context) {
        return get(context, SETTING, "wechat_id");
    }

    public static void setMechanismWeChatId(Context context, String value) {
        put(context, SETTING, "wechat_id", value);
    }

    public static void setHasPos(Context context, String value) {
        put(context, SETTING, "has_pos", value);
    }

    public static String getAgentEquityStyle(Context context) {
        return get(context, SETTING, "agent_equity_style");
    }

    public static void setAgentEquityStyle(Context context, String value) {
        put(context, SETTING, "agent_equity_style", value);
    }

    /**
     * Live and news ids, like the other values in the setting file, survive clearing the user
     * file.
     */
    public static void setLiveId(Context context, String value) {
        put(context, SETTING, "live_id", value);
    }

    public static void setNewsId(Context context, String value) {
        put(context, SETTING, "news_id", value);
    }

    public static String getLiveIntoStatus(Context context) {
        return get(context, SETTING, "live_into_status");
    }

    public static void setLiveIntoStatus(Context context, String value) {
        put(context, SETTING, "live_into_status", value);
    }

    public static String getColumnSelectStyle(Context context) {
        return get(context, SETTING, "column_select_style");
    }

    /**
     * Stored as an int rather than a String, so it bypasses get and put. It reads 0 until it is
     * set.
     */
    public static int getAgreementPolicy(Context context) {
        return prefs(context, SETTING).getInt("agreement_policy", 0);
    }

    /**
     * Must stay paired with getInt above. Saving this key as a String would make getInt throw
     * ClassCastException.
     */
    public static void setAgreementPolicy(Context context, int value) {
        prefs(context, SETTING).edit().putInt("agreement_policy", value).apply();
    }
}
