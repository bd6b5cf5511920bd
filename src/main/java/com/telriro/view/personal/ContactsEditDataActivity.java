/*
 * Shows the personal profile layout through the base activity's layout hook; initView attaches no
 * views or handlers.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：个人资料
 */
public class ContactsEditDataActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_edit_data;
    }

    @Override
    public void initView() {
    }
}
