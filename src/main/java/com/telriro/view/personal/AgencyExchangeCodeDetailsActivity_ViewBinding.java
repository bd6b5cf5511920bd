/*
 * Connects AgencyExchangeCodeDetailsActivity to its layout. It looks up the list and blank-page
 * views into the activity's fields and wires the back and give-away buttons to initBack and
 * initGiveAway. unbind reverses all of this and may run only once.
 */
package com.telriro.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class AgencyExchangeCodeDetailsActivity_ViewBinding implements Unbinder {
  private AgencyExchangeCodeDetailsActivity target;

  private View ibBackUdView;

  private View idTvGiveAwayEcdView;

  public AgencyExchangeCodeDetailsActivity_ViewBinding(AgencyExchangeCodeDetailsActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AgencyExchangeCodeDetailsActivity_ViewBinding(AgencyExchangeCodeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout; the quoted text names the
    // field or method in that error.
    target.id_rrl_user_list_ud = Utils.findRequiredViewAsType(source, R.id.id_rrl_user_list_ud, "field 'id_rrl_user_list_ud'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.ib_back_ud, "method 'initBack'");
    // The clicked views are kept so that unbind can detach their listeners later.
    ibBackUdView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_give_away_ecd, "method 'initGiveAway'");
    idTvGiveAwayEcdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGiveAway();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyExchangeCodeDetailsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.id_rrl_user_list_ud = null;
    target.id_utils_blank_page = null;

    ibBackUdView.setOnClickListener(null);
    ibBackUdView = null;

    idTvGiveAwayEcdView.setOnClickListener(null);
    idTvGiveAwayEcdView = null;
  }
}
