/*
 * Connects AgencyOtherEquityFragment's three annotated fields to the agent-name text, the
 * remark-row container and the WebView found by id in the inflated root. Each lookup is required
 * and also checks the view's type. Unbind nulls those fields so the fragment keeps no references
 * to the views.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;

public class AgencyOtherEquityFragment_ViewBinding implements Unbinder {
  private AgencyOtherEquityFragment target;

  public AgencyOtherEquityFragment_ViewBinding(AgencyOtherEquityFragment target, View source) {
    this.target = target;

    target.id_tv_agent_name_oe = Utils.findRequiredViewAsType(source, R.id.id_tv_agent_name_oe, "field 'id_tv_agent_name_oe'", TextView.class);
    target.id_ll_other_equity_aoe = Utils.findRequiredViewAsType(source, R.id.id_ll_other_equity_aoe, "field 'id_ll_other_equity_aoe'", LinearLayout.class);
    target.id_wv_other_equity = Utils.findRequiredViewAsType(source, R.id.id_wv_other_equity, "field 'id_wv_other_equity'", WebView.class);
  }

  @Override
  public void unbind() {
    AgencyOtherEquityFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_agent_name_oe = null;
    target.id_ll_other_equity_aoe = null;
    target.id_wv_other_equity = null;
  }
}
