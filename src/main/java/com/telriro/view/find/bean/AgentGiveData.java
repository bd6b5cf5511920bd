/*
 * Holds one agent benefit entry whose fields serve the learning, gifted-quota and share-income
 * lists alike. Prices and flags are strings kept as received. num, support_transfer, type and
 * status are ints that read 0 when never set.
 */
package com.telriro.view.find.bean;

/**
 * 描述：代理权益条目：学习、赠送名额、分享收益共用
 */
public class AgentGiveData {
    private String id;
    private String title;
    private String thumb;
    /**
     * Price fields are text and nothing here checks their format, so callers must parse them
     * before any arithmetic or comparison.
     */
    private String show_price;
    private String max_earn_price;
    private String is_current_agent;
    private String agent_name;
    private String agent_title;
    private String share_price;
    private String zero_income_show;
    /**
     * Defaults to 0 when never set, so an unset count cannot be told apart from a real 0.
     */
    private int num;
    private int support_transfer;
    /**
     * Like the other int fields, type reads 0 until set, and this class gives no meaning to its
     * values.
     */
    private int type;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getMax_earn_price() {
        return max_earn_price;
    }

    public void setMax_earn_price(String max_earn_price) {
        this.max_earn_price = max_earn_price;
    }

    public void setIs_current_agent(String is_current_agent) {
        this.is_current_agent = is_current_agent;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getAgent_title() {
        return agent_title;
    }

    public void setAgent_title(String agent_title) {
        this.agent_title = agent_title;
    }

    public String getShare_price() {
        return share_price;
    }

    public void setShare_price(String share_price) {
        this.share_price = share_price;
    }

    public String getZero_income_show() {
        return zero_income_show;
    }

    public void setZero_income_show(String zero_income_show) {
        this.zero_income_show = zero_income_show;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSupport_transfer() {
        return support_transfer;
    }

    public void setSupport_transfer(int support_transfer) {
        this.support_transfer = support_transfer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
