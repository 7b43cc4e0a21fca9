/*
 * Shows the user's account bills from the server in a pull-to-refresh list, with a title-bar
 * button that opens WithdrawActivity for a result. loadBills runs on create, on each pull, and
 * whenever any launched activity returns. It replaces the contents of the shared bills list and
 * notifies the adapter. The inner adapter shows a month tag above the first row of each year-month
 * group.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Bill;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rc)
    RecyclerView rc;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    private List<Bill> bills;
    private BillAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before the layout manager and empty view below use it.
        context = this;
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        tv_titlebar.setText("财务账单");
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("提现");

        rc.setLayoutManager(new LinearLayoutManager(context));
        bills = new ArrayList<>();
        adapter = new BillAdapter(R.layout.item_bill, bills);
        adapter.openLoadAnimation();
        adapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
        // Rows are not clickable; the listener does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rc.setAdapter(adapter);

        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBills();
            }
        });
        loadBills();
    }

    private void loadBills() {
        // GETs the bill list for the stored userId. A Result with status 0 carries the bills, and
        // any other status carries a message.
        OkHttpUtils.get().url(AppConfig.HOST + "/niwaj/account/bill/list")
                .addParams("userId", UserPrefs.getUserId())
                .build().execute(new HttpStringCallback() {
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                // The refresh spinner stops on every response, including one that fails to parse.
                swipeRefreshLayout.setRefreshing(false);
                Result result;
                try {
                    result = JSON.parseObject(response, Result.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                    // A parse failure leaves the list unchanged and shows nothing to the user.
                    result = null;
                }
                if (result != null) {
                    if (result.getStatus() == 0) {
                        bills.clear();
                        // The payload is cast to a JSONArray, and the whole list is replaced
                        // rather than appended, so repeated refreshes never duplicate rows.
                        bills.addAll(((JSONArray) result.getResult()).toJavaList(Bill.class));
                        adapter.notifyDataSetChanged();
                    } else {
                        LoadingDialog.showToast(result.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever its request or result code, so a
        // withdrawal shows up at once.
        loadBills();
    }

    /**
     * 绑定点击事件
     */
    @OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_right})
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_right:
                startActivityForResult(new Intent(context, WithdrawActivity.class), 0);
                break;
            default:
                break;
        }
    }

    private class BillAdapter extends BaseQuickAdapter<Bill, BaseViewHolder> {
        /**
         * Same instance as the outer bills list, so positions here match the adapter's items.
         */
        private List<Bill> bills;

        private BillAdapter(int layoutResId, List<Bill> data) {
            super(layoutResId, data);
            this.bills = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, Bill bill) {
            bindItem(holder, bill);
        }

        /**
         * A row shows its month tag only when it is the first row with that year-month. For
         * example, if rows 0, 1 and 2 have prefixes A, A and B, tags appear on rows 0 and 2.
         */
        protected void bindItem(BaseViewHolder holder, Bill bill) {
            int position = holder.getLayoutPosition();
            holder.setText(R.id.tv_title, bill.getTitle());
            holder.setText(R.id.tv_time, bill.getTime());
            holder.setText(R.id.tv_price, bill.getPrice() + "");
            // The year-month is the first seven characters of the time string, so every time must
            // be at least that long or substring throws.
            String yearMonth = getYearMonth(position);
            TextView tv_tag = holder.getView(R.id.tv_tag);
            // findMonthPosition scans from index 0, so the tag marks only the first occurrence of
            // a year-month. If the same month shows up again after a gap, that later group gets no
            // tag, because the list is assumed to be grouped by month.
            if (position == findMonthPosition(yearMonth)) {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(bill.getTime().substring(0, 7));
            } else {
                tv_tag.setVisibility(View.GONE);
            }
        }

        private String getYearMonth(int position) {
            Bill t = bills.get(position);
            return t.getTime().substring(0, 7);
        }

        /**
         * Linear scan that runs on each bind. It returns -1 only when no row matches, which cannot
         * happen for a month taken from an existing row.
         */
        private int findMonthPosition(String month) {
            for (int i = 0; i < getItemCount(); i++) {
                String yearMonth = getYearMonth(i);
                if (yearMonth.equals(month)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
