/*
 * Describes one button in the more-actions menu: its type code, its title, the TeacherEvents item
 * it acts on, that item's list position and its is_commented text. Every field has a getter and
 * setter and nothing is derived. type defaults to 0, which matches none of the codes listed on the
 * class, so every button needs setType before use.
 */
package com.telriro.view.personal.bean;

import com.telriro.view.find.bean.TeacherEvents;

/**
 * 描述：更多按钮（1 押金明细 2 资料包 5 学习评价）
 */
public class FunctionButtonData {
    private int type;
    private String title;
    private TeacherEvents teacherEvents;
    private int position;
    private String is_commented;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TeacherEvents getTeacherEvents() {
        return teacherEvents;
    }

    public void setTeacherEvents(TeacherEvents teacherEvents) {
        this.teacherEvents = teacherEvents;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(String is_commented) {
        this.is_commented = is_commented;
    }
}
