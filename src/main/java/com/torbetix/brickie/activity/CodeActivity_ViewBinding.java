/*
 * Assigns CodeActivity's four annotated fields from the layout and sends clicks on the back icon
 * and the copy label to widgetClick. It keeps those two views so that unbind can detach their
 * listeners. unbind may run once: it clears the activity's fields and listeners, and a second call
 * throws.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  private View titlebarLeftView;

  private View copyView;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the view is absent or of another class, so
    // the layout ids and the field types must agree.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.tv_titlebar_right = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
    titlebarLeftView = view;
    // The listener captures the constructor's target parameter, not the field, so the activity
    // stays referenced until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'widgetClick'");
    copyView = view;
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
    CodeActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;
    target.tv_titlebar_right = null;
    target.tv_code = null;
    target.iv = null;

    // Listeners are removed before the fields are nulled, because the field is the only handle
    // left on each view.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
