package com.telriro.fragment;

import android.view.View;

import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.util.AppUtils;

/**
 * 描述：我的
 */
public class MyPersonInfoFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_person_info;
    }

    @Override
    protected void initView(View view) {
    }

    //刷新未读消息
    public void initUnreadData() {
        AppUtils.initUnreadCount(getActivity());
    }

    //会员弹窗
    public void initVipExpandPop() {
    }
}
