/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen as JSON under the
 * extra "data". initView reads an optional preset name and coordinates from the Intent, then
 * either centres on them through goDefinePoint or asks for the device position through locate.
 * Each finished map pan reverse-geocodes the new centre and refills the nearby-POI list through
 * reverseGeoCode and updatePoiListAdapter. Tapping a row stores its position and geocodes that
 * POI, finishing with result code 100; a place chosen in SearchLocationActivity instead finishes
 * with result code 101.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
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
 * 百度的定位Activity
 **/
public class BaiduMapLocationActivity extends ModelActiviy {
    /**
     * Intent extra keys a caller sets to preset the place; initView uses them only when
     * AllUtil.matchString accepts the name and both coordinates are non-zero.
     */
    public static String SELECTNAME="selectName";
    public static String SELECTLAT="selectLat";
    public static String SELECTLNG="selectLng";
    /**
     * Preset values read in initView; an absent double extra reads as 0, which counts as no
     * preset.
     */
    String selectName;
    double selectLat,selectLng;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.tvLocationName)
    TextView tvLocationName;
    @BindView(R.id.tv_location_btn)
    TextView tvLocationBtn;
    @BindView(R.id.lvMain)
    ListView lvMain;
    private BaiduMap mBaiduMap;
    private Marker mMarker = null;
    /**
     * When false, the next finished map move skips the POI query once and the flag is set back to
     * true.
     */
    private boolean isCanUpdateMap = true; //是否能更新BaiduMap
    private LocationBean mLocationBean;
    private AroundPoiAdapter mAroundPoiAdapter;
    /**
     * Created on the first successful query, then cleared and refilled on each success; the same
     * instance is handed to the adapter.
     */
    private List<PoiInfo> aroundPoiList;
    @BindView(R.id.etSearch)
    TextView etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;

    @Override
    public int getContentViewId() {
        return R.layout.page_baidumap_location;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void postData(int type) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        selectName=getIntent().getStringExtra(SELECTNAME);
        selectLat=getIntent().getDoubleExtra(SELECTLAT, 0);
        selectLng=getIntent().getDoubleExtra(SELECTLNG, 0);


        lvMain.setDividerHeight(1);

        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        // Sets zoom 18 before any centre is chosen, so a later locate fix or preset point is shown
        // at street level.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        hideBaiduLogo(mapView); // 去掉百度地图图标

        mBaiduMap.setMyLocationEnabled(true);


        // Example: name "Park", lat 31.2, lng 0 fails the check and falls back to locate, so a
        // point exactly on the equator or prime meridian is treated as no preset.
        if(AllUtil.matchString(selectName)&&selectLat!=0&&selectLng!=0){
            goDefinePoint(selectLat,selectLng,selectName);
        }else {
            locate();
        }

    }

    public void locate() {
        BaiduMapUtilByRacer.locateByBaiduMap(context, 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                mLocationBean = locationBean;
                // An earlier marker is removed on its own; only when there is none is the whole
                // map cleared, so the first fix also wipes any overlays drawn before it.
                if (mMarker != null) {
                    mMarker.remove();
                } else {
                    mBaiduMap.clear();
                }
                // The returned marker is kept so the next fix can remove it instead of stacking a
                // second one.
                mMarker = BaiduMapUtilByRacer.showMarkerByResource(locationBean.getLatitude(), locationBean.getLongitude(), R.mipmap.bg_transparent_white, mBaiduMap, 0, true);
            }

            @Override
            public void onLocateFiled() {
            }

            @Override
            public void onLocating() {
            }
        });
    }

    private void hideBaiduLogo(MapView mMapView) {
        // 地图左下角的图标(百度Logo,刷新机器码)是个ImageView, 还有百度那两个 缩放控钮是 ZoomControls,这里都给隐藏掉
        View child = mMapView.getChildAt(1);
        // Only the child at index 1 is examined; any other layout of the MapView's children leaves
        // everything visible, and INVISIBLE keeps the hidden view's space.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_location_btn)
    public void tv_location_btn() {
        locate();
    }

    @OnItemClick(R.id.lvMain)
    void lvMain(int position){
        // The position must be stored before the query, because the reverse-geocode callback in
        // getPovinceInfoByLatLng reads the adapter item at this index; the list must not be
        // refilled before that callback arrives.
        actionPosition=position;
        PoiInfo bean= (PoiInfo) mAroundPoiAdapter.getItem(position);
        getPovinceInfoByLatLng(bean.location.latitude,bean.location.longitude);
    }
    private int actionPosition;

    /**
     * Fetches POIs around the given point; on success it keeps a copy of the geocoded bean,
     * optionally shows its place name, stamps the city onto every POI and replaces the list shown,
     * with no row selected.
     */
    public void reverseGeoCode(LatLng llOnMapStatusChange, boolean isShowTextView) {
        BaiduMapUtilByRacer.getPoisByGeoCode(llOnMapStatusChange.latitude, llOnMapStatusChange.longitude, new BaiduMapUtilByRacer.GeoCodePoiListener() { // 经纬度编码查询
            @Override
            public void onGetSucceed(LocationBean geoCodeBean, List<PoiInfo> poiInfos) {
                // A clone is stored, so later changes to mLocationBean do not reach the object the
                // listener handed over.
                mLocationBean = (LocationBean) geoCodeBean.clone();

                StringBuilder sb = new StringBuilder();
                sb.append(mLocationBean.getProvince()).append("-");
                sb.append(mLocationBean.getCity()).append("-");
                sb.append(mLocationBean.getDistrict()).append("-");
                sb.append(mLocationBean.getStreet()).append("-");
                sb.append(mLocationBean.getStreetNum());

                // The label changes only when requested and a name came back, so a nameless result
                // keeps the previous text.
                if (isShowTextView && geoCodeBean.getLocName() != null && tvLocationName != null) {
                    tvLocationName.setText(geoCodeBean.getLocName());
                }
                if (aroundPoiList == null) {
                    aroundPoiList = new ArrayList<>();
                }

                if (poiInfos != null && poiInfos.size() != 0) {
                    // 给每个 PoiInfo 补充城市信息
                    for (int i = 0; i < poiInfos.size(); i++) {
                        // Each POI gets the city of the queried point, so rows far from it still
                        // carry that city.
                        poiInfos.get(i).city = geoCodeBean.getCity();
                    }
                }
                // Clearing before the null check means a success with no POIs empties the list
                // rather than keeping old rows.
                aroundPoiList.clear();
                if(poiInfos!=null){
                    aroundPoiList.addAll(poiInfos);
                }
                updatePoiListAdapter(aroundPoiList, -1);
            }

            @Override
            public void onGetFailed() {
                // On failure the list and label keep their previous contents.
                Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 更新周边地点的结果列表
     */
    private void updatePoiListAdapter(List<PoiInfo> poiInfos, int selectIndex) {
        // The first call creates the adapter around the given list; later calls pass the list and
        // selectIndex to setNewList, where -1 is what reverseGeoCode passes.
        if (mAroundPoiAdapter == null) {
            mAroundPoiAdapter = new AroundPoiAdapter(context, poiInfos);
            lvMain.setAdapter(mAroundPoiAdapter);
        } else {
            mAroundPoiAdapter.setNewList(poiInfos, selectIndex);
        }
        if (lvMain != null) {
            // Scrolls back to the first row after every refresh.
            lvMain.setSelection(0);
        }
    }

    /**
     * BaiduMap 监听器
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChange(MapStatus status) {
            // 当手指在地图上移动时,调用此函数
        }

        @Override
        public void onMapStatusChangeFinish(final MapStatus status) {
            // Queries the final centre of the pan and updates the label; moves made while the flag
            // is false are skipped once.
            if (isCanUpdateMap) {
                LatLng llOnMapStatusChange = new LatLng(status.target.latitude, status.target.longitude);
                // 手指在地图上移动 完成时,调用此函数
                reverseGeoCode(llOnMapStatusChange, true);
            } else {
                isCanUpdateMap = true;
            }
        }
    };

    @OnClick(R.id.etSearch)
    void etSearch(){
        Intent intent=new Intent(this,SearchLocationActivity.class);
        // Request code 100; onActivityResult tests only the result code, also 100, not this
        // request code.
        startActivityForResult(intent,100);
    }

    @OnClick(R.id.tvSearch)
    void tvSearch(){
        etSearch();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==100){
            String result=AllUtil.getIntentValue("result",data);
            if(AllUtil.matchString(result)){
                // The parsed place is centred and queried, but the activity then finishes right
                // away, returning the same JSON under "data" with result code 101.
                LocationBean bean=GsonUtil.parseJsonWithGson(result, LocationBean.class);
                goDefinePoint(bean.getLatitude(),bean.getLongitude(),bean.getLocName());
                Bundle bundle=new Bundle();
                bundle.putString("data",result);
                Intent intent=new Intent();
                intent.putExtras(bundle);
                setResult(101,intent);
                finish();
            }
        }
    }

    /*******************************************系统生命 周期函数***************************************************************/
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off before the MapView is destroyed, while the map is
        // still valid.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows locName at once, centres on the point at zoom 18, then queries nearby POIs; that query
     * may replace the label with the geocoded name.
     */
    public void goDefinePoint(double lat,double lng,String locName){
        LatLng latLng= new LatLng(lat,lng);
        tvLocationName.setText(AllUtil.getSelfValue(locName));
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        reverseGeoCode(latLng, true);


    }

    public void getPovinceInfoByLatLng(double lat, double lng){
        // Returns silently when either coordinate is 0, so such a tap does nothing.
        if(lat==0||lng==0){
            return;
        }
        LatLng latLng=new LatLng(lat,lng);
        // A fresh GeoCoder per call; it is destroyed inside the reverse callback before the result
        // is checked.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            /**
             * 地理编码查询结果回调函数
             * @param result 地理编码查询结果
             */
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only reverse geocoding is requested, so this forward-geocode callback does
                // nothing.
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

                }
            }
            /**
             * 反地理编码查询结果回调函数
             * @param result 反地理编码查询结果
             */
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Name and coordinates come from the tapped POI, while province, city and
                    // district come from the reverse-geocode result.
                    PoiInfo mOldPoiInfo= (PoiInfo) mAroundPoiAdapter.getItem(actionPosition);

                    LocationBean bean=new LocationBean();
                    bean.setLocName(mOldPoiInfo.name);
                    bean.setProvince(result.getAddressDetail().province);
                    bean.setCity(result.getAddressDetail().city);
                    bean.setDistrict(result.getAddressDetail().district);
                    bean.setLatitude(mOldPoiInfo.location.latitude);
                    bean.setLongitude(mOldPoiInfo.location.longitude);
                    Bundle mBundle=new Bundle();
                    mBundle.putString("data",new Gson().toJson(bean));
                    Intent mIntent=new Intent();
                    mIntent.putExtras(mBundle);
                    // Result code 100 marks a place picked from the list; the bean sets no street
                    // fields.
                    setResult(100,mIntent);
                    finish();
                }
            }
        });
        //逆地理编码查询配置对象
        ReverseGeoCodeOption mOption=new ReverseGeoCodeOption().location(latLng);
        //逆地理编码
        geoCoder.reverseGeoCode(mOption);

    }
}
