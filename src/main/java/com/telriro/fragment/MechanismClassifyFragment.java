/*
 * Inflates its layout through BaseFragment and does no further setup, so the tab shows only what
 * the layout defines.
 */
package com.telriro.fragment;

import android.view.View;

import com.telriro.R;
import com.telriro.base.BaseFragment;

/**
 * 描述：分类
 */
public class MechanismClassifyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_classify;
    }

    @Override
    protected void initView(View view) {
    }
}
