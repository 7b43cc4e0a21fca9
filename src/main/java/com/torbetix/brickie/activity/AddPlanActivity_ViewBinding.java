/*
 * Connects AddPlanActivity's annotated fields and click handler to views found in a source view.
 * The constructor looks up each required view by id and stores the cast views on the target. It
 * gives the right title-bar text, the add icon and the left title-bar icon a
 * DebouncingOnClickListener that calls widgetClick. unbind reverses this once: it nulls the
 * fields, detaches the three listeners and drops the references it kept for that purpose.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class AddPlanActivity_ViewBinding implements Unbinder {
  private AddPlanActivity target;

  /**
   * Kept only so unbind can detach the click listener later.
   */
  private View viewTitlebarRight;

  private View viewAdd;

  private View viewTitlebarLeft;

  @UiThread
  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'widgetClick'");
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    viewTitlebarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_exceed = Utils.findRequiredViewAsType(source, R.id.tv_exceed, "field 'tv_exceed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'widgetClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    // The left icon has no field, only a click binding, so it is looked up without a cast.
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
    AddPlanActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.tv_titlebar_right = null;
    target.tv_time = null;
    target.tv_exceed = null;
    target.iv_add = null;
    target.rc = null;

    // The listeners are removed so the views stop holding the activity through them.
    viewTitlebarRight.setOnClickListener(null);
    viewTitlebarRight = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
