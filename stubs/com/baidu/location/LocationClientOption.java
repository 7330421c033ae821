// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span matters here.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    /** Milliseconds between fixes; below 1000 the client locates once. */
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean open) {
    }

    /** Fixes are always in the configured point's coordinates, so the type is not used. */
    public void setCoorType(String type) {
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    /** Fixes always carry the address. */
    public void setIsNeedAddress(boolean need) {
    }
}
