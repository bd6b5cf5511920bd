/*
 * First-level headline tag with id, name and its second-level tags. data is held by reference and
 * may be null, so callers must check it before iterating.
 */
package com.telriro.view.find.bean;

import java.util.List;

/**
 * 描述：头条一级标签，data 为二级标签（无二级时为 null）
 */
public class AllTasksTag {
    private String id;
    private String name;
    private List<TasksTag> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TasksTag> getData() {
        return data;
    }

    public void setData(List<TasksTag> data) {
        this.data = data;
    }
}
