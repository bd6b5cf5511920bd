/*
 * Holds one order that can be invoiced, plus a checked flag for selection in the invoice list. All
 * order data, including true_price and is_invoicing, is text; checked is the only boolean.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：开票订单
 */
public class ElectronicInvoice {
    private String type;
    private String type_name;
    private String goods_name;
    private String create_time;
    /**
     * true_price is a String, so summing the selected orders needs a parse for each entry.
     */
    private String true_price;
    private String is_invoicing;
    /**
     * checked starts false on every new instance and changes only through setChecked, so a
     * selection held here is lost when instances are recreated.
     */
    private boolean checked;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getIs_invoicing() {
        return is_invoicing;
    }

    public void setIs_invoicing(String is_invoicing) {
        this.is_invoicing = is_invoicing;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
