/*
 * Shows a project's construction stages as a swipeable pager of cards, with the selected stage's
 * log entries in a pull-to-refresh list below it. A PlanEvent fills the pager and picks the
 * starting stage. After that, the page-change listener, LogEvent and the arrow buttons move the
 * pager. Each selection copies the stage's id, name and status into shared fields, which loadLogs,
 * the popup menu, completeItem and openAcceptance then read. EventBus is registered only between
 * onStart and onStop, so events posted outside that window do not reach this fragment.
 */
package com.torbetix.brickie.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chuross.AspectRatioImageView;
import com.jude.utils.JTimeTransform;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.adapter.PhotoLogAdapter;
import com.torbetix.brickie.activity.AcceptCreateActivity;
import com.torbetix.brickie.activity.AcceptDetailsActivity;
import com.torbetix.brickie.activity.AddLogActivity;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.bean.Accept;
import com.torbetix.brickie.bean.ItemLogs;
import com.torbetix.brickie.bean.ProjectDetails;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.event.LogEvent;
import com.torbetix.brickie.bean.event.PlanEvent;
import com.torbetix.brickie.bean.event.UpdateLogEvent;
import com.torbetix.brickie.bean.event.UpdateStatusEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.DialogUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the three popup-menu rows; title-bar and arrow clicks go
 * through the annotated methods instead.
 */
public class ProgressFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.iv_titlebar_left)
    ImageView iv_titlebar_left;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pager data; each PlanPagerAdapter holds this same list instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ProjectDetails.ResultBean.ItemListBean> planItems;
    /**
     * Status of the selected stage; only the value 1 lets the completion dialog open.
     */
    private int itemStatus;

    /**
     * Most recent log request, kept so a page change can cancel it before loading the next stage.
     */
    private RequestCall logCall;
    /**
     * Backing list of logAdapter; changed in place and followed by notifyDataSetChanged.
     */
    private List<ItemLogs.ResultBean.ContentBean> logItems;
    private LogAdapter logAdapter;

    /**
     * Id of the selected stage; it stays null until a PlanEvent with at least one item arrives,
     * and select checks for that.
     */
    private String itemId;
    private String itemName;

    /**
     * Recreated on every select; onClick dismisses the current instance.
     */
    private PopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, later cast to Activity for photo previews and to MainActivity for the
        // drawer.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and listener setup run only while rootView is still null, so a kept view is
        // returned without being set up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_progress, container, false);
            ButterKnife.bind(this, rootView);

            String roleId = UserPrefs.getRoleId();
            iv_titlebar_left.setBackgroundResource(R.mipmap.menu);
            // The More action is made visible for every role id except "5"; otherwise it keeps the
            // visibility the layout gives it.
            if(!"5".equals(roleId)){
                tv_titlebar_right.setVisibility(View.VISIBLE);
            }
            tv_titlebar_right.setText("更多");

            planItems = new ArrayList<>();

            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The position indexes planItems, the same list the current adapter was built
                    // from, so pages and items stay aligned.
                    ProjectDetails.ResultBean.ItemListBean itemListBean = planItems.get(position);
                    itemId = itemListBean.getItemId();
                    itemName = itemListBean.getItemName();
                    tv_titlebar.setText(itemName);
                    itemStatus = itemListBean.getStatus();

                    // Cancels the previous stage's pending request and stops the spinner before
                    // loading this stage's logs.
                    if (logCall != null) {
                        logCall.cancel();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadLogs();
                }
            });

            logItems = new ArrayList<>();
            rc.setLayoutManager(new LinearLayoutManager(context));
            logAdapter = new LogAdapter(logItems);
            logAdapter.openLoadAnimation();
            logAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
            // Only R.id.iv is registered as a clickable child (see bindLogView), and it is visible
            // only for single-photo entries, so the preview opens at the first photo.
            logAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ItemLogs.ResultBean.ContentBean contentBean = logItems.get(position);
                    List<String> photos = contentBean.getPhotoList();
                    ArrayList<String> photoList = new ArrayList<>();
                    // Each photo key becomes a download URL on the same file endpoint used for
                    // avatars and thumbnails.
                    for (String photoKey : photos){
                        String url = AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + photoKey;
                        photoList.add(url);
                    }
                    PhotoPreview
                            .builder()
                            .setPhotos(photoList)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .start((Activity) context);
                    return false;
                }
            });
            rc.setAdapter(logAdapter);

            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadLogs();
                }
            });
        }
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLog(UpdateLogEvent event){
        loadLogs();
    }

    /**
     * Fetches the log list for itemId with the fixed path segments 0 and 20. The call is stored in
     * logCall so a page change can cancel it. Both the error and response paths stop the refresh
     * spinner.
     */
    public void loadLogs(){
        String url = AppConfig.HOST + "/app/project/log/list/" + itemId + "/0/20";
        logCall = OkHttpUtils.get().url(url).build();
        logCall.execute(new HttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.debug("Exception:" + e.toString());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                swipeRefreshLayout.setRefreshing(false);

                // A body that fails to parse leaves itemLogs null, so the list is left untouched
                // and nothing is shown.
                ItemLogs itemLogs = null;
                try {
                    itemLogs = JSON.parseObject(response, ItemLogs.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                }
                if (itemLogs != null) {
                    // Status 0 is the only success case. The list is replaced, not appended to, so
                    // a null or empty content clears it and the adapter's empty view appears.
                    if (itemLogs.getStatus() == 0) {
                        ItemLogs.ResultBean resultBean = itemLogs.getResult();
                        if (resultBean != null) {
                            List<ItemLogs.ResultBean.ContentBean> contentBeanList = resultBean.getContent();
                            logItems.clear();
                            if (contentBeanList != null && contentBeanList.size() != 0){
                                logItems.addAll(contentBeanList);
                            }
                            logAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On any other status, the server's message is shown as a toast if there
                        // is one.
                        String message = itemLogs.getMessage();
                        if (message != null) {
                            LoadingDialog.showToast(message);
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(PlanEvent event) {
        // Rebuilds the pager from the event's list, then selects the requested position and loads
        // its logs. The fields are set directly as well, because setCurrentItem fires no
        // page-selected callback when the position is already current. For example, position 0
        // right after setAdapter triggers no callback.
        List<ProjectDetails.ResultBean.ItemListBean> itemList = event.getItemListBeanList();
        planItems.clear();
        planItems.addAll(itemList);
        // A new adapter each time, holding the planItems reference.
        PlanPagerAdapter adapter = new PlanPagerAdapter(planItems);
        viewPager.setAdapter(adapter);

        // With an empty list, itemId, itemName and itemStatus keep their previous values and no
        // logs are loaded.
        if (itemList.size() > 0) {
            int currentItemPosition = event.getCurrentItemPosition();
            viewPager.setCurrentItem(currentItemPosition);
            ProjectDetails.ResultBean.ItemListBean currentPlanItem = itemList.get(currentItemPosition);
            itemId = currentPlanItem.getItemId();
            itemName = currentPlanItem.getItemName();
            tv_titlebar.setText(itemName);
            itemStatus = currentPlanItem.getStatus();

            loadLogs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPosition(LogEvent event) {
        int position = event.getPosition();
        // Moves only when planItems has an item at that index; onPageSelected then updates the
        // fields and reloads the logs.
        if (planItems.size() > position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are active only while the fragment is started; onStop removes them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_titlebar_left)
    public void open() {
        ((MainActivity) context).getDrawerLayout().openDrawer(Gravity.START, true);
    }

    @OnClick(R.id.tv_titlebar_right)
    public void select() {
        // itemId is null until a stage has been selected, so a toast is shown instead of the menu.
        if (itemId == null) {
            LoadingDialog.showToast("还没有施工阶段哦");
        } else {
            showPopupMenu();
            popupWindow.update();
        }
    }

    private void showPopupMenu() {
        View view = View.inflate(context, R.layout.layout_popup, null);
        LinearLayout llComplete = view.findViewById(R.id.ll_complete);
        LinearLayout llIssue = view.findViewById(R.id.ll_issue);
        LinearLayout llAccept = view.findViewById(R.id.ll_accept);

        llComplete.setOnClickListener(this);
        llIssue.setOnClickListener(this);
        llAccept.setOnClickListener(this);

        // A new popup with a fixed size in pixels, wired to this fragment's onClick for all three
        // rows.
        popupWindow = new PopupWindow(view, 400, 300);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Drops below the More label, offset down by 9.5 dp converted to pixels.
        popupWindow.showAsDropDown(tv_titlebar_right, 0, JUtils.dip2px(9.5f));
    }

    @OnClick({R.id.ibtn_left, R.id.ibtn_right})
    public void click(View v) {
        int currentItem = viewPager.getCurrentItem();
        Intent intent = new Intent();
        intent.putExtra("id", itemId);

        // The arrows step one page, kept within 0 and planItems.size() - 1. The page listener then
        // loads the new stage's logs.
        switch (v.getId()) {
            case R.id.ibtn_left:
                if (currentItem > 0) {
                    viewPager.setCurrentItem(currentItem - 1);
                }
                break;
            case R.id.ibtn_right:
                if (currentItem < planItems.size() - 1) {
                    viewPager.setCurrentItem(currentItem + 1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", itemId);
        // The popup is closed before any action runs, including the toast-only branch.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.ll_complete:
                // Only status 1 may be completed; the listener given to the confirmation dialog
                // calls completeItem.
                if (itemStatus == 1){
                    DialogUtils dialogUtils = new DialogUtils();
                    dialogUtils.showMessageDialog(context, "确定已完成该施工计划吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeItem();
                        }
                    });
                }else {
                    LoadingDialog.showToast("只有正在进行的施工计划才可执行完成操作哦~~");
                }
                break;
            case R.id.ll_issue:
                // Opens the log editor with the selected stage id under "id".
                intent.setClass(context, AddLogActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_accept:
                openAcceptance();
                break;
        }
    }

    /**
     * Looks up the stage's acceptance record while a loading dialog is shown. Status 0 opens the
     * details screen and passes the raw JSON under "key". Any other parsed status opens the
     * creation screen. A body that fails to parse opens nothing.
     */
    private void openAcceptance() {
        String url = AppConfig.HOST + "/app/acceptance/detail/" + itemId;
        OkHttpUtils.get().url(url).build().execute(new HttpStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                LoadingDialog.showLoading(context);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                LoadingDialog.dismissLoading();

                Accept accept = null;
                try {
                    accept = JSON.parseObject(response, Accept.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                }
                if (accept != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", itemId);
                    if (accept.getStatus() == 0){
                        intent.setClass(context, AcceptDetailsActivity.class);
                        intent.putExtra("name", itemName);
                        intent.putExtra("key", response);
                    }else {
                        intent.setClass(context, AcceptCreateActivity.class);
                        intent.putExtra("name", itemName);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the selected stage id with status 2 in the path. On status 0 it posts an
     * UpdateStatusEvent for that id; itemStatus itself is not changed here.
     */
    private void completeItem() {
        String url = AppConfig.HOST + "/app/project/updateProjectItemStatus/" + itemId + "/2";
        OkHttpUtils.get().url(url).build().execute(new HttpStringCallback() {
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);

                Result result = null;
                try {
                    result = JSON.parseObject(response, Result.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                }
                if (result != null) {
                    if (result.getStatus() == 0) {
                        EventBus.getDefault().post(new UpdateStatusEvent(itemId));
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

    /**
     * Binds one row per log entry; its convert step delegates to bindLogView.
     */
    private class LogAdapter extends BaseQuickAdapter<ItemLogs.ResultBean.ContentBean, BaseViewHolder> {
        private LogAdapter(List<ItemLogs.ResultBean.ContentBean> dataList) {
            super(R.layout.item_log_details, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemLogs.ResultBean.ContentBean item) {
            bindLogView(helper, item);
        }

        protected void bindLogView(BaseViewHolder helper, ItemLogs.ResultBean.ContentBean log) {
            // The row view's own context is used for image loading.
            Context context = helper.getConvertView().getContext();

            final List<String> photos = log.getPhotoList();
            AspectRatioImageView iv = helper.getView(R.id.iv);
            RecyclerView rc = helper.getView(R.id.rc);
            AvatarImageView avatarView = helper.getView(R.id.iv_avatar);
            String headKey = log.getCreatorHead();
            String name = log.getCreator();
            // A creator with a head key gets a downloaded avatar; otherwise the avatar shows text
            // from CommonUtils.takeTail of the name, with the mobile number as colour seed.
            if(!TextUtils.isEmpty(headKey)){
                String avatarUrl = AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + headKey;
                Glide.with(context).load(avatarUrl).centerCrop().crossFade().into(avatarView);
            }else {
                avatarView.setTextAndColorSeed(CommonUtils.takeTail(name), log.getMobile());
            }

            // The layout depends on the photo count. With 0, both views are hidden. With 2 or
            // more, a three-column grid opens the preview at the tapped index. With exactly 1, a
            // single image is shown, and its click reaches the fragment's child listener.
            int photosCount = photos.size();
            if (photosCount == 0) {
                iv.setVisibility(View.GONE);
                rc.setVisibility(View.GONE);
            } else if (photosCount > 1) {
                iv.setVisibility(View.GONE);
                rc.setVisibility(View.VISIBLE);

                // A fresh layout manager and adapter are set on every bind, because recycled rows
                // may still hold an earlier entry's grid.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                rc.setLayoutManager(layoutManager);
                PhotoLogAdapter adapter = new PhotoLogAdapter(R.layout.item_photo_log_details, photos);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ArrayList<String> photoList = new ArrayList<>();
                        for (String photoKey : photos){
                            String url = AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + photoKey;
                            photoList.add(url);
                        }
                        PhotoPreview
                                .builder()
                                .setPhotos(photoList)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start((Activity) mContext);
                    }
                });
                rc.setAdapter(adapter);
            } else {
                iv.setVisibility(View.VISIBLE);
                rc.setVisibility(View.GONE);

                String key = photos.get(0);
                String url = AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + key;
                Glide.with(context).load(url).centerCrop().crossFade().into(iv);
            }

            String createDateStr = log.getCreateDate();
            JTimeTransform jTimeTransform = new JTimeTransform().parse("yyyy-MM-dd HH:mm:ss", createDateStr);
            // The second argument is the entry's age in seconds: current epoch seconds minus
            // getTimestamp. For example, an entry created 90 seconds ago passes 90.
            String timeFormat = new JTimeTransform.RecentDateFormat("MM-dd HH:mm:ss").format(jTimeTransform, System.currentTimeMillis() / 1000 - jTimeTransform.getTimestamp());
            helper.setText(R.id.tv_time, timeFormat);
            helper.setText(R.id.tv_name, name);
            helper.setText(R.id.tv_content, log.getContent());
            // Registers iv as a clickable child, which routes single-photo taps to the fragment's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.iv);
        }
    }

    /**
     * Builds one card per stage, showing its date range and the whole days left until its end
     * date.
     */
    private class PlanPagerAdapter extends PagerAdapter {
        private List<ProjectDetails.ResultBean.ItemListBean> mItemListBeanList;

        private PlanPagerAdapter(List<ProjectDetails.ResultBean.ItemListBean> items) {
            mItemListBeanList = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mItemListBeanList == null ? 0 : mItemListBeanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated card itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout ll = (LinearLayout) View.inflate(container.getContext(), R.layout.item_card, null);
            TextView tvTime = ll.findViewById(R.id.tv_time);
            TextView tvSurplus = ll.findViewById(R.id.tv_surplus);

            ProjectDetails.ResultBean.ItemListBean itemListBean = mItemListBeanList.get(position);
            String itemStartDate = itemListBean.getStartDate();
            String itemEndDate = itemListBean.getEndDate();
            JTimeTransform jTimeTransform = new JTimeTransform();
            // The start date is formatted before the same transform is re-parsed with the end
            // date, whose timestamp is reused below.
            String start = jTimeTransform.parse("yyyy-MM-dd", itemStartDate).toString("MM月dd日");
            jTimeTransform = jTimeTransform.parse("yyyy-MM-dd", itemEndDate);
            String end = jTimeTransform.toString("MM月dd日");

            // whole days left until the end date
            long time = jTimeTransform.getTimestamp() * 1000 - System.currentTimeMillis();
            // Integer division truncates, so 60 hours left (216000000 ms / 86400000) shows 2. An
            // end date already reached gives zero or less, which is shown as 0.
            long surplusTime = time / (1000 * 60 * 60 * 24);
            if (surplusTime > 0) {
                tvSurplus.setText("" + surplusTime);
            } else {
                tvSurplus.setText("0");
            }

            tvTime.setText(start + " - " + end);
            // The card must be added to the container and returned so isViewFromObject and
            // destroyItem can match it.
            container.addView(ll);
            return ll;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
