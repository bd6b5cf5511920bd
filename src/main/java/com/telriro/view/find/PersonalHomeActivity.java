package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：专栏主页，extras uid
 */
public class PersonalHomeActivity extends BaseActivity {
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
    }
}
