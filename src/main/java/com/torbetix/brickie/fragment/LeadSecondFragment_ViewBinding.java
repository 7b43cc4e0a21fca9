/*
 * Binds the single image view of the second guide page into LeadSecondFragment and releases it on
 * unbind.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class LeadSecondFragment_ViewBinding implements Unbinder {
  private LeadSecondFragment target;

  @UiThread
  public LeadSecondFragment_ViewBinding(LeadSecondFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks this id or holds a view of another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadSecondFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
