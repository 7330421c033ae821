// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the configured address (LocalFix), or a local place's when the point is on it, and the local places nearest the point.
package com.baidu.mapapi.search.geocode;

import com.baidu.location.LocalFix;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final AddressComponent address = new AddressComponent();
    private final LatLng location;
    private final List<PoiInfo> poiList = new ArrayList<>();

    ReverseGeoCodeResult(final LatLng at) {
        location = at;
        address.province = LocalFix.province();
        address.city = LocalFix.city();
        address.district = LocalFix.district();
        address.street = LocalFix.street();
        address.streetNumber = "";
        if (at == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
            return;
        }
        poiList.addAll(LocalPlaces.all());
        Collections.sort(poiList, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(LocalPlaces.distance(at, a.location), LocalPlaces.distance(at, b.location));
            }
        });
        // A point on a known place answers that place's district and street ("福州市鼓楼区南后街").
        PoiInfo near = poiList.get(0);
        int d = near.address.indexOf('区') + 1;
        if (LocalPlaces.distance(at, near.location) < 100 && near.address.startsWith(address.city) && d > 0) {
            address.district = near.address.substring(address.city.length(), d);
            address.street = near.address.substring(d);
        }
    }

    public AddressComponent getAddressDetail() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Nearest first; never null. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public String getAddress() {
        return address.province + address.city + address.district + address.street;
    }
}
