/*
 * Lists the company's projects in the side drawer, sorted by the initial letter of each name and
 * indexed by an A–Z side bar. initViews sets up the list, pull-to-refresh and the side bar, then
 * calls loadProjects. loadProjects fetches the list over HTTP, rebuilds it with letters, sorts it
 * and selects the first entry. Selecting an entry posts a sticky ProjectEvent carrying that
 * project, and an AddProjectEvent received while the fragment is started triggers a reload. The
 * fragment's projects list and the adapter's items are the same list object, so each sees the
 * other's changes.
 */
package com.torbetix.brickie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.bean.Project;
import com.torbetix.brickie.bean.event.AddProjectEvent;
import com.torbetix.brickie.bean.event.ProjectEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.torbetix.brickie.widget.CharacterParser;
import com.torbetix.brickie.widget.ProjectPinyinComparator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @FileName: com.torbetix.brickie.fragment.MenuFragment
 * @Description: 左侧滑动菜单项目列表
 */
public class MenuFragment extends BaseFragment {

    @BindView(R.id.rc)
    RecyclerView rc;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.sideBar)
    WaveSideBar sideBar;

    /**
     * Read from UserPrefs in initViews and used as the last path segment of the list URL.
     */
    private String companyId;

    /**
     * The backing list shared with the adapter. It is emptied and refilled on every successful
     * load.
     */
    private List<Project.ResultBean> projects;
    private ProjectAdapter adapter;
    private CharacterParser parser;
    private ProjectPinyinComparator comparator;
    /**
     * The role id from UserPrefs. It decides whether the user id is sent with the request.
     */
    private String userRole;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads context for the layout manager and the empty view, so context must be
        // set before onCreateView.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and set up only once, so initViews and its first load run
        // once per fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu, container, false);
            ButterKnife.bind(this, rootView);

            initViews();
        }
        return rootView;
    }

    private void initViews() {
        userRole = UserPrefs.getRoleId();
        companyId = UserPrefs.getCompanyId();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rc.setLayoutManager(layoutManager);

        projects = new ArrayList<>();
        adapter = new ProjectAdapter(projects);
        adapter.openLoadAnimation();
        adapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
        // Tapping a row marks it selected, posts it as the current project and closes the drawer.
        // The cast assumes the host activity is MainActivity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ProjectAdapter) adapter).select(position);
                //关闭滑动菜单
                ((MainActivity) getActivity()).getDrawerLayout().closeDrawer(Gravity.START, true);
            }
        });
        rc.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads the list. Both response paths of loadProjects stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProjects(companyId);
            }
        });

        parser = CharacterParser.getInstance();
        comparator = new ProjectPinyinComparator();

        // These are 26 letters plus "#", the same values toListItems assigns; "#" covers names
        // whose spelling does not start with A–Z.
        sideBar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String s) {
                // Jumps to the first project with the tapped letter: tapping "C" over the letters
                // A, A, C scrolls to position 2. A letter that no project has returns -1, and the
                // list stays put.
                int position = adapter.findLetterPosition(s.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) rc.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        loadProjects(companyId);
    }

    /**
     * Runs on the main thread and only while registered between onStart and onStop, so a project
     * added elsewhere refreshes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProjectList(AddProjectEvent event) {
        loadProjects(companyId);
    }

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
     * 获取项目列表
     */
    private void loadProjects(String companyId) {
        String url = String.format(AppConfig.HOST + "/niwaj/project/list/%s", companyId);
        Map<String, String> params = new HashMap<>();

        //角色不是1时才传用户id
        if (!"1".equals(userRole)) {
            params.put("userId", UserPrefs.getUserId());
        }

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The spinner is stopped on failure too, or it would keep spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        swipeRefreshLayout.setRefreshing(false);
                        Project project = null;
                        // A parse failure is only logged and leaves project null, so a bad
                        // response body changes nothing in the list.
                        try {
                            project = JSON.parseObject(response, Project.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }

                        if (project != null) {
                            // Status 0 takes the success path. Any other status shows the server's
                            // message as a toast when there is one.
                            if (project.getStatus() == 0) {
                                List<Project.ResultBean> result = project.getResult();
                                // Clearing first means an empty or null result leaves an empty
                                // list rather than stale projects.
                                projects.clear();
                                if (result != null && result.size() != 0) {
                                    List<Project.ResultBean> items = toListItems(result);
                                    projects.addAll(items);
                                    // Sorting the shared list also reorders the adapter's rows.
                                    // select(0) then redraws and posts the new first project, or
                                    // an empty project when the list is empty.
                                    Collections.sort(projects, comparator);
                                }
                                adapter.select(0);
                            } else {
                                String message = project.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    /* 转换号为自己的bean对象 */
    private List<Project.ResultBean> toListItems(List<Project.ResultBean> data) {
        // Copies name, id, address and dates into new beans and adds the index letter, so the
        // fetched objects themselves are not sorted or changed.
        List<Project.ResultBean> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Project.ResultBean item = new Project.ResultBean();
            item.setName(data.get(i).getName());
            item.setId(data.get(i).getId());
            item.setAddress(data.get(i).getAddress());
            item.setStartDate(data.get(i).getStartDate());
            item.setEndDate(data.get(i).getEndDate());
            String spelling = parser.getSpelling(data.get(i).getName());
            // The letter is the first character of the name's spelling, upper-cased: a spelling
            // "zhuhai" gives "Z", and one starting with a digit gives "#".
            String letter = spelling.substring(0, 1).toUpperCase();

            if (letter.matches("[A-Z]")) {  // 正则表达式判断首字母是否是英文字母
                item.setLetter(letter.toUpperCase());
            } else {
                item.setLetter("#");
            }
            items.add(item);
        }
        return items;
    }

    /**
     * 项目适配器
     */
    private class ProjectAdapter extends BaseQuickAdapter<Project.ResultBean, BaseViewHolder> {
        /**
         * Index of the highlighted row. It starts at 0 and is set by select.
         */
        private int selectedPosition;
        /**
         * The same list object as the fragment's projects.
         */
        private List<Project.ResultBean> items;

        private ProjectAdapter(List<Project.ResultBean> data) {
            super(R.layout.item_project,data);
            this.items = data;
        }

        /**
         * The event is posted sticky, so a subscriber that registers later still receives the last
         * selected project. When there are no projects, an empty bean is posted instead.
         */
        void select(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
            if (projects.size() != 0) {
                Project.ResultBean selectedProject = projects.get(position);
                EventBus.getDefault().postSticky(new ProjectEvent(selectedProject));
            } else {
                EventBus.getDefault().postSticky(new ProjectEvent(new Project.ResultBean()));
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Project.ResultBean item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder holder, Project.ResultBean item) {
            // The layout position decides the header and the highlight, so both follow the row's
            // place in the list.
            int position = holder.getLayoutPosition();
            holder.setText(R.id.tv_name, item.getName());
            int section = getLetterAt(position);
            TextView tv = holder.getView(R.id.tv_letter);
            // The letter header shows only on the first row of each letter group. With the letters
            // A, A, B, rows 0 and 2 show it and row 1 hides it.
            if (position == findLetterPosition(section)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getLetter());
            } else {
                tv.setVisibility(View.GONE);
            }

            // Only the selected row gets the highlight colour and the marker icon. Other rows are
            // reset explicitly because row views are reused.
            if (position == selectedPosition) {
                holder.getView(R.id.ll).setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_selected_menu));
                holder.getView(R.id.iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
                holder.getView(R.id.iv).setVisibility(View.GONE);
            }
        }

        /* 取该位置项目的首字母 */
        private int getLetterAt(int position) {
            // Returns the letter's char code as an int, matching the int that findLetterPosition
            // compares against.
            return items.get(position).getLetter().charAt(0);
        }

        /* 首字母第一次出现的位置，没有则返回-1 */
        private int findLetterPosition(int letter) {
            // A linear scan from the top, so the first match wins. Each item's letter is
            // upper-cased before comparing.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getLetter().toUpperCase().charAt(0) == letter) {
                    return i;
                }
            }
            return -1;
        }
    }
}
