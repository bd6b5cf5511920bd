/*
 * One class serves two shapes of data. A set-meal content item uses prefix name, price, cover,
 * type, goods id, use flag, sign and red word. A review uses nickname, content, avatar and
 * creation time. Whichever group is not filled stays null, and SetMealEvaluateAdapter reads only
 * the review fields.
 */
package com.telriro.view.find.bean;

/**
 * 描述：套餐内容（名称存于sign）与套餐评论
 */
public class SetMealData {
    private String prefix_name;
    private String price;
    private String cover;
    private String type;
    private String goods_id;
    private String is_use;
    private String sign;
    private String nickname;
    private String red_word;
    private String content;
    private String avatar;
    private String created_at;

    public String getPrefix_name() {
        return prefix_name;
    }

    public void setPrefix_name(String prefix_name) {
        this.prefix_name = prefix_name;
    }

    /**
     * Kept as text, so formatting or arithmetic is left to callers.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRed_word() {
        return red_word;
    }

    public void setRed_word(String red_word) {
        this.red_word = red_word;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returned unformatted; the review row shows it as is.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
