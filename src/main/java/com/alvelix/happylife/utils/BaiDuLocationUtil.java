/*
 * Wraps a Baidu LocationClient: getLocation starts fixes, and each fix arrives in
 * onReceiveLocation and is copied into a BaiduLocationModel. When the fix has a province,
 * setLocationId parses the bundled area.json on a new thread. It walks the province, city and
 * district tree to fill in ids, saves the model through Infoutil and posts it to the main-thread
 * Handler, which calls the GetLocationSuccessListener. getCityList reads the same asset and posts
 * one province's cities as message 2. The shared fields locationModel and listCity carry results
 * from the worker threads to the Handler.
 */
package com.alvelix.happylife.utils;

import static com.alvelix.happylife.utils.AllUtil.isNotNull;
import static com.alvelix.happylife.utils.AllUtil.matchList;
import static com.alvelix.happylife.utils.AllUtil.matchString;
import static com.alvelix.happylife.utils.AllUtil.printMsg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.i.GetCityListListener;
import com.alvelix.happylife.i.GetLocationSuccessListener;
import com.alvelix.happylife.model.AreaModel;
import com.alvelix.happylife.model.BaiduLocationModel;

import java.util.ArrayList;
import java.util.List;

public class BaiDuLocationUtil implements BDLocationListener {
    private Context context;
    public LocationClient mLocationClient = null;
    public LocationClientOption option = null;
    /**
     * Read only when option is first built in getLocation, so changing it after the first call has
     * no effect.
     */
    public int locateTime = 500;

    public BaiDuLocationUtil(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * 开始定位，结果在onReceiveLocation中返回
     */
    public void getLocation() {
        // The client is created once and reused by later calls and by stopLocation.
        if (mLocationClient == null) {
            // 声明LocationClient类
            mLocationClient = new LocationClient(context);
        }
        // A running client is stopped first, so start below begins with the option set here.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        // 注册监听函数
        mLocationClient.registerLocationListener(this);

        // 设置定位参数
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setOpenGps(true);
            option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
            option.setScanSpan(locateTime);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
            option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        }
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Replaced by every fix. The background lookup reads and fills this same field, not a copy.
     */
    BaiduLocationModel locationModel;
    Gson gson;

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Logs the whole fix as JSON.
        printMsg(gson.toJson(location));
        locationModel = new BaiduLocationModel();
        locationModel.setProvince(location.getProvince());
        locationModel.setCity(location.getCity());
        locationModel.setArea(location.getDistrict());
        locationModel.setLat(location.getLatitude());
        locationModel.setLng(location.getLongitude());
        locationModel.setStreet(location.getStreet());
        locationModel.setStreetNum(location.getStreetNumber());
        // The id lookup runs only when the fix has province text. Otherwise the model keeps its
        // names and coordinates without ids.
        if (isNotNull(location)) {
            if (matchString(location.getProvince())) {
                setLocationId();
            }
        }
    }

    /**
     * Call only after getLocation, which is the only place the client is created.
     */
    public void stopLocation() {
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * Each call starts a new thread that loads area.json through GetAreaUtil and parses it into
     * AreaModel provinces, each holding its cities (and each city its districts) in getNext.
     */
    private void setLocationId() {
        new Thread() {
            public void run() {
                super.run();
                GetAreaUtil util = new GetAreaUtil();
                String areastr = util.getFromAssets(context, "area.json");
                String areaInfo = util.getAreaInfo(areastr);
                // 从本地获取city的代码
                if (matchString(areaInfo)) {
                    Gson gson = new Gson();
                    List<AreaModel> listProvince = gson.fromJson(areaInfo, new TypeToken<List<AreaModel>>() {
                    }.getType());
                    if (!matchList(listProvince)) {
                        setLocationId();
                    }

                    for (int i = 0; i < listProvince.size(); i++) {
                        AreaModel model = listProvince.get(i);
                        if (isNotNull(locationModel) && matchString(locationModel.getProvince())) {
                            // The fix name must contain the asset name, so a fix province "Xyz
                            // Province" matches an asset entry "Xyz".
                            if (locationModel.getProvince().contains(model.getName())) {
                                locationModel.setProvinceId(model.getId());
                                for (int j = 0; j < model.getNext().size(); j++) {
                                    AreaModel model_city = model.getNext().get(j);
                                    if (isNotNull(locationModel) && matchString(locationModel.getCity())) {
                                        if (locationModel.getCity().contains(model_city.getName())) {
                                            locationModel.setCityId(model_city.getId());

                                            for (int k = 0; k < model_city.getNext().size(); k++) {
                                                AreaModel areaModel = model_city.getNext().get(k);
                                                if (matchString(locationModel.getArea())) {
                                                    if (locationModel.getArea().contains(areaModel.getName())) {
                                                        // The model is saved only after a district matches.
                                                        // Messages are posted only if a listener is set, but
                                                        // saving happens either way.
                                                        locationModel.setAreaId(areaModel.getId());
                                                        Infoutil infoutil = new Infoutil(context);
                                                        infoutil.saveBaiduLocation(gson.toJson(locationModel));
                                                        printMsg("定位成功");
                                                        if (isNotNull(listener)) {
                                                            handler.sendEmptyMessage(0);
                                                            // Message 1 triggers locationSuccess. The handler
                                                            // reads the model carried in the message.
                                                            Message msg = new Message();
                                                            msg.what = 1;
                                                            msg.obj = locationModel;
                                                            handler.sendMessage(msg);
                                                        }
                                                        // This break leaves only the district loop; the city
                                                        // and province loops keep going.
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }


                    }
                }
            }
        }.start();
    }

    private GetLocationSuccessListener listener;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so build
     * it on the main thread to get callbacks there. Listeners are checked when the message is
     * handled, not when it is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isNotNull(listener)) {
                        listener.locationSuccess((BaiduLocationModel) msg.obj);
                    }
                    break;
                case 2:
                    if (isNotNull(cityListener)) {
                        cityListener.getCityListSuccess(listCity);
                    }
                    break;
            }
        }
    };

    public void setListener(GetLocationSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Written by the getCityList thread and read in Handler case 2. It stays null when no province
     * matches.
     */
    private List<AreaModel> listCity = null;

    /**
     * The match runs the other way from setLocationId: the asset name must contain strProvince, so
     * "Xyz" finds "Xyz Province". Only the first matching province is used. No message is sent
     * when the asset text is empty, so the listener is not called then.
     */
    public void getCityList(final String strProvince, GetCityListListener listener) {
        this.cityListener = listener;
        new Thread() {
            public void run() {
                super.run();
                GetAreaUtil util = new GetAreaUtil();
                String areastr = util.getFromAssets(context, "area.json");
                String areaInfo = util.getAreaInfo(areastr);
                // 从本地获取city的代码
                if (matchString(areaInfo)) {
                    Gson gson = new Gson();
                    List<AreaModel> listProvince = gson.fromJson(areaInfo, new TypeToken<List<AreaModel>>() {
                    }.getType());
                    // Cleared before the search, so an earlier result is not handed to this call's
                    // listener.
                    listCity = null;
                    //循环找出所选省份所属的城市列表
                    for (int i = 0; i < listProvince.size(); i++) {
                        AreaModel model = listProvince.get(i);
                        //如果是该省份
                        if (model.getName().contains(strProvince)) {
                            //将该省份下的城市加入列表
                            for (int j = 0; j < model.getNext().size(); j++) {
                                AreaModel model_city = model.getNext().get(j);

                                if (!matchList(listCity)) {
                                    listCity = new ArrayList<>();
                                }
                                listCity.add(model_city);
                            }
                            break;
                        }

                    }
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    private GetCityListListener cityListener;
}
