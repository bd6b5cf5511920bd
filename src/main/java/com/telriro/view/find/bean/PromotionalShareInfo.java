package com.telriro.view.find.bean;

/**
 * 描述：推广分润人员
 */
public class PromotionalShareInfo {
    private String id;
    private String nickname;
    private String avatar;
    private String share_price;
    private String get_price;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShare_price() {
        return share_price;
    }

    public String getGet_price() {
        return get_price;
    }
}
