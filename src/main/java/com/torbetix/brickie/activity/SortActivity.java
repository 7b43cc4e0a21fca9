/*
 * Lets the user pick an expense category in two levels and sends the pick back to the activity
 * that started it. onCreate wires a left list of top-level categories and a right list of
 * sub-categories to two adapters over the fields categories and subCategories, then fetches the
 * top-level list. A successful response marks the first entry selected and chains into fetching
 * that entry's sub-list. Tapping a top-level row moves the selection and refetches the sub-list by
 * row position, and tapping a sub-category ends the activity with RESULT_OK and the extras
 * "category" and "subCategory". Both lists are filled only inside network callbacks, so each shows
 * its empty layout until a response with status 0 arrives.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Sort;
import com.torbetix.brickie.bean.Type;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Class description：费用分类
 */
public class SortActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.rc_sort)
    RecyclerView rc_sort;
    @BindView(R.id.rc)
    RecyclerView rc;

    /**
     * Name of the highlighted top-level row, returned as the "category" extra. It is set when the
     * top-level list loads and on every top-level tap, and no sub-category can be tapped before
     * one of those has run, because the sub list is only filled after them.
     */
    private String selectedCategory;
    /**
     * Both lists are the adapters' own backing lists, so they are changed in place and followed by
     * notifyDataSetChanged rather than replaced; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<Sort> categories;      //一级分类列表
    private List<String> subCategories; //二级分类列表
    private CategoryAdapter categoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;

    //默认图标
    private int[] normalIcons = new int[]{R.mipmap.icon_sj, R.mipmap.icon_zx, R.mipmap.icon_zc,
            R.mipmap.icon_rz, R.mipmap.icon_jd, R.mipmap.icon_other, R.mipmap.icon_other};
    //选中图标
    private int[] selectedIcons = new int[]{R.mipmap.icon_sj_ch, R.mipmap.icon_zx_ch, R.mipmap.icon_zc_ch,
            R.mipmap.icon_rz_ch, R.mipmap.icon_jd_ch, R.mipmap.icon_other_ch, R.mipmap.icon_other_ch};

    /**
     * Order matters here: the views exist only after setContentView and ButterKnife.bind, and the
     * adapters must be built over the two lists before loadCategories runs, because its callback
     * fills those lists and notifies the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is inherited and is read later by the adapters for colors and by the loading
        // dialog, so it is set before any of them can run.
        context = this;
        setContentView(R.layout.activity_sort);
        ButterKnife.bind(this);
        tv_titlebar.setText("费用分类");

        rc.setLayoutManager(new LinearLayoutManager(context));
        rc_sort.setLayoutManager(new LinearLayoutManager(context));
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(R.layout.item_sort, categories);
        subCategoryAdapter = new SubCategoryAdapter(R.layout.item_name, subCategories);
        categoryAdapter.openLoadAnimation();
        subCategoryAdapter.openLoadAnimation();
        // Each adapter gets its own inflated empty view, since a single View instance cannot sit
        // under two parents.
        View emptyView1 = View.inflate(context, R.layout.layout_empty, null);
        categoryAdapter.setEmptyView(emptyView1);
        View emptyView2 = View.inflate(context, R.layout.layout_empty, null);
        subCategoryAdapter.setEmptyView(emptyView2);
        // Makes the tapped row the only selected one and loads its sub-list; e.g. tapping position
        // 2 clears the flag on rows 0, 1 and 3 onward, sets it on row 2, stores that row's name
        // and requests BILL_CATEGORY_03.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //刷新当前页面数据
                for (int i = 0; i < categories.size(); i++) {
                    Sort sort = categories.get(i);
                    if (position == i) {
                        sort.setSelected(true);
                    } else {
                        sort.setSelected(false);
                    }
                }
                selectedCategory = categories.get(position).getName();
                // A full refresh is used because two rows change look at once: the one losing the
                // highlight and the one gaining it.
                adapter.notifyDataSetChanged();
                //加载二级分类数据
                loadSubCategories(position);
            }
        });
        // Finishes the pick: setResult hands both names to the starting activity, which receives
        // them once finish has closed this one.
        subCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String subCategory = subCategories.get(position);
                Intent intent = new Intent();
                intent.putExtra("category", selectedCategory);
                intent.putExtra("subCategory", subCategory);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rc_sort.setAdapter(categoryAdapter);
        rc.setAdapter(subCategoryAdapter);
        loadCategories();
    }

    /**
     * 加载二级分类列表
     */
    private void loadSubCategories(int position) {
        String type = "BILL_CATEGORY_0" + (position + 1);
        String url = AppConfig.HOST + "/api/dict/queryByType/" + type;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new HttpStringCallback() {
                    // The loading dialog opens as the request starts; logResponse closes it.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        LoadingDialog.showLoading(context);
                    }

                    // Receives the response body as text. The dialog is dismissed first, so it
                    // closes whether or not the body parses.
                    @Override
                    public void logResponse(String result, int id) {
                        super.logResponse(result, id);
                        LoadingDialog.dismissLoading();
                        Type type = null;
                        // A body fastjson cannot parse is only logged; type stays null and the
                        // screen is left unchanged.
                        try {
                            type = JSON.parseObject(result, Type.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (type != null) {
                            // Status 0 is success; any other status shows the server message as a
                            // toast when one is present.
                            if (type.getStatus() == 0) {
                                List<Type.ResultBean> types = type.getResult();
                                // An empty or missing result empties the sub list, so no entry of the
                                // category selected before stays.
                                subCategories.clear();
                                if (types != null && types.size() != 0) {
                                    for (Type.ResultBean t : types) {
                                        subCategories.add(t.getName());
                                    }
                                }
                                subCategoryAdapter.notifyDataSetChanged();
                            } else {
                                String message = type.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载一级分类列表
     */
    private void loadCategories() {
        String url = AppConfig.HOST + "/api/dict/queryByType/" + "BILL_CATEGORY";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        LoadingDialog.showLoading(context);
                    }

                    @Override
                    public void logResponse(String result, int id) {
                        super.logResponse(result, id);
                        LoadingDialog.dismissLoading();
                        Type type = null;
                        try {
                            type = JSON.parseObject(result, Type.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (type != null) {
                            if (type.getStatus() == 0) {
                                List<Type.ResultBean> types = type.getResult();
                                if (types != null && types.size() != 0) {
                                    categories.clear();
                                    for (int i = 0; i < types.size(); i++) {
                                        Type.ResultBean t = types.get(i);
                                        // Entries past the icons share the last one, "other".
                                        int icon = Math.min(i, normalIcons.length - 1);
                                        // Only entry 0 starts selected, so exactly one row is
                                        // highlighted, and it matches the sub-list requested just
                                        // below for position 0.
                                        if (i == 0) {
                                            Sort sort = new Sort(normalIcons[icon], selectedIcons[icon], t.getName(), true);
                                            categories.add(sort);
                                        } else {
                                            Sort sort = new Sort(normalIcons[icon], selectedIcons[icon], t.getName(), false);
                                            categories.add(sort);
                                        }
                                    }
                                    // This must be set here, since a sub-category tapped before
                                    // any top-level tap returns this name.
                                    selectedCategory = categories.get(0).getName();
                                    loadSubCategories(0);   //加载二级分类
                                    categoryAdapter.notifyDataSetChanged();
                                }
                            } else {
                                String message = type.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The back arrow closes the activity without calling setResult, so the caller receives
     * RESULT_CANCELED and no extras.
     */
    @OnClick({R.id.iv_titlebar_left})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Renders one top-level row from a Sort item, using its selected flag to choose between two
     * looks.
     */
    private class CategoryAdapter extends BaseQuickAdapter<Sort, BaseViewHolder> {

        private CategoryAdapter(int layoutResId, List<Sort> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Sort item) {
            bindCategory(helper, item);
        }

        protected void bindCategory(BaseViewHolder helper, Sort item) {
            LinearLayout ll = helper.getView(R.id.ll);
            ImageView iv_tag = helper.getView(R.id.iv_tag);
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            TextView tv = helper.getView(R.id.tv);
            // Rows are recycled, so both branches set the background, tag, icon and text color; if
            // a branch skipped any of these, a reused row could keep the highlight of the item it
            // showed before.
            if (item.isSelected()) {
                ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                iv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.item_selected));
                iv_icon.setBackgroundResource(item.getIcon_ch());
                tv.setTextColor(ContextCompat.getColor(context, R.color.item_selected));
            } else {
                ll.setBackgroundColor(ContextCompat.getColor(context, R.color.transparency));
                iv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.transparency));
                iv_icon.setBackgroundResource(item.getIcon());
                tv.setTextColor(ContextCompat.getColor(context, R.color.home_gray));
            }
            tv.setText(item.getName());
        }
    }

    /**
     * Shows each sub-category name as plain text in the row's tv view.
     */
    private class SubCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private SubCategoryAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindSubCategory(helper, item);
        }

        protected void bindSubCategory(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv, item);
        }
    }
}
