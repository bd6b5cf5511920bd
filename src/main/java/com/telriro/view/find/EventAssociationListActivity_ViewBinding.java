/*
 * Finds the delivery area views in a root and stores them on the activity, and routes taps on the
 * back and play-background views to the activity's initBack and initActivityPlay. The clickable
 * views are also kept in this binding's own fields, because unbind must detach their listeners
 * after clearing the activity's fields. A second unbind throws.
 */
package com.telriro.view.find;

import android.view.View;
import android.widget.FrameLayout;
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
 * Binds the delivery area's views and its two click handlers, and undoes this in unbind.
 */
public class EventAssociationListActivity_ViewBinding implements Unbinder {
  private EventAssociationListActivity target;

  /**
   * These are held only so unbind can remove their listeners, since the activity has no fields for
   * these two views.
   */
  private View backView;
  private View playBgView;

  public EventAssociationListActivity_ViewBinding(EventAssociationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public EventAssociationListActivity_ViewBinding(final EventAssociationListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, then copied into that view's own field before the next
    // lookup.
    View view;
    // The field name differs from its id, so renaming the id in the layout means updating this
    // lookup. A missing id throws IllegalStateException naming the field.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.id_js_video_vd, "field 'mVideoView'", ColumnVideoStd.class);
    target.id_fl_activity_title = Utils.findRequiredViewAsType(source, R.id.id_fl_activity_title, "field 'id_fl_activity_title'", FrameLayout.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_view_activity_line = Utils.findRequiredView(source, R.id.id_view_activity_line, "field 'id_view_activity_line'");
    target.id_ll_video_info_ea = Utils.findRequiredViewAsType(source, R.id.id_ll_video_info_ea, "field 'id_ll_video_info_ea'", LinearLayout.class);
    target.id_tv_all_video_num_ea = Utils.findRequiredViewAsType(source, R.id.id_tv_all_video_num_ea, "field 'id_tv_all_video_num_ea'", TextView.class);
    target.id_rv_related_video_ea = Utils.findRequiredViewAsType(source, R.id.id_rv_related_video_ea, "field 'id_rv_related_video_ea'", RecyclerView.class);
    target.id_ll_event_association_ea = Utils.findRequiredViewAsType(source, R.id.id_ll_event_association_ea, "field 'id_ll_event_association_ea'", LinearLayout.class);
    target.id_ll_no_display_ea = Utils.findRequiredViewAsType(source, R.id.id_ll_no_display_ea, "field 'id_ll_no_display_ea'", LinearLayout.class);
    target.id_tv_title_ea = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ea, "field 'id_tv_title_ea'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_ea, "field 'magicIndicator'", MagicIndicator.class);
    // The description names a method rather than a field, so a missing id reports which handler
    // could not be wired.
    view = Utils.findRequiredView(source, R.id.id_fl_activity_back, "method 'initBack'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has moved on, so a
    // quick double tap runs initBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_activity_play_bg, "method 'initActivityPlay'");
    playBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initActivityPlay();
      }
    });
  }

  @Override
  public void unbind() {
    EventAssociationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.id_fl_activity_title = null;
    target.id_utils_blank_page = null;
    target.id_view_activity_line = null;
    target.id_ll_video_info_ea = null;
    target.id_tv_all_video_num_ea = null;
    target.id_rv_related_video_ea = null;
    target.id_ll_event_association_ea = null;
    target.id_ll_no_display_ea = null;
    target.id_tv_title_ea = null;
    target.magicIndicator = null;

    // The listeners capture the activity. Removing them stops these views from calling into it
    // once it has been unbound.
    backView.setOnClickListener(null);
    backView = null;
    playBgView.setOnClickListener(null);
    playBgView = null;
  }
}
