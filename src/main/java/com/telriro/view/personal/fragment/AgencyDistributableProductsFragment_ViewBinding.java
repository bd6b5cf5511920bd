/*
 * Connects the distributable-products fragment's four fields to its layout views, and unbind
 * clears them once.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;

public class AgencyDistributableProductsFragment_ViewBinding implements Unbinder {
  private AgencyDistributableProductsFragment target;

  @UiThread
  public AgencyDistributableProductsFragment_ViewBinding(AgencyDistributableProductsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, naming the field in the message.
    target.id_rv_two_classification_dp = Utils.findRequiredViewAsType(source, R.id.id_rv_two_classification_dp, "field 'id_rv_two_classification_dp'", RecyclerView.class);
    target.id_rv_second_classify = Utils.findRequiredViewAsType(source, R.id.id_rv_second_classify, "field 'id_rv_second_classify'", RecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.index_frame_layout_dp = Utils.findRequiredViewAsType(source, R.id.index_frame_layout_dp, "field 'index_frame_layout_dp'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AgencyDistributableProductsFragment target = this.target;
    // Calling unbind twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rv_two_classification_dp = null;
    target.id_rv_second_classify = null;
    target.id_utils_blank_page = null;
    target.index_frame_layout_dp = null;
  }
}
