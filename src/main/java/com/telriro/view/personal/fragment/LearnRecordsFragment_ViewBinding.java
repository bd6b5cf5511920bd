/*
 * Binds six LearnRecordsFragment fields by resource id from the inflated root: two lists, the
 * blank page, a LinearLayout and two check boxes. It nulls them again in unbind. Each lookup
 * throws an exception naming the field when the id is missing or the view has another type, so the
 * layout must provide all six.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class LearnRecordsFragment_ViewBinding implements Unbinder {
  private LearnRecordsFragment target;

  @UiThread
  public LearnRecordsFragment_ViewBinding(LearnRecordsFragment target, View source) {
    this.target = target;

    target.id_rv_records_classify = Utils.findRequiredViewAsType(source, R.id.id_rv_records_classify, "field 'id_rv_records_classify'", RecyclerView.class);
    target.id_rrv_my_records_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_my_records_list, "field 'id_rrv_my_records_list'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_ll_select_state = Utils.findRequiredViewAsType(source, R.id.id_ll_select_state, "field 'id_ll_select_state'", LinearLayout.class);
    target.id_cb_records_status = Utils.findRequiredViewAsType(source, R.id.id_cb_records_status, "field 'id_cb_records_status'", CheckBox.class);
    target.id_cb_records_sort = Utils.findRequiredViewAsType(source, R.id.id_cb_records_sort, "field 'id_cb_records_sort'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LearnRecordsFragment target = this.target;
    // The target is cleared just below, so calling unbind a second time throws here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree; fragment code
    // running afterwards sees null in each of the six fields.
    target.id_rv_records_classify = null;
    target.id_rrv_my_records_list = null;
    target.id_utils_blank_page = null;
    target.id_ll_select_state = null;
    target.id_cb_records_status = null;
    target.id_cb_records_sort = null;
  }
}
