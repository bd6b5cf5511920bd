/*
 * Pairs an agent category's id and name with the Fragment for that category's page. The fragment
 * is held by reference and stays null until setFragment is called; the class does no other work.
 */
package com.telriro.view.find.bean;

import androidx.fragment.app.Fragment;

/**
 * 描述：代理合伙人分类：一个分类对应一个页面
 */
public class AgentConfig {
    private String id;
    private String agent_name;
    private Fragment fragment;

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

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
