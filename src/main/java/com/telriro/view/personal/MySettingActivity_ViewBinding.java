/*
 * Binds eight views of MySettingActivity into its fields by id, and unbind clears them again. The
 * single-argument constructor searches the activity's decor view; the two-argument one searches
 * any given root view. The fields are usable from construction until unbind.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;

/**
 * Links the activity's annotated fields to its views. unbind undoes this.
 */
public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class;
    // the quoted text names the field in that error.
    target.id_ib_back_setting = Utils.findRequiredViewAsType(source, R.id.id_ib_back_setting, "field 'id_ib_back_setting'", ImageButton.class);
    target.id_tv_person_info = Utils.findRequiredViewAsType(source, R.id.id_tv_person_info, "field 'id_tv_person_info'", TextView.class);
    target.id_tv_address_manage = Utils.findRequiredViewAsType(source, R.id.id_tv_address_manage, "field 'id_tv_address_manage'", TextView.class);
    target.id_tv_about_our = Utils.findRequiredViewAsType(source, R.id.id_tv_about_our, "field 'id_tv_about_our'", TextView.class);
    target.id_tv_privilege_management = Utils.findRequiredViewAsType(source, R.id.id_tv_privilege_management, "field 'id_tv_privilege_management'", TextView.class);
    target.id_tv_treaty_check = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_check, "field 'id_tv_treaty_check'", TextView.class);
    target.id_tv_button_sign_out = Utils.findRequiredViewAsType(source, R.id.id_tv_button_sign_out, "field 'id_tv_button_sign_out'", TextView.class);
    target.id_tv_cancel_account = Utils.findRequiredViewAsType(source, R.id.id_tv_cancel_account, "field 'id_tv_cancel_account'", TextView.class);
  }

  @Override
  public void unbind() {
    MySettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references, so the activity no longer holds them after
    // unbind.
    target.id_ib_back_setting = null;
    target.id_tv_person_info = null;
    target.id_tv_address_manage = null;
    target.id_tv_about_our = null;
    target.id_tv_privilege_management = null;
    target.id_tv_treaty_check = null;
    target.id_tv_button_sign_out = null;
    target.id_tv_cancel_account = null;
  }
}
