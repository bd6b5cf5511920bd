/*
 * Shows a personal home page for the user whose uid arrives as the "uid" intent extra.
 */
package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：个人主页（extra uid）
 */
public class PersonalHomeActivity extends BaseActivity {
    public String mUid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home;
    }

    @Override
    public void initView() {
        mUid = getIntent().getStringExtra("uid");
        TextView id_tv_personal_uid = findViewById(R.id.id_tv_personal_uid);
        // If the extra is missing, mUid stays null and Java string concatenation shows the label
        // as "ID：null".
        id_tv_personal_uid.setText("ID：" + mUid);
    }
}
