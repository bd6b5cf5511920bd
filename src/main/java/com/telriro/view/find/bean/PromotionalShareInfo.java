/*
 * A promoter listed under share income, with id, nickname, avatar and two amounts. fromJson builds
 * one from a JSON object. Two alias getters return the same amounts under other names.
 */
package com.telriro.view.find.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分享收益的讲师（推广人）
 */
public class PromotionalShareInfo {
    private String id;
    private String nickname;
    private String avatar;
    private String first_price;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirst_price() {
        return first_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    //约见列表里的团队奖即 first_price
    public String getShare_price() {
        return first_price;
    }

    //约见列表里的佣金即 price
    public String getGet_price() {
        return price;
    }

    //接口返回的一条推广人
    public static PromotionalShareInfo fromJson(JSONObject object) throws JSONException {
        PromotionalShareInfo info = new PromotionalShareInfo();
        // getString throws JSONException when a key is missing, so one absent field aborts the
        // whole parse and no partial object is returned.
        info.setId(object.getString("id"));
        info.setNickname(object.getString("nickname"));
        info.setAvatar(object.getString("avatar"));
        // Numeric JSON values are coerced to text, so a price sent as 12.5 is stored as "12.5".
        info.setPrice(object.getString("price"));
        info.setFirst_price(object.getString("first_price"));
        return info;
    }
}
