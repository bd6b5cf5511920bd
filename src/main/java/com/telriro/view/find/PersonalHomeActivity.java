package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：个人主页，extra uid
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
        ((TextView) findViewById(R.id.id_tv_title_ph)).setText("个人主页" + " " + uid);
    }
}
