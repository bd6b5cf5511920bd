package com.telriro.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：解析链接中的参数，按参数在链接中的顺序保存（第一个值即页面id）
 */
public class UrlParse {

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        // A repeated name is stored once, with its first value. A URL without a query gives an
        // empty map.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
