/*
 * Holds a dialling code and a name and converts them to and from a small JSON object. PickActivity
 * uses that form to pass a choice back through an Intent extra.
 */
package com.telriro.util.lnternationalcoding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：国家/地区及其电话区号
 */
public class Country {
    public int code;
    public String name;

    public Country(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    //内容不对时返回null
    public static Country fromJson(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            // Both keys must be present. JSONObject's getInt also accepts a numeric string such as
            // "12".
            return new Country(object.getInt("code"), object.getString("name"));
        } catch (JSONException e) {
            return null;
        }
    }
}
