/*
 * Lets the user pick a place by moving a Baidu map. Whatever point ends up at the map's centre is
 * reverse-geocoded, and only a successful lookup updates the stored coordinates, the address label
 * and the list of nearby places. Every way of choosing (start extras, the locate button, a tap on
 * a nearby place, a place returned from SearchLocationActivity) goes through goPoint, which only
 * moves the camera and leaves the lookup to the map's status-change callback. Async callbacks
 * check isFinishPage before touching views, and the title-bar confirm returns values only once a
 * lookup has filled them.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.AroundPoiAdapter;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择经营位置：地图中心即所选位置，可拖动地图、点周边地点或搜索；标题栏“确定”把地址和经纬度交回。
 * Extras in and out: "my_address", "latitude", "longitude" (all Strings). Leaving without
 * confirming returns no data.
 */
public class LocationActivity extends ModelActiviy {

    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView tvLocationName;
    private AroundPoiAdapter poiAdapter;
    /**
     * Backing list shared with poiAdapter; it is cleared and refilled in place on each successful
     * lookup, so item clicks index into the same rows the list shows.
     */
    private final List<PoiInfo> poiList = new ArrayList<>();
    /**
     * Seeded from the "my_address" extra so the label has text before any lookup, then replaced by
     * each successful lookup.
     */
    private String address;
    /**
     * Last successfully geocoded centre. Both stay 0 until the first lookup succeeds, and
     * leftTextOnclick relies on that to tell that nothing has been chosen yet.
     */
    private double lat, lng;

    @Override
    public int getContentViewId() {
        return R.layout.page_baidumap_location;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("选择位置");
        setInfoText("确定");
        tvLocationName = (TextView) findViewById(R.id.tvLocationName);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Only the finish callback acts, so a drag triggers one lookup when it stops rather than
        // one per intermediate frame.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // 地图中心即所选位置
                reverseGeoCode(status.target.latitude, status.target.longitude);
            }
        });
        ListView lvMain = (ListView) findViewById(R.id.lvMain);
        poiAdapter = new AroundPoiAdapter(context, poiList);
        lvMain.setAdapter(poiAdapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes poiList directly; places without coordinates are ignored since
                // there is nothing to centre on.
                PoiInfo poi = poiList.get(position);
                if (poi.location != null) {
                    goPoint(poi.location.latitude, poi.location.longitude);
                }
            }
        });
        // The search box and the search text share one listener, both opening
        // SearchLocationActivity under request code 100, which onActivityResult matches.
        View.OnClickListener searchClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, SearchLocationActivity.class), 100);
            }
        };
        findViewById(R.id.etSearch).setOnClickListener(searchClick);
        findViewById(R.id.tvSearch).setOnClickListener(searchClick);
        findViewById(R.id.tv_location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });

        address = getIntent().getStringExtra("my_address");
        tvLocationName.setText(AllUtil.getSelfValue(address));
        // Coordinates arrive as Strings and are parsed leniently, so a missing or malformed extra
        // becomes 0.
        double startLat = toDouble(getIntent().getStringExtra("latitude"));
        double startLng = toDouble(getIntent().getStringExtra("longitude"));
        // A 0 in either coordinate counts as no start point: latitude "31.2" with longitude
        // missing gives startLng 0, so the device location is used instead.
        if (startLat != 0 && startLng != 0) {
            goPoint(startLat, startLng);
        } else {
            locate();
        }
    }

    /**
     * Returns 0 for null or unparseable text: Double.parseDouble(null) throws NullPointerException
     * and "abc" throws NumberFormatException, and both are caught here.
     */
    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 定位到当前位置 */
    private void locate() {
        // Both outcomes are ignored once isFinishPage is set, since the fix may arrive after the
        // page is closing; a success only recentres the map, and the address lookup follows from
        // the map callback.
        BaiduMapUtilByRacer.locateByBaiduMap(context, 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocating() {
            }

            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                if (!isFinishPage) {
                    goPoint(locationBean.getLatitude(), locationBean.getLongitude());
                }
            }

            @Override
            public void onLocateFiled() {
                if (!isFinishPage) {
                    showTip("定位失败，请拖动地图选择位置");
                }
            }
        });
    }

    /** Centres the map on the point; the map's change callback then looks up its address. */
    private void goPoint(double latitude, double longitude) {
        // Zoom 18 is fixed, so each jump also resets any zoom level the user had chosen.
        MapStatus status = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /**
     * The coordinates are captured as finals so the result is stored against the point that was
     * looked up, not the map's current centre, which may have moved while the request ran.
     */
    private void reverseGeoCode(final double latitude, final double longitude) {
        BaiduMapUtilByRacer.getPoisByGeoCode(latitude, longitude, new BaiduMapUtilByRacer.GeoCodePoiListener() {
            @Override
            public void onGetSucceed(LocationBean locationBean, List<PoiInfo> poiInfos) {
                if (isFinishPage) {
                    return;
                }
                // Coordinates, address and list change together only on success, so a failed
                // lookup leaves the previous choice intact.
                lat = latitude;
                lng = longitude;
                address = AllUtil.getSelfValue(locationBean.getAddStr());
                tvLocationName.setText(address);
                poiList.clear();
                // A null POI list is treated as empty, which still clears the rows left from the
                // previous point.
                if (poiInfos != null) {
                    poiList.addAll(poiInfos);
                }
                poiAdapter.setNewList(poiList, -1);
            }

            @Override
            public void onGetFailed() {
                if (!isFinishPage) {
                    showTip("抱歉，未能找到结果");
                }
            }
        });
    }

    /**
     * 标题栏“确定”：交回地址和经纬度
     */
    @Override
    public void leftTextOnclick(View v) {
        // Both zero means no lookup has succeeded yet. Start coordinates from the extras count
        // only after their own lookup succeeds.
        if (lat == 0 && lng == 0) {
            showTip("请先选择位置");
            return;
        }
        Intent data = new Intent();
        data.putExtra("my_address", AllUtil.getSelfValue(address));
        // Sent back as Strings, the same form the start extras are parsed from.
        data.putExtra("latitude", String.valueOf(lat));
        data.putExtra("longitude", String.valueOf(lng));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchLocationActivity answers 100 with the picked place as LocationBean JSON.
        if (requestCode == 100 && resultCode == 100) {
            String result = AllUtil.getIntentValue("result", data);
            // The parsed place only moves the map; address, lat and lng change once the lookup
            // that follows succeeds.
            if (AllUtil.matchString(result)) {
                LocationBean bean = GsonUtil.parseJsonWithGson(result, LocationBean.class);
                goPoint(bean.getLatitude(), bean.getLongitude());
            }
        }
    }

    /**
     * The Baidu MapView needs the activity's resume, pause and destroy calls forwarded to manage
     * its rendering and resources.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void postData(int loadingType) {

    }
}
