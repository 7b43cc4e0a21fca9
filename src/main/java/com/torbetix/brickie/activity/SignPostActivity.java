/*
 * Shows an image loaded from the server and lays a draggable signature bitmap over it, then
 * submits a signature record for a plan item. Both the image bean and the signature bytes come
 * from the launching intent and are read in `loadSignImage` before the signature view is set up,
 * since `signBitmap` has to exist before it is shown. The submit request sends only the user id,
 * the plan item id and the image id; the signature bitmap and its dragged position are not part of
 * the request body.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Accept;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class SignPostActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_sign)
    ImageButton iv_sign;

    /**
     * Decoded from the intent's "sign" byte array in `loadSignImage`; the signature view displays
     * it.
     */
    private Bitmap signBitmap;
    private String planItemId;
    private Accept.ResultBean.ImagesBean image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_post);
        ButterKnife.bind(this);
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("提交");

        loadSignImage();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        // Drag limit at the bottom is the display height minus 50 pixels; the right limit is the
        // full display width.
        final int screenHeight = metrics.heightPixels - 50;

        iv_sign.setImageBitmap(signBitmap);
        iv_sign.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv_sign.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous touch event, kept across calls so each move
            // event is measured against the one before it.
            int lastX, lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int eventAction = event.getAction();

                switch (eventAction) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    //拖动
                    case MotionEvent.ACTION_MOVE:
                        //移动的偏移量
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        //计算移动后的左上右下的各态
                        int l = view.getLeft() + dx;
                        int t = view.getTop() + dy;
                        int r = view.getRight() + dx;
                        int b = view.getBottom() + dy;

                        //左右边界判断
                        if (l < 0) {
                            l = 0;
                            r = l + view.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - view.getWidth();
                        }
                        //上下边界判断
                        if (t < 0) {
                            t = 0;
                            b = t + view.getHeight();
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - view.getHeight();
                        }

                        //重置各态
                        view.layout(l, t, r, b);
                        //记录此时的x，y
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still see it.
                return false;
            }
        });
    }

    /**
     * Requires the "key" extra holding the image bean and the "sign" extra holding the bytes; if
     * "sign" is missing, reading its length fails.
     */
    private void loadSignImage() {
        Intent intent = getIntent();
        planItemId = intent.getStringExtra("planItemId");
        image = (Accept.ResultBean.ImagesBean) intent.getSerializableExtra("key");
        // The image is fetched through the server's download endpoint using the bean's image URL
        // as the file key, then center-cropped into `iv` with a cross-fade.
        Glide.with(this)
                .load(AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + image
                        .getImageUrl())
                .centerCrop()
                .crossFade()
                .into(iv);

        byte[] signByteArray = intent.getByteArrayExtra("sign");
        signBitmap = BitmapFactory.decodeByteArray(signByteArray, 0, signByteArray.length);
    }

    @OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_right})
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_right:
                submitSign();
                break;
        }
    }

    /**
     * Builds the JSON body with `images` as a one-element array holding the displayed image's id.
     */
    private void submitSign() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserPrefs.getUserId());
        map.put("planItemId", planItemId);
        map.put("images", new String[]{image.getImageId()});

        String sign = JSON.toJSONString(map);

        String url = AppConfig.HOST + "/app/acceptance/sign";
        OkHttpUtils.postString().url(url)
                .content(sign)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);

                        // Parse failures are only logged; with a null result the user gets no
                        // feedback.
                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (result != null) {
                            // On status 0 a toast is shown but the activity stays open; otherwise
                            // the server message is shown if there is one.
                            if (result.getStatus() == 0) {
                                LoadingDialog.showToast("签名成功");
                            } else {
                                String message = result.getMessage();
                                if (message != null) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }
}
