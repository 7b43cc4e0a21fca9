/*
 * Lets the user create an acceptance record for one plan item, whose id and name arrive as intent
 * extras. onCreate sets up a horizontal photo strip and a member list, then fetches the company's
 * members. Picked photos are compressed, uploaded one by one and appended to imageList, and a tap
 * on a photo or a member toggles its needSign flag. Submitting posts the plan item id, every
 * uploaded image and only the members marked needSign as one JSON body. The screen closes when the
 * server reports status 0. Each change to imageList or members is followed by a notify call on the
 * adapter that shows it.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Accept;
import com.torbetix.brickie.bean.Member;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.torbetix.brickie.widget.MyItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AcceptCreateActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;

    @BindView(R.id.tv_project)
    TextView tv_project;

    @BindView(R.id.btn_sign)
    Button btn_sign;

    @BindView(R.id.rc_photo)
    RecyclerView rc_photo;
    @BindView(R.id.rc_member)
    RecyclerView rc_member;

    private PhotoAdapter photoAdapter;
    private MemberAdapter memberAdapter;

    /**
     * Created in initPhotoList and initMemberList, which onCreate runs before any network callback
     * or click can touch them.
     */
    private ArrayList<Accept.ResultBean.ImagesBean> imageList;
    private ArrayList<Accept.ResultBean.UsersBean> members;

    /**
     * Taken from the "id" extra; it is null if the caller did not supply that extra.
     */
    private String planItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        planItemId = intent.getStringExtra("id");

        context = this;
        setContentView(R.layout.activity_accept);
        ButterKnife.bind(this);

        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("提交");
        tv_titlebar.setText("创建验收");

        tv_project.setText("当前施工计划：" + intent.getStringExtra("name"));
        // 创建界面不需要签名数量和签名按钮
        btn_sign.setVisibility(View.GONE);

        // Both init calls must come before loadMembers, because its callback clears and fills
        // members and then notifies memberAdapter.
        initPhotoList();
        initMemberList();
        loadMembers();
    }

    /**
     * Builds the request from the current UI state. Members are filtered to those toggled on, and
     * each one is reduced to a userId/roleId pair, while imageList is sent whole, including each
     * image's needSign flag. For example, with three members of whom only the second is toggled,
     * users holds one map with that member's userId and roleId.
     */
    private void submit() {
        List<HashMap<String, Object>> selectedUserList = new ArrayList<>();
        for (Accept.ResultBean.UsersBean usersBean : members) {
            if (usersBean.isNeedSign()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", usersBean.getUserId());
                map.put("roleId", usersBean.getRoleId());
                selectedUserList.add(map);
            }
        }
        // fastjson serialises the body as one object with planItemId, images and users keys.
        Map<String, Object> map = new HashMap<>();
        map.put("planItemId", planItemId);
        map.put("images", imageList);
        map.put("users", selectedUserList);
        String json = JSON.toJSONString(map);
        // The acting user's id travels as a query parameter, apart from the JSON body.
        String url = AppConfig.HOST + "/niwaj/acceptance/create?curUserId=" + UserPrefs.getUserId();
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        // response解析成bean
                        Result result = null;
                        // A body that fastjson cannot parse is only logged; result stays null and
                        // the user sees nothing.
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (null != result) {
                            // Status 0 counts as success. Any other status shows the server's
                            // message if one is present, and the screen stays open so the user can
                            // submit again.
                            if (result.getStatus() == 0) {
                                LoadingDialog.showToast("创建验收成功");
                                AcceptCreateActivity.this.finish();
                            } else {
                                String message = result.getMessage();
                                if (null != message) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    private void initPhotoList() {
        // Photos scroll horizontally; the decoration receives 5 dp, converted to pixels, for each
        // of its four arguments.
        rc_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        MyItemDecoration itemDecoration = new MyItemDecoration(JUtils.dip2px(5), JUtils.dip2px(5), JUtils.dip2px(5), JUtils.dip2px(5));

        rc_photo.addItemDecoration(itemDecoration);

        // The list is created before the adapter, so uploads and submit always see a non-null
        // list.
        imageList = new ArrayList<>();
        photoAdapter = new PhotoAdapter(imageList);
        View footerView = createFooterView();

        // The footer is the add-photo tile; it is added at index 0 of the footer area with
        // horizontal orientation, so it follows the photos in the strip instead of taking a data
        // position.
        photoAdapter.addFooterView(footerView, 0, LinearLayout.HORIZONTAL);
        photoAdapter.openLoadAnimation();
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index imageList directly because the adapter has no header view; the
                // footer tile has its own click handler.
                Accept.ResultBean.ImagesBean imagesBean = imageList.get(position);
                // Toggles selection; the flag changes how the photo is drawn and is sent with the
                // image in submit.
                if (imagesBean.isNeedSign()) {
                    imagesBean.setNeedSign(false);
                } else {
                    imagesBean.setNeedSign(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        rc_photo.setAdapter(photoAdapter);
    }

    private void initMemberList() {
        rc_member.setLayoutManager(new LinearLayoutManager(context));

        members = new ArrayList<>();
        memberAdapter = new MemberAdapter(members);

        memberAdapter.openLoadAnimation();
        // The adapter shows this view while members is empty, for example before loadMembers
        // returns or when the company has no members.
        View emptyView = View.inflate(context, R.layout.layout_empty, null);

        memberAdapter.setEmptyView(emptyView);

        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same toggle as the photo list; only members left with needSign true become users
                // in submit.
                Accept.ResultBean.UsersBean usersBean = members.get(position);
                if (usersBean.isNeedSign()) {
                    usersBean.setNeedSign(false);
                } else {
                    usersBean.setNeedSign(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        rc_member.setAdapter(memberAdapter);

    }

    /**
     * Replaces members with the current company's member list and converts each entry into the
     * bean type that submit and MemberAdapter read.
     */
    private void loadMembers() {
        String url = AppConfig.HOST + "/niwaj/company/member/list/" + UserPrefs.getCompanyId();
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog opens before the request; the response handler below
                        // closes it.
                        LoadingDialog.showLoading(context);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();
                        Member member = null;
                        try {
                            member = JSON.parseObject(response, Member.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (null != member) {
                            if (member.getStatus() == 0) {
                                // Clearing before filling makes a repeat call replace the list
                                // rather than append to it, and leaves the list empty, with the
                                // empty view shown, when result is null or empty.
                                members.clear();
                                List<Member.ResultBean> result = member.getResult();
                                if (null != result && result.size() != 0) {
                                    for (Member.ResultBean bean : result) {
                                        // Copies userId, roleId and roleName one-to-one, while the
                                        // member's name field becomes userName.
                                        Accept.ResultBean.UsersBean usersBean = new Accept.ResultBean.UsersBean();
                                        usersBean.setUserId(bean.getUserId());
                                        usersBean.setRoleId(bean.getRoleId());
                                        usersBean.setRoleName(bean.getRoleName());
                                        usersBean.setUserName(bean.getName());
                                        members.add(usersBean);
                                    }
                                }
                                memberAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-zero status the old list is kept and only the message,
                                // if any, is shown.
                                String message = member.getMessage();
                                if (null != message) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    @NonNull
    private View createFooterView() {
        // Inflated on its own with no parent; initPhotoList then adds it as the photo strip's
        // footer.
        View footerView = View.inflate(context, R.layout.footer_add_photo, null);
        ImageView iv = footerView.findViewById(R.id.iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with this activity as the result receiver, so the chosen paths
                // come back through onActivityResult. Each pick allows at most six photos, shows
                // the camera tile, hides GIFs and turns preview on.
                PhotoPicker.builder()
                        .setPhotoCount(6)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(true)
                        .start(AcceptCreateActivity.this);
            }
        });
        return footerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and a missing intent are ignored, and only the picker's request code
        // leads to an upload.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    uploadPhotos(data);
                    break;
            }
        }
    }

    private void uploadPhotos(Intent data) {
        ArrayList<String> photos =
                data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

        // 压缩
        if (null != photos && photos.size() != 0) {
            // Each photo is compressed and uploaded on its own, so images reach imageList in the
            // order their uploads finish, which may differ from the selection order.
            for (String photo : photos) {
                Luban.get(context)
                        .load(new File(photo))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onSuccess(File file) {
                                uploadFile(file);
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression is only logged; that photo is never
                                // uploaded and the user is not told.
                                LogUtils.debug(e.toString());
                            }
                        })
                        .launch();
            }
        }
    }

    /**
     * Sends one file as a multipart form field named "file", under the file's own name.
     */
    private void uploadFile(File file) {
        String url = AppConfig.HOST + "/niwaj/fileController/uploadFile";
        OkHttpUtils
                .post()
                .url(url)
                .addFile("file", file.getName(), file)
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        LoadingDialog.showLoading(context);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On a network error the dialog is closed and imageList stays unchanged.
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();
                        // The raw response body goes into the new entry as-is, without parsing;
                        // the entry is appended last, so the refresh shows it just before the
                        // footer tile.
                        imageList.add(new Accept.ResultBean.ImagesBean(response, false));
                        photoAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_right})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            // Submitting needs at least one uploaded image; selecting members is not required, so
            // users may be an empty list.
            case R.id.tv_titlebar_right:
                if (imageList.size() == 0) {
                    LoadingDialog.showToast("图片数量不能为0");
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Renders one uploaded image: a check mark when the image is selected, and the picture loaded
     * from the server by its key.
     */
    private class PhotoAdapter extends BaseQuickAdapter<Accept.ResultBean.ImagesBean, BaseViewHolder> {

        private PhotoAdapter(List<Accept.ResultBean.ImagesBean> data) {
            super(R.layout.item_photo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Accept.ResultBean.ImagesBean item) {
            convertPhoto(helper, item);
        }

        protected void convertPhoto(BaseViewHolder helper, Accept.ResultBean.ImagesBean item) {
            boolean needSign = item.isNeedSign();
            ImageView iv_select = helper.getView(R.id.iv_select);
            // Both branches set visibility because views are recycled; setting only one would
            // leave a stale mark from the item that used the view before.
            if (needSign) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }

            ImageView iv = helper.getView(R.id.iv);
            // Loads from the download endpoint with the image's value as fileOssKey, crops it to
            // fill the tile and fades it in; using the view's own context ties the load to that
            // view's owner.
            Glide.with(helper.getConvertView().getContext())
                    .load(AppConfig.HOST + "/niwaj/fileController/downloadFile?fileOssKey=" + item.getImageUrl())
                    .centerCrop()
                    .crossFade()
                    .into(iv);
        }

    }

    /**
     * Renders each member as role, colon and name, with a mark when the member is toggled for
     * signing; onCreateViewHolder adds nothing to the parent's behaviour.
     */
    private class MemberAdapter extends BaseItemDraggableAdapter<Accept.ResultBean.UsersBean, BaseViewHolder> {

        private MemberAdapter(List<Accept.ResultBean.UsersBean> data) {
            super(R.layout.item_member, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder helper, Accept.ResultBean.UsersBean item) {
            convertMember(helper, item);
        }

        protected void convertMember(BaseViewHolder helper, Accept.ResultBean.UsersBean item) {
            // The role is followed by a full-width colon, so a role named Foreman shows as
            // "Foreman：" beside the name.
            helper.setText(R.id.tv_role, item.getRoleName() + "：");
            helper.setText(R.id.tv_name, item.getUserName());
            ImageView iv = helper.getView(R.id.iv);
            if (item.isNeedSign()) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

}
