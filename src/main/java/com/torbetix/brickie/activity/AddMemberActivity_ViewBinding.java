/*
 * Connects AddMemberActivity's title text, contact list and side bar fields to the views in its
 * inflated layout, and makes the title bar's left icon call back(). unbind reverses this by
 * nulling the fields and removing the click listener. A binding can be cleared only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.torbetix.brickie.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  private View titlebarLeftView;

  @UiThread
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id or it has the
    // wrong view type.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", WaveSideBar.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'back'");
    titlebarLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.rc = null;
    target.sideBar = null;

    // Removing the listener stops the icon from keeping a reference to the activity after
    // unbinding.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
  }
}
