// Plain stand-in for AMap's UiSettings: nothing is drawn here, so there are no zoom buttons to show.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
