/*
 * Connects an activity's layout views to its fields and routes clicks on seven views to its
 * handler methods, then undoes both in unbind. The constructor looks up each id under a root view,
 * casts it to the field's type and, for each clickable view, keeps that view in one of its own
 * fields so unbind can detach the listener later. Two views are both fields and click targets,
 * five are click targets only, and ten more are fields only. unbind is valid once after
 * construction, and a second call throws.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;

public class AgencyGiftFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind tells that the
   * bindings are already cleared.
   */
  private AgencyGiftFriendsActivity target;

  /**
   * Each View field of this kind holds a view that got a click listener, kept only so unbind can
   * reach it again and remove the listener.
   */
  private View view7f0a012a;

  private View view7f0a034d;

  private View view7f0a0eb4;

  private View view7f0a1114;

  private View view7f0a0d50;

  private View view7f0a1556;

  private View view7f0a0290;

  public AgencyGiftFriendsActivity_ViewBinding(AgencyGiftFriendsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; the layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException whose message carries the
   * quoted description, and a view of the wrong class fails in the cast.
   */
  public AgencyGiftFriendsActivity_ViewBinding(final AgencyGiftFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.id_srl_refresh_gift_friends_agf = Utils.findRequiredViewAsType(source, R.id.id_srl_refresh_gift_friends_agf, "field 'id_srl_refresh_gift_friends_agf'", SwipeRefreshLayout.class);
    target.id_ll_unused_exchange_code_list_agf = Utils.findRequiredViewAsType(source, R.id.id_ll_unused_exchange_code_list_agf, "field 'id_ll_unused_exchange_code_list_agf'", LinearLayout.class);
    target.id_tv_unused_exchange_code_num_agf = Utils.findRequiredViewAsType(source, R.id.id_tv_unused_exchange_code_num_agf, "field 'id_tv_unused_exchange_code_num_agf'", TextView.class);
    target.id_ll_exchange_code_list_agf = Utils.findRequiredViewAsType(source, R.id.id_ll_exchange_code_list_agf, "field 'id_ll_exchange_code_list_agf'", LinearLayout.class);
    // The view is fetched untyped and then cast because it serves both a field and a click
    // handler, and the description names both uses so a failure points at each.
    view = Utils.findRequiredView(source, R.id.id_tv_click_to_see_more_agf, "field 'id_tv_click_to_see_more_agf' and method 'initClickToSeeMore'");
    target.id_tv_click_to_see_more_agf = Utils.castView(view, R.id.id_tv_click_to_see_more_agf, "field 'id_tv_click_to_see_more_agf'", TextView.class);
    view7f0a0eb4 = view;
    // The anonymous listener captures target, so the activity stays reachable from this view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initClickToSeeMore();
      }
    });
    target.id_et_num_agf = Utils.findRequiredViewAsType(source, R.id.id_et_num_agf, "field 'id_et_num_agf'", EditText.class);
    target.id_ll_cost_more_agf = Utils.findRequiredViewAsType(source, R.id.id_ll_cost_more_agf, "field 'id_ll_cost_more_agf'", LinearLayout.class);
    target.id_tv_cost_hint_agf = Utils.findRequiredViewAsType(source, R.id.id_tv_cost_hint_agf, "field 'id_tv_cost_hint_agf'", TextView.class);
    target.id_iv_own_responsibility_is_select_agf = Utils.findRequiredViewAsType(source, R.id.id_iv_own_responsibility_is_select_agf, "field 'id_iv_own_responsibility_is_select_agf'", ImageView.class);
    target.id_iv_borne_by_the_recipient_is_select_agf = Utils.findRequiredViewAsType(source, R.id.id_iv_borne_by_the_recipient_is_select_agf, "field 'id_iv_borne_by_the_recipient_is_select_agf'", ImageView.class);
    target.id_ll_generate_exchange_code = Utils.findRequiredViewAsType(source, R.id.id_ll_generate_exchange_code, "field 'id_ll_generate_exchange_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_generate_exchange_code_agf, "field 'id_tv_generate_exchange_code_agf' and method 'initGenerateExchangeCode'");
    target.id_tv_generate_exchange_code_agf = Utils.castView(view, R.id.id_tv_generate_exchange_code_agf, "field 'id_tv_generate_exchange_code_agf'", TextView.class);
    view7f0a1114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGenerateExchangeCode();
      }
    });
    // The next five views are click targets only: they are not stored on the activity, and only
    // this binding keeps them.
    view = Utils.findRequiredView(source, R.id.ib_back_agf, "method 'initBack'");
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_add_agf, "method 'initAdd'");
    view7f0a0d50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_reduce_agf, "method 'initReduce'");
    view7f0a1556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initReduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_own_responsibility_agf, "method 'initOwnResponsibility'");
    view7f0a034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOwnResponsibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_borne_by_the_recipient_agf, "method 'initBorneByTheRecipient'");
    view7f0a0290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBorneByTheRecipient();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyGiftFriendsActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup, so the binding counts as unbound even if a
    // later step throws.
    this.target = null;

    target.id_srl_refresh_gift_friends_agf = null;
    target.id_ll_unused_exchange_code_list_agf = null;
    target.id_tv_unused_exchange_code_num_agf = null;
    target.id_ll_exchange_code_list_agf = null;
    target.id_tv_click_to_see_more_agf = null;
    target.id_et_num_agf = null;
    target.id_ll_cost_more_agf = null;
    target.id_tv_cost_hint_agf = null;
    target.id_iv_own_responsibility_is_select_agf = null;
    target.id_iv_borne_by_the_recipient_is_select_agf = null;
    target.id_ll_generate_exchange_code = null;
    target.id_tv_generate_exchange_code_agf = null;

    // Detaching each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it alive.
    view7f0a0eb4.setOnClickListener(null);
    view7f0a0eb4 = null;
    view7f0a1114.setOnClickListener(null);
    view7f0a1114 = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
    view7f0a0d50.setOnClickListener(null);
    view7f0a0d50 = null;
    view7f0a1556.setOnClickListener(null);
    view7f0a1556 = null;
    view7f0a034d.setOnClickListener(null);
    view7f0a034d = null;
    view7f0a0290.setOnClickListener(null);
    view7f0a0290 = null;
  }
}
