/*
 * Shared preference key names, an intent extra key and a default profile index.
 */
package com.telriro.util.agora;

public class Constants {

    public static final String PREF_NAME = "com.telriro";
    public static final String PREF_RESOLUTION_IDX = "pref_profile_index";
    public static final String PREF_ENABLE_STATS = "pref_enable_stats";

    public static final String KEY_CLIENT_ROLE = "key_client_role";

    public static final int DEFAULT_PROFILE_IDX = 2;
}
