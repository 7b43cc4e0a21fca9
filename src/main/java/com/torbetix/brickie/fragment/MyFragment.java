/*
 * Shows the signed-in user's profile page. It fetches account details from the server, caches them
 * through UserPrefs, and fills the avatar, name and membership-time views from the fresh reply or,
 * on each resume, from the cached values. Tapping the avatar runs a chain across callbacks:
 * PhotoPicker picks one image, startCrop hands it to UCrop for a square crop, onActivityResult
 * compresses the crop with Luban, uploadAvatar posts the file, and saveAvatarUrl records the
 * upload's reply as the account's avatar key. Menu rows open other screens, and two of them carry
 * the projectId most recently received over EventBus while the fragment was started.
 */
package com.torbetix.brickie.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.AboutActivity;
import com.torbetix.brickie.activity.BillActivity;
import com.torbetix.brickie.activity.BuyActivity;
import com.torbetix.brickie.activity.CodeActivity;
import com.torbetix.brickie.activity.CompanyActivity;
import com.torbetix.brickie.activity.EvaluateActivity;
import com.torbetix.brickie.activity.FeedbackActivity;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.activity.MemberActivity;
import com.torbetix.brickie.activity.SettingActivity;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.bean.event.ProjectEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.DialogUtils;
import com.torbetix.brickie.util.FileUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.yalantis.ucrop.UCrop;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyFragment extends BaseFragment {


    @BindView(R.id.iv)
    AvatarImageView iv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_titlebar_left)
    ImageView iv_titlebar_left;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;

    /**
     * Set only by setData from a ProjectEvent. It stays null until one arrives and is passed as-is
     * to the company and member screens.
     */
    private String projectId;
    /**
     * Holds the crop destination chosen in startCrop; the crop result itself is read from UCrop's
     * output.
     */
    private String cropPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every Intent, dialog and Glide call below uses this activity reference, which is
        // captured once when the fragment is created.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept when the fragment's view is recreated. Binding, title bar
        // setup and the profile request therefore run only the first time, and later calls return
        // the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
            ButterKnife.bind(this, rootView);
            iv_titlebar_left.setBackgroundResource(R.mipmap.menu);
            tv_titlebar.setText("个人中心");
            loadUserInfo();
        }

        return rootView;
    }

    /**
     * Requests the account detail for the cached user id. On success it saves the result to
     * UserPrefs, may prompt for a project review, and refreshes the profile views.
     */
    private void loadUserInfo() {
        OkHttpUtils
                .get()
                .url(AppConfig.HOST + "/niwaj/account/detail")
                .addParams("userId", UserPrefs.getUserId())
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        UserInfo userInfo = null;
                        try {
                            userInfo = JSON.parseObject(response, UserInfo.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        // A reply that fails to parse leaves userInfo null and is dropped after
                        // logging. Status 0 means success; any other status shows the server's
                        // message if there is one.
                        if (userInfo != null) {
                            int status = userInfo.getStatus();
                            if (status == 0) {
                                UserInfo.ResultBean result = userInfo.getResult();
                                if (result != null) {
                                    //保存用户数据
                                    UserPrefs.saveUser(result);

                                    //未评分项目
                                    List<UserInfo.ResultBean.NotScoreProjectListBean> notScoreProjectList = result.getNotScoreProjectList();
                                    // Only the first unscored project prompts for a review, so a
                                    // user with three pending projects sees one dialog per load.
                                    if (notScoreProjectList != null && notScoreProjectList.size() != 0) {
                                        UserInfo.ResultBean.NotScoreProjectListBean notScoreProjectListBean = notScoreProjectList.get(0);
                                        showEvaluateDialog(notScoreProjectListBean.getProjectName(), notScoreProjectListBean.getProjectId());
                                    }

                                    //用户角色信息
                                    List<UserInfo.ResultBean.UserCompanyListBean> userCompanyList = result.getUserCompanyList();
                                    // Only the first company entry decides the role and time
                                    // shown. With no company, the user is shown as role "5" with 0
                                    // days and an empty date, which hides the time row.
                                    if (userCompanyList != null && userCompanyList.size() != 0) {
                                        UserInfo.ResultBean.UserCompanyListBean userCompanyListBean = userCompanyList.get(0);
                                        applyUserProfile(result.getAvatarUrl(), result.getName(), userCompanyListBean.getRoleId(), userCompanyListBean.getEffDays(), userCompanyListBean.getExpDate());
                                    } else {
                                        applyUserProfile(result.getAvatarUrl(), result.getName(), "5", 0, "");
                                    }
                                }

                            } else {
                                String message = userInfo.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows a fixed prompt. Confirming opens EvaluateActivity with the project's name and id as
     * extras, so the prompt text itself never names the project.
     */
    private void showEvaluateDialog(String name, String projectId) {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showMessageDialog(context, "项目已完成，去评价吧！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fills the views from the cached prefs on every resume. On first show this can run before
        // loadUserInfo's reply arrives, and that reply then overwrites the views with the data it
        // also saved.
        applyUserProfile(UserPrefs.getAvatarUrl(), UserPrefs.getUserName(), UserPrefs.getRoleId(), UserPrefs.getEffDays(), UserPrefs.getExpDate());
    }

    /**
     * Shared by the network reply and onResume, so both paths render the profile identically.
     */
    private void applyUserProfile(String url, String userName, String roleId, int effDays, String expDate) {
        if (!TextUtils.isEmpty(url)) {
            // The stored value is a file key, not a full URL, so it is appended to the download
            // endpoint.
            Glide.with(context).load(AppConfig.HOST + "/niwaj/fileController/downloadFile?fileOssKey=" + url).centerCrop().crossFade().into(iv);
        } else {
            // 设置名字
            String lastName = CommonUtils.takeTail(userName);
            // Without an avatar image, the view draws text taken from the name's tail, with its
            // colour seeded by the phone number.
            iv.setTextAndColorSeed(lastName, UserPrefs.getPhone());
        }
        // 名字
        tv_name.setText(userName);
        // 时间
        if ("5".equals(roleId)) {
            // Role "5" hides the time row. Any other roleId, including null, shows days left and
            // the expiry date.
            ll_time.setVisibility(View.GONE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            // Concatenating with "" makes a String, because setText(int) would treat effDays as a
            // resource id; for example, 30 would be looked up as resource 30.
            tv_num.setText(effDays + "");
            tv_time.setText("到期日期：" + expDate);
        }
    }

    /**
     * Runs on the main thread and keeps only the id of the event's project for the company and
     * member rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(ProjectEvent event) {
        projectId = event.getProject().getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so ProjectEvents posted while the fragment is
        // stopped never reach setData.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The rows are told apart by view id. Company and member pass projectId, which may still be
     * null; the other rows open their screens without extras.
     */
    @OnClick({R.id.ll_to_setting, R.id.ll_company, R.id.ll_member, R.id.ll_buy, R.id.ll_bill, R.id.ll_code, R.id.ll_feedback, R.id.ll_about})
    void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_to_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.ll_company:
                Intent intent = new Intent(context, CompanyActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
            case R.id.ll_member:
                Intent intent2 = new Intent(context, MemberActivity.class);
                intent2.putExtra("projectId", projectId);
                startActivity(intent2);
                break;
            case R.id.ll_buy:
                startActivity(new Intent(context, BuyActivity.class));
                break;
            case R.id.ll_bill:
                startActivity(new Intent(context, BillActivity.class));
                break;
            case R.id.ll_code:
                startActivity(new Intent(context, CodeActivity.class));
                break;

            case R.id.ll_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
        }
    }

    /**
     * The host must be MainActivity; under any other activity this cast throws ClassCastException.
     */
    @OnClick(R.id.iv_titlebar_left)
    public void open() {
        ((MainActivity) context).getDrawerLayout().openDrawer(Gravity.START, true);
    }

    /**
     * Picks exactly one still image, with camera capture and preview allowed. Because the fragment
     * starts the picker, the result returns to this fragment's onActivityResult under
     * PhotoPicker.REQUEST_CODE.
     */
    @OnClick(R.id.iv)
    public void getPicture() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(context, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or crops, and results without data, are ignored, so the avatar stays as
        // it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE: {
                    // startCrop launches UCrop, whose result comes back here under REQUEST_CROP.
                    startCrop(data);
                }
                break;
                case UCrop.REQUEST_CROP: {
                    // The crop result names its output, which stays right if the fragment was
                    // recreated while cropping.
                    File outputFile = new File(UCrop.getOutput(data).getPath());
                    // Compresses the crop before upload. A compression failure is only logged, so
                    // nothing is uploaded and the avatar is unchanged.
                    Luban.get(context)
                            .load(outputFile)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    uploadAvatar(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.debug(e.toString());
                                }

                                @Override
                                public void onStart() {

                                }
                            })
                            .launch();
                }
                break;
            }
        }
    }

    /**
     * Takes the first path from the picker's SELECTED_PHOTOS list; an empty or missing list starts
     * no crop.
     */
    private void startCrop(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (paths != null && paths.size() != 0) {
            String pickedPhotoPath = paths.get(0);

            //图片路径
            String picPath = FileUtils.getSdCardPath() + AppConfig.APP_DIR + File.separator + "cropper.jpg";
            cropPath = picPath;

            // Every crop writes to the same cropper.jpg, replacing the previous one, and its
            // folder is created first if missing.
            File file = new File(picPath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) parentFile.mkdirs();

            Uri sourceUri = Uri.fromFile(new File(pickedPhotoPath));
            Uri destinationUri = Uri.fromFile(file);
            if (sourceUri != null && destinationUri != null) {
                // The 1:1 ratio keeps the avatar square. Since the fragment starts the crop, the
                // result is delivered to this fragment's onActivityResult.
                UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(1, 1)
                        .start(context, this);
            }
        }
    }

    /**
     * Uploads the compressed file as multipart field "file" under its own name. Only a successful
     * reply moves on to saveAvatarUrl.
     */
    private void uploadAvatar(File file) {
        OkHttpUtils
                .post()
                .url(AppConfig.HOST + "/niwaj/fileController/uploadFile")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog opened here is closed in both onError and
                        // logResponse, so it ends with the request either way.
                        LoadingDialog.showLoading(context);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();

                        // The raw body of the upload reply is passed on unparsed as the avatar
                        // key.
                        saveAvatarUrl(response);
                    }
                });
    }

    /**
     * Writes the new avatar key to the account and, only if the server accepts it, to the local
     * cache and the view.
     */
    private void saveAvatarUrl(final String requestedUrl) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", UserPrefs.getUserId());
        paramsMap.put("avatarUrl", requestedUrl);
        // The body is a JSON object with keys id and avatarUrl, sent with a UTF-8 JSON media type.
        String json = JSON.toJSONString(paramsMap);
        OkHttpUtils
                .postString()
                .url(AppConfig.HOST + "/niwaj/account/update")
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
                        if (result != null) {
                            int status = result.getStatus();
                            if (status == 0) {
                                // Only a status-0 reply updates the cache and the view. Caching it
                                // means the next onResume also shows the new avatar.
                                UserPrefs.setAvatarUrl(requestedUrl);

                                Glide.with(context).load(AppConfig.HOST + "/niwaj/fileController/downloadFile?fileOssKey=" + requestedUrl).centerCrop().crossFade().into(iv);
                            } else {
                                String message = result.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }
}
