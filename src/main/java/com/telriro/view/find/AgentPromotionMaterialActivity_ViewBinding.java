/*
 * Looks up every view the promotion material screen needs in a given root, stores each in the
 * activity's fields and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so it can only run once the activity has its content view. The two-argument
 * form accepts any root. Each binding instance can be unbound once.
 */
package com.telriro.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.RoundImageView;

/**
 * Connects the activity's annotated fields to the views of its layout, and clears them again in
 * unbind. The activity wires its own click listeners, so no methods are bound here.
 */
public class AgentPromotionMaterialActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private AgentPromotionMaterialActivity target;

  public AgentPromotionMaterialActivity_ViewBinding(AgentPromotionMaterialActivity target) {
    // The decor view holds the whole window, content layout included, so every id below is
    // searched there. Calling this before setContentView makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is not under source. The
   * AsType variants also throw if the view found is of another class. A layout change that drops
   * or retypes any of these ids therefore fails here, at bind time, instead of leaving a null
   * field to fail later.
   */
  public AgentPromotionMaterialActivity_ViewBinding(AgentPromotionMaterialActivity target, View source) {
    this.target = target;

    target.id_ib_back_sm = Utils.findRequiredViewAsType(source, R.id.id_ib_back_sm, "field 'id_ib_back_sm'", ImageButton.class);
    target.id_fl_material_cover = Utils.findRequiredViewAsType(source, R.id.id_fl_material_cover, "field 'id_fl_material_cover'", FrameLayout.class);
    target.id_fl_material_article = Utils.findRequiredViewAsType(source, R.id.id_fl_material_article, "field 'id_fl_material_article'", FrameLayout.class);
    target.id_rv_cover_material_psm = Utils.findRequiredViewAsType(source, R.id.id_rv_cover_material_psm, "field 'id_rv_cover_material_psm'", RecyclerView.class);
    target.id_rv_share_copy_writing = Utils.findRequiredViewAsType(source, R.id.id_rv_share_copy_writing, "field 'id_rv_share_copy_writing'", RecyclerView.class);
    target.id_fl_material_text = Utils.findRequiredViewAsType(source, R.id.id_fl_material_text, "field 'id_fl_material_text'", FrameLayout.class);
    // No cast is applied here, so whatever view class the layout uses for this id is accepted.
    target.id_view_material_text = Utils.findRequiredView(source, R.id.id_view_material_text, "field 'id_view_material_text'");
    target.id_fl_column_poster_sps = Utils.findRequiredViewAsType(source, R.id.id_fl_column_poster_sps, "field 'id_fl_column_poster_sps'", FrameLayout.class);
    target.id_fl_column_head_sm = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_sm, "field 'id_fl_column_head_sm'", FrameLayout.class);
    // RoundImageView is this app's own class, so a plain ImageView under this id would fail the
    // type check.
    target.id_riv_column_header = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header, "field 'id_riv_column_header'", RoundImageView.class);
    target.id_iv_column_background_sps = Utils.findRequiredViewAsType(source, R.id.id_iv_column_background_sps, "field 'id_iv_column_background_sps'", ImageView.class);
    target.id_iv_qrcode_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_qrcode_nd, "field 'id_iv_qrcode_nd'", ImageView.class);
    target.id_cb_column_display_head = Utils.findRequiredViewAsType(source, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head'", CheckBox.class);
    // The loading placeholder is also bound untyped, so any view class works here.
    target.id_view_loading = Utils.findRequiredView(source, R.id.id_view_loading, "field 'id_view_loading'");
    target.id_iv_poster_image_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_poster_image_nd, "field 'id_iv_poster_image_nd'", ImageView.class);
    target.id_tv_weixin_share_column = Utils.findRequiredViewAsType(source, R.id.id_tv_weixin_share_column, "field 'id_tv_weixin_share_column'", TextView.class);
    target.id_view_material_picture = Utils.findRequiredView(source, R.id.id_view_material_picture, "field 'id_view_material_picture'");
    target.id_fl_material_picture = Utils.findRequiredViewAsType(source, R.id.id_fl_material_picture, "field 'id_fl_material_picture'", FrameLayout.class);
    target.id_fl_article_text = Utils.findRequiredViewAsType(source, R.id.id_fl_article_text, "field 'id_fl_article_text'", FrameLayout.class);
    target.id_view_article_text = Utils.findRequiredView(source, R.id.id_view_article_text, "field 'id_view_article_text'");
    target.wb_article_sm = Utils.findRequiredViewAsType(source, R.id.wb_article_sm, "field 'wb_article_sm'", WebView.class);
    target.id_tv_article_title = Utils.findRequiredViewAsType(source, R.id.id_tv_article_title, "field 'id_tv_article_title'", TextView.class);
    target.id_ll_author_article = Utils.findRequiredViewAsType(source, R.id.id_ll_author_article, "field 'id_ll_author_article'", LinearLayout.class);
    target.id_tv_article_author = Utils.findRequiredViewAsType(source, R.id.id_tv_article_author, "field 'id_tv_article_author'", TextView.class);
    target.id_btn_share_article_sm = Utils.findRequiredViewAsType(source, R.id.id_btn_share_article_sm, "field 'id_btn_share_article_sm'", Button.class);
    target.id_fl_material_title = Utils.findRequiredViewAsType(source, R.id.id_fl_material_title, "field 'id_fl_material_title'", FrameLayout.class);
    target.id_fl_poster_column_display = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_column_display, "field 'id_fl_poster_column_display'", FrameLayout.class);
    // The blank-page placeholder is bound untyped as well. It is the last lookup, so every earlier
    // id must already resolve for the constructor to reach it.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  /**
   * Copies target to a local and nulls the field before clearing anything. This makes a second
   * call throw at the check below and leaves the binding holding no reference to the activity. No
   * listeners were set in the constructor, so only fields need clearing.
   */
  @Override
  public void unbind() {
    AgentPromotionMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound. Any field added to the constructor
    // needs a matching line here, or the activity keeps that view after unbinding.
    target.id_ib_back_sm = null;
    target.id_fl_material_cover = null;
    target.id_fl_material_article = null;
    target.id_rv_cover_material_psm = null;
    target.id_rv_share_copy_writing = null;
    target.id_fl_material_text = null;
    target.id_view_material_text = null;
    target.id_fl_column_poster_sps = null;
    target.id_fl_column_head_sm = null;
    target.id_riv_column_header = null;
    target.id_iv_column_background_sps = null;
    target.id_iv_qrcode_nd = null;
    target.id_cb_column_display_head = null;
    target.id_view_loading = null;
    target.id_iv_poster_image_nd = null;
    target.id_tv_weixin_share_column = null;
    target.id_view_material_picture = null;
    target.id_fl_material_picture = null;
    target.id_fl_article_text = null;
    target.id_view_article_text = null;
    // Dropping this reference neither stops nor destroys the WebView itself.
    target.wb_article_sm = null;
    target.id_tv_article_title = null;
    target.id_ll_author_article = null;
    target.id_tv_article_author = null;
    target.id_btn_share_article_sm = null;
    target.id_fl_material_title = null;
    target.id_fl_poster_column_display = null;
    target.id_utils_blank_page = null;
  }
}
