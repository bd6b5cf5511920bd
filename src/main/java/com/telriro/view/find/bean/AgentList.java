package com.telriro.view.find.bean;

/**
 * 描述：代理类型
 */
public class AgentList {
    private String id;
    private String agent_name;
    private String agent_equity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getAgent_equity() {
        return agent_equity;
    }

    public void setAgent_equity(String agent_equity) {
        this.agent_equity = agent_equity;
    }
}
