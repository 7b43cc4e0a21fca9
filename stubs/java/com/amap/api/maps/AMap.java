// Plain stand-in for the AMap map controller (com.amap.api.maps.AMap). There is no map service and no
// location hardware here: it keeps the camera, and when my-location is enabled it posts one fix of the
// device's position (AMap.devicePosition) to the OnMyLocationChangeListener on the main thread.
// Nothing is drawn, and no user drags a marker here.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    /**
     * The device's position, which no machine here can measure: the one setting of the stand-in.
     * Each setMyLocationEnabled(true) delivers one fix of this point; null means the device has no
     * fix, and then nothing is delivered. Default: 成都市 (天府广场).
     */
    public static LatLng devicePosition = new LatLng(30.657, 104.066);

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener myLocationChangeListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(30.657, 104.066), 10f, 0, 0);

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Every style gives one fix per enabling (see devicePosition). */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverFix();
                }
            });
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    /** No user drags a marker here, so the listener is never called. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /** The fix centres the camera on the device, then reaches the listener. */
    private void deliverFix() {
        LatLng here = devicePosition;
        if (!myLocationEnabled || here == null) {
            return;
        }
        cameraPosition = new CameraPosition(here, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        if (myLocationChangeListener != null) {
            Location location = new Location("lbs");
            location.setLatitude(here.latitude);
            location.setLongitude(here.longitude);
            location.setTime(System.currentTimeMillis());
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** The camera takes the new position at once; the callback hears the end after the duration. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        if (update.position != null) {
            cameraPosition = update.position;
        } else {
            cameraPosition = new CameraPosition(cameraPosition.target, update.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, durationMs);
        }
    }

    /** Called by MapView.onDestroy: pending fixes and callbacks are dropped. */
    void destroy() {
        myLocationEnabled = false;
        handler.removeCallbacksAndMessages(null);
    }
}
