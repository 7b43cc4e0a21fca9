/*
 * Connects GetAddressActivity to its layout. The constructor looks up each view, stores it in the
 * activity's field, and routes clicks on the left title icon, the right title text and the search
 * button to widgetClick. unbind reverses this by nulling the fields and removing the three click
 * listeners, and it may run only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torbetix.brickie.R;

public class GetAddressActivity_ViewBinding implements Unbinder {
  private GetAddressActivity target;

  /**
   * These hold the click-bound views so that unbind can detach their listeners.
   */
  private View rightTitleView;
  private View leftTitleView;
  private View searchView;

  @UiThread
  public GetAddressActivity_ViewBinding(final GetAddressActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw IllegalStateException, naming the field or method, if an id is
    // missing from source, so the layout must contain every id used here.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    // The right title text is both a field and a click target, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'widgetClick'");
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    rightTitleView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable task posted by the previous click, so a double tap on Done calls widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    leftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'widgetClick'");
    searchView = view;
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
    GetAddressActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.tv_titlebar_right = null;
    target.autoCompleteTextView = null;
    target.mMapView = null;
    target.tv_address = null;

    // Removing the listeners drops the views' references back to this binding and its activity.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    leftTitleView.setOnClickListener(null);
    leftTitleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
