/*
 * Connects `SignActivity` to its inflated layout: the constructor looks up the four views it
 * needs, stores them in the activity's fields and sends clicks on the title-bar back icon and the
 * sign button to `widgetClick`. `unbind` undoes all of this and clears the fields and listeners.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torbetix.brickie.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View viewTitlebarLeft;

  private View viewSign;

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
    // The click listeners are debounced and both call the same `widgetClick`, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'widgetClick'");
    viewSign = view;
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
    SignActivity target = this.target;
    // A second `unbind` call throws, because the first call nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.tv_time = null;
    target.tv_address = null;
    target.mMapView = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
  }
}
