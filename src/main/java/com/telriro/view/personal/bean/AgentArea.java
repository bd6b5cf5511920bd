/*
 * Pairs an int icon value with a name; both have getters and no setters.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：区域（本地图标与名称）
 */
public class AgentArea {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
