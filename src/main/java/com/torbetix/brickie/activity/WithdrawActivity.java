/*
 * Collects a phone number, SMS code, name and amount and submits a withdrawal request, with a
 * separate button that asks for a code to be sent to the phone. widgetClick handles all three
 * buttons: send checks only the phone, and confirm checks the phone and that the other three
 * fields are non-empty, stopping at the first failure with a toast. withdraw and sendCode each
 * show a loading dialog while their request runs and report the outcome. The screen closes only
 * after a successful withdrawal.
 */
package com.torbetix.brickie.activity;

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
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Class description：提现申请
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_num)
    EditText edt_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        tv_titlebar.setText("提现");
    }

    @OnClick({R.id.iv_titlebar_left, R.id.btn_send, R.id.btn_confirm})
    public void widgetClick(View v) {
        // Concatenating with "" turns the field's Editable into a String. The phone is read for
        // every click because both the send path and the confirm path check it.
        String phone = "" + edt_phone.getText();
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_confirm:
                String code = "" + edt_code.getText();
                String name = "" + edt_name.getText();
                String amount = "" + edt_num.getText();
                // Checks run in form order and stop at the first failure; e.g. a valid phone with
                // an empty code shows only the code message.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    LoadingDialog.showToast("手机号码不正确~~");
                    return;
                }
                if (code.length() == 0) {
                    LoadingDialog.showToast("验证码不能为空~~");
                    return;
                }
                if (name.length() == 0) {
                    LoadingDialog.showToast("姓名不能为空~~");
                    return;
                }
                if (amount.length() == 0) {
                    LoadingDialog.showToast("提现金额不能为空~~");
                    return;
                }
                withdraw(phone, code, name, amount);
                break;
            case R.id.btn_send:
                if (!CommonUtils.isPhoneNumber(phone)) {
                    LoadingDialog.showToast("手机号码不正确~~");
                    return;
                }
                sendCode(phone);
                break;
        }
    }

    /**
     * 提现申请
     */
    private void withdraw(String phone, String code, String name, String amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("code", code);
        map.put("name", name);
        map.put("amount", amount);
        OkHttpUtils.postString().url(AppConfig.HOST + "/niwaj/account/withdraw?userId=" + UserPrefs.getUserId())
                .content(JSON.toJSONString(map))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new HttpStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                LoadingDialog.showLoading(WithdrawActivity.this);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                LoadingDialog.dismissLoading();
                Result result;
                // A body that cannot be parsed is only logged, so the user sees no toast.
                try {
                    result = JSON.parseObject(response, Result.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                    result = null;
                }
                if (result != null) {
                    // Status 0 shows a confirmation toast and closes the screen; any other status
                    // shows the server message and keeps the form filled for another try.
                    if (result.getStatus() == 0) {
                        LoadingDialog.showToast("提现申请已提交");
                        finish();
                    } else {
                        LoadingDialog.showToast(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 发送短信
     */
    private void sendCode(String phone) {
        OkHttpUtils.get().url(AppConfig.HOST + "/niwaj/sendMsg/sendMessage")
                .addParams("telephone", phone)
                .build().execute(new HttpStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                LoadingDialog.showLoading(WithdrawActivity.this);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                LoadingDialog.dismissLoading();
                Result result;
                try {
                    result = JSON.parseObject(response, Result.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                    result = null;
                }
                if (result != null) {
                    // Status 0 shows a fixed success text; any other status shows the server
                    // message.
                    LoadingDialog.showToast(result.getStatus() == 0 ? "短信发送成功" : result.getMessage());
                }
            }
        });
    }

}
