/*
 * Holds one pending points record: its id, the points amount and the source type, all as Strings.
 * Because detail_type is text, matching it against the listed source codes compares strings such
 * as "1", not ints.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：待领取的积分：记录id、积分和来源类型（detail_type 1 每日签到 … 13 购买使用）
 */
public class IntegralSignBean {
    private String id;
    private String integral;
    private String detail_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getDetail_type() {
        return detail_type;
    }

    public void setDetail_type(String detail_type) {
        this.detail_type = detail_type;
    }
}
