/*
 * Holds one study-record category as an id and a name, both mutable Strings that stay null until
 * set.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：学习记录分类
 */
public class RecordsClassify {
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
