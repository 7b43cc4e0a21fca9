/*
 * Connects MyFragment's bound fields and click handlers to the views of its inflated layout. The
 * constructor looks up each id in source, casts it to the field's type, and gives the clickable
 * views debouncing listeners that forward to open, getPicture or widgetClick. Those views are kept
 * in fields so unbind can detach their listeners. unbind clears the fragment's view fields and
 * every listener, and can run only once per binding.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.torbetix.brickie.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Clickable views are held here so unbind can clear their listeners; views that are not
   * clickable are stored only on the target.
   */
  private View viewAvatar;

  private View viewTitlebarLeft;

  private View viewToSetting;

  private View viewCompany;

  private View viewMember;

  private View viewBuy;

  private View viewBill;

  private View viewCode;

  private View viewFeedback;

  private View viewAbout;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the open listener.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'iv_titlebar_left' and method 'open'");
    target.iv_titlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'iv_titlebar_left'", ImageView.class);
    viewTitlebarLeft = view;
    // The debouncing listener ignores clicks that arrive before its main-thread re-enable runs, so
    // a fast double tap opens the drawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'getPicture'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", AvatarImageView.class);
    // Kept for unbind, like the other clickable views; its clicks start the photo pick.
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPicture();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The eight menu rows share widgetClick, which switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_to_setting, "method 'widgetClick'");
    viewToSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed so widgetClick can tell the rows apart by id.
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'widgetClick'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'widgetClick'");
    viewMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy, "method 'widgetClick'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill, "method 'widgetClick'");
    viewBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'widgetClick'");
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'widgetClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'widgetClick'");
    viewAbout = view;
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
    MyFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its view without holding on to the old views.
    target.iv_titlebar_left = null;
    target.tv_titlebar = null;
    target.ll_time = null;
    target.tv_num = null;
    target.tv_time = null;
    target.iv = null;
    target.tv_name = null;

    // Each listener captures target, so removing them breaks the link from the views back to the
    // fragment.
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewToSetting.setOnClickListener(null);
    viewToSetting = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewMember.setOnClickListener(null);
    viewMember = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBill.setOnClickListener(null);
    viewBill = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
