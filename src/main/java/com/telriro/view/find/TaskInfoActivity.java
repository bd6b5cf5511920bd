/*
 * A task or community detail screen that reads task_id from the intent and shows it as an ID
 * label.
 */
package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：任务（社群）详情（extra task_id）
 */
public class TaskInfoActivity extends BaseActivity {
    public String mTaskId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_info;
    }

    @Override
    public void initView() {
        mTaskId = getIntent().getStringExtra("task_id");
        TextView id_tv_task_id = findViewById(R.id.id_tv_task_id);
        // A missing extra leaves mTaskId null, so the label reads "ID：null".
        id_tv_task_id.setText("ID：" + mTaskId);
    }
}
