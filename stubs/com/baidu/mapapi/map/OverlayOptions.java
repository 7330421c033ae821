// Stand-in for the Baidu map SDK's OverlayOptions: the base of marker and text options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public abstract class OverlayOptions {
    LatLng pos;
}
