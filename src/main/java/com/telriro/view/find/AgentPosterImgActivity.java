/*
 * Shows the agent poster layout and, in initView, keeps the id and agent_equity string extras from
 * the launching intent. Either field is null when its extra is absent.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：代理海报，extras id、agent_equity
 */
public class AgentPosterImgActivity extends BaseActivity {
    private String id;
    private String agent_equity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_poster_img;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        agent_equity = getIntent().getStringExtra("agent_equity");
    }
}
