/*
 * Looks up the headline page's back and share buttons, title, web view and progress views in a
 * root and stores them on the activity. unbind clears those fields once and throws if called
 * again. No click listeners are bound here, so unbind has nothing to detach.
 */
package com.telriro.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;

/**
 * Links the activity's annotated fields to its views. unbind undoes this.
 */
public class HeadLinesDetailsActivity_ViewBinding implements Unbinder {
  private HeadLinesDetailsActivity target;

  public HeadLinesDetailsActivity_ViewBinding(HeadLinesDetailsActivity target) {
    // Searches the whole window, so it must run after the content view is set, or the required
    // lookups throw IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  public HeadLinesDetailsActivity_ViewBinding(HeadLinesDetailsActivity target, View source) {
    this.target = target;

    // Each typed lookup also throws if the view under that id is of a different class than the
    // field expects.
    target.ib_back_banner = Utils.findRequiredViewAsType(source, R.id.ib_back_banner, "field 'ib_back_banner'", ImageButton.class);
    target.id_tv_banner_title = Utils.findRequiredViewAsType(source, R.id.id_tv_banner_title, "field 'id_tv_banner_title'", TextView.class);
    target.id_wb_banner = Utils.findRequiredViewAsType(source, R.id.id_wb_banner, "field 'id_wb_banner'", WebView.class);
    target.id_iv_share = Utils.findRequiredViewAsType(source, R.id.id_iv_share, "field 'id_iv_share'", ImageButton.class);
    target.id_pb_progress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'id_pb_progress'", ProgressBar.class);
    // Bound untyped, so any view class under this id is accepted.
    target.view_load_progress = Utils.findRequiredView(source, R.id.view_load_progress, "field 'view_load_progress'");
  }

  @Override
  public void unbind() {
    HeadLinesDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above instead of clearing
    // twice.
    this.target = null;

    target.ib_back_banner = null;
    target.id_tv_banner_title = null;
    target.id_wb_banner = null;
    target.id_iv_share = null;
    target.id_pb_progress = null;
    target.view_load_progress = null;
  }
}
