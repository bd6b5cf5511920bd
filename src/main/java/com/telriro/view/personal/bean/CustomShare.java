/*
 * Holds the user-editable share content: title, shop name, share text, introduction, share image
 * and logo, each a String with a getter and setter. Every field can be set on its own and starts
 * null, so an editor can fill them one at a time. Code that builds a share message from this
 * object must handle any field left unset.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：自定义分享内容
 */
public class CustomShare {
    private String share_title;
    private String shop_name;
    private String share_info;
    private String introduction;
    private String share_image;
    private String logo;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
