/*
 * Hosts a HandWriteView for drawing a signature, with buttons that change the pen colour or width
 * or clear the drawing. The tick in the title bar captures the view as a bitmap, turns it into
 * bytes and starts SignPostActivity with them. It also passes on the "key" and "planItemId" extras
 * this screen was started with. The activity stays open after that.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.torbetix.brickie.R;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.widget.HandWriteView;

/**
 * 类描述：手写签名
 */
public class HandWriteActivity extends BaseActivity {
    @BindView(R.id.iv_titlebar_left)
    ImageView imbTopLeft;//左图标
    @BindView(R.id.tv_titlebar)
    TextView tvTopTitle;//标题
    @BindView(R.id.iv_titlebar_right)
    ImageView iv_titlebar_right;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    private HandWriteView writeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With swipe-back off for this page, horizontal strokes on the pad are not taken as a back
        // gesture.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setContentView(R.layout.activity_hand_write);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The pad is created in code and fills ll_content in both directions.
        writeView = new HandWriteView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        ll_content.addView(writeView,layoutParams);
        iv_titlebar_right.setVisibility(View.VISIBLE);
        // The right icon is shown only on this screen; clicking it saves the signature.
        iv_titlebar_right.setBackgroundResource(R.mipmap.hand_write_gou);
        tvTopTitle.setText("创建手写签名");
    }


    private void saveSignature(View v) {//保存电子签名
        // The drawing cache gives the view's current pixels only while caching is on, so it is
        // enabled around the capture and turned off again afterwards.
        v.setDrawingCacheEnabled(true);//获取缓存bitmap
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());//获取缓存里面的bitmap
        v.setDrawingCacheEnabled(false);
        Intent intent = new Intent(this, SignPostActivity.class);
        // The bytes are taken before the bitmap is recycled, since a recycled bitmap can no longer
        // be read.
        byte[] bytes = CommonUtils.bitmapToBytes(bmp);
        if (!bmp.isRecycled()){
            bmp.recycle();
        }
        Intent lastIntent = getIntent();
        intent.putExtra("sign", bytes);
        // The extras are passed on unchanged, so any that are missing arrive as null.
        intent.putExtra("key",lastIntent.getSerializableExtra("key"));
        intent.putExtra("planItemId",lastIntent.getStringExtra("planItemId"));
        startActivity(intent);
    }


    @OnClick({R.id.iv_black, R.id.iv_titlebar_left, R.id.iv_red, R.id.iv_blue, R.id.iv_thin, R.id.iv_blod, R.id.iv_clear,R.id.iv_titlebar_right})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.iv_titlebar_right:
                saveSignature(writeView);
                break;
            case R.id.iv_black:
                writeView.setPaintColor(Color.BLACK);
                break;
            case R.id.iv_red:
                writeView.setPaintColor(Color.RED);
                break;
            case R.id.iv_blue:
                writeView.setPaintColor(Color.BLUE);
                break;
            case R.id.iv_thin:
                // Thin is 10 and bold is 15, in whatever unit HandWriteView applies.
                writeView.setPaintWidth(10);
                break;
            case R.id.iv_blod:
                writeView.setPaintWidth(15);
                break;
            case R.id.iv_clear:
                // Clearing leaves a single point at (0, 0) in the list rather than an empty list.
                writeView.list.clear();
                writeView.list.add(new Point(0, 0));
                break;
        }
    }

}
