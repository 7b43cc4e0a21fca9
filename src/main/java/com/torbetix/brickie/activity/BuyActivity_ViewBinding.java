/*
 * Binds BuyActivity's title text view and RecyclerView from the inflated layout, and sends clicks
 * from four image views (back, WeChat, WeChat Moments, QQ) to the activity's widgetClick. The
 * constructor looks up each required view and keeps the clickable ones in fields so that unbind
 * can detach their listeners later; unbind clears everything once and rejects any later call.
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

public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks bindings that are already
   * cleared.
   */
  private BuyActivity target;

  private View titlebarLeftView;

  private View wechatView;

  private View wechatMomentsView;

  private View qqView;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // class; the quoted text names the field in that error.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    titlebarLeftView = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so a double tap
    // reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'widgetClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechatmoments, "method 'widgetClick'");
    wechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'widgetClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the already nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.rc = null;

    // Each listener captures the constructor's target parameter rather than the field, so only
    // removing the listener drops its reference to the activity.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatMomentsView.setOnClickListener(null);
    wechatMomentsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
