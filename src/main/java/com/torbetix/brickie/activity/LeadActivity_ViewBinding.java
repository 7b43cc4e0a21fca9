/*
 * Connects LeadActivity's pager and start button to the views in its layout and makes the button's
 * tap call start(). unbind nulls both fields and detaches the listener. A second unbind throws.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class LeadActivity_ViewBinding implements Unbinder {
  private LeadActivity target;

  private View startView;

  @UiThread
  public LeadActivity_ViewBinding(final LeadActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The start button is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'start'");
    // castView fails with an error naming the field if the view is not a Button.
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    startView = view;
    // Debounced so a double tap calls start() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btn_start = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    startView.setOnClickListener(null);
    startView = null;
  }
}
