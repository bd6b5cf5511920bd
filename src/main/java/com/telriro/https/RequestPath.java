/*
 * Both base addresses hold the same value, so the /v1 and /api/api request paths go to one host;
 * the two login paths are relative to SERVER_PATH.
 */
package com.telriro.https;

/**
 * 描述：请求地址
 * The backend's base address comes from the setting "telriro.server" (a system property), which
 * points at the backend on this machine.
 */
public class RequestPath {
    /**
     * Read once when the class loads; later changes to the property have no effect.
     */
    private static final String SERVER = System.getProperty("telriro.server", "http://127.0.0.1:8080");
    //接口地址 /v1 /v2
    public static final String SERVER_PATH = SERVER;
    //接口地址 /api/api
    public static final String SERVER_PATH_I = SERVER;
    //密码登录
    public static final String POST_LOGIN = "/v1/logins/login";
    //获取验证码
    public static final String POST_CODE = "/v1/logins/code";
}
