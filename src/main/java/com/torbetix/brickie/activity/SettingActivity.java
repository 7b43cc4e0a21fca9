/*
 * Shows account settings. onCreate fills the name and phone from UserPrefs and shows the formatted
 * size of the app directory. widgetClick routes each tap to a shared edit dialog (position 0 for
 * the nickname, 1 for the password), a cache clear, logout, or a placeholder toast. The position
 * picks the dialog title, hint and input rules and is passed on to updateAccount, which chooses
 * the field it sends from it. A successful nickname change is written to both UserPrefs and
 * tv_name.
 */
package com.torbetix.brickie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JActivityManager;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.FileUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.iv_titlebar_left)
    ImageView iv_titlebar_left;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_cache)
    TextView tv_cache;

    /**
     * Set once in onCreate and reused by clearCache to delete the directory and measure it again.
     */
    private String cachePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        iv_titlebar_left.setVisibility(View.VISIBLE);
        iv_titlebar_left.setImageResource(R.mipmap.back_white);
        tv_titlebar.setText("系统设置");

        tv_name.setText(UserPrefs.getUserName());
        tv_phone.setText(UserPrefs.getPhone());

        // The folder size is measured on the main thread while the screen is being created.
        cachePath = FileUtils.getAppDirPath();
        long size = FileUtils.getFolderSize(new File(cachePath));
        String cacheSize = FileUtils.formatSize(size);
        tv_cache.setText(cacheSize);
    }

    @OnClick({R.id.iv_titlebar_left,R.id.ll_name,R.id.ll_password,R.id.ll_clear,R.id.btn_exit,R.id.ll_message})
    public void widgetClick(View v){
        switch(v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.ll_name:
                showEditDialog(0);
                break;
            case R.id.ll_password:
                showEditDialog(1);
                break;
            case R.id.ll_clear:
                clearCache();
                break;
            case R.id.btn_exit:
                logout();
                break;
            case R.id.ll_message:
                LoadingDialog.showToast("开发中，敬请期待！");
                break;
        }
    }

    /**
     * 修改昵称与密码对话框
     */
    private void showEditDialog(final int position){
        // Indexed by position, so only 0 and 1 are valid; any other value would throw
        // ArrayIndexOutOfBoundsException.
        String[] titles = new String[]{"修改昵称","更改密码"};
        final String[] hints = new String[]{"请输入新昵称","请输入新密码"};
        final View view = View.inflate(this,R.layout.dialog_edit,null);
        final EditText editText = view.findViewById(R.id.edt);
        editText.setHint(hints[position]);
        // Only the password edit gets a 20-character limit and masked input; the nickname field
        // keeps the layout defaults.
        if(position == 1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        new AlertDialog.Builder(this)
                .setTitle(titles[position])
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText() + "";
                        // Empty text sends nothing and shows the hint as a toast.
                        if(!TextUtils.isEmpty(text)) {
                            updateAccount(position,text);
                        }else {
                            LoadingDialog.showToast(hints[position]);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * 更改用户信息
     */
    private void updateAccount(final int type, final String value){
        Map<String,Object> map = new HashMap<>();
        // id and mobile are always sent, plus exactly one of name or password.
        map.put("id",UserPrefs.getUserId());
        map.put("mobile",UserPrefs.getPhone());
        // Type 0 sends name; any other type is treated as a password change.
        if(type == 0){
            map.put("name",value);
        }else {
            map.put("password",value);
        }
        final String paramsJson = JSON.toJSONString(map);
        OkHttpUtils.postString().url(AppConfig.HOST + "/niwaj/account/update")
                .content(paramsJson)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new HttpStringCallback(){
                    @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                Result result;
                try{
                    result = JSON.parseObject(response,Result.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                    result = null;
                }
                // An unparsable reply is ignored. A nickname success updates prefs and the label
                // without a toast, while a password success only shows a toast.
                if(result != null){
                    if(result.getStatus() == 0){
                        if(type == 0) {
                            UserPrefs.setUserName(value);
                            tv_name.setText(value);
                        }else {
                            LoadingDialog.showToast("修改密码成功");
                        }
                    }else {
                        String message = result.getMessage();
                        // The error toast appears only when the server message is not empty.
                        if(!TextUtils.isEmpty(message)) {
                            LoadingDialog.showToast(message);
                        }
                    }
                }
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache(){
        // Deletion runs synchronously before the loading dialog appears; the 2000 ms delay below
        // only holds the dialog before the size is measured again.
        FileUtils.deleteRecursive(cachePath,true);
        LoadingDialog.showLoading(this);
        // new Handler() binds to the calling thread's looper (the main thread here), so the
        // Runnable may update tv_cache.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                long size = FileUtils.getFolderSize(new File(cachePath));
                String cacheSize = FileUtils.formatSize(size);
                tv_cache.setText(cacheSize);
                LoadingDialog.showToast("清理完成");
            }
        },2000);
    }

    /**
     * 退出登录
     */
    private void logout(){
        // User data is cleared first, then the tracked activities are asked to close and
        // LoginActivity is started.
        UserPrefs.clearUser();
        new JActivityManager().closeAllActivity();
        startActivity(new Intent(this,LoginActivity.class));
    }
}
