// Plain stand-in for AMap's geocoding service (GeocodeSearch). There is no map service here, so it
// answers from its input alone, later on the main thread, with rCode 1000 (success) or 1901 (bad
// query):
// - a name gets one match whose point is the 成都市 centre shifted (at most ~0.05 degree) by the
//   name's hash, so the same name always lands on the same point; a name holding no letter or digit
//   matches nothing (empty list);
// - a point gets an address made of its rounded coordinates, prefixed by 成都市 when it lies near it.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    /** Coordinate type of AMap itself. */
    public static final String AMAP = "autonavi";

    private static final double CITY_LAT = 30.657;
    private static final double CITY_LNG = 104.066;
    private static final String CITY = "成都市";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The point a name stands for: the city centre shifted by the name's hash. */
    public static LatLonPoint pointOf(String name) {
        int h = name.hashCode();
        // AMap looks the name up; here each 16-bit half of the hash maps 0..65535 onto a shift of
        // -0.05..+0.05 degree: low half latitude, high half longitude.
        double dLat = ((h & 0xffff) / 65535.0 - 0.5) * 0.1;
        double dLng = (((h >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.1;
        return new LatLonPoint(Math.round((CITY_LAT + dLat) * 1e6) / 1e6,
                Math.round((CITY_LNG + dLng) * 1e6) / 1e6);
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName();
        final int rCode = name == null || name.trim().length() == 0 ? 1901 : 1000;
        final List<GeocodeAddress> addresses = new ArrayList<>();
        if (rCode == 1000 && hasLetterOrDigit(name)) {
            String city = query.getCity() == null ? "" : query.getCity();
            String text = name.startsWith(city) ? name : city + name;
            addresses.add(new GeocodeAddress(text, pointOf(name)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(addresses), rCode);
                }
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        final boolean valid = p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
        final RegeocodeAddress address = valid ? new RegeocodeAddress(nameOf(p)) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(address), valid ? 1000 : 1901);
                }
            }
        });
    }

    private static String nameOf(LatLonPoint p) {
        boolean inCity = Math.abs(p.getLatitude() - CITY_LAT) < 0.5 && Math.abs(p.getLongitude() - CITY_LNG) < 0.5;
        return (inCity ? CITY : "") + String.format(Locale.US, "(%.4f,%.4f)", p.getLatitude(), p.getLongitude());
    }

    private static boolean hasLetterOrDigit(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLetterOrDigit(s.charAt(i))) return true;
        }
        return false;
    }
}
