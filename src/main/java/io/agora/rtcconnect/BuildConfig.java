package io.agora.rtcconnect;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    @Deprecated
    public static final String APPLICATION_ID = "io.agora.rtcconnect";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "io.agora.rtcconnect";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.0";
}
