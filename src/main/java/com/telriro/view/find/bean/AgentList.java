/*
 * Agent type record with id, name and equity text; having only getters, it offers no way to set
 * them.
 */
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

    public String getAgent_name() {
        return agent_name;
    }

    public String getAgent_equity() {
        return agent_equity;
    }
}
