// Stand-in for the Baidu map SDK's Marker: the overlay added from MarkerOptions.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    Marker() {
    }
}
