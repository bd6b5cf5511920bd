/*
 * Binds LiveDeliveryFragment's three header text views, the header container, the list and the
 * blank page by resource id from the inflated root, and nulls them in unbind. Each lookup throws
 * when its id is missing or the view has another type. A second unbind throws
 * IllegalStateException because the first one clears the target.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class LiveDeliveryFragment_ViewBinding implements Unbinder {
  private LiveDeliveryFragment target;

  @UiThread
  public LiveDeliveryFragment_ViewBinding(LiveDeliveryFragment target, View source) {
    this.target = target;

    target.id_tv_delivery_in_number = Utils.findRequiredViewAsType(source, R.id.id_tv_delivery_in_number, "field 'id_tv_delivery_in_number'", TextView.class);
    target.id_tv_total_charge_delivery = Utils.findRequiredViewAsType(source, R.id.id_tv_total_charge_delivery, "field 'id_tv_total_charge_delivery'", TextView.class);
    target.id_tv_my_profit_delivery = Utils.findRequiredViewAsType(source, R.id.id_tv_my_profit_delivery, "field 'id_tv_my_profit_delivery'", TextView.class);
    target.id_fl_delivery_lv = Utils.findRequiredViewAsType(source, R.id.id_fl_delivery_lv, "field 'id_fl_delivery_lv'", FrameLayout.class);
    // LiveDeliveryFragment's network callbacks test this field for null to tell whether the views
    // are still bound.
    target.id_rrv_live_delivery = Utils.findRequiredViewAsType(source, R.id.id_rrv_live_delivery, "field 'id_rrv_live_delivery'", RefreshRecyclerView.class);
    target.id_delivery_blank_page = Utils.findRequiredView(source, R.id.id_delivery_blank_page, "field 'id_delivery_blank_page'");
  }

  @Override
  public void unbind() {
    LiveDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_delivery_in_number = null;
    target.id_tv_total_charge_delivery = null;
    target.id_tv_my_profit_delivery = null;
    target.id_fl_delivery_lv = null;
    // Once this is null, responses that arrive later return early in the fragment's callbacks
    // instead of touching views.
    target.id_rrv_live_delivery = null;
    target.id_delivery_blank_page = null;
  }
}
