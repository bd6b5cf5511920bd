/*
 * Connects the tab bar field and routes back-button clicks to initBack, then clears both in
 * unbind. The one-argument constructor searches the window's decor view, and a missing id throws.
 * The back button is kept only so unbind can remove its listener.
 */
package com.telriro.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telriro.R;

public class AgencyInterestActivity_ViewBinding implements Unbinder {
  private AgencyInterestActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View view7f0a012c;

  public AgencyInterestActivity_ViewBinding(AgencyInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgencyInterestActivity_ViewBinding(final AgencyInterestActivity target, View source) {
    this.target = target;

    View view;
    target.id_tab_layout_ai = Utils.findRequiredViewAsType(source, R.id.id_tab_layout_ai, "field 'id_tab_layout_ai'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back_ai, "method 'initBack'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyInterestActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tab_layout_ai = null;

    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
  }
}
