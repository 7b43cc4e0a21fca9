/*
 * Connects TallyFragment's menu icon, tab layout and pager fields to its layout, and wires the
 * icon's debouncing click to open(). unbind clears those fields, detaches the click listener and
 * throws if called twice.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class TallyFragment_ViewBinding implements Unbinder {
  private TallyFragment target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewTitlebarLeft;

  @UiThread
  public TallyFragment_ViewBinding(final TallyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'iv_titlebar_left' and method 'open'");
    target.iv_titlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'iv_titlebar_left'", ImageView.class);
    viewTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TallyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.iv_titlebar_left = null;
    target.tabLayout = null;
    target.viewPager = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
