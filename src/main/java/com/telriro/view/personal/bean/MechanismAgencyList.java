/*
 * Holds one earnings row as getter-only Strings: title, create_time, share_fee and mobile.
 * share_fee must be parsed before any total can be computed.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：分销、邀请收益明细
 */
public class MechanismAgencyList {
    private String title;
    private String create_time;
    private String share_fee;
    private String mobile;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getShare_fee() {
        return share_fee;
    }

    public String getMobile() {
        return mobile;
    }
}
