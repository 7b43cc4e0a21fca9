/*
 * Connects the progress-entry screen's title, photo strip and text box to its layout views and
 * sends clicks on the back icon and confirm button to widgetClick. unbind clears those fields and
 * detaches both listeners, and it can be called only once.
 */
package com.torbetix.brickie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetix.brickie.R;

public class AddLogActivity_ViewBinding implements Unbinder {
	private AddLogActivity target;

	private View viewTitlebarLeft;
	private View viewConfirm;

	@UiThread
	public AddLogActivity_ViewBinding(AddLogActivity target, View source) {
		this.target = target;

		View view;
		target.tv_titlebar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar, "field 'tv_titlebar'", TextView.class);
		target.rc_photo = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rc_photo'", RecyclerView.class);
		target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
		// Both clickable views share the same handler, which tells them apart by view id; the
		// debouncing listener drops rapid repeat taps.
		view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "method 'widgetClick'");
		viewTitlebarLeft = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'widgetClick'");
		viewConfirm = view;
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
		AddLogActivity target = this.target;
		// target is nulled right after, so a repeated unbind throws here instead of clearing
		// already released fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_titlebar = null;
		target.rc_photo = null;
		target.edt = null;

		viewTitlebarLeft.setOnClickListener(null);
		viewTitlebarLeft = null;
		viewConfirm.setOnClickListener(null);
		viewConfirm = null;
	}
}
