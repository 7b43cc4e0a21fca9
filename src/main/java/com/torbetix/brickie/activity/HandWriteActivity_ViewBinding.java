/*
 * Binds HandWriteActivity to its layout. The constructor looks up ll_content, the title text and
 * eight clickable views, stores the ones the activity declares as fields, and sends clicks from
 * all eight to widgetClick. unbind nulls the activity's four view fields and detaches every
 * listener, and it may run only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class HandWriteActivity_ViewBinding implements Unbinder {
  private HandWriteActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener, including the two
   * title icons that are also activity fields.
   */
  private View leftTitleButton;
  private View rightTitleButton;
  private View blackPenButton;
  private View bluePenButton;
  private View redPenButton;
  private View boldPenButton;
  private View thinPenButton;
  private View clearButton;

  @UiThread
  public HandWriteActivity_ViewBinding(final HandWriteActivity target, View source) {
    this.target = target;

    View view;
    // If any id is absent from source, the findRequired calls throw IllegalStateException with a
    // message naming the field or method, so the layout must provide every one of them.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The title icons are both fields and click targets: each is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'imbTopLeft' and method 'widgetClick'");
    target.imbTopLeft = Utils.castView(view, R.id.iv_titlebar_left, "field 'imbTopLeft'", ImageView.class);
    leftTitleButton = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable task posted by the previous click, so a double tap on the tick saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_right, "field 'iv_titlebar_right' and method 'widgetClick'");
    target.iv_titlebar_right = Utils.castView(view, R.id.iv_titlebar_right, "field 'iv_titlebar_right'", ImageView.class);
    rightTitleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // The pen and clear buttons are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_black, "method 'widgetClick'");
    blackPenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue, "method 'widgetClick'");
    bluePenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red, "method 'widgetClick'");
    redPenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blod, "method 'widgetClick'");
    boldPenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thin, "method 'widgetClick'");
    thinPenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'widgetClick'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandWriteActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding the layout's views after unbinding.
    target.ll_content = null;
    target.imbTopLeft = null;
    target.tvTopTitle = null;
    target.iv_titlebar_right = null;

    // Each listener is removed before its reference is dropped, so none of the eight views can
    // still call widgetClick.
    leftTitleButton.setOnClickListener(null);
    leftTitleButton = null;
    rightTitleButton.setOnClickListener(null);
    rightTitleButton = null;
    blackPenButton.setOnClickListener(null);
    blackPenButton = null;
    bluePenButton.setOnClickListener(null);
    bluePenButton = null;
    redPenButton.setOnClickListener(null);
    redPenButton = null;
    boldPenButton.setOnClickListener(null);
    boldPenButton = null;
    thinPenButton.setOnClickListener(null);
    thinPenButton = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
  }
}
