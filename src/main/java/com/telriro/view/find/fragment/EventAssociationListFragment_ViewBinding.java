/*
 * Fills the fragment's annotated view fields with views found under a given root, and sends taps
 * on the play overlay to initActivityPlay. It must run after the fragment's layout is inflated,
 * because every lookup is required. unbind reverses all of it and may be called only once.
 */
package com.telriro.view.find.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.video.jzvd.ColumnVideoStd;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the embedded delivery area's views and its play overlay click, and undoes this in unbind.
 */
public class EventAssociationListFragment_ViewBinding implements Unbinder {
  private EventAssociationListFragment target;

  /**
   * Kept only so unbind can detach the click listener; the other bound views have no listener to
   * remove.
   */
  private View playView;

  public EventAssociationListFragment_ViewBinding(final EventAssociationListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is of another type,
    // and the exception message names the field.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_ea, "field 'magicIndicator'", MagicIndicator.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.id_js_video_ea, "field 'mVideoView'", ColumnVideoStd.class);
    view = Utils.findRequiredView(source, R.id.id_iv_activity_play_ea, "field 'id_iv_activity_play_ea' and method 'initActivityPlay'");
    target.id_iv_activity_play_ea = Utils.castView(view, R.id.id_iv_activity_play_ea, "field 'id_iv_activity_play_ea'", ImageView.class);
    playView = view;
    // A debouncing listener drops taps that arrive before the main thread has finished handling
    // the previous one, so initActivityPlay does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initActivityPlay();
      }
    });
    target.id_ll_event_association_ea = Utils.findRequiredViewAsType(source, R.id.id_ll_event_association_ea, "field 'id_ll_event_association_ea'", LinearLayout.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_ll_no_display_ea = Utils.findRequiredViewAsType(source, R.id.id_ll_no_display_ea, "field 'id_ll_no_display_ea'", LinearLayout.class);
    target.id_ll_video_info_ea = Utils.findRequiredViewAsType(source, R.id.id_ll_video_info_ea, "field 'id_ll_video_info_ea'", LinearLayout.class);
    target.id_rv_related_video_ea = Utils.findRequiredViewAsType(source, R.id.id_rv_related_video_ea, "field 'id_rv_related_video_ea'", RecyclerView.class);
    target.id_tv_all_video_num_ea = Utils.findRequiredViewAsType(source, R.id.id_tv_all_video_num_ea, "field 'id_tv_all_video_num_ea'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAssociationListFragment target = this.target;
    // A second unbind fails fast here instead of nulling fields on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mVideoView = null;
    target.id_iv_activity_play_ea = null;
    target.id_ll_event_association_ea = null;
    target.id_utils_blank_page = null;
    target.id_ll_no_display_ea = null;
    target.id_ll_video_info_ea = null;
    target.id_rv_related_video_ea = null;
    target.id_tv_all_video_num_ea = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view can
    // no longer call back into it.
    playView.setOnClickListener(null);
    playView = null;
  }
}
