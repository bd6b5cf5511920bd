/*
 * Holds one wallet bill entry. Of its many fields, only title, create_time and price have getters,
 * and those three are exactly what the row in WalletEditionTwoAdapter shows. The other fields can
 * be set but not read through this class. price and create_time reach the row unchanged, so any
 * currency sign or date format must already be in the stored text.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：钱包账单
 */
public class WalletEditionTwo {
    private String id;
    /**
     * uid, type and status are ints that default to 0, while id and detail_type are text, so the
     * two kinds of code must be compared in different ways.
     */
    private int uid;
    private int type;
    private String detail_type;
    private String price;
    private String remark;
    private String create_time;
    private String order_sn;
    private int status;
    private String roles;
    private String goods_type;
    private String amount_type;
    private String title;
    private String marker;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDetail_type(String detail_type) {
        this.detail_type = detail_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setAmount_type(String amount_type) {
        this.amount_type = amount_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }
}
