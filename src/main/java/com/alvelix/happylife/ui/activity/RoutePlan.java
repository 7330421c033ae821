/*
 * Shows a destination from the launching intent as a marker with a text label and plans a driving,
 * transit or walking route to it from the device's latest location fix. The location client
 * reports a fix about every second to MyLocationListenner, which stores it in locData;
 * SearchButtonProcess reads locData to build the start node and starts an asynchronous search. The
 * search module calls back into the matching onGet...RouteResult method, which keeps the first
 * route line in the static route field and fills the distance and duration panel through
 * updateDetail. Pause, resume and destroy are passed on to the map view, and onDestroy also stops
 * location and releases the search module.
 */
package com.alvelix.happylife.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

public class RoutePlan extends ModelActiviy implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    private final String TAG=getClass().getSimpleName();
    @BindView(R.id.drive) Button drive;
    @BindView(R.id.transit) Button transit;
    @BindView(R.id.walk) Button walk;
    @BindView(R.id.map) MapView map;
    @BindView(R.id.tv_distance) TextView tv_distance;
    @BindView(R.id.tv_duration) TextView tv_duration;
    @BindView(R.id.bt_detail) Button bt_detail;
    @BindView(R.id.rl_detail) RelativeLayout rl_detail;
    /**
     * Reset to -1 by every successful route result.
     */
    int nodeIndex = -1; // 节点索引,供浏览节点时使用
    /**
     * Static, so it is shared by every instance of this activity. It holds the first route line of
     * the latest successful search and is set back to null at the start of each search.
     */
    public static RouteLine route = null;

    /**
     * Flipped by changeRouteIcon on each press.
     */
    boolean useDefaultIcon = false;
    private TextView popupText = null; // 泡泡view

    MapView mMapView = null; // 地图View
    BaiduMap mBaidumap = null;
    // 搜索相关
    RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    /** 定位SDK的核心类 */
    LocationClient mLocClient;
    /**定位数据*/
    MyLocationData locData;
    /**定位相关监听*/
    public MyLocationListenner myListener = new MyLocationListenner();
    /**是否是第一次定位*/
    boolean isFirstLoc=false;

    /**
     * 当前位置
     */
    PlanNode stNode;
    /**
     * 终点
     */
    PlanNode enNode;

    /**
     * Intent extra keys read by setPos. Latitude and longitude are read as doubles and the name as
     * a string.
     */
    public static final String DIST_LAT="distLat";
    public static final String DIST_LNG="distLng";
    public static final String DIST_NAME="distName";
    /**
     * 地址名称
     */
    String distName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. The map must exist before setPos adds overlays to it. The result
     * listener must be registered before any search can report back, and the location listener
     * before start() so that no fix is missed.
     */
    @Override
    public void initView(Bundle satemt) {
        setPageTitle(getResources().getString(R.string.address));
        rl_detail.setVisibility(View.INVISIBLE);
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // 百度地图设置在此配置
        mBaidumap.setOnMapClickListener(this);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        // 初始化定位
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this.myListener);
        // 定位设置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates. The listener passes their latitude and longitude straight
        // into locData, which becomes the LatLng of the start node.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix roughly every 1000 ms. Each new fix overwrites locData, so a search
        // always starts from the latest one.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        setPos();
    }

    /** 设置地址*/
    public void setPos(){

        distName=getIntent().getStringExtra(DIST_NAME);
        // These defaults are used only when the intent carries no coordinate extras.
        double lat=getIntent().getDoubleExtra(DIST_LAT,26.082428);
        double lng=getIntent().getDoubleExtra(DIST_LNG,119.313881);
        AllUtil.printMsg("lat=" + lat + "==lng==" + lng);

        LatLng mapCenter = new LatLng(lat,lng);
        // The destination node for all three search modes, built from the same coordinates as the
        // map centre.
        enNode=PlanNode.withLocation(new LatLng(lat,lng));

        // Centres the camera on the destination at zoom level 18.
        MapStatus mMapStatus = new MapStatus.Builder().target(mapCenter).zoom(18).build();
        TextOptions textOptions = new TextOptions()
                .bgColor(Color.parseColor("#ffffff"))
                .fontSize(24)
                .text(distName)
                .fontColor(Color.parseColor("#000000"))
                .position(mapCenter);
        BitmapDescriptor descriptor= BitmapDescriptorFactory.fromResource(R.mipmap.ico_marker);
        // The marker can be dragged, but enNode was built from the intent coordinates and nothing
        // here changes it after a drag.
        MarkerOptions option = new MarkerOptions()
                .position(mapCenter)
                .icon(descriptor).draggable(true);
        // SearchButtonProcess calls clear(), which removes these overlays once a search starts.
        mBaidumap.addOverlay(option);
        mBaidumap.addOverlay(textOptions);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaidumap.setMapStatus(mMapStatusUpdate);

        Log.i(TAG,"distName="+distName+" lat"+lat+" lng"+lng);

    }

    /**
     * 发起路线规划搜索示例
     *
     */
    public void SearchButtonProcess(View v) {
        // Clears the old route, hides the panel and removes overlays before the new request, so
        // stale results are not shown while the search runs.
        route=null;
        rl_detail.setVisibility(View.INVISIBLE);
        mBaidumap.clear();

        // Until the first fix arrives, stNode keeps its earlier value, which is null at first.
        if (locData!=null){
            stNode=PlanNode.withLocation(new LatLng(locData.latitude,locData.longitude));
        }
        // The toast is shown for any view, but only the three ids below start a search.
        Toast.makeText(RoutePlan.this,getString(R.string.route_searching),Toast.LENGTH_LONG).show();
        // 处理搜索按钮响应
        if (v.getId()==R.id.drive) {
            // 发起驾车路线规划搜索请求
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
        } else if (v.getId()==R.id.transit) {
            // 发起换乘路线规划搜索请求
            mSearch.transitSearch((new TransitRoutePlanOption())
                    .from(stNode).city("北京").to(enNode));
        } else if (v.getId()==R.id.walk) {
            // 发起步行路线规划搜索请求
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        }

    }

    /**
     * 节点浏览
     */
    public void nodeClick(View v) {
        if (route == null ||
                route.getAllStep() == null) {
            return;
        }
        if (v.getId() == R.id.bt_detail) {
            return;
        }
    }

    /**
     * 切换路线图标
     */
    public void changeRouteIcon(View v) {
        // Sets the button label and toast from the old flag value, then flips the flag.
        if (useDefaultIcon) {
            ((Button) v).setText("自定义起终点图标");
            Toast.makeText(this,
                    "将使用系统起终点图标", Toast.LENGTH_SHORT).show();

        } else {
            ((Button) v).setText("系统起终点图标");
            Toast.makeText(this,
                    "将使用自定义起终点图标", Toast.LENGTH_SHORT).show();

        }
        useDefaultIcon = !useDefaultIcon;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A toast appears for any error code. An ambiguous-address error returns right after it,
        // and only NO_ERROR goes on to update the route and panel.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlan.this, getString(R.string.search_null),
                    Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 地址有歧义

            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            route = result.getRouteLines().get(0);
            // Each mode passes its own distance string: distance1 for driving, distance2 for
            // transit and distance3 for walking.
            updateDetail(R.string.route_plan_distance3);
        }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlan.this, getString(R.string.search_null),
                    Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 地址有歧义

            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            route = result.getRouteLines().get(0);
            updateDetail(R.string.route_plan_distance2);
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {


        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlan.this, getString(R.string.search_null),
                    Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 地址有歧义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;

            route = result.getRouteLines().get(0);

            updateDetail(R.string.route_plan_distance1);

        }

    }

    /**
     * Requires route to be non-null, which the callbacks ensure by setting it just before the
     * call. The resource id must hold a format specifier that accepts a double.
     */
    private void updateDetail(int id){
        rl_detail.setVisibility(View.VISIBLE);
        // The distance is divided by 1000.0, so 2500 becomes 2.5. The duration is integer-divided
        // by 60, so 125 becomes 2 and the remainder is dropped.
        tv_distance.setText(String.format(getResources().getString(id),route.getDistance()/1000.0));
        tv_duration.setText(String.format(getResources().getString(R.string.route_plan_duration),route.getDuration()/60));
    }

    @Override
    //地图的点击事件
    public void onMapClick(LatLng point) {
        // Any map tap closes an open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    protected void onPause() {
        // The map view gets pause and resume before the base class, as its lifecycle forwarding
        // requires.
        mMapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaidumap.setMyLocationEnabled(false);

        // Location is stopped before the search module and map view are destroyed, so no late fix
        // reaches a released map.
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.route_plan;
    }

    @Override
    public void postData(int page) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    /**
     * 自定义图标
     */
    BitmapDescriptor mCurrentMarker;

    /**
     * Receives fixes from the location client on each scan. It turns every fix into locData for
     * the map's my-location layer and for the next search.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }



            // The accuracy comes from the fix radius. The direction is fixed at 100 rather than
            // taken from the fix.
            locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaidumap.setMyLocationData(locData);
            // When isFirstLoc is set, this branch clears it, moves the camera to the fix and
            // starts a single driving search.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaidumap.animateMapStatus(u);

                //触发搜索
                View v=new View(RoutePlan.this);
                v.setId(R.id.drive);
                SearchButtonProcess(v);

            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 定位模式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;

}
