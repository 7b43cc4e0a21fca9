/*
 * Connects SortActivity's title text and both lists to the views of its layout, and routes clicks
 * on the title bar's left icon to widgetClick. The constructor looks up each id and fails if one
 * is missing or has the wrong type. unbind clears those fields and the listener and may run only
 * once; a second call throws IllegalStateException.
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

import com.torbetix.brickie.R;

public class SortActivity_ViewBinding implements Unbinder {
  private SortActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewTitlebarLeft;

  @UiThread
  public SortActivity_ViewBinding(final SortActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.rc_sort = Utils.findRequiredViewAsType(source, R.id.rc_sort, "field 'rc_sort'", RecyclerView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls widgetClick once.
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
    SortActivity target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.rc_sort = null;
    target.rc = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
