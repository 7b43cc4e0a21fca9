/*
 * Wires the home screen's views into a HomeFragment and sends their clicks to its handlers, then
 * undoes both on unbind. The constructor looks up each view by id in the inflated layout and
 * stores it in the fragment's fields. It also attaches a click listener to each of the six
 * clickable views and keeps those views here, so that unbind can later detach the listeners.
 * unbind works only once per binding, and afterwards the fragment's view fields are null.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torbetix.brickie.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * The clickable views are held only so that unbind can remove their listeners. Three of them
   * have no matching field on the fragment.
   */
  private View viewTitlebarLeft;

  private View viewTitlebarRight;

  private View viewSign;

  private View viewCallManager;

  private View viewCallUser;

  private View viewStatus;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws an exception naming the quoted field or method when the id
    // is missing or the view has another type. The layout and the fragment must therefore stay in
    // step.
    target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'iv_titlebar_left' and method 'open'");
    target.iv_titlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'iv_titlebar_left'", ImageView.class);
    viewTitlebarLeft = view;
    // The debouncing listener collapses rapid repeated taps into one call to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_right, "field 'iv_titlebar_right' and method 'add'");
    target.iv_titlebar_right = Utils.castView(view, R.id.iv_titlebar_right, "field 'iv_titlebar_right'", ImageView.class);
    viewTitlebarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donutProgress, "field 'donutProgress'", DonutProgress.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_manager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_status_left = Utils.findRequiredViewAsType(source, R.id.tv_status_left, "field 'tv_status_left'", TextView.class);
    target.tv_status_right = Utils.findRequiredViewAsType(source, R.id.tv_status_right, "field 'tv_status_right'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    // The sign view, both call icons and the status row all share the fragment's onClick. That
    // method receives the tapped view and must tell the four apart by it.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rc_plan = Utils.findRequiredViewAsType(source, R.id.rc_plan, "field 'rc_plan'", RecyclerView.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    // This view is only a click target. It is not stored on the fragment, only kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_call_manager, "method 'onClick'");
    viewCallManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_user, "method 'onClick'");
    viewCallUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_status, "method 'onClick'");
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the old view tree be released while the fragment
    // itself lives on.
    target.tv_titlebar = null;
    target.iv_titlebar_left = null;
    target.iv_titlebar_right = null;
    target.swipeRefreshLayout = null;
    target.donutProgress = null;
    target.tv_rate = null;
    target.tv_manager = null;
    target.tv_user = null;
    target.tv_address = null;
    target.tv_status_left = null;
    target.tv_status_right = null;
    target.iv_status = null;
    target.tv_sign = null;
    target.rc_plan = null;
    target.rc = null;

    // The listeners are removed as well, because each one holds the fragment and would otherwise
    // keep it reachable from the views.
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewTitlebarRight.setOnClickListener(null);
    viewTitlebarRight = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewCallManager.setOnClickListener(null);
    viewCallManager = null;
    viewCallUser.setOnClickListener(null);
    viewCallUser = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
  }
}
