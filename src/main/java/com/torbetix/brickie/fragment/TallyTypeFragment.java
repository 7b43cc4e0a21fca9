/*
 * Shows the total and per-category sums of one bill type for the current project, both as a pie
 * chart and as a list, and has a form to record a new bill of that type. A sticky ProjectEvent,
 * received while the fragment is started, sets projectId and starts a count request. The reply's
 * categories are coloured and placed in the shared categoryList, which feeds both the chart and
 * the adapter. The form takes an amount, a category picked in SortActivity and returned through
 * onActivityResult, a time from a picker, and a remark. Confirming posts these and, on success,
 * reloads the counts and clears the form. billType comes from the fragment arguments and is sent
 * with both requests.
 */
package com.torbetix.brickie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jude.utils.JTimeTransform;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.SortActivity;
import com.torbetix.brickie.activity.TallyBillActivity;
import com.torbetix.brickie.bean.Category;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.event.ProjectEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.ThousandsSeparatorWatcher;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TallyTypeFragment extends BaseFragment {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.edt_num)
    EditText edt_num;
    @BindView(R.id.edt_remarks)
    EditText edt_remarks;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private TallyAdapter adapter;
    /**
     * This is the adapter's own backing list, because the same object is passed to TallyAdapter.
     * loadBillCount therefore changes it in place and then notifies the adapter; the same list is
     * also passed to updateChart.
     */
    private List<Category.ResultBean.VoListBean> categoryList;
    /**
     * Null until the first category is picked in SortActivity.
     */
    private String category;
    private String subCategory;
    /**
     * Null until a ProjectEvent with an id arrives; while it is null, the chart and confirm clicks
     * only show a toast.
     */
    private String projectId;
    /**
     * Chooses the header label in initView and is sent with the count and save requests and to
     * TallyBillActivity.
     */
    private int billType;//0支出，1收入



    /**
     * Colours are assigned by list index in loadBillCount; past seven categories they repeat.
     */
    private int[] pieColors = {
            Color.rgb(255, 0, 0),
            Color.rgb(255, 125, 0),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(0, 0, 255),
            Color.rgb(0, 255, 255),
            Color.rgb(255, 0, 255)

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because initView, the picker and the intents all need a Context after onCreate.
        context=getActivity();
        // Requires arguments to be set: getArguments() returns null when there are none, and
        // getInt falls back to 0 (expense) when the key is absent.
        billType=getArguments().getInt("billType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and initialised only once per fragment instance; later calls
        // return the same view, so the chart and list keep their contents.
        if (rootView == null) {
            rootView=inflater.inflate(R.layout.fragment_tally_type, container, false);
            // Binding must run before initView, which reads the bound views.
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        // Any billType other than 0 gets the income label.
        if (billType == 0) {
            tv_type.setText("总支出： ");
        } else {
            tv_type.setText("总收入： ");
        }
        new ThousandsSeparatorWatcher(edt_num,7,2);
        // Set up before any data arrives, so the chart first shows the placeholder slice.
        initChart();

        rc.setLayoutManager(new LinearLayoutManager(context));
        categoryList = new ArrayList<>();
        adapter = new TallyAdapter(categoryList);
        adapter.openLoadAnimation();
        // Shown while categoryList is empty, which stays true until a count reply contains
        // categories.
        adapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
        rc.setAdapter(adapter);
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // An empty description text keeps the chart from drawing its default description label.
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);
        // Solid pie with no slice labels and no rotation or touch; with the legend also hidden,
        // the list colours act as the key.
        mChart.setDrawHoleEnabled(false);
        mChart.setDrawEntryLabels(false);
        mChart.setRotationEnabled(false);
        mChart.setTouchEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        showPlaceholderChart();
    }

    /**
     * 没有数据显示的默认图
     */
    private void showPlaceholderChart() {
        // One entry with value 1 fills the whole circle in the primary colour, so a project with
        // no bills still shows a full pie instead of a blank chart.
        List<Category.ResultBean.VoListBean> datas = new ArrayList<>();
        Category.ResultBean.VoListBean data = new Category.ResultBean.VoListBean();
        data.setCategory("");
        data.setTotal(1);
        data.setColor(ContextCompat.getColor(context,R.color.colorPrimary));
        datas.add(data);
        updateChart(datas);
    }

    /**
     * Builds one slice per item, using its total as the value and its category as the label. The
     * colours go into a parallel list, so slice i gets item i's colour; callers must set the
     * colours before calling.
     */
    private void updateChart(List<Category.ResultBean.VoListBean> data) {
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Category.ResultBean.VoListBean item = data.get(i);
            yVals.add(new PieEntry(item.getTotal(),item.getCategory()));
            colors.add(item.getColor());
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        // Slice values are not drawn on the chart; the amounts are shown in the list.
        pieData.setDrawValues(false);

        mChart.setData(pieData);
        mChart.invalidate(); // refresh
    }
    /**
     * Because the subscription is sticky, registering in onStart delivers the latest sticky
     * ProjectEvent at once, so a fragment started after a project was chosen still loads it. MAIN
     * mode runs this method on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setData(ProjectEvent pEvent) {
        // A null id is stored as well, which sends the chart and confirm clicks back to the "no
        // project" toast.
        projectId=pEvent.getProject().getId();
        if(projectId!=null){
            loadBillCount();
        }
    }

    /**
     * Requests the total and per-category sums for the user, project and billType, then refreshes
     * the header, chart and list from the reply. It runs on each project event and after each
     * successful save.
     */
    private void loadBillCount() {
        Map<String,Object> json=new HashMap<>();
        json.put("userId", UserPrefs.getUserId());
        json.put("projectId",projectId);
        json.put("billType",billType);

        String jsonStr=JSON.toJSONString(json);
        OkHttpUtils
                .postString()
                .url(AppConfig.HOST + "/niwaj/project/bill/count")
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        Category c = null;
                        try {
                            // A body that fails to parse is only logged; c stays null and the
                            // screen is left as it was.
                            c = JSON.parseObject(response, Category.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (c != null) {
                            // Status 0 means success; any other status shows the server's message
                            // if it has one.
                            if (c.getStatus() == 0) {
                                Category.ResultBean result=c.getResult();
                                if(result!=null){
                                    int totalMoney=result.getTotal();
                                    // The integer total is turned into a string for formatAmount
                                    // and prefixed with the currency sign.
                                    tv_total.setText("￥ "+CommonUtils.formatAmount(totalMoney+""));

                                    List<Category.ResultBean.VoListBean> lists=result.getVoList();
                                    // Cleared before refilling, so a repeated load replaces the
                                    // categories instead of appending to them.
                                    categoryList.clear();
                                    if(lists!=null&&lists.size()!=0){
                                        for(int i=0;i<lists.size();i++){
                                            // Colours are given by position modulo seven; for
                                            // example, the eighth category (i = 7) gets 7 % 7 = 0,
                                            // the first colour.
                                            lists.get(i).setColor(pieColors[i % pieColors.length]);
                                        }
                                        // Colours are set before the items are added, so each
                                        // category's list swatch and chart slice share one colour.
                                        categoryList.addAll(lists);
                                        updateChart(categoryList);
                                    }else{
                                        // With no categories, the list stays empty so the empty
                                        // view appears, and the chart falls back to the single
                                        // placeholder slice.
                                        showPlaceholderChart();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                String msg=c.getMessage();
                                if(msg!=null){
                                    LoadingDialog.showToast(msg);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started; a sticky ProjectEvent posted while it was
        // stopped is delivered on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must pair with the register call in onStart, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The generated ViewBinding forwards clicks on these four views to this method.
     */
    @OnClick({R.id.pieChart, R.id.tv_sort, R.id.tv_time, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pieChart:
                if(projectId==null){
                    LoadingDialog.showToast("还没有项目哦");
                    break;
                }
                // Opens the bill list for this project and bill type.
                Intent i=new Intent(context,TallyBillActivity.class);
                i.putExtra("projectId",projectId);
                i.putExtra("billType",billType);
                startActivity(i);
                break;
            case R.id.tv_sort:
                Intent intent=new Intent(context,SortActivity.class);
                // Request code 0 is the value onActivityResult checks to pick up the chosen
                // category.
                startActivityForResult(intent,0);
                break;
            case R.id.tv_time:
                // 时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // JTimeTransform is given seconds, so the picker's milliseconds are
                        // divided by 1000. The formatted text is what saveBill later sends as
                        // billTime.
                        JTimeTransform jTimeTransform = new JTimeTransform(date.getTime() / 1000);
                        String time = jTimeTransform.toString("yyyy-MM-dd HH:mm");
                        tv_time.setText(time);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setContentSize(18)//滚轮文字大小
                        .build();
                pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
                pvTime.show();
                break;
            case R.id.btn_confirm:
                // Concatenating with "" turns each CharSequence into a String.
                String strNum=edt_num.getText()+"";
                String strSort=tv_sort.getText()+"";
                String strTime=tv_time.getText()+"";
                String strRemarks=edt_remarks.getText()+"";

                if(projectId==null){
                    LoadingDialog.showToast("还没有项目哦");
                    break;
                }
                // The amount, category label and time are required; the remarks may be empty.
                if(strNum.length()==0||strSort.length()==0||strTime.length()==0){
                    LoadingDialog.showToast("记账信息填写不完整");
                    break;
                }
                saveBill(strNum,strSort,strTime,strRemarks);
                break;
        }
    }

    /**
     * Puts the project and user ids in the query string and sends the bill details as a JSON body.
     * On success it reloads the counts so the new bill appears in the chart and list, then empties
     * the form.
     */
    private void saveBill(String strNum,String strSort,String strTime,String strRemarks) {
        Map<String,Object> json=new HashMap<>();
        // Both as picked in SortActivity; tv_sort shows them as "category/subCategory".
        json.put("category",category);
        json.put("subCategory",subCategory);
        // Commas are removed before sending; for example, "1,234.50" becomes "1234.50".
        json.put("amount",strNum.replace(",",""));
        // Sent exactly as the picker formatted it, in the form yyyy-MM-dd HH:mm.
        json.put("billTime",strTime);
        json.put("billType",billType);
        json.put("remark",strRemarks);

        String jsonStr=JSON.toJSONString(json);
        OkHttpUtils
                .postString()
                .url(AppConfig.HOST + "/niwaj/project/bill/save?projectId="+projectId+"&currentUserId="+UserPrefs.getUserId())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        Result r = null;
                        try {
                            // A body that fails to parse is only logged; r stays null and the form
                            // keeps its input.
                            r = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (r != null) {
                            if (r.getStatus() == 0) {
                                // The new bill reaches the chart and list only through this
                                // reload, which fetches the server's sums again.
                                loadBillCount();
                                // The fields are cleared only on success, so after a failed save
                                // the user's input remains for another try.
                                edt_num.setText("");
                                tv_sort.setText("");
                                tv_time.setText("");
                                edt_remarks.setText("");
                            }else{
                                String msg=r.getMessage();
                                if(msg!=null){
                                    LoadingDialog.showToast(msg);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0 (the tv_sort pick) is handled; a cancelled pick
        // keeps the previous category.
        if(resultCode==Activity.RESULT_OK&&requestCode==0){
            if(data!=null){
                // Kept in fields because saveBill sends them apart from the combined label.
                category=data.getStringExtra("category");
                subCategory=data.getStringExtra("subCategory");
                tv_sort.setText(category+"/"+subCategory);
            }
        }
    }

    /**
     * Binds each categoryList entry to an item_tally row; convert only delegates to bindItem.
     */
    private class TallyAdapter extends BaseQuickAdapter<Category.ResultBean.VoListBean, BaseViewHolder> {
        private TallyAdapter(List<Category.ResultBean.VoListBean> data) {
            super(R.layout.item_tally, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category.ResultBean.VoListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, Category.ResultBean.VoListBean item) {
            // The swatch uses the colour set in loadBillCount, matching that category's chart
            // slice.
            helper.getView(R.id.view).setBackgroundColor(item.getColor());
            helper.setText(R.id.tv_name, item.getCategory() + "：");
            // The raw total is shown here, without the formatAmount formatting used for the header
            // total.
            helper.setText(R.id.tv_tally, "￥ " + item.getTotal());
        }
    }
}
