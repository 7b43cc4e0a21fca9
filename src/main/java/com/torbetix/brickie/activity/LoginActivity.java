/*
 * Shows the login form with the phone field prefilled from UserPrefs, and routes clicks on its
 * three views: the login button checks both fields and posts them as a JSON body, while the other
 * two open registration and password recovery. On a response with status 0 and a non-null result,
 * the user record is saved through UserPrefs and MainActivity replaces this screen. Any other
 * status shows the server message as a toast. The view fields stay null until ButterKnife.bind
 * runs in onCreate.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    /**
     * Package-private so LoginActivity_ViewBinding can assign it when ButterKnife.bind runs.
     */
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_password)
    EditText edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;

        tv_titlebar.setText("登录");
        // Only the phone is prefilled from stored preferences; this class never fills the
        // password.
        edt_phone.setText(UserPrefs.getPhone());
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Appending an empty string turns the Editable into a String; nothing is trimmed,
                // so a field of only spaces passes the emptiness checks below.
                String account = edt_phone.getText() + "";
                String password = edt_password.getText() + "";
                // Phone is checked before password, so with both fields empty only the phone toast
                // appears.
                if (account.length() == 0) {
                    LoadingDialog.showToast("手机号码不能为空~~");
                } else if (password.length() == 0) {
                    LoadingDialog.showToast("密码不能空~~");
                } else {
                    login(account, password);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    private void login(String userName, String pwd) {
        // Builds a two-key map and serializes it, e.g. userName a and password b become
        // {"userName":"a","password":"b"}.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", pwd);
        String ParamsJson = JSON.toJSONString(map);
        // The JSON string is sent as the raw request body with a UTF-8 JSON content type, not as
        // form fields, to AppConfig.HOST plus the login path.
        OkHttpUtils
                .postString()
                .url(AppConfig.HOST + "/niwaj/account/login")
                .content(ParamsJson)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Opens the loading dialog before the request goes out; logResponse closes
                        // it.
                        LoadingDialog.showLoading(LoginActivity.this);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        // Closed before parsing so the dialog goes away whatever the body holds.
                        LoadingDialog.dismissLoading();
                        UserInfo userInfo;
                        // A body that does not parse as UserInfo is logged and becomes null, which
                        // ends the handler with no message to the user.
                        try {
                            userInfo = JSON.parseObject(response, UserInfo.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                            userInfo = null;
                        }
                        if (userInfo != null) {
                            // Status 0 means success; if its result is null nothing further
                            // happens and the login screen stays.
                            if (userInfo.getStatus() == 0) {
                                UserInfo.ResultBean resultBean = userInfo.getResult();
                                if (resultBean != null) {
                                    UserPrefs.saveUser(resultBean);
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    // finish removes the login screen, so pressing back in
                                    // MainActivity does not return here.
                                    finish();
                                }
                            } else {
                                LoadingDialog.showToast(userInfo.getMessage());
                            }
                        }
                    }
                });
    }
}
