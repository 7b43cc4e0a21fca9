/*
 * Shows one project on the home screen: the role "2" and role "5" contacts, the site address, a
 * progress rate, a pause/resume switch, a horizontal timeline of plan items and the current item's
 * log entries. A ProjectEvent from EventBus supplies the project id. loadSignStatus and
 * loadProjectDetails then fetch JSON through OkHttpUtils and write the parsed results into the
 * bound views and into the two adapter-backed lists. Pull-to-refresh and UpdateStatusEvent repeat
 * the loads. The pause switch flips on screen before the server is asked and is reverted if the
 * request fails. Calling a contact goes through a confirm dialog and a CALL_PHONE permission
 * request.
 */
package com.torbetix.brickie.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jude.utils.JTimeTransform;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.AddProjectActivity;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.activity.SignActivity;
import com.torbetix.brickie.bean.ItemLogs;
import com.torbetix.brickie.bean.Project;
import com.torbetix.brickie.bean.ProjectDetails;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.Sign;
import com.torbetix.brickie.bean.event.LogEvent;
import com.torbetix.brickie.bean.event.PlanEvent;
import com.torbetix.brickie.bean.event.ProjectEvent;
import com.torbetix.brickie.bean.event.SignEvent;
import com.torbetix.brickie.bean.event.UpdateStatusEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.DialogUtils;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.PermissionUtils;
import com.torbetix.brickie.util.ToastUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseFragment, which supplies the rootView and context fields used throughout. Handlers
 * for events posted while the fragment is stopped are not called, because registration only lasts
 * from onStart to onStop.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;

    @BindView(R.id.tv_manager)
    TextView tv_manager;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.donutProgress)
    DonutProgress donutProgress;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.tv_status_left)
    TextView tv_status_left;
    @BindView(R.id.tv_status_right)
    TextView tv_status_right;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.iv_status)
    ImageView iv_status;

    @BindView(R.id.rc_plan)
    RecyclerView rc_plan;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.iv_titlebar_left)
    ImageView iv_titlebar_left;
    @BindView(R.id.iv_titlebar_right)
    ImageView iv_titlebar_right;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Adapter and backing list for the horizontal plan timeline. The list object is created once
     * and then refilled in place, so the adapter keeps a reference to the same instance.
     */
    private PlanAdapter planAdapter;
    private List<ProjectDetails.ResultBean.ItemListBean> planItems;

    /**
     * Adapter and backing list for the log entries of the current plan item, refilled in place by
     * updateLogs.
     */
    private LogAdapter logAdapter;
    private List<ItemLogs.ResultBean.ContentBean> logItems;

    /**
     * Set from the last details response: the mobile of the role "2" user goes to managerPhone and
     * the role "5" user to userPhone. Each stays null until such a user is returned.
     */
    private String managerPhone;
    private String userPhone;
    private String projectId;
    private String userRole;
    /**
     * Number picked in onClick. It is kept in a field because dialling may happen later, in
     * onRequestPermissionsResult, after the permission dialog returns.
     */
    private String callNumber;

    /**
     * Project status from the server, as used here: 1 and 2 show the switch on, 3 shows it off.
     * onClick and toggleStatus also change it locally.
     */
    private int status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the hosting activity as context before any view exists. open() later casts this
        // same object to MainActivity.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused, so binding, adapter setup and listener
        // registration happen only on the first call for this fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);

            // The role id read here decides which controls appear. Roles "1" and "2" get the add
            // button, and only they can flip the status switch in onClick. Role "5" has the sign
            // button hidden.
            userRole = UserPrefs.getRoleId();

            iv_titlebar_left.setBackgroundResource(R.mipmap.menu);
            if ("1".equals(userRole) || "2".equals(userRole)) {
                iv_titlebar_right.setVisibility(View.VISIBLE);
            }

            if ("5".equals(userRole)) {
                tv_sign.setVisibility(View.GONE);
            }

            iv_titlebar_right.setBackgroundResource(R.mipmap.addpic);

            planItems = new ArrayList<>();
            rc_plan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Disable pull-to-refresh while the horizontal plan list is being dragged
            rc_plan.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            swipeRefreshLayout.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefreshLayout.setEnabled(true);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // scrolls; this listener only switches refresh off during a move and back on
                    // at up or cancel.
                    return false;
                }
            });
            planAdapter = new PlanAdapter(planItems);
            planAdapter.openLoadAnimation();
            // A tap on a plan item only posts its adapter position as a LogEvent; this fragment
            // does not handle that event itself.
            planAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EventBus.getDefault().post(new LogEvent(position));
                }
            });
            rc_plan.setAdapter(planAdapter);


            logItems = new ArrayList<>();
            rc.setLayoutManager(new LinearLayoutManager(context));
            logAdapter = new LogAdapter(logItems);
            logAdapter.openLoadAnimation();
            // While logItems is empty, the adapter shows this empty layout in place of rows.
            logAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
            rc.setAdapter(logAdapter);

            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Without a project id the request URLs could not be built, so the spinner is
                    // stopped at once. Otherwise the spinner is stopped by the details request,
                    // not by the sign request.
                    if (projectId == null) {
                        ToastUtils.showToast("还没有项目哦");
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        loadSignStatus();
                        loadProjectDetails();
                    }
                }
            });

        }
        return rootView;
    }

    /**
     * Sends the status already set by onClick, placed in the URL path. Example: the status was 1
     * and the user tapped, so status is now 3 and the request ends in /status/{projectId}/3. A
     * non-zero result status, unparsable JSON or a network error flips status back to 1 and
     * restores the switch.
     */
    private void toggleStatus() {
        String url = AppConfig.HOST + "/app/project/status/" + projectId + "/" + status;
        OkHttpUtils.get().url(url).build().execute(new HttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // No answer reverts the switch as a refusal does
                logResponse(null, id);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                Result result = null;
                try {
                    result = JSON.parseObject(response, Result.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                }
                if (result == null || result.getStatus() != 0) {
                    // Request failed or unreadable: revert the optimistic switch state
                    if (status == 1) {
                        status = 3;
                        tv_status_left.setVisibility(View.VISIBLE);
                        tv_status_right.setVisibility(View.GONE);
                        iv_status.setBackgroundResource(R.mipmap.switch_off);
                    } else if (status == 3) {
                        status = 1;
                        tv_status_left.setVisibility(View.GONE);
                        tv_status_right.setVisibility(View.VISIBLE);
                        iv_status.setBackgroundResource(R.mipmap.switch_on);
                    }
                    // A failed request has no parsed result, so no server message is shown for it;
                    // only a parsed failure shows its message.
                    String message = result == null ? null : result.getMessage();
                    if (message != null)
                        ToastUtils.showToast(message);
                } else {
                    // On success, status already holds the new value, so the toast is chosen from
                    // it: 1 means resumed, 3 means paused.
                    if (status == 1) {
                        ToastUtils.showToast("项目已恢复到进行中状态");
                    } else if (status == 3) {
                        ToastUtils.showToast("项目已暂停");
                    }
                }

            }
        });
    }

    /**
     * Runs on the main thread because it writes to views. The project's name becomes the title. A
     * null id skips loading and leaves the earlier details on screen, but refresh and clicks then
     * treat the fragment as having no project.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetails(ProjectEvent event) {
        Project.ResultBean bean = event.getProject();
        tv_titlebar.setText(bean.getName());

        projectId = bean.getId();
        if (projectId != null) {
            loadSignStatus();
            loadProjectDetails();
        }
    }

    /**
     * Marks the sign button as signed without asking the server. The next loadSignStatus result
     * replaces this state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSign(SignEvent event) {
        tv_sign.setBackgroundResource(R.mipmap.btn_sign_ch);
    }


    /**
     * Only reloads the details; the sign state is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatus(UpdateStatusEvent event) {
        loadProjectDetails();
    }

    /**
     * Registering here and unregistering in onStop keeps the subscriptions paired with the visible
     * lifecycle, so the handlers never touch views of a stopped fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the project profile and writes it into the screen in a fixed order. Contacts come
     * first, then the plan list and its scroll position, the logs, the rate, the switch state, the
     * progress ring and the address. A non-zero response status only shows the server message, and
     * unparsable JSON changes nothing beyond stopping the spinner.
     */
    private void loadProjectDetails() {
        String url = AppConfig.HOST + "/app/project/profile/" + projectId;
        OkHttpUtils.get().url(url).build().execute(new HttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                // Stops the refresh spinner on every reply, before parsing, so a bad body does not
                // leave it spinning.
                swipeRefreshLayout.setRefreshing(false);
                ProjectDetails projectDetails = null;
                try {
                    projectDetails = JSON.parseObject(response, ProjectDetails.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                }
                if (projectDetails != null) {
                    if (projectDetails.getStatus() == 0) {
                        ProjectDetails.ResultBean result = projectDetails.getResult();
                        if (result != null) {
                            List<ProjectDetails.ResultBean.UserListBean> userList = result.getUserList();
                            if (userList != null && userList.size() != 0) {
                                // Each user is matched by role id. If several users share role "2"
                                // or "5", the last one in the list ends up shown, together with
                                // its phone.
                                for (ProjectDetails.ResultBean.UserListBean bean : userList) {
                                    switch (bean.getRoleId()) {
                                        case "2":
                                            tv_manager.setText(bean.getUserName());
                                            managerPhone = bean.getMobile();
                                            break;
                                        case "5":
                                            tv_user.setText(bean.getUserName());
                                            userPhone = bean.getMobile();
                                            break;
                                    }
                                }
                            }

                            List<ProjectDetails.ResultBean.ItemListBean> itemList = result.getItemList();
                            // The list is cleared even when the response has no items, so the
                            // timeline of a previous project does not stay on screen.
                            planItems.clear();
                            if (itemList != null && itemList.size() != 0) {
                                planItems.addAll(itemList);
                            }
                            planAdapter.notifyDataSetChanged();

                            // Scroll the current plan item towards the middle of the screen
                            String currentItemId = result.getCurrentItemId();
                            // Looks for the plan item whose id equals currentItemId. If none
                            // matches, no scroll happens and no PlanEvent is posted.
                            for (int j = 0; j < planItems.size(); j++) {
                                if (planItems.get(j).getItemId().equals(currentItemId)) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) rc_plan.getLayoutManager();
                                    // Offset from the left edge where the item is placed: half the
                                    // screen width minus 36dp. Example: a 1080px screen at density
                                    // 3 gives 540 - 108 = 432px.
                                    int width = JUtils.getScreenWidth() / 2 - JUtils.dip2px(36);
                                    layoutManager.scrollToPositionWithOffset(j, width);

                                    // Posts the full item list with the index of the current item.
                                    // A null itemList is replaced by an empty list, so subscribers
                                    // never receive null.
                                    EventBus.getDefault().post(new PlanEvent(itemList != null ? itemList : new ArrayList<>(), j));
                                    break;
                                }
                            }

                            // Called from the details reply because the logs come inside the same
                            // result object; there is no separate log request here.
                            updateLogs(result);

                            String averageRate = result.getRate();
                            double rate = 0;
                            // An empty or null rate counts as 0. Otherwise the text is parsed as a
                            // double, for example "87.6".
                            if (!TextUtils.isEmpty(averageRate)) rate = Double.parseDouble(averageRate);
                            // With pattern "#0" the label shows the rate rounded to a whole
                            // number, using DecimalFormat's default HALF_EVEN rounding, so "87.6"
                            // prints as 88. The donut further down truncates the same value to 87.
                            DecimalFormat decimalFormat = new DecimalFormat("#0");
                            tv_rate.setText(decimalFormat.format(rate));

                            // The status field is overwritten here, so a later tap on the switch
                            // starts from the server's value. Statuses outside 1, 2 and 3 keep the
                            // previous switch look.
                            status = result.getStatus();
                            switch (status) {
                                case 1:
                                    tv_status_left.setVisibility(View.GONE);
                                    tv_status_right.setVisibility(View.VISIBLE);
                                    iv_status.setBackgroundResource(R.mipmap.switch_on);
                                    break;
                                case 2:
                                    tv_status_left.setVisibility(View.GONE);
                                    tv_status_right.setVisibility(View.VISIBLE);
                                    iv_status.setBackgroundResource(R.mipmap.switch_on);
                                    break;
                                case 3:
                                    tv_status_left.setVisibility(View.VISIBLE);
                                    tv_status_right.setVisibility(View.GONE);
                                    iv_status.setBackgroundResource(R.mipmap.switch_off);
                                    break;
                            }

                            donutProgress.setProgress((int) rate);


                            tv_address.setText(result.getConstructAddress());

                        }
                    } else {
                        String message = projectDetails.getMessage();
                        if (message != null)
                            ToastUtils.showToast(message);
                    }
                }
            }
        });
    }

    /**
     * Asks whether the current user has signed in to this project and sets the sign button image
     * to match. This request has no onError override here, so on failure the button keeps its last
     * image.
     */
    private void loadSignStatus() {
        String url = AppConfig.HOST + "/app/project/signin/" + projectId + "?userId=" + UserPrefs.getUserId();
        OkHttpUtils.get().url(url).build().execute(new HttpStringCallback() {
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                Sign sign = null;
                try {
                    sign = JSON.parseObject(response, Sign.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                }
                if (sign != null) {
                    if (sign.getStatus() == 0) {
                        // Status 0 means success; the result's isSigned flag then chooses between
                        // the signed and unsigned images.
                        if (sign.getResult().isSigned()) tv_sign.setBackgroundResource(R.mipmap.btn_sign_ch);
                        else tv_sign.setBackgroundResource(R.mipmap.btn_sign);
                    } else {
                        String message = sign.getMessage();
                        if (message != null)
                            ToastUtils.showToast(message);
                    }
                }
            }
        });
    }

    /**
     * Replaces the log rows with the current plan item's log list from the details result. A null
     * or empty list leaves the adapter showing its empty view.
     */
    private void updateLogs(ProjectDetails.ResultBean result) {
        List<ItemLogs.ResultBean.ContentBean> logList = result.getCurrentPlanItemLogList();
        logItems.clear();
        if (logList != null && logList.size() != 0) {
            logItems.addAll(logList);
        }
        logAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the navigation drawer owned by the host activity. This assumes the fragment is
     * attached to MainActivity, because context is cast to it.
     */
    @OnClick(R.id.iv_titlebar_left)
    public void open() {
        ((MainActivity) context).getDrawerLayout().openDrawer(Gravity.START, true);
    }

    @OnClick(R.id.iv_titlebar_right)
    public void add() {
        startActivity(new Intent(context, AddProjectActivity.class));
    }

    /**
     * One handler serves both call buttons, the sign button and the status row. Each of them needs
     * a loaded project, so the projectId check comes first.
     */
    @OnClick({R.id.iv_call_manager, R.id.iv_call_user, R.id.tv_sign, R.id.rl_status})
    public void onClick(View view) {
        if (projectId == null) {
            ToastUtils.showToast("还没有项目哦");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_call_manager:
                if (managerPhone != null) {
                    callNumber = managerPhone;
                    confirmCall();
                } else {
                    ToastUtils.showToast("电话号码为空");
                }
                break;
            case R.id.iv_call_user:
                if (userPhone != null) {
                    callNumber = userPhone;
                    confirmCall();
                } else {
                    ToastUtils.showToast("电话号码为空");
                }
                break;
            case R.id.tv_sign:
                Intent intent = new Intent(context, SignActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
            case R.id.rl_status:
                // Only roles "1" and "2" may toggle. A status of 2 matches neither branch, so the
                // switch does nothing until the server reports 1 or 3.
                if ("1".equals(userRole) || "2".equals(userRole)) {
                    // The switch is flipped and the field changed before toggleStatus runs,
                    // because toggleStatus reads status to build its URL and to know which way to
                    // revert.
                    if (status == 1) {
                        status = 3;
                        tv_status_left.setVisibility(View.VISIBLE);
                        tv_status_right.setVisibility(View.GONE);
                        iv_status.setBackgroundResource(R.mipmap.switch_off);
                        toggleStatus();
                    } else if (status == 3) {
                        status = 1;
                        tv_status_left.setVisibility(View.GONE);
                        tv_status_right.setVisibility(View.VISIBLE);
                        iv_status.setBackgroundResource(R.mipmap.switch_on);
                        toggleStatus();
                    }
                }

                break;
        }
    }

    /**
     * Shows a confirmation with the chosen number. Confirming either dials at once, when
     * CALL_PHONE is held, or requests the permission under code 200, which
     * onRequestPermissionsResult handles.
     */
    private void confirmCall() {
        new DialogUtils().showMessageDialog(context, "即将拨打手机号：" + callNumber, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] permissions = {Manifest.permission.CALL_PHONE};
                if (!PermissionUtils.hasPermission(context, permissions[0])) {
                    // Runtime permission requests exist only from Android 6.0 (M) on, so the
                    // request is made only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissions, 200);
                    }
                } else {
                    dialNumber();
                }
            }
        });

    }

    /**
     * Rechecks the permission because ACTION_CALL places the call directly, and starting it
     * without CALL_PHONE throws a SecurityException.
     */
    private void dialNumber() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNumber));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else startActivity(intent);
    }

    /**
     * Handles the request code 200 used by confirmCall. On a grant it dials the number stored in
     * callNumber, and on a denial it shows a dialog that leads to the app's settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 200:
                if (hasPermission) {
                    dialNumber();
                } else showPermissionDialog("你已拒绝获取拨打电话权限，为保证你能直接拨打电话号码，请开启该权限。");
                break;
        }

    }

    /**
     * Colours fixed character ranges of the message: 0 to 5 black, 6 to 10 in the primary colour,
     * 11 to one before the end black. The ranges are counted against the message text passed in
     * here.
     */
    private void showPermissionDialog(String message) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
        spannableStringBuilder.setSpan(blackSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableStringBuilder.setSpan(yellowSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.BLACK);
        spannableStringBuilder.setSpan(blackSpan1, 11, message.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dialog cannot be cancelled by tapping outside, so the user must choose; the negative
        // button only closes it.
        new AlertDialog.Builder(context).setCancelable(false).setTitle("权限申请").setMessage
                (spannableStringBuilder).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in the system settings, where the permission can
                // be granted by hand.
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Binds each log entry to a row that shows its time and content text.
     */
    private class LogAdapter extends BaseQuickAdapter<ItemLogs.ResultBean.ContentBean, BaseViewHolder> {

        private LogAdapter(List<ItemLogs.ResultBean.ContentBean> items) {
            super(R.layout.item_log, items);
        }

        @Override
        protected void convert(BaseViewHolder holder, ItemLogs.ResultBean.ContentBean contentBean) {
            bindLog(holder, contentBean);
        }

        protected void bindLog(BaseViewHolder holder, ItemLogs.ResultBean.ContentBean logItem) {

            String createDate = logItem.getCreateDate();
            JTimeTransform transform = new JTimeTransform();
            // Reads createDate in the form yyyy-MM-dd HH:mm:ss and prints it as month-day, then
            // the time on a second line.
            holder.setText(R.id.tv_time, transform.parse("yyyy-MM-dd HH:mm:ss", createDate).toString("MM-dd\nHH:mm:ss"));
            holder.setText(R.id.tv, logItem.getContent());
        }
    }

    /**
     * Binds each plan item to one node of the horizontal timeline: its name, a point image and two
     * connector bars on either side.
     */
    private class PlanAdapter extends BaseQuickAdapter<ProjectDetails.ResultBean.ItemListBean, BaseViewHolder> {
        private PlanAdapter(List<ProjectDetails.ResultBean.ItemListBean> items) {
            super(R.layout.item_plan, items);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProjectDetails.ResultBean.ItemListBean itemListBean) {
            bindPlan(holder, itemListBean);

        }

        protected void bindPlan(BaseViewHolder holder, ProjectDetails.ResultBean.ItemListBean planItem) {
            ImageView iv = holder.getView(R.id.iv);
            View v_left = holder.getView(R.id.v_left);
            View v_right = holder.getView(R.id.v_right);
            holder.setText(R.id.tv, planItem.getItemName());

            // Status 0 shows both bars grey with the not-started point. Status 1 highlights the
            // left bar with the current point. Status 2 highlights both bars with the complete
            // point. Together they draw the progress up to the current item.
            switch (planItem.getStatus()) {
                case 0:
                    v_left.setBackgroundResource(R.color.item_gray);
                    v_right.setBackgroundResource(R.color.item_gray);
                    iv.setBackgroundResource(R.mipmap.point_unstart);
                    break;
                case 1:
                    v_left.setBackgroundResource(R.color.item_selected);
                    v_right.setBackgroundResource(R.color.item_gray);
                    iv.setBackgroundResource(R.mipmap.point_current);
                    break;
                case 2:
                    v_left.setBackgroundResource(R.color.item_selected);
                    v_right.setBackgroundResource(R.color.item_selected);
                    iv.setBackgroundResource(R.mipmap.point_complete);
                    break;
            }
        }
    }


}
