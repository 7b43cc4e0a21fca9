/*
 * Shows the invite screen: the stored invite code as text and a 160dp square QR code with the app
 * icon laid over it. The user can copy the code or close the screen. Views are bound by
 * ButterKnife in onCreate before any of them is used. Clicks from the copy label and the back icon
 * both reach widgetClick, which branches on the view id.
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
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.QrCodeUtils;
import com.torbetix.brickie.util.UserPrefs;

public class CodeActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        // Must follow setContentView, because binding looks up views in the layout just set and
        // throws if a required one is missing.
        ButterKnife.bind(this);
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("输入邀请码");
        tv_titlebar.setText("邀请好友");
        tv_code.setText(UserPrefs.getInviteCode());
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        // dip2px converts 160dp to pixels for the device density; on a density of 3.0 the bitmap
        // is 480 by 480 pixels before the logo is drawn over it.
        iv.setImageBitmap(QrCodeUtils.overlayLogo(QrCodeUtils.createQrCode("泥瓦匠", JUtils.dip2px(160), JUtils.dip2px(160)), logo));

    }

    @OnClick({R.id.tv_copy, R.id.iv_titlebar_left})
    public void widgetClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;

            case R.id.tv_copy:
                // Concatenating with an empty string turns the CharSequence into a String for the
                // clipboard.
                JUtils.copyToClipboard("" + tv_code.getText());
                LoadingDialog.showToast("已复制");
                break;
        }
    }
}
