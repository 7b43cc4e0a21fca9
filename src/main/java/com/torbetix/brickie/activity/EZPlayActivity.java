/*
 * Shows a camera's live view through the EZOpenSDK. The camera arrives as a Camera.ResultBean
 * under the "key" extra. A player is created from its device serial and camera number, drawn onto
 * the SurfaceView, and started, and tv_status reports whether playback began. onDestroy stops
 * playback and hands the player back to the SDK.
 */
package com.torbetix.brickie.activity;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Camera;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

/**
 * 萤石摄像头实时播放
 */

public class EZPlayActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.tv_status)
    TextView tv_status;

    private EZPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezplay);
        ButterKnife.bind(this);
        context = this;

        // The launching intent must supply this extra; its title is used for both the title bar
        // and the status text.
        Camera.ResultBean camera = (Camera.ResultBean) getIntent().getSerializableExtra("key");
        tv_titlebar.setText(camera.getTitle());

        player = EZOpenSDK.getInstance().createPlayer(camera.getDeviceSerial(), camera.getCameraNumber());
        // The surface is attached before startRealPlay so playback has somewhere to draw.
        player.setSurfaceHold(surfaceView.getHolder());
        // startRealPlay returns a boolean that decides which status text is shown.
        if (player.startRealPlay()) {
            tv_status.setText("正在播放" + camera.getTitle());
        } else {
            tv_status.setText("播放失败");
        }
    }

    @OnClick(R.id.iv_titlebar_left)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is still null if onCreate ended before creating it, so stop and release are
        // skipped then.
        if (player != null) {
            player.stopRealPlay();
            // Stopping comes before release so the SDK frees a player that is no longer playing.
            EZOpenSDK.getInstance().releasePlayer(player);
        }
    }
}
