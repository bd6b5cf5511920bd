/*
 * Connects AgencyLearnByYourselfFragment's two annotated fields to views found in the inflated
 * root by id, and clears them again in unbind. The required lookups throw if a view is missing
 * from the layout.
 */
package com.telriro.view.personal.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class AgencyLearnByYourselfFragment_ViewBinding implements Unbinder {
  private AgencyLearnByYourselfFragment target;

  public AgencyLearnByYourselfFragment_ViewBinding(AgencyLearnByYourselfFragment target,
      View source) {
    this.target = target;

    target.id_rrl_agency_learn_by_yourself_alby = Utils.findRequiredViewAsType(source, R.id.id_rrl_agency_learn_by_yourself_alby, "field 'id_rrl_agency_learn_by_yourself_alby'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  @Override
  public void unbind() {
    AgencyLearnByYourselfFragment target = this.target;
    // A second unbind fails fast, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrl_agency_learn_by_yourself_alby = null;
    target.id_utils_blank_page = null;
  }
}
