/*
 * Connects the wallet screen's views to fields on WalletEditionTwoActivity and attaches two click
 * handlers, then undoes all of it in unbind. The two-argument constructor looks up each required
 * view by id inside a source view, casts it where a type is given, and stores it on the target.
 * The one-argument constructor passes the activity window's decor view as that source. Two fields
 * keep the clicked views so unbind can remove their listeners. unbind works once: it clears target
 * first, and a second call throws IllegalStateException.
 */
package com.telriro.view.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class WalletEditionTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings are already cleared.
   */
  private WalletEditionTwoActivity target;

  /**
   * Keeps the scroll-to-top image so unbind can remove the click listener that calls
   * initScrollTop.
   */
  private View view7f0a0723;

  /**
   * Keeps the back button, which is bound only for its click and has no field on the activity.
   */
  private View view7f0a04a5;

  @UiThread
  public WalletEditionTwoActivity_ViewBinding(WalletEditionTwoActivity target) {
    // Searches the whole window's view tree, so the activity's layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletEditionTwoActivity_ViewBinding(final WalletEditionTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source; the quoted text names the field
    // in that error message.
    target.id_fl_wallet_title_bar_bg = Utils.findRequiredViewAsType(source, R.id.id_fl_wallet_title_bar_bg, "field 'id_fl_wallet_title_bar_bg'", FrameLayout.class);
    target.id_rrv_wallet_home_we = Utils.findRequiredViewAsType(source, R.id.id_rrv_wallet_home_we, "field 'id_rrv_wallet_home_we'", RefreshRecyclerView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    // One lookup serves both the field and the click method, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.id_iv_wallet_scroll_top, "field 'id_iv_wallet_scroll_top' and method 'initScrollTop'");
    target.id_iv_wallet_scroll_top = Utils.castView(view, R.id.id_iv_wallet_scroll_top, "field 'id_iv_wallet_scroll_top'", ImageView.class);
    view7f0a0723 = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a rapid double tap runs initScrollTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initScrollTop();
      }
    });
    target.id_tv_amount_wet = Utils.findRequiredViewAsType(source, R.id.id_tv_amount_wet, "field 'id_tv_amount_wet'", TextView.class);
    target.id_tv_unsettled_amount_wet = Utils.findRequiredViewAsType(source, R.id.id_tv_unsettled_amount_wet, "field 'id_tv_unsettled_amount_wet'", TextView.class);
    target.id_tv_earn_wet = Utils.findRequiredViewAsType(source, R.id.id_tv_earn_wet, "field 'id_tv_earn_wet'", TextView.class);
    target.id_tv_balance_wet = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_wet, "field 'id_tv_balance_wet'", TextView.class);
    target.id_tv_other_wet = Utils.findRequiredViewAsType(source, R.id.id_tv_other_wet, "field 'id_tv_other_wet'", TextView.class);
    target.id_tv_spend_wet = Utils.findRequiredViewAsType(source, R.id.id_tv_spend_wet, "field 'id_tv_spend_wet'", TextView.class);
    target.id_fl_we_recharge_wet = Utils.findRequiredViewAsType(source, R.id.id_fl_we_recharge_wet, "field 'id_fl_we_recharge_wet'", FrameLayout.class);
    target.id_fl_withdrawal_wet = Utils.findRequiredViewAsType(source, R.id.id_fl_withdrawal_wet, "field 'id_fl_withdrawal_wet'", FrameLayout.class);
    target.id_fl_we_draw_bill_wet = Utils.findRequiredViewAsType(source, R.id.id_fl_we_draw_bill_wet, "field 'id_fl_we_draw_bill_wet'", FrameLayout.class);
    target.id_tv_wallet_date = Utils.findRequiredViewAsType(source, R.id.id_tv_wallet_date, "field 'id_tv_wallet_date'", TextView.class);
    target.id_tv_wallet_screening = Utils.findRequiredViewAsType(source, R.id.id_tv_wallet_screening, "field 'id_tv_wallet_screening'", TextView.class);
    target.id_ll_wallet_detail = Utils.findRequiredViewAsType(source, R.id.id_ll_wallet_detail, "field 'id_ll_wallet_detail'", LinearLayout.class);
    target.id_tv_wallet_expend = Utils.findRequiredViewAsType(source, R.id.id_tv_wallet_expend, "field 'id_tv_wallet_expend'", TextView.class);
    target.id_tv_wallet_income = Utils.findRequiredViewAsType(source, R.id.id_tv_wallet_income, "field 'id_tv_wallet_income'", TextView.class);
    target.id_tv_wallet_order = Utils.findRequiredViewAsType(source, R.id.id_tv_wallet_order, "field 'id_tv_wallet_order'", TextView.class);
    target.id_tv_wallet_settlement = Utils.findRequiredViewAsType(source, R.id.id_tv_wallet_settlement, "field 'id_tv_wallet_settlement'", TextView.class);
    // Only the click method needs this view; the activity keeps no reference to the back button.
    view = Utils.findRequiredView(source, R.id.id_ib_back_we, "method 'initClose'");
    view7f0a04a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletEditionTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call hits the guard above.
    this.target = null;

    target.id_fl_wallet_title_bar_bg = null;
    target.id_rrv_wallet_home_we = null;
    target.id_utils_blank_page = null;
    target.id_iv_wallet_scroll_top = null;
    target.id_tv_amount_wet = null;
    target.id_tv_unsettled_amount_wet = null;
    target.id_tv_earn_wet = null;
    target.id_tv_balance_wet = null;
    target.id_tv_other_wet = null;
    target.id_tv_spend_wet = null;
    target.id_fl_we_recharge_wet = null;
    target.id_fl_withdrawal_wet = null;
    target.id_fl_we_draw_bill_wet = null;
    target.id_tv_wallet_date = null;
    target.id_tv_wallet_screening = null;
    target.id_ll_wallet_detail = null;
    target.id_tv_wallet_expend = null;
    target.id_tv_wallet_income = null;
    target.id_tv_wallet_order = null;
    target.id_tv_wallet_settlement = null;

    // Listeners are removed because each anonymous listener holds the activity; without this the
    // views would keep it reachable.
    view7f0a0723.setOnClickListener(null);
    view7f0a0723 = null;
    view7f0a04a5.setOnClickListener(null);
    view7f0a04a5 = null;
  }
}
