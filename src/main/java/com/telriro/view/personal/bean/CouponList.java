/*
 * Describes one product a coupon applies to: id, title, price and cover, all getter-only, with
 * price kept as text.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：优惠券可用的商品
 */
public class CouponList {
    private String id;
    private String title;
    private String price;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }
}
