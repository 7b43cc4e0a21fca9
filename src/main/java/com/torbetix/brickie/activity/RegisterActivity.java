/*
 * Drives the phone-number sign-up screen. Each edit of the phone field is checked locally, and a
 * number that passes is sent to the account-check endpoint, whose reply decides whether the
 * send-code button is enabled. A successful send starts a 120-second CodeTimer that greys the
 * button and shows the seconds left; isCounting stops the account check from re-enabling the
 * button during that countdown. The register button validates the three fields and posts them as
 * JSON. On status 0 it logs in straight away, saves the user and opens MainActivity. Every reply
 * is parsed with fastjson, and a parse failure is only logged and treated as no reply.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.utils.JActivityManager;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.UserInfo;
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
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.iv_see)
    ImageView iv_see;
    @BindView(R.id.rb)
    RadioButton rb;

    /**
     * Flipped by each tap on iv_see; decides which icon and input type the next tap applies.
     */
    private boolean passwordShown = false;
    /**
     * Created once in onCreate and restarted after each successful code send; cancelled in
     * onDestroy.
     */
    private CodeTimer codeTimer;
    /**
     * Set true on every tick and false in onFinish; checkAccount reads it so that typing a valid
     * number mid-countdown leaves the send button disabled.
     */
    private boolean isCounting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);

        tv_titlebar.setText("注册");
        // Send stays disabled and grey until checkAccount gets an approving reply for a
        // well-formed number.
        btn_send.setEnabled(false);
        btn_send.setBackgroundResource(R.drawable.shape_gray);
        // 120000 ms in total with a tick every 1000 ms, so the label counts down from about 120
        // seconds.
        codeTimer = new CodeTimer(120000,1000);
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change rechecks the whole field. An invalid number disables send at once,
                // while a valid one waits for the server reply, so a request goes out on each edit
                // that leaves a valid number.
                String account = s + "";
                if(CommonUtils.isPhoneNumber(account)) {
                    checkAccount(account);
                }else {
                    btn_send.setEnabled(false);
                    btn_send.setBackgroundResource(R.drawable.shape_gray);
                }
            }
        });
    }

    @OnClick({R.id.iv_titlebar_left,R.id.btn_send,R.id.iv_see,R.id.btn_cancel,R.id.btn_reg})
    public void widgetClick(View v){
        // Read before the switch because both the send and register branches need it.
        String account = edt_phone.getText() + "";
        switch(v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_send:
                // Only the format is checked again here; the server-side existence check is not
                // repeated on click.
                if(CommonUtils.isPhoneNumber(account)){
                    sendCode(account);
                }else {
                    LoadingDialog.showToast("手机号码不正确~~");
                }
                break;
            case R.id.iv_see:
                // Switches between the visible-password and password text variations, swapping the
                // eye icon to match.
                if(!passwordShown) {
                    iv_see.setBackgroundResource(R.mipmap.login_psw_eye_pressed);
                    passwordShown = true;
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    iv_see.setBackgroundResource(R.mipmap.login_psw_eye_unpressed);
                    passwordShown = false;
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_reg:
                String code = edt_code.getText() + "";
                String password = edt_password.getText() + "";
                // Rules are checked in this order (phone format, then code not empty, then
                // password not empty), and only the first one that fails is shown.
                if(CommonUtils.isPhoneNumber(account)){
                    if(code.length() == 0){
                        LoadingDialog.showToast("验证码不能为空~~");
                    }else if(password.length() == 0){
                        LoadingDialog.showToast("密码不能空~~");
                    }else {
                        register(account,password,code);
                    }
                }else {
                    LoadingDialog.showToast("手机号码不正确~~");
                }
                break;
        }
    }

    /**
     * 注册
     */
    private void register(String account,final String password,String code){
        // The body carries the account, new password, code and gender, which is 1 when rb is
        // checked and 0 otherwise.
        Map<String,Object> map = new HashMap<>();
        map.put("relatedAccount",account);
        map.put("newPasswd",password);
        map.put("code",code);
        if(rb.isChecked()) {
            map.put("gender",1);
        }else {
            map.put("gender",0);
        }
        String ParamsJson = JSON.toJSONString(map);
        // Sent as a JSON string with a UTF-8 JSON media type; the loading dialog opens in onBefore
        // and closes in logResponse.
        OkHttpUtils.postString().url(AppConfig.HOST + "/niwaj/account/register")
                .content(ParamsJson)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new HttpStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                LoadingDialog.showLoading(RegisterActivity.this);
            }
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                // Dismissed before parsing so the dialog also closes when the reply cannot be
                // parsed.
                LoadingDialog.dismissLoading();

                Result result;
                try{
                    result = JSON.parseObject(response,Result.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                    result = null;
                }
                // A null result shows nothing, so an unparsable reply ends silently.
                if(result != null){
                    String message = result.getMessage();
                    if(result.getStatus() == 0){
                        LoadingDialog.showToast("注册成功");
                        // Logs in with the phone field's current text and the password that was
                        // registered.
                        login(edt_phone.getText() + "",password);
                    }else {
                        LoadingDialog.showToast(message);
                    }
                }
            }
        });
    }

    /**
     * 登录
     */
    private void login(String userName,String pwd){
        Map<String,Object> map = new HashMap<>();
        // Posts the userName and password keys to the login endpoint, with the same loading dialog
        // handling as register.
        map.put("userName",userName);
        map.put("password",pwd);
        String ParamsJson = JSON.toJSONString(map);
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
                        LoadingDialog.showLoading(RegisterActivity.this);
                    }
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();
                        UserInfo userInfo;
                        try{
                            userInfo = JSON.parseObject(response,UserInfo.class);
                        }catch (Exception e){
                            LogUtils.debug(e.toString());
                            userInfo = null;
                        }
                        // Only status 0 with a non-null result bean saves the user and navigates;
                        // status 0 without a bean does nothing.
                        if(userInfo != null) {
                            if(userInfo.getStatus() == 0) {
                                UserInfo.ResultBean resultBean = userInfo.getResult();
                                if(resultBean != null) {
                                    UserPrefs.saveUser(resultBean);
                                    // The tracked activities are asked to close before
                                    // MainActivity is started.
                                    new JActivityManager().closeAllActivity();
                                    startActivity(new Intent(RegisterActivity.this,MainActivity.class));
                                }
                            }else {
                                LoadingDialog.showToast(userInfo.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 检查账号是否已经存在
     */
    private void checkAccount(String account){
        // The account is appended to the URL path. No loading dialog is shown here, so typing is
        // not interrupted by each check.
        OkHttpUtils.get().url(AppConfig.HOST + "/niwaj/account/accountCheck/" + account).build().execute(new HttpStringCallback() {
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
                if(result != null){
                    // Acts only on status 0 with a JSON object result; any other reply leaves the
                    // button as it was.
                    if(result.getStatus() == 0) {
                        JSONObject jsonObject = (JSONObject) result.getResult();
                        if(jsonObject != null) {
                            int code = jsonObject.getIntValue("code");
                            // 60000 is the only code that enables send, and only while no
                            // countdown runs. Any other code disables the button and toasts msg
                            // when it is present.
                            if(code == 60000) {
                                if(!isCounting) {
                                    btn_send.setEnabled(true);
                                    btn_send.setBackgroundResource(R.drawable.btn_selelctor_send);
                                }
                            }else {
                                btn_send.setEnabled(false);
                                btn_send.setBackgroundResource(R.drawable.shape_gray);
                                String msg = jsonObject.getString("msg");
                                if(msg != null) {
                                    LoadingDialog.showToast(msg);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送短信
     */
    private void sendCode(String phone){
        OkHttpUtils.get().url(AppConfig.HOST + "/niwaj/sendMsg/sendMessage")
                .addParams("telephone",phone)
                .build().execute(new HttpStringCallback(){
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                LoadingDialog.showLoading(RegisterActivity.this);
            }
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                LoadingDialog.dismissLoading();
                Result result;
                try{
                    result = JSON.parseObject(response,Result.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                    result = null;
                }
                if(result != null){
                    // The countdown starts only after the server reports status 0, so a failed
                    // send leaves the button usable.
                    if(result.getStatus() == 0){
                        LoadingDialog.showToast("短信发送成功");
                        //开始定时器
                        codeTimer.start();
                    }else {
                        LoadingDialog.showToast(result.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching btn_send after the activity is destroyed.
        codeTimer.cancel();
    }
    /**
     * An inner class so its callbacks can write isCounting and restyle btn_send directly.
     */
    private class CodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Countdown over: the button becomes clickable again with the send background and
            // retry text. Only clickability is restored; the enabled flag is not touched.
            isCounting = false;
            btn_send.setText("重新发送验证码");
            btn_send.setClickable(true);
            btn_send.setBackgroundResource(R.drawable.btn_selelctor_send);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isCounting = true;
            // Integer division truncates; for example, 119500 ms left gives 119, so the label
            // reads 119 followed by the suffix.
            btn_send.setText(millisUntilFinished/1000 +"s后重发");
            btn_send.setClickable(false);
            btn_send.setBackgroundResource(R.drawable.shape_gray);
        }
    }
}
