/*
 * Connects QualityFragment's annotated fields and click methods to the views of its layout, and
 * undoes that in unbind. The constructor looks up each required view by id, assigns it to the
 * fragment field, and attaches debouncing click listeners that call open() and click(v). The two
 * clickable views are kept so unbind can detach their listeners after nulling the fields.
 */
package com.torbetix.brickie.fragment;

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

import com.torbetix.brickie.R;

public class QualityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private QualityFragment target;

  private View viewTitlebarLeft;

  private View viewTitlebarRight;

  @UiThread
  public QualityFragment_ViewBinding(final QualityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'iv_titlebar_left' and method 'open'");
    target.iv_titlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'iv_titlebar_left'", ImageView.class);
    viewTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'click'");
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    viewTitlebarRight = view;
    // The clicked view is passed through so that click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityFragment target = this.target;
    // A second unbind call is rejected with an exception rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_titlebar_left = null;
    target.tv_titlebar = null;
    target.tv_titlebar_right = null;
    target.swipeRefreshLayout = null;
    target.rc = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewTitlebarRight.setOnClickListener(null);
    viewTitlebarRight = null;
  }
}
