/*
 * Drives a password reset in three steps: validating the phone, sending an SMS code, and posting
 * the new password. Each edit to the phone field that yields a valid number triggers an account
 * check, and only a reply code of 60001 while no countdown runs enables the send button. A
 * successful send starts a 120-second SmsCountDownTimer that locks the button and updates its
 * label. countingDown is shared between the timer callbacks and the account check, so editing the
 * phone during a countdown cannot re-enable sending. Confirm validates phone, code and password,
 * then posts them as JSON and closes on success.
 */
package com.torbetix.brickie.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.iv_see)
    ImageView iv_see;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;

    /**
     * Set true on every tick and false on finish; checkAccount reads it before it enables the send
     * button.
     */
    private boolean countingDown;
    /**
     * Remembers the eye toggle state; the password starts hidden.
     */
    private boolean passwordVisible = false;

    private SmsCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        ButterKnife.bind(this);

        tv_titlebar.setText("忘记密码");

        // Sending stays disabled until checkAccount approves a valid number.
        btn_send.setEnabled(false);
        btn_send.setBackgroundResource(R.drawable.shape_gray);
        // 120000 ms in total with a 1000 ms interval, so onTick runs about once a second and
        // onFinish runs after two minutes.
        countDownTimer = new SmsCountDownTimer(1000 * 120, 1000);

        edt_phone.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An invalid number disables sending at once, while every edit that leaves
                        // a valid number starts a fresh network check.
                        String s = "" + editable;
                        if (!CommonUtils.isPhoneNumber(s)) {
                            btn_send.setEnabled(false);
                            btn_send.setBackgroundResource(R.drawable.shape_gray);
                        } else {
                            checkAccount(s);
                        }
                    }
                }
        );

    }

    private void checkAccount(String account) {
        OkHttpUtils.get().url(AppConfig.HOST + "/api/account/accountCheck/" + account)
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
                        // A parse failure or a non-zero status leaves the button as it was.
                        if (result == null || result.getStatus() != 0) {
                            return;
                        }
                        // The result payload is read as a fastjson JSONObject, and a missing
                        // payload is ignored.
                        JSONObject jb = (JSONObject) result.getResult();
                        if (jb == null) {
                            return;
                        }
                        // Only code 60001 can enable sending, and only while no countdown is
                        // running; every other code disables the button and shows a toast.
                        if (jb.getIntValue("code") == 60001) {
                            if (countingDown) {
                                return;
                            } else {
                                btn_send.setEnabled(true);
                                btn_send.setBackgroundResource(R.drawable.btn_selelctor_send);
                            }
                        } else {
                            btn_send.setEnabled(false);
                            btn_send.setBackgroundResource(R.drawable.shape_gray);
                            LoadingDialog.showToast("该账号不存在");
                        }
                    }
                });
    }

    @OnClick({R.id.iv_titlebar_left, R.id.btn_send, R.id.iv_see, R.id.btn_confirm})
    public void widgetClick(View view) {
        // The phone text is read once, before the switch, because both the confirm and send
        // branches need it.
        String phone = edt_phone.getText() + "";
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_confirm:
                String code = edt_code.getText() + "";
                String psw = edt_password.getText() + "";
                // Checks run in order (phone, code, password) and stop at the first failure with
                // its own toast. The code and password only need to be non-empty.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    LoadingDialog.showToast("手机号码不正确~~");
                    return;
                }
                if ((code.length() == 0)) {
                    LoadingDialog.showToast("验证码不能为空");
                    return;
                }

                if ((psw.length() == 0)) {
                    LoadingDialog.showToast("密码不能为空");
                    return;
                }

                resetPassword(phone, code, psw);

                break;
            case R.id.btn_send:
                // The number is checked again here because the button can still be enabled from an
                // earlier valid number.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    LoadingDialog.showToast("手机号码不正确~~");
                    return;
                }
                sendCode(phone);
                break;
            case R.id.iv_see:
                // Each tap swaps the eye icon and the input type. The visible-password variation
                // shows plain text, and the password variation masks it again.
                if (!passwordVisible) {
                    iv_see.setBackgroundResource(R.mipmap.login_psw_eye_pressed);
                    passwordVisible = true;
                    //显示密码
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    iv_see.setBackgroundResource(R.mipmap.login_psw_eye_unpressed);
                    passwordVisible = false;
                    //隐藏密码
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            default:

        }
    }

    private void resetPassword(String phone, String code, String psw) {
        // The server expects the keys account, code and newPasswd.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("account", phone);
        bodyMap.put("code", code);
        bodyMap.put("newPasswd", psw);
        String bodyStr = JSON.toJSONString(bodyMap);

        OkHttpUtils.postString().url(AppConfig.HOST + "/api/account/resetPassword")
                .content(bodyStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    // The loading dialog opens before the request goes out; logResponse closes it.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        LoadingDialog.showLoading(ForgetPswActivity.this);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // cannot be parsed.
                        LoadingDialog.dismissLoading();
                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (result == null) {
                            return;
                        }
                        String message = result.getMessage();
                        // On status 0 a toast is shown and the activity closes; otherwise the
                        // server's message is shown.
                        if (result.getStatus() == 0) {
                            LoadingDialog.showToast("修改密码成功");
                            finish();
                        } else {
                            LoadingDialog.showToast(message);
                        }
                    }
                });
    }

    private void sendCode(String phone) {
        // The phone goes in the telephone query parameter and has already passed isPhoneNumber in
        // widgetClick.
        String url = AppConfig.HOST + "/api/sendMsg/sendMessage?telephone=" + phone;
        OkHttpUtils.get().url(url).build().execute(new HttpStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                LoadingDialog.showLoading(ForgetPswActivity.this);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                LoadingDialog.dismissLoading();
                Result result = null;
                try {
                    result = JSON.parseObject(response, Result.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                }
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 0) {
                    LoadingDialog.showToast("短信发送成功");
                    // The countdown starts only after the server reports success, so a failed send
                    // leaves the button usable.
                    countDownTimer.start();
                } else {
                    LoadingDialog.showToast(result.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the timer no longer writes to this activity's button
        // after destroy.
        countDownTimer.cancel();
    }

    /**
     * A non-static inner class, so its callbacks can write countingDown and btn_send on the
     * enclosing activity.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        private SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores a clickable send button with the resend label and the active background.
            countingDown = false;
            btn_send.setText("重新发送验证码");
            btn_send.setClickable(true);
            btn_send.setBackgroundResource(R.drawable.btn_selelctor_send);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            // Integer division floors the seconds, for example 45300 ms left gives a label
            // starting with 45.
            btn_send.setText(millisUntilFinished / 1000 + "s后重发");
            btn_send.setClickable(false);
            btn_send.setBackgroundResource(R.drawable.shape_gray);
        }
    }
}
