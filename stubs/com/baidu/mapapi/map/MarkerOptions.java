// Stand-in for the Baidu map SDK's MarkerOptions: a marker drawn by MapView as a circle at its position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        pos = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Accepted for callers; markers are drawn in the order they were added. */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }
}
