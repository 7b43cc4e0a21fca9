// Plain stand-in for AMap's MyLocationStyle. With the stand-in every location type gives one fix per
// enabling (see AMap.devicePosition), so the type asked for is not kept.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Locate once. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
