/*
 * Connects ABCActivity to its layout: the constructor fills the title field and routes left-icon
 * clicks to widgetClick, and unbind undoes both, so unbind must follow the constructor and may run
 * only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class ABCActivity_ViewBinding implements Unbinder {
  private ABCActivity target;

  private View viewTitlebarLeft;

  @UiThread
  public ABCActivity_ViewBinding(final ABCActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    // Kept in a field so unbind can detach the listener later; findRequiredView fails at once if
    // the id is absent from the layout.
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
    ABCActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar = null;

    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
