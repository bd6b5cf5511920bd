/*
 * Holds one in-progress installment purchase: a numeric code, expiry status and date, overdue day
 * count, product title and order number, each with a getter and setter. Only code is an int.
 * Everything else, including overdue_day, is text, so a caller that compares or counts days must
 * parse the value and handle null.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：进行中的分批购买
 */
public class BatchUnderway {
    /**
     * code defaults to 0 until setCode runs.
     */
    private int code;
    private String expire_status;
    private String overdue_day;
    private String expire_date;
    private String product_title;
    private String order_sn;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getExpire_status() {
        return expire_status;
    }

    public void setExpire_status(String expire_status) {
        this.expire_status = expire_status;
    }

    public String getOverdue_day() {
        return overdue_day;
    }

    public void setOverdue_day(String overdue_day) {
        this.overdue_day = overdue_day;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
