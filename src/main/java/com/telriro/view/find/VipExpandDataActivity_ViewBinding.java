/*
 * Binds a VipExpandDataActivity to its layout. The constructor looks up six required views by id,
 * stores them in the activity's fields, and attaches debounced click listeners to the back and
 * share buttons, which call initOnBack and initShareData. unbind reverses this: it nulls every
 * injected field and detaches both listeners. The two clickable views are also kept in this
 * class's own fields, so unbind can clear their listeners after the link to the target is gone.
 * unbind may run only once; a second call throws.
 */
package com.telriro.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class VipExpandDataActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a later unbind detects the null and throws.
   */
  private VipExpandDataActivity target;

  /**
   * These hold the back and share buttons so unbind can remove their listeners without reaching
   * through the target.
   */
  private View ibBackVedView;

  private View idIbShareVedView;

  public VipExpandDataActivity_ViewBinding(VipExpandDataActivity target) {
    // Binds against the activity window's decor view, so every looked-up id must exist somewhere
    // in that window.
    this(target, target.getWindow().getDecorView());
  }

  public VipExpandDataActivity_ViewBinding(final VipExpandDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes this description when the id is absent,
    // so the layout must contain each of these ids.
    view = Utils.findRequiredView(source, R.id.ib_back_ved, "field 'ib_back_ved' and method 'initOnBack'");
    target.ib_back_ved = Utils.castView(view, R.id.ib_back_ved, "field 'ib_back_ved'", ImageButton.class);
    ibBackVedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initOnBack();
      }
    });
    target.id_tv_title_ved = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ved, "field 'id_tv_title_ved'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_share_ved, "field 'id_ib_share_ved' and method 'initShareData'");
    target.id_ib_share_ved = Utils.castView(view, R.id.id_ib_share_ved, "field 'id_ib_share_ved'", ImageButton.class);
    idIbShareVedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initShareData();
      }
    });
    target.id_rrv_vip_expend_data = Utils.findRequiredViewAsType(source, R.id.id_rrv_vip_expend_data, "field 'id_rrv_vip_expend_data'", RefreshRecyclerView.class);
    target.id_rv_online_activity = Utils.findRequiredViewAsType(source, R.id.id_rv_online_activity, "field 'id_rv_online_activity'", RecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  @Override
  public void unbind() {
    VipExpandDataActivity target = this.target;
    // The target is nulled before its fields are cleared, so any later call hits this check
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back_ved = null;
    target.id_tv_title_ved = null;
    target.id_ib_share_ved = null;
    target.id_rrv_vip_expend_data = null;
    target.id_rv_online_activity = null;
    target.id_utils_blank_page = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    ibBackVedView.setOnClickListener(null);
    ibBackVedView = null;
    idIbShareVedView.setOnClickListener(null);
    idIbShareVedView = null;
  }
}
