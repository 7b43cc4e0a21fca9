/*
 * Binds AcceptCreateActivity's six view fields from the layout and routes taps on the left icon
 * and the right title text to widgetClick. It keeps both clicked views so unbind can detach their
 * listeners. unbind clears the fields and listeners once and throws if it is called again.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class AcceptCreateActivity_ViewBinding implements Unbinder {
  private AcceptCreateActivity target;

  private View viewTitlebarRight;

  private View viewTitlebarLeft;

  @UiThread
  public AcceptCreateActivity_ViewBinding(final AcceptCreateActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    // The right title view is both a field and a click target, so it is found once as a plain
    // View, cast to TextView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'widgetClick'");
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    viewTitlebarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    // Every lookup is required: a layout missing any of these ids makes the constructor throw,
    // with the field name in the message.
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", Button.class);
    target.rc_photo = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rc_photo'", RecyclerView.class);
    target.rc_member = Utils.findRequiredViewAsType(source, R.id.rc_member, "field 'rc_member'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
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
    AcceptCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the views are cleared is what makes a second unbind fail the check
    // above.
    this.target = null;

    target.tv_titlebar = null;
    target.tv_titlebar_right = null;
    target.tv_project = null;
    target.btn_sign = null;
    target.rc_photo = null;
    target.rc_member = null;

    viewTitlebarRight.setOnClickListener(null);
    viewTitlebarRight = null;
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
