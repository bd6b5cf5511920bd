/*
 * Describes one tab of the agency-benefit screen: an int type, a display name and an
 * agent_config_id, each with a getter and setter. type reads 0 until it is assigned.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：代理商权益的分类Tab
 */
public class EquityTab {
    private int type;
    private String name;
    private String agent_config_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgent_config_id() {
        return agent_config_id;
    }

    public void setAgent_config_id(String agent_config_id) {
        this.agent_config_id = agent_config_id;
    }
}
