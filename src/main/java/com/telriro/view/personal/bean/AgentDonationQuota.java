/*
 * Holds one gifted-quota entry as getter-only Strings. Counts such as total, num and surplus_num
 * must be parsed before they can be compared.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：赠送名额
 */
public class AgentDonationQuota {
    private String title;
    private String num;
    private String total;
    private String surplus_num;
    private String activity_id;

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getTotal() {
        return total;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
