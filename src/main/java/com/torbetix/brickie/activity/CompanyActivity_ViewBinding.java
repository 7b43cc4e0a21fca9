/*
 * Assigns CompanyActivity's title, six edit texts and save button from the layout. Clicks on the
 * save button, back icon and map icon all go to widgetClick. The three clickable views are kept in
 * fields so that unbind can remove their listeners; unbind also nulls every bound field and throws
 * if it is called after the first time.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class CompanyActivity_ViewBinding implements Unbinder {
  private CompanyActivity target;

  private View saveView;

  private View titlebarLeftView;

  private View mapView;

  @UiThread
  public CompanyActivity_ViewBinding(CompanyActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view class
    // differs, so the layout must contain every one of these views.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.edt_company = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'edt_company'", EditText.class);
    target.edt_short_name = Utils.findRequiredViewAsType(source, R.id.edt_short_name, "field 'edt_short_name'", EditText.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    View view;
    // btn_save is both a bound field and a click source: it is found once, then castView checks
    // that it is a Button, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'widgetClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveView = view;
    // The listener holds the constructor's target parameter, so the activity stays reachable from
    // the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_map, "method 'widgetClick'");
    mapView = view;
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
    CompanyActivity target = this.target;
    // Rejects a second unbind before it can call setOnClickListener on the view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.edt_company = null;
    target.edt_short_name = null;
    target.edt_address = null;
    target.edt_name = null;
    target.edt_phone = null;
    target.edt_email = null;
    // Nulling the fields does not detach the views from the layout; only the activity's references
    // are dropped.
    target.btn_save = null;

    // Listeners are cleared through the kept views because the activity's btn_save field was
    // already nulled and the other two views have no field in the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
