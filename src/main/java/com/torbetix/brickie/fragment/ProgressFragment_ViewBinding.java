/*
 * Connects ProgressFragment's annotated view fields and click methods to views found under a root
 * view. The constructor looks up every view by id and assigns it to the fragment. It also installs
 * debounced click listeners for the title-bar icon, the More label and both arrow buttons, and
 * keeps those four views. unbind must be called at most once: it nulls the fragment's fields and
 * detaches the listeners.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class ProgressFragment_ViewBinding implements Unbinder {
  private ProgressFragment target;

  private View titlebarLeftView;

  private View titlebarRightView;

  private View leftButtonView;

  private View rightButtonView;

  /**
   * Each required lookup throws if the id is absent from source; the message names the field or
   * method that needed it.
   */
  @UiThread
  public ProgressFragment_ViewBinding(final ProgressFragment target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'iv_titlebar_left' and method 'open'");
    target.iv_titlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'iv_titlebar_left'", ImageView.class);
    titlebarLeftView = view;
    // A debounced listener, so repeated taps in quick succession do not trigger open several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'select'");
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    titlebarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Both arrow buttons call the same click(View), which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'click'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'click'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.iv_titlebar_left = null;
    target.tv_titlebar_right = null;
    target.swipeRefreshLayout = null;
    target.rc = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the fragment before the view fields are
    // cleared.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    titlebarRightView.setOnClickListener(null);
    titlebarRightView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
