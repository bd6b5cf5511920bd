/*
 * Immutable carrier for home banner data. It holds the WeChat QR code and image, an int type, a
 * project id and another image. All are set once in the constructor and read only through getters.
 */
package com.telriro.util.event;

public class HomeBannerEvent {
    private final String wechat_qrcode;
    private final int type;
    private final int project_id;
    private final String wechat_img;
    private final String other_img;

    public HomeBannerEvent(String wechat_qrcode, int type, int project_id, String wechat_img, String other_img) {
        this.wechat_qrcode = wechat_qrcode;
        this.type = type;
        this.project_id = project_id;
        this.wechat_img = wechat_img;
        this.other_img = other_img;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public int getType() {
        return type;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getWechat_img() {
        return wechat_img;
    }

    public String getOther_img() {
        return other_img;
    }
}
