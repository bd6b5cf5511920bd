/*
 * Only supplies the organisation SVIP layout. initView sets nothing up.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：机构SVIP
 */
public class MechanismSVIPActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_svip;
    }

    @Override
    public void initView() {
    }
}
