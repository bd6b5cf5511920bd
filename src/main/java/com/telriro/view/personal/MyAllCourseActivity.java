/*
 * Hosts the user's course list by placing a new MyAllCourseFragment in the frame container;
 * commitNow attaches the fragment synchronously, before initView returns.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.view.personal.fragment.MyAllCourseFragment;

/**
 * 描述：我的课程
 */
public class MyAllCourseActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_all_course;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_iv_back_mac).setOnClickListener(v -> onBackPressed());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fl_my_course_mac, new MyAllCourseFragment())
                .commitNow();
    }
}
