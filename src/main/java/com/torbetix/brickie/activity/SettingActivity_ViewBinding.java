/*
 * Wires SettingActivity to its layout. The constructor finds each required view by id, stores the
 * title bar, back button, name, phone and cache views in the activity's fields, and routes clicks
 * on six views to widgetClick through debouncing listeners. unbind clears those fields and
 * detaches every listener, and throws IllegalStateException if called twice.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * The click views are kept so unbind can remove their listeners; only the back view is also
   * stored on the activity.
   */
  private View titlebarLeftView;

  private View exitView;

  private View clearView;

  private View nameView;

  private View passwordView;

  private View messageView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    // The back button is both a field and a click source, so it is looked up once and cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'iv_titlebar_left' and method 'widgetClick'");
    target.iv_titlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'iv_titlebar_left'", ImageView.class);
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    // The exit, clear, name, password and message rows are click sources only and are not stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'widgetClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'widgetClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'widgetClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'widgetClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'widgetClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they stop holding the views.
    target.tv_titlebar = null;
    target.iv_titlebar_left = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_cache = null;

    // Removes each listener so the views no longer reference the activity.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
