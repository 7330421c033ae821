// Stand-in for the Baidu map SDK's BaiduMap: the state (centre, zoom, overlays, my location) that MapView draws.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocalFix;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    MapStatus status = new MapStatus(new LatLng(LocalFix.lat(), LocalFix.lng()), 16);
    MyLocationData myLocation;
    boolean myLocationEnabled;
    OnMapClickListener clickListener;
    OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * `onMapPoiClick` is never called by this stub; the Baidu map calls it when a map label is
     * tapped.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options instanceof MarkerOptions ? new Marker() : new Overlay();
        o.options = options;
        o.map = this;
        overlays.add(o);
        view.invalidate();
        return o;
    }

    /** Moves the map at once; the status listener then hears onMapStatusChangeFinish on the main looper. */
    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
        view.invalidate();
        final MapStatus now = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeFinish(now);
                }
            }
        });
    }

    /**
     * This stub jumps straight to the new status, whereas the Baidu SDK animates the move; the
     * listener still hears only the posted finish call.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void hideInfoWindow() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }
}
