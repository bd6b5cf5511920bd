package com.telriro.fragment;

import android.view.View;

import com.telriro.R;
import com.telriro.base.BaseFragment;

/**
 * 描述：首页
 */
public class MechanismHomePageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_home_page;
    }

    @Override
    protected void initView(View view) {
    }
}
