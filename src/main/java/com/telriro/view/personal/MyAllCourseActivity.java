package com.telriro.view.personal;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：我的课程，extra key
 */
public class MyAllCourseActivity extends BaseActivity {
    private String key;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_all_course;
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        ((TextView) findViewById(R.id.id_tv_title_mac)).setText("我的课程" + " " + key);
    }
}
