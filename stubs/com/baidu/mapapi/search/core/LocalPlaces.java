// Stand-in data for the Baidu search SDK: a few Fuzhou places that POI search and reverse geocoding answer with.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {
    private static final Object[][] PLACES = {
            {"三坊七巷", "福州市鼓楼区南后街", 26.0866, 119.2977},
            {"西湖公园", "福州市鼓楼区湖滨路70号", 26.0939, 119.2925},
            {"东街口", "福州市鼓楼区八一七北路", 26.0883, 119.3039},
            {"五一广场", "福州市鼓楼区五一中路", 26.0792, 119.3119},
            {"福州火车站", "福州市晋安区华林路502号", 26.1166, 119.3213},
            {"烟台山公园", "福州市仓山区公园路", 26.0495, 119.3193},
            {"福建师范大学(仓山校区)", "福州市仓山区上三路8号", 26.0367, 119.3104},
            {"万达广场(仓山店)", "福州市仓山区浦上大道272号", 26.0386, 119.2795},
            {"福州南站", "福州市仓山区城门镇", 25.9865, 119.3916},
    };

    private LocalPlaces() {
    }

    /** New PoiInfo objects each call, so callers may change them. */
    public static List<PoiInfo> all() {
        List<PoiInfo> list = new ArrayList<>();
        for (Object[] p : PLACES) {
            PoiInfo info = new PoiInfo();
            info.name = (String) p[0];
            info.address = (String) p[1];
            info.city = "福州市";
            info.location = new LatLng((Double) p[2], (Double) p[3]);
            list.add(info);
        }
        return list;
    }

    /** Straight-line (haversine) distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
