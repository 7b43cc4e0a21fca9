// Plain stand-in for AMap's CameraUpdate: a change of the map's camera, either a new zoom only
// (position null) or a whole new CameraPosition. AMap applies it to its kept camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;
    final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }
}
