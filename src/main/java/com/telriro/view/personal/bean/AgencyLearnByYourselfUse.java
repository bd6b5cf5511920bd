/*
 * Holds one claim record for a gifted place: when and with which code it was received, the product
 * and user ids involved, status text, and the claimer's name, mobile, nickname and avatar. Every
 * field is a String and starts null. Only received_at, code, true_name, mobile, nickname and
 * avatar have getters, so those six are the values a reader of this class can show. The rest can
 * be set but not read back here.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：赠送名额领取记录
 */
public class AgencyLearnByYourselfUse {
    private String received_at;
    private String code;
    private String product_id;
    private String who_cost;
    private String user_id;
    /**
     * received_user_id and user_id are separate fields, so one record can hold two different user
     * ids.
     */
    private String received_user_id;
    private String status;
    private String cost_status;
    private String created_at;
    /**
     * true_name, mobile and nickname are independent and any of them may be null, so a display
     * that prefers one needs a fallback.
     */
    private String true_name;
    private String mobile;
    private String nickname;
    private String avatar;
    private String uid;
    private String mechanism_id;

    public String getReceived_at() {
        return received_at;
    }

    public void setReceived_at(String received_at) {
        this.received_at = received_at;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setWho_cost(String who_cost) {
        this.who_cost = who_cost;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setReceived_user_id(String received_user_id) {
        this.received_user_id = received_user_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCost_status(String cost_status) {
        this.cost_status = cost_status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
    }
}
