/*
 * Binds the views of the add-project screen to the fields of an AddProjectActivity and sends all
 * of its clicks to that activity's widgetClick. The constructor looks up each view by id in the
 * inflated source and assigns it to the matching field on the target. Clickable views get a
 * debouncing listener that forwards to target.widgetClick, and each such view is also kept in a
 * field here. Call order is fixed: construct once after the layout exists, then call unbind
 * exactly once. unbind clears the target's fields and detaches every listener it attached.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class AddProjectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AddProjectActivity target;

  /**
   * Each view* field keeps a view that has a listener, so unbind can detach it later. Views bound
   * only through a method, such as iv_titlebar_left, have no target field, so the field here is
   * the only reference to them.
   */
  private View viewTitlebarRight;

  private View viewHouseType;

  private View viewStartTime;

  private View viewEndTime;

  private View viewTitlebarLeft;

  private View viewToMap;

  private View viewAddManager;

  private View viewAddDesign;

  private View viewAddSupervisor;

  private View viewAddUser1;

  private View viewAddUser2;

  /**
   * Must run on the UI thread with a source that holds every id below. Butter Knife's
   * findRequired* helpers fail when a view is missing, and the quoted description names the field
   * or method in that error.
   */
  @UiThread
  public AddProjectActivity_ViewBinding(final AddProjectActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'widgetClick'");
    // castView checks the found view's type before it is assigned, so a layout holding a different
    // widget type under this id fails here rather than later.
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    viewTitlebarRight = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches widgetClick only once.
    // The activity switches on the view's id to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Plain input fields get no listener, so no view field is kept for them; the activity reads
    // their text itself.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
    target.edt_area = Utils.findRequiredViewAsType(source, R.id.edt_area, "field 'edt_area'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_house_type, "field 'tv_house_type' and method 'widgetClick'");
    target.tv_house_type = Utils.castView(view, R.id.tv_house_type, "field 'tv_house_type'", TextView.class);
    viewHouseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'widgetClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'widgetClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The checkbox is bound with no listener, so its state is read by the activity rather than
    // pushed to it.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.edt_name_manager = Utils.findRequiredViewAsType(source, R.id.edt_name_manager, "field 'edt_name_manager'", EditText.class);
    target.edt_phone_manager = Utils.findRequiredViewAsType(source, R.id.edt_phone_manager, "field 'edt_phone_manager'", EditText.class);
    target.edt_name_design = Utils.findRequiredViewAsType(source, R.id.edt_name_design, "field 'edt_name_design'", EditText.class);
    target.edt_phone_design = Utils.findRequiredViewAsType(source, R.id.edt_phone_design, "field 'edt_phone_design'", EditText.class);
    target.edt_name_supervisor = Utils.findRequiredViewAsType(source, R.id.edt_name_supervisor, "field 'edt_name_supervisor'", EditText.class);
    target.edt_phone_supervisor = Utils.findRequiredViewAsType(source, R.id.edt_phone_supervisor, "field 'edt_phone_supervisor'", EditText.class);
    target.edt_name_user1 = Utils.findRequiredViewAsType(source, R.id.edt_name_user1, "field 'edt_name_user1'", EditText.class);
    target.edt_phone_user1 = Utils.findRequiredViewAsType(source, R.id.edt_phone_user1, "field 'edt_phone_user1'", EditText.class);
    target.edt_name_user2 = Utils.findRequiredViewAsType(source, R.id.edt_name_user2, "field 'edt_name_user2'", EditText.class);
    target.edt_phone_user2 = Utils.findRequiredViewAsType(source, R.id.edt_phone_user2, "field 'edt_phone_user2'", EditText.class);
    // This id is bound for its click only, which is why nothing is assigned to the target here.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_map, "method 'widgetClick'");
    viewToMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The ll_add_* rows from here on follow the same pattern: a click-only binding that goes to
    // widgetClick.
    view = Utils.findRequiredView(source, R.id.ll_add_manager, "method 'widgetClick'");
    viewAddManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_design, "method 'widgetClick'");
    viewAddDesign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_supervisor, "method 'widgetClick'");
    viewAddSupervisor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_user1, "method 'widgetClick'");
    viewAddUser1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_user2, "method 'widgetClick'");
    viewAddUser2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after this.target has been nulled.
    AddProjectActivity target = this.target;
    // A second unbind, or one after the bindings were cleared, throws instead of failing silently
    // on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's view fields means the activity no longer holds the view hierarchy once
    // it is unbound.
    target.tv_titlebar = null;
    target.tv_titlebar_right = null;
    target.edt_name = null;
    target.edt_address = null;
    target.edt_money = null;
    target.edt_area = null;
    target.tv_house_type = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.checkbox = null;
    target.edt_name_manager = null;
    target.edt_phone_manager = null;
    target.edt_name_design = null;
    target.edt_phone_design = null;
    target.edt_name_supervisor = null;
    target.edt_phone_supervisor = null;
    target.edt_name_user1 = null;
    target.edt_phone_user1 = null;
    target.edt_name_user2 = null;
    target.edt_phone_user2 = null;

    // The anonymous listeners capture target, so removing them from the views also drops that
    // reference to the activity.
    viewTitlebarRight.setOnClickListener(null);
    viewTitlebarRight = null;
    viewHouseType.setOnClickListener(null);
    viewHouseType = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewToMap.setOnClickListener(null);
    viewToMap = null;
    viewAddManager.setOnClickListener(null);
    viewAddManager = null;
    viewAddDesign.setOnClickListener(null);
    viewAddDesign = null;
    viewAddSupervisor.setOnClickListener(null);
    viewAddSupervisor = null;
    viewAddUser1.setOnClickListener(null);
    viewAddUser1 = null;
    viewAddUser2.setOnClickListener(null);
    viewAddUser2 = null;
  }
}
