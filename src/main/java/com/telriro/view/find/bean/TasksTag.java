/*
 * Second-level headline tag: a plain id and name pair, held as strings and null until set.
 */
package com.telriro.view.find.bean;

/**
 * 描述：头条二级标签
 */
public class TasksTag {
    private String id;
    private String name;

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
}
