/*
 * Connects MemberActivity's annotated fields to the views in its layout and sends clicks on the
 * title-bar buttons and the message row to widgetClick. The constructor looks up each view by id,
 * fails if a required view is missing, and keeps the click views so unbind can later remove their
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.torbetix.brickie.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Held only so unbind can detach the listener from the right button.
   */
  private View titlebarRightView;

  private View titlebarLeftView;

  private View messageView;

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_right, "field 'iv_titlebar_right' and method 'widgetClick'");
    target.iv_titlebar_right = Utils.castView(view, R.id.iv_titlebar_right, "field 'iv_titlebar_right'", ImageView.class);
    titlebarRightView = view;
    // A debouncing listener ignores a second click that arrives right after the first, so a double
    // tap does not open AddMemberActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", WaveSideBar.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'widgetClick'");
    messageView = view;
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
    MemberActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rc = null;
    target.tv_titlebar = null;
    target.iv_titlebar_right = null;
    target.sideBar = null;

    // Removing the listeners breaks the link from the views back to the activity through these
    // inner listeners.
    titlebarRightView.setOnClickListener(null);
    titlebarRightView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
