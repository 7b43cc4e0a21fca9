/*
 * Connects the acceptance screen's fields to the views in its layout and routes clicks on the
 * title-bar buttons and the sign button to widgetClick. Each clickable view is kept so unbind can
 * remove its listener, and unbind clears the screen's view fields and can run only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class AcceptDetailsActivity_ViewBinding implements Unbinder {
	private AcceptDetailsActivity target;

	/**
	 * These references exist only so unbind can detach the click listeners; they are not fields of
	 * the screen.
	 */
	private View viewTitlebarRight;
	private View viewTitlebarLeft;
	private View viewSign;

	@UiThread
	public AcceptDetailsActivity_ViewBinding(AcceptDetailsActivity target, View source) {
		this.target = target;

		View view;
		target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right' and method 'widgetClick'");
		target.tv_titlebar_right = Utils.castView(view, R.id.tv_titlebar_right, "field 'tv_titlebar_right'", TextView.class);
		viewTitlebarRight = view;
		// The debouncing listener drops clicks that follow too quickly after another, so a double
		// tap does not reach widgetClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});
		target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
		target.rc_photo = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rc_photo'", RecyclerView.class);
		target.rc_member = Utils.findRequiredViewAsType(source, R.id.rc_member, "field 'rc_member'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
		viewTitlebarLeft = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_sign, "method 'widgetClick'");
		viewSign = view;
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
		AcceptDetailsActivity target = this.target;
		// target is set to null below, so a second unbind fails here instead of working on cleared
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_titlebar = null;
		target.tv_titlebar_right = null;
		target.tv_project = null;
		target.rc_photo = null;
		target.rc_member = null;

		viewTitlebarRight.setOnClickListener(null);
		viewTitlebarRight = null;
		viewTitlebarLeft.setOnClickListener(null);
		viewTitlebarLeft = null;
		viewSign.setOnClickListener(null);
		viewSign = null;
	}
}
