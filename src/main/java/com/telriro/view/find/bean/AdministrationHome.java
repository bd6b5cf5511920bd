/*
 * Holds an institution's shop name, logo and introduction as plain strings with getters and
 * setters; there is no logic, and a field stays null until set.
 */
package com.telriro.view.find.bean;

/**
 * 描述：机构信息
 */
public class AdministrationHome {
    private String shop_name;
    private String logo;
    private String introduction;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
