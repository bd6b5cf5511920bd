/*
 * A buyer record with id, nickname, avatar and mobile as strings. Only nickname and mobile have
 * getters, so those are the fields other code can read from an instance.
 */
package com.telriro.view.find.bean;

/**
 * 描述：用户信息（订单的购买人）
 */
public class UserInfoEntity {
    private String id;
    private String nickname;
    private String avatar;
    private String mobile;

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
