/*
 * Lets the user check in to a project at the current location: it shows the current time, a map
 * and the address of the latest location fix, then posts that position to the server. Location
 * flows in one direction: the map's location listener stores latitude and longitude and starts an
 * async reverse geocode, and the geocode listener fills `address` and the address label. The sign
 * button reads the shared `latitude`, `longitude` and `address` fields, so a check-in is only
 * possible once at least one geocode has succeeded. Location is switched on either directly in
 * `onCreate` or after the permission request comes back granted, and `MapView` is driven through
 * the activity lifecycle callbacks.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jude.utils.JTimeTransform;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.event.SignEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.DialogUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class SignActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Project id taken from the launching intent's "projectId" extra and put into the check-in URL
     * path; stays null if the extra is absent.
     */
    private String projectId;
    private GeocodeSearch geocodeSearch;
    private AMap map;
    /**
     * Latitude and longitude are overwritten on every location fix, before the matching reverse
     * geocode finishes, so they can be newer than `address`.
     */
    private double latitude;
    private double longitude;
    /**
     * Null until the first successful reverse geocode; the sign button uses null to mean location
     * has failed.
     */
    private String address;
    /**
     * Runs the delayed zoom from `enableLocation`; its pending messages are cleared in
     * `onDestroy`.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        projectId = getIntent().getStringExtra("projectId");

        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        tv_titlebar.setText("签到");
        //时间
        String time = new JTimeTransform(System.currentTimeMillis() / 1000).toString("HH:mm");
        tv_time.setText(time);

        //地图
        mMapView.onCreate(savedInstanceState);
        map = mMapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        map.setMyLocationStyle(myLocationStyle);

        geocodeSearch = new GeocodeSearch(this);
        // The geocoder and its listener are set up before location updates are enabled, because
        // each location change calls `geocodeSearch` straight away.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener());

        //监听位置改变
        map.setOnMyLocationChangeListener(new MyLocationListener());

        //判断权限
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only the first entry of `permissions` is checked; request code 200 must match the case
        // handled in `onRequestPermissionsResult`.
        if (!CommonUtils.hasPermission(context, permissions[0])) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(permissions, 200);
        } else {
            enableLocation();
        }

    }

    @OnClick({R.id.iv_titlebar_left, R.id.btn_sign})
    public void widgetClick(View view) {
        switch (view.getId()) {

            case R.id.iv_titlebar_left:
                finish();
                break;

            case R.id.btn_sign:
                // A null address means no reverse geocode has succeeded yet, so the user is sent
                // to system location settings and this screen closes instead of submitting.
                if (address == null) {
                    DialogUtils utils = new DialogUtils();
                    utils.showMessageDialog(this, "定位失败，请开启网络定位",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                    finish();
                                }
                            });
                } else {
                    submitSign();
                }
                break;
        }
    }

    /**
     * Sends the check-in as a JSON body with the address and coordinates, the coordinates turned
     * into strings by concatenating with an empty string, for example 39.9 becomes "39.9".
     */
    private void submitSign() {
        Map<String, String> map = new HashMap<>();
        map.put("signAddress", address);
        map.put("longitude", longitude + "");
        map.put("latitude", latitude + "");

        String sign = JSON.toJSONString(map);

        // Project id goes in the path and the user id in the query string, e.g. HOST +
        // "/app/project/signin/12?userId=5".
        String url = AppConfig.HOST + "/app/project/signin/" + projectId + "?userId=" + UserPrefs
                .getUserId();
        OkHttpUtils.postString().url(url)
                .content(sign)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);

                        // If parsing fails the exception is only logged and `result` stays null,
                        // so nothing is shown to the user.
                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (result != null) {
                            // Status 0 is treated as success: the `SignEvent` is posted on the
                            // default EventBus for other screens, and this activity then closes.
                            if (result.getStatus() == 0) {
                                LoadingDialog.showToast("签到成功");
                                EventBus.getDefault().post(new SignEvent());
                                SignActivity.this.finish();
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        // An empty `grantResults` array is ignored; otherwise only the first result decides
        // success.
        if (grantResults.length != 0) {
            boolean success = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {

                case 200:
                    if (success) {
                        enableLocation();
                    } else {
                        String content = "你已拒绝获取位置信息权限，为保证你能直接定位当前位置，请开启该权限。";
                        showPermissionDialog(content);
                    }
                    break;
            }
        }
    }

    /**
     * Colours parts of the message by fixed character offsets (0–5, 6–10, 11 to one before the
     * end), so these numbers must be changed whenever the message text changes.
     */
    private void showPermissionDialog(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan black = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan green = new ForegroundColorSpan(ContextCompat.getColor(context,
                R.color.colorPrimary));
        builder.setSpan(black, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(green, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 11, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dialog can't be cancelled, so the user must pick a button, and both buttons close
        // this activity; the positive one first opens the app's system settings page.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage(builder)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings
                                .ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending zoom runnable so it can't run against the map after
        // `mMapView.onDestroy`.
        handler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private class MyLocationListener implements AMap.OnMyLocationChangeListener {
        @Override
        public void onMyLocationChange(Location location) {
            // Each fix starts a new async reverse-geocode request, so several may be in flight at
            // once and whichever returns last with code 1000 sets the address.
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    private class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Only result code 1000 updates the address; any other code leaves the previous
            // address and label unchanged.
            if (rCode == 1000) {
                address = result.getRegeocodeAddress().getFormatAddress();
                tv_address.setText(address);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    }

    /**
     * Turns on the map's own location layer, which drives `MyLocationListener`, and 2000 ms later
     * zooms the camera to level 17.
     */
    private void enableLocation() {
        map.setMyLocationEnabled(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.zoomTo(17);
                map.animateCamera(update);
            }
        }, 2000);
    }
}
