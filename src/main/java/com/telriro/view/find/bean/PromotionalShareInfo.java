package com.telriro.view.find.bean;

/**
 * 描述：分享收益的讲师（推广人）
 */
public class PromotionalShareInfo {
    private String id;
    private String nickname;
    private String avatar;
    private String first_price;
    private String price;
    private String share_price;
    private String get_price;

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

    public String getShare_price() {
        return share_price;
    }

    public void setShare_price(String share_price) {
        this.share_price = share_price;
    }

    public String getGet_price() {
        return get_price;
    }

    public void setGet_price(String get_price) {
        this.get_price = get_price;
    }
}
