/*
 * Holds one exchange code with its product, user and status fields. Only the code text and the int
 * status have getters; the other values can only be set.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：兑换码
 */
public class AgencyExchangeCode {
    private String code;
    private String product_id;
    private String who_cost;
    private String user_id;
    /**
     * status is an int and reads 0 until set, while cost_status is a separate field kept as text.
     */
    private int status;
    private String cost_status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCost_status(String cost_status) {
        this.cost_status = cost_status;
    }
}
