/*
 * Lets the user rate a project and leave a comment, then posts both to the server. The project's
 * name (used as the title) and its projectId come from the launching intent. Submitting turns the
 * star rating into a whole score, rejects a score of 0, and otherwise calls evaluate. The screen
 * closes once the server reports status 0.
 */
package com.torbetix.brickie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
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
import okhttp3.Request;

/**
 * 项目评价
 */

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.edt_content)
    EditText edt_content;

    /**
     * Read from the "projectId" extra and sent unchanged; it is null if the extra is missing.
     */
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        context = this;
        tv_titlebar.setText(getIntent().getStringExtra("name"));
        projectId = getIntent().getStringExtra("projectId");
    }

    @OnClick({R.id.iv_titlebar_left, R.id.btn_submit})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_submit:
                // The cast drops the fraction: 3.5 stars become 3, and anything under one star
                // becomes 0, which is refused below.
                int score = (int) ratingBar.getRating();
                if (score == 0) {
                    LoadingDialog.showToast("请先评分~~");
                } else {
                    // An empty comment is allowed; only the score is required.
                    evaluate(score, edt_content.getText() + "");
                }
                break;
        }
    }

    /**
     * 提交评价
     */
    private void evaluate(int score, String content) {
        // The body holds projectId, score and content, and the user id goes in the query string
        // instead of the body.
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("score", score);
        map.put("content", content);
        String json = JSON.toJSONString(map);
        OkHttpUtils.postString().url(AppConfig.HOST + "/niwaj/project/evaluate?userId=" + UserPrefs.getUserId())
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog shown here is dismissed first thing in logResponse.
                        LoadingDialog.showLoading(EvaluateActivity.this);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();
                        // If the body fails to parse, result stays null: the error is only logged
                        // and no toast appears.
                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (result != null) {
                            // Status 0 means the evaluation was saved and the screen closes; any
                            // other status shows the server's message if there is one.
                            if (result.getStatus() == 0) {
                                LoadingDialog.showToast("评价成功");
                                finish();
                            } else {
                                String msg = result.getMessage();
                                if (msg != null)
                                    LoadingDialog.showToast(msg);
                            }
                        }
                    }
                });
    }
}
