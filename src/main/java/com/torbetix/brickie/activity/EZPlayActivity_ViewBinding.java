/*
 * Connects EZPlayActivity's title text, video surface and status text fields to the views in its
 * layout, and makes the title bar's left icon call back(). unbind nulls those fields and removes
 * the click listener. A second unbind throws.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class EZPlayActivity_ViewBinding implements Unbinder {
  private EZPlayActivity target;

  private View titlebarLeftView;

  @UiThread
  public EZPlayActivity_ViewBinding(final EZPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id or holds a
    // different view type.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'back'");
    titlebarLeftView = view;
    // Debounced so a quick double tap on the back icon calls back() only once.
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
    EZPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.tv_titlebar = null;
    target.surfaceView = null;
    target.tv_status = null;

    // Removing the listener stops the icon from keeping a reference to the activity after
    // unbinding.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
  }
}
