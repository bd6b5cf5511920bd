/*
 * Connects MainActivity's view fields and click handlers to the views of its layout, and undoes
 * that in unbind. The constructor looks up each view under source by id, casts it to the field's
 * type and stores it on target. The five clickable views are also kept in this object's own fields
 * and get listeners that call back into target. unbind clears every target field, removes those
 * five listeners and clears target, so a binding can be undone only once.
 */
package com.telriro;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpeng.jptabbar.JPTabBar;

/**
 * Links the activity's annotated fields and click methods to its views. unbind undoes this.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null is what makes a second unbind call fail.
   */
  private MainActivity target;

  /**
   * viewSetting and the four fields after it keep the clickable views so unbind can take their
   * listeners off after the target fields are cleared.
   */
  private View viewSetting;

  private View viewShare;

  private View viewGlobalSearch;

  private View viewBlankPage;

  private View viewReload;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mMainTabb = Utils.findRequiredViewAsType(source, R.id.id_main_tab_bar, "field 'mMainTabb'", JPTabBar.class);
    // Looked up and cast in two steps because the same view also gets a click listener; the
    // message text only names the field and method in the error a failed lookup raises.
    view = Utils.findRequiredView(source, R.id.id_iv_setting_ah, "field 'id_iv_setting_ah' and method 'initSetting'");
    target.id_iv_setting_ah = Utils.castView(view, R.id.id_iv_setting_ah, "field 'id_iv_setting_ah'", ImageView.class);
    viewSetting = view;
    // The debouncing listener suppresses clicks that follow right after one it let through, so a
    // fast double tap opens settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSetting();
      }
    });
    target.id_tv_nickname_ah = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_ah, "field 'id_tv_nickname_ah'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_share_ah, "field 'id_iv_share_ah' and method 'initShare'");
    target.id_iv_share_ah = Utils.castView(view, R.id.id_iv_share_ah, "field 'id_iv_share_ah'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_global_search, "field 'id_rl_global_search' and method 'initGlobalSearch'");
    target.id_rl_global_search = Utils.castView(view, R.id.id_rl_global_search, "field 'id_rl_global_search'", RelativeLayout.class);
    viewGlobalSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGlobalSearch();
      }
    });
    target.id_wb_view_main = Utils.findRequiredViewAsType(source, R.id.id_wb_view_main, "field 'id_wb_view_main'", WebView.class);
    target.idIvLoading = Utils.findRequiredViewAsType(source, R.id.id_iv_loading, "field 'idIvLoading'", ImageView.class);
    // Kept as a plain View with no cast; tapping it calls initShare, the same method the share
    // icon calls.
    view = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page' and method 'initShare'");
    target.id_utils_blank_page = view;
    viewBlankPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_reload, "field 'id_btn_reload' and method 'onViewClicked'");
    target.id_btn_reload = Utils.castView(view, R.id.id_btn_reload, "field 'id_btn_reload'", TextView.class);
    viewReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here instead of reaching the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTabb = null;
    target.id_iv_setting_ah = null;
    target.id_tv_nickname_ah = null;
    target.id_iv_share_ah = null;
    target.id_rl_global_search = null;
    target.id_wb_view_main = null;
    target.idIvLoading = null;
    target.id_utils_blank_page = null;
    target.id_btn_reload = null;

    // Removing each listener drops the inner class that holds target, so the views stop keeping
    // the activity reachable.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewGlobalSearch.setOnClickListener(null);
    viewGlobalSearch = null;
    viewBlankPage.setOnClickListener(null);
    viewBlankPage = null;
    viewReload.setOnClickListener(null);
    viewReload = null;
  }
}
