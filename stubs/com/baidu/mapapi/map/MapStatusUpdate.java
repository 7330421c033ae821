// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** A missing target or zoom keeps the current one. */
    MapStatus apply(MapStatus now) {
        return new MapStatus(target != null ? target : now.target, Float.isNaN(zoom) ? now.zoom : zoom);
    }
}
