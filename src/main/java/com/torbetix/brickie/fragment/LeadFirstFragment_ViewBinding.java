/*
 * Binds the guide page's only image view into LeadFirstFragment and clears it again on unbind.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class LeadFirstFragment_ViewBinding implements Unbinder {
  private LeadFirstFragment target;

  @UiThread
  public LeadFirstFragment_ViewBinding(LeadFirstFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ImageView under this id.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadFirstFragment target = this.target;
    // unbind works once; the cleared target makes a repeat call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
