// Plain stand-in for AMap's Marker: a point on the (undrawn) map. Only its position is kept; nothing
// is drawn, so the info window and dragging have no effect here.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setDraggable(boolean draggable) {
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }
}
