package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：约见详情，extras meets_id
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
    }
}
