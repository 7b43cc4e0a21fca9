/*
 * Connects EvaluateActivity's title, rating bar and comment field to the views in its layout. Both
 * the back icon and the submit button are routed to widgetClick, which uses the clicked view's id
 * to tell them apart. unbind nulls the fields and removes both listeners, and it throws if it is
 * called twice.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View titlebarLeftView;

  private View submitView;

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    // The lookup fails with an error naming the field if the layout has no ratingBar or it is not
    // a RatingBar.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    titlebarLeftView = view;
    // Debounced so quick repeat taps run widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // Passing the clicked view lets widgetClick's switch choose submit rather than back.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'widgetClick'");
    submitView = view;
    // Debouncing here also stops a fast double tap from posting the evaluation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails the null check above.
    this.target = null;

    target.tv_titlebar = null;
    target.ratingBar = null;
    target.edt_content = null;

    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    // Each listener is removed so neither view keeps a reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
