/*
 * Wraps a single category name that can only be read through its getter.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：分类名称
 */
public class AgentClassName {
    private String name;

    public String getName() {
        return name;
    }
}
