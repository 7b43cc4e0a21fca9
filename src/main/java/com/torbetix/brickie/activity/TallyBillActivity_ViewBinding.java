/*
 * Connects TallyBillActivity's title, type label, total, refresh layout and list fields to its
 * layout's views, and sends clicks on the title bar's back icon to widgetClick. Each lookup fails
 * at construction if the id is missing or holds another view type, so the layout must contain all
 * six ids. unbind nulls the five fields, detaches the listener and may run only once; a second
 * call throws IllegalStateException.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class TallyBillActivity_ViewBinding implements Unbinder {
  private TallyBillActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewTitlebarLeft;

  @UiThread
  public TallyBillActivity_ViewBinding(final TallyBillActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
    // Clicks that follow closely on an accepted click are ignored until the main thread re-enables
    // the listener.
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
    TallyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail rather than act twice.
    this.target = null;

    target.tv_titlebar = null;
    target.tv_type = null;
    target.tv_total = null;
    target.swipeRefreshLayout = null;
    target.rc = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
