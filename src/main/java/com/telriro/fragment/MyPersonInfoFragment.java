/*
 * The "my" tab: initView wires two entry rows, and two public methods let other screens refresh
 * the unread badge or open VipExpandDataActivity.
 */
package com.telriro.fragment;

import android.content.Intent;
import android.view.View;

import com.telriro.MainActivity;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.util.AppUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.view.personal.AgencyInterestActivity;
import com.telriro.view.personal.AgentEquityEdition2Activity;
import com.telriro.view.find.VipExpandDataActivity;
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
        view.findViewById(R.id.id_tv_agency_interest_mpi).setOnClickListener(v -> initAgencyInterest());
    }

    //代理商权益：按机构的权益版本进入
    private void initAgencyInterest() {
        // Only the exact value "0" opens AgencyInterestActivity; any other stored style opens
        // AgentEquityEdition2Activity.
        if (SharedPreferencesUtil.getAgentEquityStyle(getActivity()).equals("0")) {
            startActivity(new Intent(getActivity(), AgencyInterestActivity.class));
        } else {
            startActivity(new Intent(getActivity(), AgentEquityEdition2Activity.class));
        }
    }

    //刷新未读消息
    public void initUnreadData() {
        // Delegates to AppUtils.initUnreadCount, which updates the badge on the main tab bar.
        AppUtils.initUnreadCount(getActivity());
    }

    //会员弹窗：会员拓展资料（切换到本页时本页可能还未添加，由主界面打开）
    public void initVipExpandPop() {
        // Started from the static MainActivity.instance, which must already be set when this runs.
        MainActivity.instance.startActivity(new Intent(MainActivity.instance, VipExpandDataActivity.class));
    }
}
