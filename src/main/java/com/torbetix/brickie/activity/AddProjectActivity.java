/*
 * First step of creating a project: it gathers project details and five role contacts, checks the
 * required ones, and passes everything to AddPlanActivity as intent extras. Pickers fill the
 * fields: a list dialog for house type, a date picker for the start and end dates,
 * GetAddressActivity for the address under request 0, and the system contact picker for each role
 * under requests 1–5. onActivityResult sends each result back to its fields. This screen stays
 * open behind the next one and closes when an AddProjectEvent is posted. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.torbetix.brickie.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.event.AddProjectEvent;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建项目：填写项目信息，下一步创建施工计划
 */

public class AddProjectActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.edt_money)
    EditText edt_money;
    @BindView(R.id.edt_area)
    EditText edt_area;
    @BindView(R.id.tv_house_type)
    TextView tv_house_type;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.edt_name_manager)
    EditText edt_name_manager;
    @BindView(R.id.edt_phone_manager)
    EditText edt_phone_manager;
    @BindView(R.id.edt_name_design)
    EditText edt_name_design;
    @BindView(R.id.edt_phone_design)
    EditText edt_phone_design;
    @BindView(R.id.edt_name_supervisor)
    EditText edt_name_supervisor;
    @BindView(R.id.edt_phone_supervisor)
    EditText edt_phone_supervisor;
    @BindView(R.id.edt_name_user1)
    EditText edt_name_user1;
    @BindView(R.id.edt_phone_user1)
    EditText edt_phone_user1;
    @BindView(R.id.edt_name_user2)
    EditText edt_name_user2;
    @BindView(R.id.edt_phone_user2)
    EditText edt_phone_user2;

    /**
     * The dialog's "which" index maps back into this array, so the displayed labels and the stored
     * text always match.
     */
    private static final String[] HOUSE_TYPES = {"一居室", "二居室", "三居室", "四居室", "复式", "别墅", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        ButterKnife.bind(this);
        context = this;
        tv_titlebar.setText("创建项目");
        // The right-hand title text acts as the Next button that runs next().
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("下一步");
        //施工计划创建成功后关闭
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN makes finish() run on the main thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectAdded(AddProjectEvent event) {
        finish();
    }

    @OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_right, R.id.tv_house_type, R.id.tv_start_time, R.id.tv_end_time,
            R.id.iv_to_map, R.id.ll_add_manager, R.id.ll_add_design, R.id.ll_add_supervisor, R.id.ll_add_user1, R.id.ll_add_user2})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_right:
                next();
                break;
            case R.id.tv_house_type:
                new AlertDialog.Builder(context).setTitle("选择户型")
                        .setItems(HOUSE_TYPES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tv_house_type.setText(HOUSE_TYPES[which]);
                            }
                        }).show();
                break;
            case R.id.tv_start_time:
            // Both date fields share one picker; the tapped view is passed in and receives the
            // chosen date.
            case R.id.tv_end_time:
                showDatePicker((TextView) v);
                break;
            case R.id.iv_to_map:
                // Request code 0 is kept for the address result that onActivityResult puts into
                // edt_address.
                startActivityForResult(new Intent(this, GetAddressActivity.class), 0);
                break;
            case R.id.ll_add_manager:
                // Codes 1–5 tell onActivityResult which name/phone pair to fill, so they must stay
                // in step with its switch.
                pickContact(1);
                break;
            case R.id.ll_add_design:
                pickContact(2);
                break;
            case R.id.ll_add_supervisor:
                pickContact(3);
                break;
            case R.id.ll_add_user1:
                pickContact(4);
                break;
            case R.id.ll_add_user2:
                pickContact(5);
                break;
        }
    }

    //选择日期
    private void showDatePicker(final TextView timeView) {
        // The picker opens on the current date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1, and %02d pads the result, so
                // month 0 and day 5 are written as "-01-05".
                timeView.setText(String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //从通讯录选择联系人
    private void pickContact(int requestCode) {
        // ACTION_PICK on the contacts URI returns the chosen contact in the result intent's data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
    }

    //检查必填项，进入创建施工计划
    private void next() {
        // views and names are parallel arrays: views[i] is reported as names[i]. The checkbox and
        // the second owner's fields are not listed, so they may stay empty.
        TextView[] views = {edt_name, edt_address, edt_money, edt_area, tv_house_type, tv_start_time, tv_end_time,
                edt_name_manager, edt_phone_manager, edt_name_design, edt_phone_design,
                edt_name_supervisor, edt_phone_supervisor, edt_name_user1, edt_phone_user1};
        String[] names = {"项目名称", "项目地址", "合同金额", "面积", "户型", "开工日期", "竣工日期",
                "项目经理姓名", "项目经理电话", "设计师姓名", "设计师电话",
                "监理姓名", "监理电话", "业主姓名", "业主电话"};
        for (int i = 0; i < views.length; i++) {
            // Checks run in array order and stop at the first empty field, so only one toast shows
            // per tap.
            if (TextUtils.isEmpty(views[i].getText())) {
                LoadingDialog.showToast(names[i] + "不能为空~~");
                return;
            }
        }
        Intent intent = new Intent(this, AddPlanActivity.class);
        // Appending "" turns the field text into a String. These key names are the values
        // AddPlanActivity receives.
        intent.putExtra("name", edt_name.getText() + "");
        intent.putExtra("address", edt_address.getText() + "");
        intent.putExtra("money", edt_money.getText() + "");
        intent.putExtra("area", edt_area.getText() + "");
        intent.putExtra("house_type", tv_house_type.getText() + "");
        intent.putExtra("start_time", tv_start_time.getText() + "");
        intent.putExtra("end_time", tv_end_time.getText() + "");
        // Passed as a boolean rather than text, unlike the other extras.
        intent.putExtra("isHolidayConstruct", checkbox.isChecked());
        intent.putExtra("name_manage", edt_name_manager.getText() + "");
        intent.putExtra("phone_manage", edt_phone_manager.getText() + "");
        intent.putExtra("name_design", edt_name_design.getText() + "");
        intent.putExtra("phone_design", edt_phone_design.getText() + "");
        intent.putExtra("name_supervisor", edt_name_supervisor.getText() + "");
        intent.putExtra("phone_supervisor", edt_phone_supervisor.getText() + "");
        intent.putExtra("name_user1", edt_name_user1.getText() + "");
        intent.putExtra("phone_user1", edt_phone_user1.getText() + "");
        intent.putExtra("name_user2", edt_name_user2.getText() + "");
        intent.putExtra("phone_user2", edt_phone_user2.getText() + "");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves every field unchanged.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case 0:
                // GetAddressActivity returns the address under the "address" extra.
                edt_address.setText(data.getStringExtra("address"));
                break;
            case 1:
                // The picked contact's intent goes to CommonUtils.fillContactInfo together with
                // the name and phone fields of the role tied to this request code.
                CommonUtils.fillContactInfo(context, data, edt_name_manager, edt_phone_manager);
                break;
            case 2:
                CommonUtils.fillContactInfo(context, data, edt_name_design, edt_phone_design);
                break;
            case 3:
                CommonUtils.fillContactInfo(context, data, edt_name_supervisor, edt_phone_supervisor);
                break;
            case 4:
                CommonUtils.fillContactInfo(context, data, edt_name_user1, edt_phone_user1);
                break;
            case 5:
                CommonUtils.fillContactInfo(context, data, edt_name_user2, edt_phone_user2);
                break;
        }
    }
}
