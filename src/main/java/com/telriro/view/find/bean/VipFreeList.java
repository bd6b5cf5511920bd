/*
 * Plain data holder for one members-only free activity entry: id, thumbnail, title and two prices.
 * Every field is a string with a public getter and setter and no checks, so any value, including
 * null, is stored as given.
 */
package com.telriro.view.find.bean;

/**
 * 描述：会员免费活动
 */
public class VipFreeList {
    private String id;
    private String thumb;
    private String price;
    /**
     * Kept as text beside price; nothing here compares or parses the two.
     */
    private String discount_price;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
