/*
 * Connects AgentPartnerActivity to its layout: the constructor fills the three view fields by id
 * and attaches click listeners to the back and share buttons that call initBack and initShare.
 * unbind undoes this, clearing the fields and listeners, and can run only once.
 */
package com.telriro.view.find;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AgentPartnerActivity_ViewBinding implements Unbinder {
  private AgentPartnerActivity target;

  private View view2131362863;

  private View view2131363005;

  public AgentPartnerActivity_ViewBinding(AgentPartnerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AgentPartnerActivity_ViewBinding(final AgentPartnerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that message.
    target.id_tv_title_aap = Utils.findRequiredViewAsType(source, R.id.id_tv_title_aap, "field 'id_tv_title_aap'", TextView.class);
    target.id_mi_magic_indicator_aap = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_aap, "field 'id_mi_magic_indicator_aap'", MagicIndicator.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.id_ib_back_aap, "method 'initBack'");
    view2131362863 = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap
    // triggers only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_share_aap, "method 'initShare'");
    view2131363005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
  }

  @Override
  public void unbind() {
    AgentPartnerActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title_aap = null;
    target.id_mi_magic_indicator_aap = null;
    target.id_utils_blank_page = null;

    // The two button views are kept as fields only so their listeners can be removed here.
    view2131362863.setOnClickListener(null);
    view2131362863 = null;
    view2131363005.setOnClickListener(null);
    view2131363005 = null;
  }
}
