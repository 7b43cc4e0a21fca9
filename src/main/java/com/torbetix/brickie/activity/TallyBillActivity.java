/*
 * Shows one project's bill records, expenses or income as chosen by the billType extra, together
 * with a total and paged loading. onCreate reads the projectId and billType extras, sets up the
 * list with load-more and pull-to-refresh, and loads page 0. Both triggers funnel into loadBills,
 * which posts the filter as JSON for the page held in pageIndex. The callback either replaces the
 * list (page 0) or appends to it, updates the total, and tells the adapter whether more pages
 * remain. pageIndex is the state shared by the triggers and the callback, so it is changed before
 * loadBills is called.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.adapter.BillAdapter;
import com.torbetix.brickie.bean.TallyBill;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Class description：装修记账流水
 */
public class TallyBillActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rc)
    RecyclerView rc;

    /**
     * Zero-based page for the next loadBills call, and it is read again in that call's callback.
     * Refresh sets it to 0, load-more adds 1, and onError subtracts 1 after a failed load-more.
     */
    private int pageIndex;
    /**
     * Backing list of billAdapter; cleared by a page 0 response and extended by later pages.
     */
    private List<TallyBill.ResultBean.BillVoPageBean.ContentBean> bills;
    private BillAdapter billAdapter;

    private String projectId;
    /**
     * 0 means expenses and any other value means income; it is 0 when the extra is absent and is
     * sent unchanged in the request body.
     */
    private int billType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        billType = intent.getIntExtra("billType", 0);
        projectId = intent.getStringExtra("projectId");
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        tv_titlebar.setText("装修记账");
        //0:支出，其他:收入
        if (billType == 0) {
            tv_type.setText("总支出： ");
        } else {
            tv_type.setText("总收入： ");
        }
        rc.setLayoutManager(new LinearLayoutManager(context));
        bills = new ArrayList<>();
        billAdapter = new BillAdapter(bills);
        billAdapter.openLoadAnimation();
        View emptyView = View.inflate(context, R.layout.layout_empty, null);
        billAdapter.setEmptyView(emptyView);
        // The adapter calls this when the list reaches its end while load-more is still enabled;
        // passing rc ties the listener to that RecyclerView.
        billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and rolled back if it fails.
                pageIndex++;
                loadBills();
            }
        }, rc);
        rc.setAdapter(billAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0, so the response clears the list instead of appending
                // to it.
                pageIndex = 0;
                loadBills();
            }
        });
        // The spinner is shown for the first load; the response or the error callback turns it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        loadBills();
    }

    /**
     * Posts projectId, userId and billType as JSON, with the page index and a fixed 20 as path
     * segments; e.g. pageIndex 2 requests /api/project/bill/profile/2/20.
     */
    private void loadBills() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("userId", UserPrefs.getUserId());
        map.put("billType", billType);
        String url = AppConfig.HOST + "/api/project/bill/profile/" + pageIndex + "/20";
        String json = JSON.toJSONString(map);
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    // Always stops the spinner. After a failed load-more it steps pageIndex back,
                    // so the next attempt asks for the same page, and it puts the adapter into its
                    // load-failed state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        swipeRefreshLayout.setRefreshing(false);
                        if (pageIndex > 0) {
                            pageIndex--;
                            billAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void logResponse(String result, int id) {
                        super.logResponse(result, id);
                        swipeRefreshLayout.setRefreshing(false);
                        TallyBill tallyBill = null;
                        try {
                            tallyBill = JSON.parseObject(result, TallyBill.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (tallyBill != null) {
                            if (tallyBill.getStatus() == 0) {
                                TallyBill.ResultBean resultBean = tallyBill.getResult();
                                if (resultBean != null) {
                                    // The int total is made a string and formatted by
                                    // CommonUtils.formatAmount; it is rewritten on every
                                    // successful page.
                                    int total = resultBean.getTotal();
                                    tv_total.setText("￥ " + CommonUtils.formatAmount(total + ""));
                                    TallyBill.ResultBean.BillVoPageBean billVoPage = resultBean.getBillVoPage();
                                    if (billVoPage != null) {
                                        List<TallyBill.ResultBean.BillVoPageBean.ContentBean> content = billVoPage.getContent();
                                        // Page 0 means a first load or a refresh, so the old rows
                                        // are dropped; later pages append.
                                        if (pageIndex == 0) {
                                            bills.clear();
                                        }
                                        if (content != null && content.size() != 0) {
                                            bills.addAll(content);
                                        }
                                        billAdapter.notifyDataSetChanged();
                                        // loadMoreEnd stops further load-more calls, while
                                        // loadMoreComplete lets the next scroll to the end request
                                        // another page.
                                        if (billVoPage.isLastPage()) {
                                            billAdapter.loadMoreEnd();
                                        } else {
                                            billAdapter.loadMoreComplete();
                                        }
                                    }
                                }
                            } else {
                                String message = tallyBill.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_titlebar_left})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }
}
