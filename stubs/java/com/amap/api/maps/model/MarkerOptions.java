// Plain stand-in for AMap's MarkerOptions: collects what a new Marker starts with (its position; the
// info window's title and snippet are never drawn here).
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }
}
