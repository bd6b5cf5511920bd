/*
 * Carries the contact channels shown to a user: the institution's WeChat id, mobile and QR code,
 * the referrer's WeChat id and QR code, and the student group's name and QR code. It implements
 * Serializable, so an instance can be written through Java serialization together with all its
 * String fields.
 */
package com.telriro.view.find.bean;

import java.io.Serializable;

/**
 * 描述：联系人（官方客服、推荐人微信、学员群）
 */
public class ContactPerson implements Serializable {
    /**
     * Every field defaults to null until set, and no setter checks its argument, so callers must
     * handle a null or empty value for each channel.
     */
    private String mechanism_wechat_number;//机构微信号
    private String mechanism_mobile;//机构手机号
    private String mechanism_qrcode;//机构微信二维码
    private String share_wechat_number;//推荐人微信号
    private String share_wechat_qrcode;//推荐人微信二维码
    private String wechat_group_name;//学员群名称
    private String wechat_group_qrcode;//学员群二维码

    public String getMechanism_wechat_number() {
        return mechanism_wechat_number;
    }

    public void setMechanism_wechat_number(String mechanism_wechat_number) {
        this.mechanism_wechat_number = mechanism_wechat_number;
    }

    public String getMechanism_mobile() {
        return mechanism_mobile;
    }

    public void setMechanism_mobile(String mechanism_mobile) {
        this.mechanism_mobile = mechanism_mobile;
    }

    public String getMechanism_qrcode() {
        return mechanism_qrcode;
    }

    public void setMechanism_qrcode(String mechanism_qrcode) {
        this.mechanism_qrcode = mechanism_qrcode;
    }

    public String getShare_wechat_number() {
        return share_wechat_number;
    }

    public void setShare_wechat_number(String share_wechat_number) {
        this.share_wechat_number = share_wechat_number;
    }

    public String getShare_wechat_qrcode() {
        return share_wechat_qrcode;
    }

    public void setShare_wechat_qrcode(String share_wechat_qrcode) {
        this.share_wechat_qrcode = share_wechat_qrcode;
    }

    public String getWechat_group_name() {
        return wechat_group_name;
    }

    public void setWechat_group_name(String wechat_group_name) {
        this.wechat_group_name = wechat_group_name;
    }

    public String getWechat_group_qrcode() {
        return wechat_group_qrcode;
    }

    public void setWechat_group_qrcode(String wechat_group_qrcode) {
        this.wechat_group_qrcode = wechat_group_qrcode;
    }
}
