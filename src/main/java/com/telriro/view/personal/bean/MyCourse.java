/*
 * Holds one purchased practical activity shown in the my-courses list. It gathers order details,
 * stage timing, rescheduling limits, check-in and review state, delivery and deposit flags,
 * participants and a contact person. Every scalar is a String, including counts, prices, flags and
 * second-based times, so a screen must parse before comparing or doing arithmetic and must treat
 * null as unset. Each field has a plain getter and setter. Nothing here derives a value or
 * combines fields, such as deciding whether rescheduling is still allowed.
 */
package com.telriro.view.personal.bean;

import com.telriro.view.find.bean.ContactPerson;
import java.util.List;

/**
 * 描述：我的课程：已购买的实践活动
 */
public class MyCourse {
    private String id;//活动id
    private String order_id;
    private String order_sn;
    private String cover;
    private String title;
    /**
     * stage and the stage_start_time/stage_end_time pair describe the purchased stage. start_time
     * and end_time are a separate pair, and neither pair is derived from the other.
     */
    private String stage;
    /**
     * time_limit, is_overdue, pre_entry and is_check are text flags, so tests compare strings such
     * as "1" or "0"; null matches neither value.
     */
    private String time_limit;//1 有期数
    private String is_overdue;//0 未过期
    private String stage_start_time;
    private String stage_end_time;
    private String start_time;
    private String end_time;
    private String pre_entry;//1 预报名
    private String city;
    /**
     * edit_stage_num is a count kept as text and must be parsed before testing whether any
     * reschedule remains; for example, "0" leaves none.
     */
    private String edit_stage_num;//可改期次数
    /**
     * change_end_time and current_time share the same unit, so their parsed difference is the
     * number of seconds left before the change deadline. For example, "1000" and "400" leave 600,
     * and a result of zero or less means the deadline has passed.
     */
    private String change_end_time;//改期截止（秒）
    private String current_time;//当前时间（秒）
    private String activity_class_name;
    /**
     * buy_num and price are text, so buy_num "2" and price "99.00" give a total of 198.00 only
     * after both are parsed. If price carries decimals, Integer.parseInt on it throws, so a
     * decimal parse is needed.
     */
    private String buy_num;
    private String price;
    private String is_check;//0 未验票 1 已验票
    /**
     * One field serves as both flag and id: any value other than "0" can be passed on as the
     * review id. null is neither, so checks must handle it separately.
     */
    private String is_commented;//0 未评价，否则为评价id
    private String delivery_area_status;
    private String delivery_area_button;
    private String activity_version;
    private String join_activity_id;
    private String material_title;//资料包
    private String is_deposit;
    private String deposit_type;
    /**
     * join_user is stored and returned by reference without copying, so changes made through the
     * returned list are seen by every holder of this object. It is null until set.
     */
    private List<String> join_user;//参与人
    /**
     * contactPerson is also stored and returned by reference, without copying.
     */
    private ContactPerson contactPerson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getIs_overdue() {
        return is_overdue;
    }

    public void setIs_overdue(String is_overdue) {
        this.is_overdue = is_overdue;
    }

    public String getStage_start_time() {
        return stage_start_time;
    }

    public void setStage_start_time(String stage_start_time) {
        this.stage_start_time = stage_start_time;
    }

    public String getStage_end_time() {
        return stage_end_time;
    }

    public void setStage_end_time(String stage_end_time) {
        this.stage_end_time = stage_end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPre_entry() {
        return pre_entry;
    }

    public void setPre_entry(String pre_entry) {
        this.pre_entry = pre_entry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEdit_stage_num() {
        return edit_stage_num;
    }

    public void setEdit_stage_num(String edit_stage_num) {
        this.edit_stage_num = edit_stage_num;
    }

    public String getChange_end_time() {
        return change_end_time;
    }

    public void setChange_end_time(String change_end_time) {
        this.change_end_time = change_end_time;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getActivity_class_name() {
        return activity_class_name;
    }

    public void setActivity_class_name(String activity_class_name) {
        this.activity_class_name = activity_class_name;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(String is_commented) {
        this.is_commented = is_commented;
    }

    public String getDelivery_area_status() {
        return delivery_area_status;
    }

    public void setDelivery_area_status(String delivery_area_status) {
        this.delivery_area_status = delivery_area_status;
    }

    public String getDelivery_area_button() {
        return delivery_area_button;
    }

    public void setDelivery_area_button(String delivery_area_button) {
        this.delivery_area_button = delivery_area_button;
    }

    public String getActivity_version() {
        return activity_version;
    }

    public void setActivity_version(String activity_version) {
        this.activity_version = activity_version;
    }

    public String getJoin_activity_id() {
        return join_activity_id;
    }

    public void setJoin_activity_id(String join_activity_id) {
        this.join_activity_id = join_activity_id;
    }

    public String getMaterial_title() {
        return material_title;
    }

    public void setMaterial_title(String material_title) {
        this.material_title = material_title;
    }

    public String getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(String is_deposit) {
        this.is_deposit = is_deposit;
    }

    public String getDeposit_type() {
        return deposit_type;
    }

    public void setDeposit_type(String deposit_type) {
        this.deposit_type = deposit_type;
    }

    public List<String> getJoin_user() {
        return join_user;
    }

    public void setJoin_user(List<String> join_user) {
        this.join_user = join_user;
    }

    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }
}
