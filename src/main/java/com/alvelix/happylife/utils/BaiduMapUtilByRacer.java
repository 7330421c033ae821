/*
 * Wraps the Baidu location and search SDKs for the app's location pages. locateByBaiduMap starts a
 * high-accuracy client and posts a timeout on the main looper. A shared done flag lets only the
 * first usable fix or the timeout report, and either one stops the client. getPoisByGeoCode runs
 * one reverse geocode and destroys its GeoCoder in the reply callback. Both build a LocationBean
 * through fill and join.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvelix.happylife.model.LocationBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * One-shot location, reverse geocoding with nearby places, and map markers over the Baidu SDKs.
 * Results come back on the main thread as LocationBean.
 */
public class BaiduMapUtilByRacer {

    /**
     * A locate call that has no usable fix after this long reports onLocateFiled.
     */
    private static final long LOCATE_TIMEOUT = 15000;

    /**
     * onLocating comes first, then either onLocateSucceed or onLocateFiled, never both, because of
     * the done flag.
     */
    public interface LocateListener {
        void onLocating();

        void onLocateSucceed(LocationBean locationBean);

        void onLocateFiled();
    }

    /**
     * poiInfos is passed on exactly as the SDK returned it, so it can be null or empty.
     */
    public interface GeoCodePoiListener {
        void onGetSucceed(LocationBean locationBean, List<PoiInfo> poiInfos);

        void onGetFailed();
    }

    /**
     * Starts a bd09ll location client with address info and reports its first fix, then stops it.
     */
    public static void locateByBaiduMap(Context context, int scanSpanMillis, final LocateListener listener) {
        // The application context keeps the client from holding a reference to the caller's
        // Activity.
        final LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // When the scan span makes the client repeat fixes, every fix after the first usable one
        // is ignored through done, and client.stop ends the repeats.
        option.setScanSpan(scanSpanMillis);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        final Handler handler = new Handler(Looper.getMainLooper());
        // A one-element array, so the anonymous timeout and listener can both read and set the
        // same flag.
        final boolean[] done = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    client.stop();
                    listener.onLocateFiled();
                }
            }
        };
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // An unusable fix is dropped without stopping the client, so it keeps trying until
                // a usable fix arrives or the timeout fires.
                if (done[0] || !isUsable(location)) {
                    return;
                }
                done[0] = true;
                // Removing the callback means the timeout never runs after a success, not just
                // returns early.
                handler.removeCallbacks(timeout);
                client.stop();
                LocationBean bean = new LocationBean();
                bean.setLatitude(location.getLatitude());
                bean.setLongitude(location.getLongitude());
                fill(bean, location.getProvince(), location.getCity(), location.getDistrict(),
                        location.getStreet(), location.getStreetNumber());
                // No separator is added, so street "Main St" with number "8" gives "Main St8";
                // with both null the name is "".
                bean.setLocName(join(location.getStreet(), location.getStreetNumber()));
                listener.onLocateSucceed(bean);
            }
        });
        listener.onLocating();
        // The timeout is posted before start, so a fix that arrives at once can still remove it.
        handler.postDelayed(timeout, LOCATE_TIMEOUT);
        client.start();
    }

    /**
     * A fix without coordinates (0 or Double.MIN_VALUE, as the SDK reports failures) is unusable.
     */
    private static boolean isUsable(BDLocation l) {
        return l != null && valid(l.getLatitude()) && valid(l.getLongitude());
    }

    private static boolean valid(double d) {
        // A fix is rejected when either coordinate is exactly 0, NaN or infinite.
        return d != 0 && d != Double.MIN_VALUE && !Double.isNaN(d) && !Double.isInfinite(d);
    }

    /**
     * Reverse-geocodes (latitude, longitude); the LocationBean carries the address and the first
     * nearby place's name as locName.
     */
    public static void getPoisByGeoCode(final double latitude, final double longitude, final GeoCodePoiListener listener) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The GeoCoder is destroyed as soon as its single reply arrives, on success and
                // failure alike.
                geoCoder.destroy();
                // Any error code, a null result, or a missing address detail gives onGetFailed and
                // no bean.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
                    listener.onGetFailed();
                    return;
                }
                ReverseGeoCodeResult.AddressComponent a = result.getAddressDetail();
                LocationBean bean = new LocationBean();
                LatLng ll = result.getLocation();
                // When the result has no location, the requested coordinates are used instead.
                bean.setLatitude(ll != null ? ll.latitude : latitude);
                bean.setLongitude(ll != null ? ll.longitude : longitude);
                fill(bean, a.province, a.city, a.district, a.street, a.streetNumber);
                // The SDK's formatted address replaces the text joined by fill only when it is
                // non-empty.
                if (result.getAddress() != null && result.getAddress().length() > 0) {
                    bean.setAddStr(result.getAddress());
                }
                List<PoiInfo> pois = result.getPoiList();
                // With no places nearby, locName falls back to the address text.
                bean.setLocName(pois != null && !pois.isEmpty() ? pois.get(0).name : bean.getAddStr());
                listener.onGetSucceed(bean, pois);
            }
        });
        // Nothing is returned here; the outcome comes only through the listener above.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    /**
     * Null parts are stored as null in the bean but left out of addStr.
     */
    private static void fill(LocationBean bean, String province, String city, String district, String street, String streetNum) {
        bean.setProvince(province);
        bean.setCity(city);
        bean.setDistrict(district);
        bean.setStreet(street);
        bean.setStreetNum(streetNum);
        bean.setAddStr(join(province, city, district, street, streetNum));
    }

    /**
     * For example, join("A", null, "B") gives "AB"; all nulls give "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /**
     * Adds a marker with the drawable iconResId; moveToCenter animates the map to it.
     */
    public static Marker showMarkerByResource(double latitude, double longitude, int iconResId, BaiduMap baiduMap,
                                              int zIndex, boolean moveToCenter) {
        LatLng point = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(iconResId)).zIndex(zIndex);
        Marker marker = (Marker) baiduMap.addOverlay(options);
        if (moveToCenter) {
            // The marker is added first and the camera moves afterwards; the returned marker is
            // what the caller needs to remove it later.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
        return marker;
    }
}
