/*
 * Connects the activity's bound fields and click handlers to views found under a root view, and
 * undoes this in unbind. The constructor looks up five views by id and stores them in the target's
 * fields. It then attaches debounced click listeners to the back and share buttons, which call
 * initBack and initShare. Both button views are kept so that unbind can detach their listeners,
 * and unbind clears every field it set; a second call fails.
 */
package com.telriro.view.find;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class HeadLinesListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private HeadLinesListActivity target;

  /**
   * Back button, kept so unbind can remove its listener.
   */
  private View view7f0a0466;

  /**
   * Share button, kept for the same reason.
   */
  private View view7f0a04c9;

  public HeadLinesListActivity_ViewBinding(HeadLinesListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HeadLinesListActivity_ViewBinding(final HeadLinesListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or has the
    // wrong view type.
    target.rl_headlines_list = Utils.findRequiredViewAsType(source, R.id.rl_headlines_list, "field 'rl_headlines_list'", RefreshRecyclerView.class);
    target.id_rv_head_tag_hl = Utils.findRequiredViewAsType(source, R.id.id_rv_head_tag_hl, "field 'id_rv_head_tag_hl'", RecyclerView.class);
    target.id_rv_head_tag_rl = Utils.findRequiredViewAsType(source, R.id.id_rv_head_tag_rl, "field 'id_rv_head_tag_rl'", RecyclerView.class);
    target.id_utils_blank_page_hll = Utils.findRequiredView(source, R.id.id_utils_blank_page_hll, "field 'id_utils_blank_page_hll'");
    target.id_fl_head_line = Utils.findRequiredViewAsType(source, R.id.id_fl_head_line, "field 'id_fl_head_line'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ib_back_hll, "method 'initBack'");
    view7f0a0466 = view;
    // The debouncing listener ignores rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_share_hl, "method 'initShare'");
    view7f0a04c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
  }

  @Override
  public void unbind() {
    HeadLinesListActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_headlines_list = null;
    target.id_rv_head_tag_hl = null;
    target.id_rv_head_tag_rl = null;
    target.id_utils_blank_page_hll = null;
    target.id_fl_head_line = null;

    // Removes the listeners so the buttons no longer hold the activity after unbinding.
    view7f0a0466.setOnClickListener(null);
    view7f0a0466 = null;
    view7f0a04c9.setOnClickListener(null);
    view7f0a04c9 = null;
  }
}
