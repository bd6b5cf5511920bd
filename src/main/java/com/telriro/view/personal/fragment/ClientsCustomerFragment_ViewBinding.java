/*
 * Connects ClientsCustomerFragment to its layout: it assigns the screening row, the refresh list
 * and the blank page, and wires two click handlers. The screening row is stored as a field and
 * also calls initCustomerScreening when tapped. The search container is looked up only to call
 * initSearch and is never stored on the fragment. Unbind nulls the fields and removes both
 * listeners.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class ClientsCustomerFragment_ViewBinding implements Unbinder {
  private ClientsCustomerFragment target;

  /**
   * Held only so unbind can detach the screening row's click listener.
   */
  private View view7f0a07b4;

  /**
   * Held only so unbind can detach the search container's click listener.
   */
  private View view7f0a02c4;

  public ClientsCustomerFragment_ViewBinding(final ClientsCustomerFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // for the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.id_ll_customer_screening_cc, "field 'id_ll_customer_screening_cc' and method 'initCustomerScreening'");
    target.id_ll_customer_screening_cc = Utils.castView(view, R.id.id_ll_customer_screening_cc, "field 'id_ll_customer_screening_cc'", LinearLayout.class);
    view7f0a07b4 = view;
    // The debouncing listener passes on only the first tap when several arrive at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCustomerScreening();
      }
    });
    target.id_rrl_clients_customer_cc = Utils.findRequiredViewAsType(source, R.id.id_rrl_clients_customer_cc, "field 'id_rrl_clients_customer_cc'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    // Required because the click handler needs it, even though no field holds it.
    view = Utils.findRequiredView(source, R.id.id_fl_customer_search_cc, "method 'initSearch'");
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ClientsCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ll_customer_screening_cc = null;
    target.id_rrl_clients_customer_cc = null;
    target.id_utils_blank_page = null;

    // Removing listeners keeps the views from calling into a fragment whose bindings are cleared.
    view7f0a07b4.setOnClickListener(null);
    view7f0a07b4 = null;
    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
  }
}
