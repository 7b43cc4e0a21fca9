/*
 * Connects a TallyTypeFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the type of its field and stores it on the fragment. It also gives the chart,
 * category label, time label and confirm button click listeners that call the fragment's onClick.
 * unbind undoes this: it clears the fragment's view fields and detaches the four listeners, and it
 * may run only once per binding.
 */
package com.torbetix.brickie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.torbetix.brickie.R;

public class TallyTypeFragment_ViewBinding implements Unbinder {
  private TallyTypeFragment target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View viewPieChart;

  private View viewSort;

  private View viewTime;

  private View viewConfirm;

  @UiThread
  public TallyTypeFragment_ViewBinding(final TallyTypeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.pieChart, "field 'mChart' and method 'onClick'");
    target.mChart = Utils.castView(view, R.id.pieChart, "field 'mChart'", PieChart.class);
    viewPieChart = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before it
    // calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'onClick'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_remarks = Utils.findRequiredViewAsType(source, R.id.edt_remarks, "field 'edt_remarks'", EditText.class);
    // The confirm button is looked up only to attach its listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TallyTypeFragment target = this.target;
    // Clearing target first makes a second unbind fail here, before it reaches views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_total = null;
    target.mChart = null;
    target.rc = null;
    target.edt_num = null;
    target.tv_sort = null;
    target.tv_time = null;
    target.edt_remarks = null;

    viewPieChart.setOnClickListener(null);
    viewPieChart = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
