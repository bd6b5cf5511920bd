/*
 * Holds one customer's nickname and mobile for the client list; both are mutable Strings that stay
 * null until set.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：我的客户
 */
public class ClientsCustomer {
    private String nickname;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
