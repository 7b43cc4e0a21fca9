/*
 * Connects WithdrawActivity's title and four input fields to its layout, and routes clicks from
 * the back icon, the send button and the confirm button to one widgetClick method, which tells
 * them apart by view id. The constructor fails if any of these eight ids is missing or holds
 * another view type. unbind nulls the five fields, removes the three listeners and drops its own
 * references; it may run only once, and a second call throws IllegalStateException.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * The three clickable views are kept so unbind can detach each listener.
   */
  private View viewTitlebarLeft;

  private View viewSend;

  private View viewConfirm;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    // The view local is reused for each clickable view, and each one is stored in its own field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Each listener has its own debounce state, so it only stops repeated clicks on its own
    // button.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'widgetClick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'widgetClick'");
    viewConfirm = view;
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
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so it serves as the only-once check for later calls.
    this.target = null;

    target.tv_titlebar = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_name = null;
    target.edt_num = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
