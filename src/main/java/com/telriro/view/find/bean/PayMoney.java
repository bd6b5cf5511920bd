/*
 * One line of a payment breakdown: a type, a description and a price, all strings. price is text
 * and must be parsed before lines are summed.
 */
package com.telriro.view.find.bean;

/**
 * 描述：支付明细的一行
 */
public class PayMoney {
    private String type;
    private String desc;
    private String price;

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
