/*
 * Lets the user pick an address on a map and returns it to the caller as the "address" string
 * extra with RESULT_OK. Three sources write the shared address field and the tv_address label:
 * reverse geocoding of a location fix or of where the draggable marker is dropped, forward
 * geocoding of the typed keyword, and a tapped input suggestion. Location is switched on only once
 * the coarse-location permission is held, either at creation or after the runtime request is
 * answered. Each of these paths overwrites address when its result arrives, so whichever result
 * comes last is what Done returns.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.app.Activity;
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
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.jude.utils.JUtils;
import com.torbetix.brickie.R;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GetAddressActivity extends BaseActivity {
    /**
     * Created by the first location change and null until then, so every path that moves or shows
     * it checks for null first.
     */
    private Marker locationMarker;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_address)
    TextView tv_address;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * The value that Done returns. It is null until a reverse geocode, keyword search or
     * suggestion sets it, and it is set to "" when a keyword search finds no match.
     */
    private String address;
    /**
     * Holds the suggestions behind the current drop-down, in the same order as addressList, the
     * adapter's rows before the drop-down filters them.
     */
    private List<Tip> tips;
    /**
     * Display labels for the adapter, rebuilt together with tips on each successful suggestion
     * response. It stays null until the first such response arrives.
     */
    private List<String> addressList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners below share context, casting it to Activity or passing it to the search
        // APIs.
        context = this;
        setContentView(R.layout.activity_get_address);
        ButterKnife.bind(this);
        tv_titlebar.setText("获取地址");
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setText("完成");
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the keyboard's Search action starts a search. Returning false leaves the
                // view's default handling of every action in place.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    searchAddress();
                }
                return false;
            }
        });
        autoCompleteTextView.addTextChangedListener(new AddressTextWatcher());
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The drop-down may show a filtered subset, so the row's text finds its tip.
                JUtils.closeInputMethod((Activity) context);
                // Example: with labels ["A\n（x）", "B\n（y）"] and the filtered drop-down showing
                // only the second at position 0, indexOf yields 1 and picks the second tip. If two
                // tips produce the same label, indexOf always resolves to the first of them.
                Tip tip = tips.get(addressList.indexOf(adapterView.getItemAtPosition(i)));
                address = tip.getDistrict() + tip.getAddress();
                // setText also fires AddressTextWatcher, so a name of two or more characters
                // starts a fresh suggestion request.
                autoCompleteTextView.setText(tip.getName());
                LatLonPoint latLonPoint = tip.getPoint();
                // A suggestion without coordinates changes only the label; the map and marker stay
                // where they are.
                if (latLonPoint == null) {
                    tv_address.setText(address);
                    return;
                }
                double lat = latLonPoint.getLatitude();
                double lng = latLonPoint.getLongitude();
                LatLng latLng = new LatLng(lat, lng);
                // locationMarker exists only after the first location fix.
                if (locationMarker != null) {
                    // The info window is hidden while the camera moves and shown again by the
                    // delayed task below.
                    locationMarker.hideInfoWindow();
                    locationMarker.setPosition(latLng);
                }
                tv_address.setText(address);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17f, 0, 0));
                // Moves the camera to the point at zoom 17 with no tilt or bearing, over 1000 ms.
                aMap.animateCamera(cameraUpdate,1000,null);
                // A 1500 ms delay leaves 500 ms after the 1000 ms camera animation before the info
                // window reappears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (locationMarker != null) {
                            locationMarker.showInfoWindow();
                        }
                    }
                },1500);
            }
        });
        tips = new ArrayList<>();
        mMapView.onCreate(savedInstanceState);
        // The map is fetched only after the MapView has received onCreate.
        aMap = mMapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //只定位一次。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE) ;
        aMap.setMyLocationStyle(myLocationStyle);

        geocodeSearch = new GeocodeSearch(this);
        // The listeners are installed before enableMyLocation runs, so they are already in place
        // when the first fix arrives.
        aMap.setOnMyLocationChangeListener(new MyLocationListener());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener());
        aMap.setOnMarkerDragListener(new MarkerDragListener());
        String permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        if (!CommonUtils.hasPermission(context,permission)){//若没有定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The answer arrives in onRequestPermissionsResult under the same request code,
                // 200.
                requestPermissions(new String[]{permission},200);
            }
        }else {//若有定位权限
            enableMyLocation();
        }
    }

    /**有定位权限就启用定位*/
    private void enableMyLocation(){
        // Turning location on starts the fix that MyLocationListener turns into the marker and a
        // reverse geocode.
        aMap.setMyLocationEnabled(true);
        // After 2000 ms the camera zooms to level 17 over 1000 ms, whether or not a fix has
        // arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17f);//地图放大一下
                aMap.animateCamera(cameraUpdate,1000,null);
            }
        },2000);

    }

    /**6.0及以上API需要动态获取权限请求回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request delivers empty arrays; with nothing to check, the method does
        // nothing.
        if (grantResults.length == 0) return;
        // A single permission was requested, so its result is the first entry.
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode){
            case 200:
                if (granted){
                    enableMyLocation();
                }else {
                    showPermissionDialog("你已拒绝获取位置信息权限，为保证你能直接定位当前位置，请开启该权限。");
                }
                break;
        }
    }

    /**提示用户开启权限*/
    private void showPermissionDialog(String message){
        // The spans use fixed offsets, so the message needs at least 12 characters or setSpan
        // throws. The characters at index 5 and 10 and the last character keep the default colour.
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//将文字前5个字设置成黑色
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)),6,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//将文字第7‐10字设置成主题色
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),11,message.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//将第12个字到倒数第二个字设置成黑色
        // The dialog cannot be dismissed without choosing a button, and both buttons finish this
        // activity.
        new AlertDialog.Builder(context).setCancelable(false).setTitle("权限申请").setMessage(ssb)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the permission can be
                        // switched on, and then closes the picker.
                        Uri uri = Uri.parse("package:"+context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    @OnClick({R.id.iv_titlebar_left,R.id.tv_titlebar_right,R.id.btn_search})
    public void widgetClick(View v){
        switch (v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_search:
                searchAddress();
                break;
            case R.id.tv_titlebar_right:
                // address may still be null here if nothing has been resolved yet; the caller
                // receives it as it is.
                Intent intent = new Intent();
                intent.putExtra("address",address);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    private void searchAddress(){
        autoCompleteTextView.dismissDropDown();
        // Concatenating with "" turns the Editable into a String. The keyword is not trimmed, so a
        // keyword of spaces counts as input.
        String keyword = autoCompleteTextView.getText()+"";
        if (keyword.length() == 0){
            LoadingDialog.showToast("搜索关键字不能为空哦~~");
        }else {
            JUtils.closeInputMethod(this);
            // The lookup is limited to one fixed city string. Its result comes back in
            // GeocodeListener.onGeocodeSearched.
            GeocodeQuery query = new GeocodeQuery(keyword,"成都市");
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle calls passed on to it, here and in onPause
        // and onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private class MyLocationListener implements AMap.OnMyLocationChangeListener{

        @Override
        public void onMyLocationChange(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LatLonPoint latLonPoint = new LatLonPoint(lat,lng);
            // Reverse geocodes within a radius of 200 using the AMap coordinate type;
            // onRegeocodeSearched then fills address.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint,200,GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            LatLng latLng = new LatLng(lat, lng);
            // Each call adds a new marker and replaces the reference to it. The locate-once style
            // set in onCreate means a single fix is expected.
            locationMarker = aMap.addMarker(new MarkerOptions().position(latLng).title("提示：").snippet("长按我就可以拖动哦"));
            // The marker is made draggable so the user can move it; the drop is handled by
            // MarkerDragListener.
            locationMarker.setDraggable(true);
            locationMarker.showInfoWindow();
        }
    }

    private class MarkerDragListener implements AMap.OnMarkerDragListener {

        @Override
        public void onMarkerDragStart(Marker marker) {

        }

        @Override
        public void onMarkerDrag(Marker marker) {

        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            // Only the final position is used. It is reverse geocoded the same way as a location
            // fix, and onRegeocodeSearched then overwrites address.
            LatLng latLng = marker.getPosition();
            LatLonPoint latLonPoint  = new LatLonPoint(latLng.latitude,latLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint,200,GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);

        }
    }

    private class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener{
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // Only code 1000 is handled; any other code leaves address and the label unchanged.
            if (rCode == 1000){
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                tv_address.setText(address);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            if (rCode == 1000){
                List<GeocodeAddress> geocodeAddresses = geocodeResult.getGeocodeAddressList();
                if (geocodeAddresses != null && geocodeAddresses.size() != 0) {
                    // Only the first match is used.
                    GeocodeAddress geocodeAddress = geocodeAddresses.get(0);
                    LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                    double lat = latLonPoint.getLatitude();
                    double lng = latLonPoint.getLongitude();
                    LatLng latLng = new LatLng(lat, lng);
                    // Like the suggestion path, the marker moves only once a location fix made it.
                    if (locationMarker != null) {
                        locationMarker.hideInfoWindow();
                        locationMarker.setPosition(latLng);
                    }
                    address = geocodeAddress.getFormatAddress();
                    tv_address.setText(address);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17f, 0, 0));
                    aMap.animateCamera(cameraUpdate,1000,null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (locationMarker != null) {
                                locationMarker.showInfoWindow();
                            }
                        }
                    }, 1500);
                }else {
                    // A missed search clears both address and the label, so Done cannot return the
                    // previous place.
                    LoadingDialog.showToast("没有找到这个地方呢");
                    address = "";
                    tv_address.setText("");
                }
            }
        }
    }

    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Suggestions are requested only once at least two characters are present, and a new
            // Inputtips object is built for each change.
            if (charSequence.length() > 1){
                // Suggestions are scoped to a fixed province string.
                InputtipsQuery query = new InputtipsQuery(charSequence+"","四川");
                Inputtips inputtips = new Inputtips(context,query);
                inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> list, int rCode) {
                        if (rCode == 1000) {
                            // A failed or empty response leaves the previous adapter and lists in
                            // place.
                            if (list != null && list.size() != 0) {
                                // addressList is replaced and tips is refilled in the same loop,
                                // so index k of one always matches index k of the other.
                                addressList = new ArrayList<>();
                                tips.clear();
                                for (Tip tip : list) {
                                    // Example: a tip with name "N", district "D" and address "A"
                                    // becomes "N", a newline, then "（DA）" in full-width
                                    // parentheses.
                                    addressList.add(tip.getName() + "\n（" + tip.getDistrict() + tip.getAddress() + "）");
                                    tips.add(tip);
                                }
                                // A new adapter is built for each response, with each row inflated
                                // from item_address and its text placed in the tv view.
                                ArrayAdapter adapter = new ArrayAdapter<>(context,R.layout.item_address,R.id.tv,addressList);
                                autoCompleteTextView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                inputtips.requestInputtipsAsyn();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
