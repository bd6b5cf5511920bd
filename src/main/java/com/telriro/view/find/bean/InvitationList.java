/*
 * One live-commerce order: goods name, paid price as text, and the buyer. user may be null, so
 * code reading the buyer's nickname or mobile through getUser must check it first.
 */
package com.telriro.view.find.bean;

/**
 * 描述：直播带货订单：商品名、实付金额和购买人（可无）
 */
public class InvitationList {
    private String true_price;
    private String goods_name;
    private UserInfoEntity user;

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public UserInfoEntity getUser() {
        return user;
    }

    public void setUser(UserInfoEntity user) {
        this.user = user;
    }
}
