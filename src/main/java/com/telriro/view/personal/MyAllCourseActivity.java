package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.view.personal.fragment.MyAllCourseFragment;

/**
 * 描述：我的课程（extra key，如 "column_order"）
 */
public class MyAllCourseActivity extends BaseActivity {
    public String mKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_all_course;
    }

    @Override
    public void initView() {
        mKey = getIntent().getStringExtra("key");
        findViewById(R.id.id_iv_back_mac).setOnClickListener(v -> onBackPressed());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fl_my_course_mac, new MyAllCourseFragment())
                .commitNow();
    }
}
