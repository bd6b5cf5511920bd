/*
 * Shows the appointment details layout, keeps the meets_id extra and writes it after the fixed
 * title text and a space. For example, meets_id 42 ends the title in " 42".
 */
package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：预约详情，extra meets_id
 */
public class AppointmentDetailsActivity extends BaseActivity {
    private String meets_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_details;
    }

    @Override
    public void initView() {
        meets_id = getIntent().getStringExtra("meets_id");
        ((TextView) findViewById(R.id.id_tv_title_apd)).setText("预约详情" + " " + meets_id);
    }
}
