package com.telriro.fragment;

import android.content.Intent;
import android.view.View;

import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.util.AppUtils;
import com.telriro.view.find.WalletEditionTwoActivity;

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
        //我的钱包
        view.findViewById(R.id.id_fl_my_wallet_mpi).setOnClickListener(v -> startActivity(new Intent(getActivity(), WalletEditionTwoActivity.class)));
    }

    //刷新未读消息
    public void initUnreadData() {
        AppUtils.initUnreadCount(getActivity());
    }

    //会员弹窗
    public void initVipExpandPop() {
    }
}
