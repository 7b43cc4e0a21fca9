/*
 * Wires RegisterActivity to its layout. The constructor looks up each required view by id and
 * casts it into the activity's fields, then routes clicks on five views to widgetClick through
 * debouncing listeners. unbind undoes this by clearing the fields and detaching the listeners, and
 * a second call throws IllegalStateException.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private RegisterActivity target;

  /**
   * The click views are kept here so unbind can detach their listeners; the title-bar back,
   * register and cancel views have no field in the activity.
   */
  private View titlebarLeftView;

  private View sendView;

  private View seeView;

  private View regView;

  private View cancelView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    // btn_send is both a field and a click source, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'widgetClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    sendView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // widgetClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'iv_see' and method 'widgetClick'");
    target.iv_see = Utils.castView(view, R.id.iv_see, "field 'iv_see'", ImageView.class);
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RadioButton.class);
    // Used only as a click source, so it is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'widgetClick'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'widgetClick'");
    cancelView = view;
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
    RegisterActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the views after unbind.
    target.tv_titlebar = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_password = null;
    target.btn_send = null;
    target.iv_see = null;
    target.rb = null;

    // Detaches each listener so the views stop referencing the activity through target.
    sendView.setOnClickListener(null);
    sendView = null;
    seeView.setOnClickListener(null);
    seeView = null;
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    regView.setOnClickListener(null);
    regView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
