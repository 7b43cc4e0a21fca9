/*
 * Builds the list of construction stages for a new project and then submits the project. Project
 * details and contacts arrive as intent extras in onCreate, and the activity asks the server to
 * generate default stages. Those stages land in the shared items list that PlanAdapter displays.
 * The user can add, edit or delete a stage, or fill a stage's contact from the phone book. The add
 * and edit dialogs share one date picker, which writes into the startTimeView of whichever dialog
 * opened last. Tapping the title-bar action checks the stages for a missing contact, then posts
 * the whole project with its stages and contacts.
 */
package com.torbetix.brickie.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.utils.JTimeTransform;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.ProjectItem;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.Users;
import com.torbetix.brickie.bean.event.AddProjectEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.DialogUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建项目下的施工阶段
 */

public class AddPlanActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_exceed)
    TextView tv_exceed;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.rc)
    RecyclerView rc;

    //成员
    private PlanAdapter planAdapter;
    /**
     * The same list instance is handed to PlanAdapter, so every add, remove or edit here needs
     * only a notifyDataSetChanged call to show up.
     */
    private List<ProjectItem.ResultBean> items;

    //请求参数
    private String projectName;
    /**
     * Filled once from intent extras in loadIntentData and reused unchanged by both requests.
     */
    private String address;
    private String money;
    private String area;
    private String houseType;
    private String startDate;
    private String endDate;
    private boolean holidayConstruct;
    //项目经理
    private String manageName;
    private String managePhone;
    //设计师
    private String designName;
    private String designPhone;
    //监理
    private String supervisorName;
    private String supervisorPhone;
    //业主1
    private String user1Name;
    private String user1Phone;
    //业主2
    private String user2Name;
    private String userTwoPhone;

    //选中的条目
    private ProjectItem.ResultBean selectedItem;

    //时间选择器
    private Calendar calendar;
    /**
     * The yyyy-MM-dd pattern matches what addItem, updateItem and PlanAdapter parse back out of
     * stored dates.
     */
    private SimpleDateFormat dateFormat;
    private DatePickerDialog datePickerDialog;
    /**
     * Seeded from the current time in initDatePicker and overwritten by updateStartDate, which
     * stores the month zero-based.
     */
    private int year, month, day;
    /**
     * Points at the start-time view of the most recently opened add or edit dialog. The date
     * picker callback writes there, so this stays null until one of those dialogs has been shown.
     */
    private TextView startTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        // Binding must come before loadIntentData, which writes into tv_time and tv_exceed.
        ButterKnife.bind(this);
        this.context = this;
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("完成");
        tv_titlebar.setText("创建施工计划");
        loadIntentData();

        items = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(context));
        planAdapter = new PlanAdapter(items);
        planAdapter.openLoadAnimation();
        // The adapter shows this view while items is empty, for example before the generate
        // request returns or after every stage is deleted.
        planAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
        //条目点击事件
        planAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Kept in a field because the contact pick finishes later in onActivityResult,
                // which fills this stage.
                selectedItem = items.get(position);
                switch (view.getId()) {
                    case R.id.ll_edit:
                        showEditDialog(selectedItem.getName(), selectedItem.getStartDate(),
                                selectedItem.getHead(), selectedItem.getHeadMobile(),position);
                        break;
                    case R.id.ll_add_phone:
                        // Opens the contacts picker. Request code 0 is the only code
                        // onActivityResult handles.
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.ll_delete:
                        new DialogUtils().showMessageDialog(context, "确定删除吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Uses the position captured when the row was tapped, then redraws
                                // the whole list.
                                items.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;

                }
                return false;
            }
        });
        rc.setAdapter(planAdapter);
        initDatePicker();
        // Runs after loadIntentData because the request body needs startDate, endDate and
        // holidayConstruct.
        requestGenerateItems();
    }

    //获取意图数据
    private void loadIntentData() {
        Intent intent = getIntent();
        projectName = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        money = intent.getStringExtra("money");
        area = intent.getStringExtra("area");
        houseType = intent.getStringExtra("house_type");
        startDate = intent.getStringExtra("start_time");
        endDate = intent.getStringExtra("end_time");
        // Defaults to false when the extra is absent, which makes updateStartDate reject weekend
        // dates.
        holidayConstruct = intent.getBooleanExtra("isHolidayConstruct", false);
        tv_time.setText("合同时间：" + startDate + " 至 " + endDate);
        // The exceed count starts at zero and is recomputed only when a stage is added or edited.
        tv_exceed.setText("0");

        manageName = intent.getStringExtra("name_manage");
        managePhone = intent.getStringExtra("phone_manage");
        designName = intent.getStringExtra("name_design");
        designPhone = intent.getStringExtra("phone_design");
        supervisorName = intent.getStringExtra("name_supervisor");
        supervisorPhone = intent.getStringExtra("phone_supervisor");
        user1Name = intent.getStringExtra("name_user1");
        user1Phone = intent.getStringExtra("phone_user1");
        user2Name = intent.getStringExtra("name_user2");
        userTwoPhone = intent.getStringExtra("phone_user2");
    }

    //请求生成的阶段
    private void requestGenerateItems() {
        // The JSON body carries the company, the contract start and end dates and the holiday
        // flag; the reply is parsed as a ProjectItem stage list.
        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("companyId", UserPrefs.getCompanyId());
        bodyData.put("startDate", startDate);
        bodyData.put("endDate", endDate);
        bodyData.put("holidayConstruct", holidayConstruct);

        String json = JSON.toJSONString(bodyData);

        // Response handling runs in HttpStringCallback.logResponse, after the super call.
        OkHttpUtils.postString().url(AppConfig.HOST + "/api/project/item/generate")
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        // A parse failure leaves projectItem null, so the response is logged and
                        // otherwise ignored.
                        ProjectItem projectItem = null;
                        try {
                            projectItem = JSON.parseObject(response, ProjectItem.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        // Status 0 is treated as success here and in submitProject. Any other
                        // status leaves the list untouched.
                        if (projectItem != null && projectItem.getStatus() == 0) {
                            List<ProjectItem.ResultBean> result = projectItem.getResult();
                            if (result != null && result.size() != 0) {
                                for (ProjectItem.ResultBean r : result) {
                                    // Null contacts are replaced with empty strings so rows read
                                    // "姓名：" rather than "姓名：null" when the adapter concatenates
                                    // them.
                                    if (r.getHead() == null) {
                                        r.setHead("");
                                    }
                                    if (r.getHeadMobile() == null) {
                                        r.setHeadMobile("");
                                    }
                                }
                                // The generated stages are appended to the adapter's list. The
                                // redraw below runs even when the server returned no stages.
                                items.addAll(result);
                            }
                            planAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //创建项目的接口
    private void submitProject() {
        // Contacts are sent with fixed codes: manager 2, designer 3, supervisor 4, and both owners
        // 5.
        List<Users> userList = new ArrayList<>();
        userList.add(new Users("2", manageName, managePhone));
        userList.add(new Users("3", designName, designPhone));
        userList.add(new Users("4", supervisorName, supervisorPhone));
        userList.add(new Users("5", user1Name, user1Phone));
        // The second owner is optional and is sent only when both its name and phone are
        // non-empty; the first owner is always sent.
        if (!TextUtils.isEmpty(user2Name) && !TextUtils.isEmpty(userTwoPhone)) {
            userList.add(new Users("5", user2Name, userTwoPhone));
        }
        List<ProjectItem.ResultBean> itemList = new ArrayList<>();
        // A copy of items is serialized, so the body holds the stages as they are at the moment of
        // submission.
        itemList.addAll(items);
        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("companyId", UserPrefs.getCompanyId());
        bodyData.put("name", projectName);
        bodyData.put("startDate", startDate);
        bodyData.put("endDate", endDate);
        // money and area arrive as strings and are converted to floats. A value that Float.valueOf
        // cannot parse throws NumberFormatException at this step.
        bodyData.put("amount", Float.valueOf(money));
        bodyData.put("acreage", Float.valueOf(area));
        bodyData.put("holidayConstruct", holidayConstruct);
        bodyData.put("constructAddress", address);
        bodyData.put("houseType", houseType);
        bodyData.put("userList", userList);
        bodyData.put("itemList", itemList);

        String json = JSON.toJSONString(bodyData);
        // The user id goes in the query string, while everything else travels in the JSON body.
        String url = AppConfig.HOST + "/api/project/create?userId=" + UserPrefs.getUserId();

        OkHttpUtils.postString().url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        // A null result from a parse failure shows nothing. A non-zero status
                        // shows the server message when there is one.
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                LoadingDialog.showToast("创建项目成功");
                                // AddProjectEvent is posted on the default EventBus before the
                                // activity closes.
                                EventBus.getDefault().post(new AddProjectEvent());
                                finish();
                            } else {
                                String message = result.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    //处理选中联系人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and missing data are ignored, and selectedItem stays unchanged.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case 0:
                // Hands the picked contact data and the stage chosen in onItemChildClick to
                // CommonUtils.fillContactHead, then redraws the list.
                CommonUtils.fillContactHead(context, data, selectedItem);
                planAdapter.notifyDataSetChanged();
                break;
        }
    }

    //时间选择器初始化
    private void initDatePicker() {
        calendar = Calendar.getInstance();
        // The current time in seconds seeds the picker's initial year, month and day.
        JTimeTransform jTimeTransform = new JTimeTransform(System.currentTimeMillis() / 1000);
        year = jTimeTransform.getYear();
        month = jTimeTransform.getMonth();
        day = jTimeTransform.getDay();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // One dialog instance serves both the add and edit dialogs. Its callback copies the picked
        // date into calendar and hands off to updateStartDate. The initial month is passed as
        // month - 1 because DatePickerDialog counts months from zero.
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateStartDate();
            }
        }, year, month - 1, day);
        datePickerDialog.setTitle("选择开始日期");
    }

    //更新日期显示
    private void updateStartDate() {
        // Formats the picked date, then splits it back into fields. A yyyy-MM-dd value yields
        // month = MM - 1, zero-based like Calendar.
        String time = dateFormat.format(calendar.getTime());
        year = Integer.parseInt(time.split("-")[0]);
        month = Integer.parseInt(time.split("-")[1]) - 1;
        day = Integer.parseInt(time.split("-")[2]);

        // When holiday construction is allowed, any date is accepted.
        if (holidayConstruct) {
            startTimeView.setText(time);
        } else {
            // Otherwise Saturday and Sunday are rejected and the field is cleared. The dialog's
            // empty-field check then blocks saving until a weekday is picked.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                LoadingDialog.showToast("不能选择周末哦~~");
                startTimeView.setText("");
            } else {
                startTimeView.setText(time);
            }
        }
    }

    //创建施工阶段
    private void showAddDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_add_plan, null);
        final EditText titleEdit = dialogView.findViewById(R.id.edt_title);
        // Reassigning the shared field makes the date picker write into this dialog's view.
        startTimeView = dialogView.findViewById(R.id.tv_start_time);
        final EditText nameEdit = dialogView.findViewById(R.id.edt_name);
        final EditText phoneEdit = dialogView.findViewById(R.id.edt_phone);
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        new AlertDialog.Builder(this)
                .setTitle("创建施工阶段")
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = titleEdit.getText()+"";
                        String time = startTimeView.getText()+"";
                        String name = nameEdit.getText()+"";
                        String phone = phoneEdit.getText()+"";
                        // If any of the four fields is empty, a toast shows and the dialog closes
                        // without adding anything; otherwise the stage is appended.
                        if (TextUtils.isEmpty(title)|TextUtils.isEmpty(time)
                                |TextUtils.isEmpty(name)|TextUtils.isEmpty(phone)){
                            LoadingDialog.showToast("信息填写不完整");
                        }else {
                            addItem(title,time,name,phone);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    //编辑阶段信息
    private void showEditDialog(String stageName, String stageTime, String name, String phone, final int position) {
        View dialogView = View.inflate(this, R.layout.dialog_add_plan, null);
        final EditText titleEdit = dialogView.findViewById(R.id.edt_title);
        startTimeView = dialogView.findViewById(R.id.tv_start_time);
        final EditText nameEdit = dialogView.findViewById(R.id.edt_name);
        final EditText phoneEdit = dialogView.findViewById(R.id.edt_phone);
        titleEdit.setText(stageName);
        // Prefilled from the tapped stage, so a date that is not picked again is kept as it is.
        startTimeView.setText(stageTime);
        nameEdit.setText(name);
        nameEdit.requestFocus();
        phoneEdit.setText(phone);
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        new AlertDialog.Builder(this)
                .setTitle("修改施工阶段")
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = titleEdit.getText()+"";
                        String time = startTimeView.getText()+"";
                        String name = nameEdit.getText()+"";
                        String phone = phoneEdit.getText()+"";
                        if (TextUtils.isEmpty(title)|TextUtils.isEmpty(time)
                                |TextUtils.isEmpty(name)|TextUtils.isEmpty(phone)){
                            LoadingDialog.showToast("信息填写不完整");
                        }else {
                            updateItem(title,time,name,phone,position);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    //列表中新增阶段
    private void addItem(String stageName,String stageTime,String name,String phone){
        // The picked time is passed for both date arguments of the new stage.
        items.add(new ProjectItem.ResultBean(stageName,stageTime,stageTime,name,phone));
        JTimeTransform timeTransform = new JTimeTransform().parse("yyyy-MM-dd", endDate);
        // Measures the seconds from the contract end date to this stage's start. For example, a
        // stage starting three days after the end gives 259200 seconds, shown as 259200 / 86400 =
        // 3.
        long exceedSeconds = new JTimeTransform().parse("yyyy-MM-dd", stageTime).getTimestamp() - timeTransform.getTimestamp();
        // Only this stage is measured, so the count shows the overrun of the stage just added. It
        // shows zero when the stage starts on or before the end date.
        if (exceedSeconds>0){
            tv_exceed.setText(""+exceedSeconds/(24*3600));
        }else {
            tv_exceed.setText("0");
        }
        planAdapter.notifyDataSetChanged();
    }

    //更新阶段
    private void updateItem(String stageName,String stageTime,String name,String phone,int position){
        // The bean is changed in place. The adapter shares the list, so only a redraw is needed.
        ProjectItem.ResultBean bean = items.get(position);
        bean.setName(stageName);
        bean.setStartDate(stageTime);
        bean.setHead(name);
        bean.setHeadMobile(phone);
        // The same overrun calculation as in addItem, applied to the edited stage's new date.
        JTimeTransform timeTransform = new JTimeTransform().parse("yyyy-MM-dd", endDate);
        long exceedSeconds = new JTimeTransform().parse("yyyy-MM-dd", stageTime).getTimestamp() - timeTransform.getTimestamp();
        if (exceedSeconds>0){
            tv_exceed.setText(""+exceedSeconds/(24*3600));
        }else {
            tv_exceed.setText("0");
        }
        planAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_right, R.id.iv_add})
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.iv_add:
                showAddDialog();
                break;
            case R.id.tv_titlebar_right:
                // Stops at the first stage missing a contact name or phone and asks for
                // confirmation. submitProject runs only if the user confirms.
                for (ProjectItem.ResultBean item : items) {
                    String itemName = item.getName();
                    String itemHead = item.getHead();
                    String itemPhone = item.getHeadMobile();
                    if (TextUtils.isEmpty(itemHead) | TextUtils.isEmpty(itemPhone)) {
                        new DialogUtils().showMessageDialog(this, itemName + "阶段的信息未填写完整，确认提交吗？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        submitProject();
                                    }
                                });
                        // Returning here keeps the direct submit below from also running.
                        return;
                    }
                }
                // Reached when every stage has both contact fields, including when the list is
                // empty.
                submitProject();
                break;
        }
    }

    //适配器
    private class PlanAdapter extends BaseQuickAdapter<ProjectItem.ResultBean, BaseViewHolder> {

        /**
         * Rows use item_add_plan and read straight from the list passed in, which is the
         * activity's items.
         */
        private PlanAdapter(List<ProjectItem.ResultBean> data) {
            super(R.layout.item_add_plan, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectItem.ResultBean item) {
            String head = item.getHead();
            String headMobile = item.getHeadMobile();
            helper.setText(R.id.tv_title, item.getName());
            String startDate = item.getStartDate();
            // Stage start dates are stored as yyyy-MM-dd and shown as MM-dd.
            helper.setText(R.id.tv_time, new JTimeTransform().parse("yyyy-MM-dd", startDate).toString("MM-dd"));
            helper.setText(R.id.tv_name, "姓名：" + head);
            helper.setText(R.id.tv_phone, "电话：" + headMobile);
            // These child views report taps to the activity's OnItemChildClickListener, which
            // switches on the same three ids.
            helper.addOnClickListener(R.id.ll_edit);
            helper.addOnClickListener(R.id.ll_add_phone);
            helper.addOnClickListener(R.id.ll_delete);
        }
    }
}
