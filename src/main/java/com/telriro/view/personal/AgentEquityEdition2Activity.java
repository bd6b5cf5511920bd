package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：代理商权益
 */
public class AgentEquityEdition2Activity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_equity_edition2;
    }

    @Override
    public void initView() {
    }
}
