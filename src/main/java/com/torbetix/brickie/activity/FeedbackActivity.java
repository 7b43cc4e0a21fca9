/*
 * Shows a feedback form with a content field and an email field, and posts both as JSON to the
 * advise save endpoint, with the stored user id in the query string. ButterKnife binds the views
 * in onCreate and routes clicks on the back icon and the confirm button to widgetClick. Only
 * non-empty content is required before sending. The Result status in the reply decides whether the
 * screen closes with a success toast or shows the server's message.
 */
package com.torbetix.brickie.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding has to come after setContentView so the annotated fields resolve against the
        // inflated layout; otherwise the title write below would hit a null field.
        ButterKnife.bind(this);

        tv_titlebar.setText("意见反馈");
    }

    @OnClick({R.id.iv_titlebar_left, R.id.btn_confirm})
    public void widgetClick(View view){
        switch (view.getId()){

            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_confirm:
                // Adding "" turns each Editable into a String. The email is not checked and may be
                // empty.
                String email =edt_email.getText()+"";
                String content =edt_content.getText()+"";
                if(TextUtils.isEmpty(content)){
                    LoadingDialog.showToast("反馈意见不能为空");
                    return;
                }
                submitFeedback(email,content);
                break;
        }
    }

    private void submitFeedback(String email, String content) {
        // The body always carries adviseType "1" next to the user's text, for example
        // {"adviseType":"1","content":"slow","email":""}.
        Map<String,String> bodyMap = new HashMap<>();
        String adviseType = "1";
        bodyMap.put("adviseType", adviseType);

        bodyMap.put("content", content);
        bodyMap.put("email", email);
        String bodyStr = JSON.toJSONString(bodyMap);
        // The user id travels in the query string and the three fields travel in the JSON body.
        OkHttpUtils.postString().url(AppConfig.HOST + "/api/advise/save?userId="
                + UserPrefs.getUserId())
                .content(bodyStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new HttpStringCallback() {
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                // If parsing fails, the error is only logged and result stays null, so the
                // callback returns with no toast and the screen stays open.
                Result result = null;
                try {
                    result = JSON.parseObject(response, Result.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                }
                if (result == null) {
                    return;
                }
                // Status 0 counts as success; any other status shows the server message, but only
                // when it is non-null.
                if (result.getStatus() == 0) {
                    LoadingDialog.showToast("反馈成功");
                    finish();
                } else {
                    String message = result.getMessage();
                    if (message != null) {
                        LoadingDialog.showToast(message);
                    }
                }
            }
        });
    }
}
