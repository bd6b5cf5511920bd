/*
 * Holds one entry of the agency complimentary-ticket list: an item's id, title, thumbnail and
 * maximum earnable price, plus several counters. Each field is plain mutable state behind whatever
 * getter or setter is declared, and nothing is validated or derived. A caller reading surplus_num,
 * support_transfer or type gets 0 until a setter runs, while the String fields stay null.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：代理商权益-赠票使用
 */
public class AgencyComplimentaryTicketUse {
    /**
     * num, spend_num, give_num and share_num are kept as text, but surplus_num is an int, so any
     * arithmetic across them needs an explicit parse first.
     */
    private String num;
    private int support_transfer;
    private String id;
    private String title;
    private String thumb;
    private String max_earn_price;
    private String spend_num;
    private int surplus_num;
    private String give_num;
    private String share_num;
    private int type;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getSupport_transfer() {
        return support_transfer;
    }

    public void setSupport_transfer(int support_transfer) {
        this.support_transfer = support_transfer;
    }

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

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMax_earn_price() {
        return max_earn_price;
    }

    public void setMax_earn_price(String max_earn_price) {
        this.max_earn_price = max_earn_price;
    }

    public void setSpend_num(String spend_num) {
        this.spend_num = spend_num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public String getGive_num() {
        return give_num;
    }

    public void setGive_num(String give_num) {
        this.give_num = give_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
