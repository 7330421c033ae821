/*
 * Shows a list of delivery addresses for the user to pick one. initView puts a current-location
 * row at index 0 and requests the saved addresses. On success it adds a header, the saved rows
 * (type 2) and a type 3 row, then calls locate; with no data it calls locate directly. A location
 * fix is stored in a static field and reverse-geocoded, and the listener appends a header plus
 * nearby points as type 4 rows. Tapping row 0, or a type 2 or 4 row, posts a BusLocation over
 * EventBus; every tap finishes the screen.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SelectAddressAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.event.BusLocation;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.DeliveryAddressBeen;
import com.alvelix.happylife.model.DeliveryAddressResult;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.GetCityListUtil;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectAddressActivity extends ModelActiviy implements GetDataListener, AdapterView.OnItemClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Rows shown by the list; each change here is followed by notifyDataSetChanged on the adapter
     * built from this list. The type values set on rows decide what onItemClick does with them.
     */
    private List<DeliveryAddressBeen> myAddressList;
    private SelectAddressAdapter selectAddressAdapter;


    /**
     * Created when the field is initialised; its listener is attached in initView and it is
     * destroyed in onDestroy.
     */
    GeoCoder geoCoder = GeoCoder.newInstance();

    /**
     * Coordinates of the most recent location fix, written in onLocateSucceed before the
     * reverse-geocode request is sent.
     */
    private double longitude;
    private double latitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_select_address;
    }


    @Override
    public void initView(final Bundle savedInstanceState) {
        setPageTitle(getResources().getString(R.string.please_select_rec_adr));
        setInfoText(getResources().getString(R.string.add_rec_address));
        myAddressList = new ArrayList<DeliveryAddressBeen>();
        selectAddressAdapter = new SelectAddressAdapter(this, myAddressList);
        listView.setAdapter(selectAddressAdapter);
        listView.setOnItemClickListener(this);
        // Must stay at index 0, because onItemClick treats position 0 as the current-location
        // choice whatever that row holds.
        myAddressList.add(titleReturn(1, getResources().getString(R.string.locate_to_currrent)));

        selectAddressAdapter.notifyDataSetChanged();
        // The listener has to be set before locate can issue a reverse-geocode request, or the
        // result would have nowhere to go.
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // postData ignores its request code and always runs the same fetch.
        postData(0);
    }


    @Override
    public void leftTextOnclick(View view) {
        super.leftTextOnclick(view);
        // onActivityResult checks only resultCode 100, so this request code 1000 is never
        // compared.
        startActivityForResult(new Intent(this, AddAddressActivity.class)
                , 1000);
    }

    /**
     * Builds a header-style row with only type and title set; every other field keeps its default.
     */
    private DeliveryAddressBeen titleReturn(int type, String titlelabel) {
        DeliveryAddressBeen deliveryAddressBeen = new DeliveryAddressBeen();
        deliveryAddressBeen.setType(type);
        deliveryAddressBeen.setTitle(titlelabel);
        return deliveryAddressBeen;
    }

    @Override
    public void postData(int requestCode) {
        network();
    }

    private void network() {
        // The activity is passed in both leading arguments; it implements GetDataListener, whose
        // dataSuccess and getNoData carry the flow on.
        Api.getApi().getHoursellAddress(this, this, "getList");
    }


    @Override
    public void dataSuccess(JSONObject data, String flag) {
        DeliveryAddressResult deliveryAddressResult = GsonUtil.parseJsonWithGson(data.toString(), DeliveryAddressResult.class);
        // Only flag 1 fills the list; with any other flag nothing is added and locate is not
        // called.
        if (deliveryAddressResult.getFlag() == 1) {
            //添加标题接口

            for (DeliveryAddressBeen deliveryAddressBeen : deliveryAddressResult.lists) {
                // Type 2 marks server addresses as rows that onItemClick turns into a BusLocation.
                deliveryAddressBeen.setType(2);
            }

            // With two saved addresses the list becomes: current location (0), header (1), address
            // (2), address (3), type 3 row (4). Nearby rows are appended after these.
            myAddressList.add(titleReturn(1,
                    getResources().getString(R.string.my_receive_goods_address)));
            myAddressList.addAll(deliveryAddressResult.lists);
            myAddressList.add(titleReturn(3,
                    getResources().getString(R.string.onclick_open)));
            selectAddressAdapter.notifyDataSetChanged();
            // Locating starts only after the saved rows are in place, so nearby rows always come
            // after them.
            locate();

        }
    }

    @Override
    public void getNoData(JSONObject data, String flag) {
        // With no saved addresses, the flow goes straight to locating, and the nearby rows follow
        // the current-location row.
        locate();
    }

    /**
     * Static, so it keeps the last fix across instances; it is read when row 0 is tapped and is
     * null if no fix has succeeded yet.
     */
    public static LocationBean locationBean_first_position;

    public void locate() {
        BaiduMapUtilByRacer.locateByBaiduMap(context, 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocating() {
            }

            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                locationBean_first_position=locationBean;
                longitude = locationBean.getLongitude();
                latitude = locationBean.getLatitude();
                LatLng mLatLng = new LatLng(latitude, longitude);
                // Asynchronous; the answer arrives in listener.onGetReverseGeoCodeResult, which
                // appends the nearby rows.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));

            }

            @Override
            public void onLocateFiled() {
                // On failure only a toast is shown; rows already in the list stay.
                ToastUtil.getInstance().showToast(SelectAddressActivity.this, "对不起，定位失败,请重新启动", Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * Takes longitude then latitude but passes them to getPoisByGeoCode as latitude then
     * longitude; the callback builds the same type 4 rows as the GeoCoder listener.
     */
    public void reverseGeoCode(double stardLongitude, double stardLatitude) {
        BaiduMapUtilByRacer.getPoisByGeoCode(stardLatitude, stardLongitude, new BaiduMapUtilByRacer.GeoCodePoiListener() {
            @Override
            public void onGetSucceed(LocationBean locationBean, List<PoiInfo> poiInfoList) {
                LocationBean location = (LocationBean) locationBean.clone();
                List<PoiInfo> poiInfoList2 = new ArrayList<PoiInfo>();
                String summary = location.getProvince() + "-" + location.getCity() + "-" +
                        location.getDistrict() + "-" +
                        location.getStreet() + "-" +
                        location.getStreetNum();
                poiInfoList2.clear();

                // A null point list leaves only the header row to be added.
                if (poiInfoList != null) {
                    poiInfoList2.addAll(poiInfoList);
                }


                myAddressList.add(titleReturn(1,
                        getResources().getString(R.string.recently_address)));
                for (PoiInfo poi : poiInfoList2) {
                    DeliveryAddressBeen deliveryAddressBeen = new DeliveryAddressBeen();
                    deliveryAddressBeen.setStreet(poi.address);
                    deliveryAddressBeen.setLocName(poi.name);
                    deliveryAddressBeen.setAddress(poi.name);
                    // Every row gets the lookup point's coordinates, not a position of its own,
                    // stored as strings that onItemClick parses back.
                    deliveryAddressBeen.setLatitude(locationBean.latitude + "");
                    deliveryAddressBeen.setLongitude(locationBean.longitude + "");
                    // Stored as "province,city,district"; onItemClick splits on commas and reads
                    // exactly three parts.
                    deliveryAddressBeen.setRegion(locationBean.province + "," + locationBean.city + "," + locationBean.district);


                    // The region id is looked up from the district name alone.
                    deliveryAddressBeen.setRegion_id(GetCityListUtil.getIdForCountry(locationBean.district));

                    deliveryAddressBeen.setType(4);

                    myAddressList.add(deliveryAddressBeen);
                }
                selectAddressAdapter.notifyDataSetChanged();

            }

            @Override
            public void onGetFailed() {
                Toast.makeText(SelectAddressActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            }
        });

    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error code shows a toast and adds no rows.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有找到检索结果
                Toast.makeText(SelectAddressActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                return;
            } else {
                LocationBean locationBean = new LocationBean();
                locationBean.setProvince(result.getAddressDetail().province);
                locationBean.setCity(result.getAddressDetail().city);
                locationBean.setDistrict(result.getAddressDetail().district);
                locationBean.setLocName(result.getAddressDetail().street);
                locationBean.setStreet(result.getAddressDetail().street);
                locationBean.setStreetNum(result.getAddressDetail().streetNumber);
                locationBean.setLatitude(result.getLocation().latitude);
                locationBean.setLongitude(result.getLocation().longitude);

                List<PoiInfo> poiInfoList2 = new ArrayList<PoiInfo>();
                String summary = locationBean.getProvince() + "-" + locationBean.getCity() + "-" +
                        locationBean.getDistrict() + "-" +
                        locationBean.getStreet() + "-" +
                        locationBean.getStreetNum();
                poiInfoList2.clear();
                poiInfoList2.addAll(result.getPoiList());
                // Each successful reverse geocode appends another header followed by one type 4
                // row per point of interest.
                myAddressList.add(titleReturn(1,
                        getResources().getString(R.string.recently_address)));
                for (PoiInfo poi : poiInfoList2) {
                    DeliveryAddressBeen deliveryAddressBeen = new DeliveryAddressBeen();
                    deliveryAddressBeen.setStreet(poi.address);
                    deliveryAddressBeen.setLocName(poi.name);
                    deliveryAddressBeen.setAddress(poi.name);
                    deliveryAddressBeen.setLatitude(locationBean.latitude + "");
                    deliveryAddressBeen.setLongitude(locationBean.longitude + "");
                    deliveryAddressBeen.setRegion(locationBean.province + "," + locationBean.city + "," + locationBean.district);


                    deliveryAddressBeen.setRegion_id(GetCityListUtil.getIdForCountry(locationBean.district));

                    deliveryAddressBeen.setType(4);

                    myAddressList.add(deliveryAddressBeen);
                }
                selectAddressAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            // Posts the stored fix, not data from the row itself.
            EventBus.getDefault().post(new BusLocation(locationBean_first_position));
        } else {
            final DeliveryAddressBeen deliveryAddressBeen = myAddressList.get(i);

            // Header rows and the type 3 row post nothing; the screen is closed anyway.
            if (deliveryAddressBeen.getType() == 2
                    || deliveryAddressBeen.getType() == 4) {
                LocationBean locationBean = new LocationBean();


                // The stored coordinate strings must be numeric, or Double.parseDouble throws.
                locationBean.latitude = Double.parseDouble(deliveryAddressBeen.getLatitude());
                locationBean.longitude = Double.parseDouble(deliveryAddressBeen.getLongitude());
                locationBean.street = deliveryAddressBeen.getAddress();
                // POI rows never set a door number, so for them this takes whatever getDoornum
                // returns unset.
                locationBean.streetNum = deliveryAddressBeen.getDoornum();
                locationBean.addStr = deliveryAddressBeen.getAddress();

                locationBean.setLocName(deliveryAddressBeen.getAddress());

                // The region must split into at least three parts; "P,C,D" gives province P, city
                // C and district D.
                String[] localarea = deliveryAddressBeen.getRegion().split(",");
                locationBean.province = localarea[0];
                locationBean.city = localarea[1];
                locationBean.district = localarea[2];
                EventBus.getDefault().post(new BusLocation(locationBean));
            }

        }

        // Runs after every tap, whether or not an event was posted.
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 means addresses may have changed, so the list is rebuilt from scratch.
        if (resultCode == 100) {

            // Clears every row, then puts the current-location row back at index 0 before fetching again.
            myAddressList.clear();
            myAddressList.add(titleReturn(1, getResources().getString(R.string.locate_to_currrent)));
            selectAddressAdapter.notifyDataSetChanged();
            // Fetches again, which leads back to locate, so nearby rows are added again after the
            // saved ones.
            network();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GeoCoder created with the field.
        geoCoder.destroy();
    }

}
