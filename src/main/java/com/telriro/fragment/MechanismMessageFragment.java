package com.telriro.fragment;

import android.view.View;

import com.telriro.R;
import com.telriro.base.BaseFragment;

/**
 * 描述：消息
 */
public class MechanismMessageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_message;
    }

    @Override
    protected void initView(View view) {
        initMessagesNews();
    }

    //刷新消息列表
    public void initMessagesNews() {
    }
}
