/*
 * Connects EventRescheduleActivity to its layout. It finds each required view in the source,
 * stores four of them in the activity's fields and routes clicks on four views to the matching
 * handler methods through debouncing listeners. unbind clears the fields and listeners and may run
 * only once.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriro.R;

public class EventRescheduleActivity_ViewBinding implements Unbinder {
  private EventRescheduleActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View submitButtonView;
  private View recordButtonView;
  private View backButtonView;
  private View choicePeriodsView;

  /**
   * With no source given, lookups run against the window's decor view, so the activity's content
   * must already be set.
   */
  public EventRescheduleActivity_ViewBinding(EventRescheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventRescheduleActivity_ViewBinding(final EventRescheduleActivity target, View source) {
    this.target = target;

    View view;
    target.id_tv_reschedule_title = Utils.findRequiredViewAsType(source, R.id.id_tv_reschedule_title, "field 'id_tv_reschedule_title'", TextView.class);
    target.id_et_edit_reason = Utils.findRequiredViewAsType(source, R.id.id_et_edit_reason, "field 'id_et_edit_reason'", EditText.class);
    target.id_tv_reason_number = Utils.findRequiredViewAsType(source, R.id.id_tv_reason_number, "field 'id_tv_reason_number'", TextView.class);
    target.id_tv_surplus_surplus = Utils.findRequiredViewAsType(source, R.id.id_tv_surplus_surplus, "field 'id_tv_surplus_surplus'", TextView.class);
    // The same lookup supplies both the typed field and the click target; castView checks that the
    // view is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.id_fl_reschedule_button, "field 'id_fl_reschedule_button' and method 'initSubmitReschedule'");
    target.id_fl_reschedule_button = Utils.castView(view, R.id.id_fl_reschedule_button, "field 'id_fl_reschedule_button'", FrameLayout.class);
    submitButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so the handler is not run twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSubmitReschedule();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_reschedule_record, "field 'id_tv_reschedule_record' and method 'initCheckRecord'");
    target.id_tv_reschedule_record = Utils.castView(view, R.id.id_tv_reschedule_record, "field 'id_tv_reschedule_record'", TextView.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCheckRecord();
      }
    });
    // The back view is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.id_iv_back_are, "method 'initOnBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_reschedule_line, "method 'initChoicePeriods'");
    choicePeriodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initChoicePeriods();
      }
    });
  }

  @Override
  public void unbind() {
    EventRescheduleActivity target = this.target;
    // A second unbind fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_reschedule_title = null;
    target.id_et_edit_reason = null;
    target.id_tv_reason_number = null;
    target.id_tv_surplus_surplus = null;
    target.id_fl_reschedule_button = null;
    target.id_tv_reschedule_record = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    choicePeriodsView.setOnClickListener(null);
    choicePeriodsView = null;
  }
}
