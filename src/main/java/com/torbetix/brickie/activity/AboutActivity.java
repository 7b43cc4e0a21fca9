/*
 * Builds the about screen: it shows the app version name with a suffix, shows a QR code image with
 * the app icon laid over it, and closes when the left title-bar icon is tapped.
 */
package com.torbetix.brickie.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.torbetix.brickie.R;
import com.torbetix.brickie.util.QrCodeUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        tv_titlebar.setText("关于我们");
        String appVersionName = JUtils.getAppVersionName();
        tv.setText(appVersionName + "版");

        // The code is encoded at 250 dp on each side, converted to pixels so it keeps the same
        // physical size on any screen density; overlayLogo then combines it with the launcher
        // icon.
        Bitmap qrCode = QrCodeUtils.createQrCode("https://www.pgyer.com/brickie", JUtils.dip2px(250), JUtils.dip2px(250));
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        Bitmap filterBitmap = QrCodeUtils.overlayLogo(qrCode, logo);
        iv.setImageBitmap(filterBitmap);
    }

    @OnClick({R.id.iv_titlebar_left})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

}
