/*
 * Displays the about-us layout through the base activity's layout hook; initView sets up nothing
 * further.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：关于我们
 */
public class AboutJCActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_jc;
    }

    @Override
    public void initView() {
    }
}
