/*
 * Connects the view fields of WithdrawalSuccessActivity to the views in its layout, and later
 * clears them, under ButterKnife's Unbinder contract. A constructor looks up each view by resource
 * id below a root view and assigns it straight to the matching activity field. unbind drops the
 * activity reference and nulls every field it set. The binding must be built only after the
 * activity's layout exists, because lookups of missing views throw. unbind may succeed only once.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.RoundImageView;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a null value is what
   * marks the bindings as already cleared.
   */
  private WithdrawalSuccessActivity target;

  /**
   * Searches from the window's decor view. The activity's content view must therefore be set
   * before this is called, or the required lookups below throw.
   */
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call fails with an exception if the id is absent under source or
   * the view is not of the given class. The quoted field name is only used to build that error
   * message.
   */
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target, View source) {
    this.target = target;

    target.id_riv_account_head = Utils.findRequiredViewAsType(source, R.id.id_riv_account_head, "field 'id_riv_account_head'", RoundImageView.class);
    target.id_tv_collection_account = Utils.findRequiredViewAsType(source, R.id.id_tv_collection_account, "field 'id_tv_collection_account'", TextView.class);
    target.id_tv_withdrawal_amount = Utils.findRequiredViewAsType(source, R.id.id_tv_withdrawal_amount, "field 'id_tv_withdrawal_amount'", TextView.class);
    target.id_tv_actual_arrival = Utils.findRequiredViewAsType(source, R.id.id_tv_actual_arrival, "field 'id_tv_actual_arrival'", TextView.class);
    target.id_tv_go_home_page = Utils.findRequiredViewAsType(source, R.id.id_tv_go_home_page, "field 'id_tv_go_home_page'", TextView.class);
    target.id_tv_back_to_wallet = Utils.findRequiredViewAsType(source, R.id.id_tv_back_to_wallet, "field 'id_tv_back_to_wallet'", TextView.class);
    target.id_tv_withdrawal_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_withdrawal_tip, "field 'id_tv_withdrawal_tip'", TextView.class);
    target.id_ib_back_eiss = Utils.findRequiredViewAsType(source, R.id.id_ib_back_eiss, "field 'id_ib_back_eiss'", ImageButton.class);
    target.id_fl_withdrawal_arrival = Utils.findRequiredViewAsType(source, R.id.id_fl_withdrawal_arrival, "field 'id_fl_withdrawal_arrival'", FrameLayout.class);
    target.id_ll_invoice_information_wit = Utils.findRequiredViewAsType(source, R.id.id_ll_invoice_information_wit, "field 'id_ll_invoice_information_wit'", LinearLayout.class);
    target.id_tv_invoice_rate1 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate1, "field 'id_tv_invoice_rate1'", TextView.class);
    target.id_tv_invoice_rate3 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate3, "field 'id_tv_invoice_rate3'", TextView.class);
    target.id_tv_invoice_rate6 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate6, "field 'id_tv_invoice_rate6'", TextView.class);
    target.id_tv_invoice_rate_normal = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate_normal, "field 'id_tv_invoice_rate_normal'", TextView.class);
    target.id_ll_withdrawal_top = Utils.findRequiredViewAsType(source, R.id.id_ll_withdrawal_top, "field 'id_ll_withdrawal_top'", LinearLayout.class);
    // This is the only view fetched without a type check, so the field accepts any View found
    // under this id.
    target.id_view_success_line = Utils.findRequiredView(source, R.id.id_view_success_line, "field 'id_view_success_line'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before the fields are cleared. A
    // second unbind then hits the null check and throws IllegalStateException instead of clearing
    // again.
    WithdrawalSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views, and the objects they hold, be released even while
    // the activity object is still referenced.
    target.id_riv_account_head = null;
    target.id_tv_collection_account = null;
    target.id_tv_withdrawal_amount = null;
    target.id_tv_actual_arrival = null;
    target.id_tv_go_home_page = null;
    target.id_tv_back_to_wallet = null;
    target.id_tv_withdrawal_tip = null;
    target.id_ib_back_eiss = null;
    target.id_fl_withdrawal_arrival = null;
    target.id_ll_invoice_information_wit = null;
    target.id_tv_invoice_rate1 = null;
    target.id_tv_invoice_rate3 = null;
    target.id_tv_invoice_rate6 = null;
    target.id_tv_invoice_rate_normal = null;
    target.id_ll_withdrawal_top = null;
    target.id_view_success_line = null;
  }
}
