/*
 * Describes one coupon the user holds: id, name, face value, the order amount it needs, price
 * limit, and its validity as a period type, period and start and end times. All amounts and times
 * are strings as received. Comparing a cart total with full_price needs parsing first: as strings
 * "100" sorts before "20", though as numbers it is larger.
 */
package com.telriro.view.find.bean;

/**
 * 描述：优惠券
 */
public class OwnCoupon {
    private String coupon_id;
    private String name;
    private String price;
    private String full_price;
    private String start_time;
    private String price_limit;
    private String valid_period_type;
    private String valid_period;
    private String end_time;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPrice_limit() {
        return price_limit;
    }

    public void setPrice_limit(String price_limit) {
        this.price_limit = price_limit;
    }

    /**
     * A string code that this class does not interpret or relate to valid_period or end_time.
     */
    public String getValid_period_type() {
        return valid_period_type;
    }

    public void setValid_period_type(String valid_period_type) {
        this.valid_period_type = valid_period_type;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
