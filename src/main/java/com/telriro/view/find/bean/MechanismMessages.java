/*
 * Holds one institution message: title, content and creation time, plus a price and three related
 * ids for account detail, live and information. All are strings held as received and stay null
 * when unset. Nothing here records which kind of message an instance is, so callers must test the
 * fields they need.
 */
package com.telriro.view.find.bean;

/**
 * 描述：机构消息（机构消息与收益通知）
 */
public class MechanismMessages {
    private String title;
    private String content;
    private String created_at;
    /**
     * Kept as text; convert before any arithmetic.
     */
    private String price;
    private String account_detail_id;
    private String live_id;
    private String information_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAccount_detail_id() {
        return account_detail_id;
    }

    public void setAccount_detail_id(String account_detail_id) {
        this.account_detail_id = account_detail_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }
}
