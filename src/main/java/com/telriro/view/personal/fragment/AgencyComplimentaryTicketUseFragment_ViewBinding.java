/*
 * Connects the coupon-use fragment's fields to its layout views and routes taps on the
 * instructions text to initInstructions. unbind clears the fields and the listener and may run
 * only once.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class AgencyComplimentaryTicketUseFragment_ViewBinding implements Unbinder {
  private AgencyComplimentaryTicketUseFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view7f0a11cc;

  @UiThread
  public AgencyComplimentaryTicketUseFragment_ViewBinding(AgencyComplimentaryTicketUseFragment target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the layout lacks the id, which names the field in the
    // message.
    target.id_rrl_agency_complimentary_ticket_use_ctu = Utils.findRequiredViewAsType(source, R.id.id_rrl_agency_complimentary_ticket_use_ctu, "field 'id_rrl_agency_complimentary_ticket_use_ctu'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.id_tv_instructions, "field 'id_tv_instructions' and method 'initInstructions'");
    target.id_tv_instructions = Utils.castView(view, R.id.id_tv_instructions, "field 'id_tv_instructions'", TextView.class);
    view7f0a11cc = view;
    // The debouncing listener drops rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initInstructions();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyComplimentaryTicketUseFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrl_agency_complimentary_ticket_use_ctu = null;
    target.id_utils_blank_page = null;
    target.id_tv_instructions = null;

    // Removing the listener releases the listener's reference to the old target.
    view7f0a11cc.setOnClickListener(null);
    view7f0a11cc = null;
  }
}
