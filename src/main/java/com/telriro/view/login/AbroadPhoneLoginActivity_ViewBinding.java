/*
 * Fills the phone login screen's annotated fields with views looked up by id, either from the
 * activity's window or from any root view passed in, and clears them again in unbind. No click
 * handlers are wired here, and unbind is one-shot: it throws on a repeat call.
 */
package com.telriro.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.EditTextWithDel;

/**
 * Links the activity's annotated fields to its views. unbind undoes this.
 */
public class AbroadPhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the marker that the
   * bindings are already cleared.
   */
  private AbroadPhoneLoginActivity target;

  public AbroadPhoneLoginActivity_ViewBinding(AbroadPhoneLoginActivity target) {
    // Uses the decor view as the root, so every id in the activity's window can be found. This
    // must run after setContentView, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AbroadPhoneLoginActivity_ViewBinding(AbroadPhoneLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. A missing id or a view of the wrong
    // class throws with the quoted field description, so the layout and the field types must stay
    // in step.
    target.id_iv_abroad_back = Utils.findRequiredViewAsType(source, R.id.id_iv_abroad_back, "field 'id_iv_abroad_back'", ImageView.class);
    // Bound as EditTextWithDel, so the layout must declare that class for this id, not a plain
    // EditText.
    target.id_et_input_phone = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone, "field 'id_et_input_phone'", EditTextWithDel.class);
    target.id_et_input_code = Utils.findRequiredViewAsType(source, R.id.id_et_input_code, "field 'id_et_input_code'", EditText.class);
    target.id_tv_account_password = Utils.findRequiredViewAsType(source, R.id.id_tv_account_password, "field 'id_tv_account_password'", TextView.class);
    target.id_tv_area_code = Utils.findRequiredViewAsType(source, R.id.id_tv_area_code, "field 'id_tv_area_code'", TextView.class);
    // The two line views are bound as plain View, so any view class in the layout fits.
    target.id_view_account_line = Utils.findRequiredView(source, R.id.id_view_account_line, "field 'id_view_account_line'");
    target.id_tv_abroad_login = Utils.findRequiredViewAsType(source, R.id.id_tv_abroad_login, "field 'id_tv_abroad_login'", TextView.class);
    target.id_view_code_line = Utils.findRequiredView(source, R.id.id_view_code_line, "field 'id_view_code_line'");
    target.id_fl_display_express = Utils.findRequiredViewAsType(source, R.id.id_fl_display_express, "field 'id_fl_display_express'", FrameLayout.class);
    target.id_ib_display_password = Utils.findRequiredViewAsType(source, R.id.id_ib_display_password, "field 'id_ib_display_password'", ImageButton.class);
    target.id_ib_display_express = Utils.findRequiredViewAsType(source, R.id.id_ib_display_express, "field 'id_ib_display_express'", ImageButton.class);
    target.id_ll_switch_mode = Utils.findRequiredViewAsType(source, R.id.id_ll_switch_mode, "field 'id_ll_switch_mode'", LinearLayout.class);
    target.id_tv_obtain_code = Utils.findRequiredViewAsType(source, R.id.id_tv_obtain_code, "field 'id_tv_obtain_code'", TextView.class);
    target.id_tv_forget_password = Utils.findRequiredViewAsType(source, R.id.id_tv_forget_password, "field 'id_tv_forget_password'", TextView.class);
    target.id_tv_verification_code = Utils.findRequiredViewAsType(source, R.id.id_tv_verification_code, "field 'id_tv_verification_code'", TextView.class);
    target.id_fl_agree_clause = Utils.findRequiredViewAsType(source, R.id.id_fl_agree_clause, "field 'id_fl_agree_clause'", FrameLayout.class);
    target.id_cb_login_phone = Utils.findRequiredViewAsType(source, R.id.id_cb_login_phone, "field 'id_cb_login_phone'", CheckBox.class);
    target.id_tv_login_agreement = Utils.findRequiredViewAsType(source, R.id.id_tv_login_agreement, "field 'id_tv_login_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    AbroadPhoneLoginActivity target = this.target;
    // A repeated unbind throws rather than clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the check above fire on any later call.
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object is kept after
    // its window goes away.
    target.id_iv_abroad_back = null;
    target.id_et_input_phone = null;
    target.id_et_input_code = null;
    target.id_tv_account_password = null;
    target.id_tv_area_code = null;
    target.id_view_account_line = null;
    target.id_tv_abroad_login = null;
    target.id_view_code_line = null;
    target.id_fl_display_express = null;
    target.id_ib_display_password = null;
    target.id_ib_display_express = null;
    target.id_ll_switch_mode = null;
    target.id_tv_obtain_code = null;
    target.id_tv_forget_password = null;
    target.id_tv_verification_code = null;
    target.id_fl_agree_clause = null;
    target.id_cb_login_phone = null;
    target.id_tv_login_agreement = null;
  }
}
