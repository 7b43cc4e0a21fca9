/*
 * Connects `SignPostActivity` to its layout: the constructor finds the title-bar submit text, the
 * background image and the signature button and stores them in the activity's fields. Clicks on
 * the submit text and on the back icon go to `widgetClick`, and `unbind` clears both the fields
 * and the listeners.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class SignPostActivity_ViewBinding implements Unbinder {
  private SignPostActivity target;

  private View viewTitlebarRight;

  private View viewTitlebarLeft;

  @UiThread
  public SignPostActivity_ViewBinding(final SignPostActivity target, View source) {
    this.target = target;

    View view;
    // The submit text is both a bound field and a click target, so it is found once, cast to
    // `TextView` for the field and stored again in `viewTitlebarRight` for the listener.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'widgetClick'");
    target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    viewTitlebarRight = view;
    // Debounced listener that calls `widgetClick`, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    viewTitlebarLeft = view;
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
    SignPostActivity target = this.target;
    // A second `unbind` call throws, because the first call has already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_right = null;
    target.iv = null;
    target.iv_sign = null;

    viewTitlebarRight.setOnClickListener(null);
    viewTitlebarRight = null;
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
