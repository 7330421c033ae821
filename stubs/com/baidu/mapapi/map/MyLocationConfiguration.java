// Stand-in for the Baidu map SDK's MyLocationConfiguration: only its mode type is named by the app.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }
}
