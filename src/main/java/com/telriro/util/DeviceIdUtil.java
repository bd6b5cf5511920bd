/*
 * Returns the system ANDROID_ID, and only when that is null or empty falls back to a random UUID
 * stored once in the Setting preferences and reused on later calls.
 */
package com.telriro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 描述：设备标识（ANDROID_ID，取不到时生成一个并保存）
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                // apply() writes to disk in the background but updates the in-memory value at
                // once, so the next read sees it.
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}
