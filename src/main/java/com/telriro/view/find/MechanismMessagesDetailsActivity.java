/*
 * Shows the message details layout and keeps the information_id extra in a field at setup. It is
 * null when the extra is missing.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：消息详情，extra information_id（消息ID）
 */
public class MechanismMessagesDetailsActivity extends BaseActivity {
    private String information_id;//消息ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_messages_details;
    }

    @Override
    public void initView() {
        information_id = getIntent().getStringExtra("information_id");
    }
}
