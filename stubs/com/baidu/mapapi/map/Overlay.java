// Stand-in for the Baidu map SDK's Overlay: one drawn item on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    OverlayOptions options;
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map.view.invalidate();
            map = null;
        }
    }
}
