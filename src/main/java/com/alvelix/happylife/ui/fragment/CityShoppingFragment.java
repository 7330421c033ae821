/*
 * Shows the local-shopping home screen. On resume it either prompts the user to turn on GPS or
 * requests the home page data. The response fills a banner and a ViewPager of menu pages with 12
 * items each. Location comes from two sources: a Baidu map fix started in initView, and
 * BusLocation events posted on the EventBus. Both turn the location into a BaiduLocationModel,
 * store it as JSON, and use the street text as the title. Dialogs are built up front and reused,
 * and they are dismissed when the view is destroyed.
 */
package com.alvelix.happylife.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.HomePagerAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.event.BusLocation;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.GetLocationSuccessListener;
import com.alvelix.happylife.i.MenuGridItemListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.BaiduLocationModel;
import com.alvelix.happylife.model.BannerModel;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.model.MenuGridModel;
import com.alvelix.happylife.ui.activity.ManagerAddressActivity;
import com.alvelix.happylife.ui.activity.SelectAddressActivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.GetCityListUtil;
import com.alvelix.happylife.utils.GpsUtil;
import com.alvelix.happylife.view.BannerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityShoppingFragment extends ModelFragment implements GetLocationSuccessListener,
        GetDataListener, View.OnClickListener,
        OnItemClickLitener,MenuGridItemListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound by the generated CityShoppingFragment_ViewBinding, so it is null before binding and
     * after unbind.
     */
    @BindView(R.id.et_serach)
    EditText et_serach;
    /**
     * Replaced wholesale on each successful response by MenuGridModel.paseDate, then cut into
     * pages.
     */
    private ArrayList<MenuGridModel> menuList=new ArrayList<>();
    private String mParam1;
    private String mParam2;
    Unbinder unbinder;
    @BindView(R.id.banner)
    BannerView bannerView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Captured in onAttach so the locate-failure toast has a Context even inside the anonymous
     * listener.
     */
    private Context context;
    private List<BannerModel> bannerList;
    private HomePagerAdapter homePagerAdapter;

    public static CityShoppingFragment newInstance(String param1, String param2) {
        CityShoppingFragment   fragment = new CityShoppingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        // Paired with unregister in onDestroy, so BusLocation events reach onEventBus for the
        // whole fragment lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_city_shopping;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on dialog having been built by ongps(0) during initDate; the isShowing check
        // keeps repeated resumes from showing it twice.
        if (!GpsUtil.isOPen(getActivity())) {
            if (!dialog.isShowing()){
                dialog.show();
            }

        } else {
            // Runs on every resume with GPS on, so returning from another screen reloads the home
            // page data.
            network();
        }


    }

    private void network() {
        TextUtils.isEmpty(AppContext.getInstance().getInfoutil().getAukey());

        // This fragment is the GetDataListener, so the response arrives in dataSuccess or
        // getNoData.
        Api.getApi().getHoursellHomePage(getActivity(), this,"banner");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The right-hand title text labels btnInfo, whose click opens address management through
        // rightTextOnclick.
        this.setInfoText(getResources().getString(R.string.manager_address));
        initDate();

    }

    @Override
    public void titleOnclick() {
        super.titleOnclick();
        // The title shows the current street, so tapping it opens address selection.
        startActivity(new Intent(getActivity(), SelectAddressActivity.class));
    }

    @OnClick(R.id.btnInfo)
    void rightTextOnclick() {
        startActivity(new Intent(getActivity(), ManagerAddressActivity.class));
    }


    private void initDate() {

        // Starts the location request and builds the GPS dialog without showing it; onResume
        // decides whether to show it.
        locate();
        ongps(0);

    }

    public void locate() {
        BaiduMapUtilByRacer.locateByBaiduMap(getActivity(), 2000,
                new BaiduMapUtilByRacer.LocateListener() {
                    @Override
                    public void onLocateSucceed(LocationBean locationBean) {
                        // Overwrites the field on every fix, so only the latest located address is
                        // kept.
                        baiduLocationModel = new BaiduLocationModel();
                        baiduLocationModel.setProvince(locationBean.getProvince());
                        baiduLocationModel.setCity(locationBean.getCity());
                        baiduLocationModel.setArea(locationBean.getDistrict());
                        baiduLocationModel.setLat(locationBean.getLatitude());
                        baiduLocationModel.setLng(locationBean.getLongitude());
                        baiduLocationModel.setStreet(locationBean.getStreet());
                        baiduLocationModel.setStreetNum(locationBean.getStreetNum());

                        // The location is saved only when a district came back, because the area
                        // id is looked up from the district name.
                        if (!TextUtils.isEmpty(baiduLocationModel.getArea())) {
                            baiduLocationModel.setAreaId(GetCityListUtil.getIdForCountry(baiduLocationModel.getArea()));
                            String location= new Gson().toJson(baiduLocationModel);
                            AppContext.getInstance().getInfoutil().saveBaiduLocation(location);


                        }
                        String street = "";
                        String streetNumber = "";
                        if (!TextUtils.isEmpty(baiduLocationModel.getStreet())) {
                            street = baiduLocationModel.getStreet();
                        }
                        if (!TextUtils.isEmpty(baiduLocationModel.getStreetNum())) {
                            streetNumber = baiduLocationModel.getStreetNum();
                        }
                        // Joined with no separator, e.g. street "Main Rd" and number "12" give
                        // "Main Rd12"; the title stays unchanged when both are empty.
                        String addr = street + streetNumber;
                        if (!TextUtils.isEmpty(addr)) {
                            setTitleTextDrawable(addr, R.mipmap.arrow_down);

                        }

                    }

                    @Override
                    public void onLocateFiled() {
                        Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLocating() {

                    }
                });

    }

    private Dialog dialog;
    private Dialog cityDialog;

    /**
     * Each call builds a new dialog: the city prompt goes into cityDialog and any other type into
     * dialog, so the GPS prompt stays in dialog.
     * Type 0 is the GPS prompt and 1 is the unsupported-city prompt; other values leave the
     * default texts.
     */
    private void ongps(final int type) {
        // Not shown here; callers show it when needed, so building it has no visible effect.
        final Dialog current = new Dialog(getActivity(), R.style.Translucent_NoTitle2);
        if (type == 1) {
            cityDialog = current;
        } else {
            dialog = current;
        }
        current.setContentView(R.layout.dialog_distribution);
        // Not cancelable, so the user must pick one of the two buttons.
        current.setCancelable(false);
        TextView tvAdjustment = (TextView) current.findViewById(R.id.tv_adjustment_btn);
        TextView tvConfirm = (TextView) current.findViewById(R.id.tv_confirm_btn);
        TextView tvContent = (TextView) current.findViewById(R.id.tv_content);
        switch (type) {
            case 0:
                tvContent.setText("您当前手机，未打开GPS定位。将无法使用同城易购。");
                tvAdjustment.setText("开启定位");
                tvConfirm.setText("返回首页");
                break;
            case 1:
                tvContent.setText("您当前城市，暂未开放功能，请进行城市及收货地址切换");
                tvAdjustment.setText("切换城市");
                tvConfirm.setText("返回首页");
                break;
        }
        tvAdjustment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    GpsUtil.openGPS(getActivity());
                } else if (type == 1) {
                    startActivity(new Intent(getActivity(), SelectAddressActivity.class));
                }
                current.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either choice ends the host activity, not just this screen.
                getActivity().finish();
                current.dismiss();

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onDetach() {
        super.onDetach();



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are dismissed here because a dialog still showing after its activity is gone would
        // leak its window.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (cityDialog != null) {
            cityDialog.dismiss();
        }
    }

    @Override
    public void locationSuccess(BaiduLocationModel baiduLocationModel) {

    }
    private BaiduLocationModel baiduLocationModel;

    /**
     * PostThread runs this on whichever thread posted the event, so the title update assumes the
     * event was posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onEventBus(BusLocation busLocation) {
        LocationBean locationBean = busLocation.bean;
        // The title is updated before the city check, so it changes even when the city is rejected
        // below.
        setTitleTextDrawable(locationBean.getLocName(), R.mipmap.arrow_down);
        BaiduLocationModel baiduLocationModel = new BaiduLocationModel();
        if (locationBean.city != null) {
            baiduLocationModel.setCity(locationBean.city);
            // Any non-null city other than this one builds a fresh cityDialog, shows it, and skips
            // saving. A null city skips the check and saves the rest.
            if (!locationBean.city.equals("福州市")) {
                ongps(1);
                if (!cityDialog.isShowing()){
                    cityDialog.show();
                }

                return;
            }

        }
        // Each field is copied only when present, so missing values keep the model's defaults in
        // the saved JSON.
        if (locationBean.latitude != null) {
            baiduLocationModel.setLat(locationBean.latitude);
        }
        if (locationBean.longitude != null) {
            baiduLocationModel.setLng(locationBean.longitude);
        }
        if (locationBean.district != null) {
            baiduLocationModel.setArea(locationBean.district);

        }
        if (locationBean.province != null) {
            baiduLocationModel.setProvince(locationBean.province);

        }
        if (locationBean.locName != null) {
            baiduLocationModel.setStreet(locationBean.locName);
        }
        if (locationBean.streetNum != null) {
            baiduLocationModel.setStreetNum(locationBean.streetNum);

        }
        String model = new Gson().toJson(baiduLocationModel);

        // Stored separately from the located address saved by locate(), as the user's selected
        // location.
        AppContext.getInstance().getInfoutil().saveSelectLocation(model);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void menuGridItem(int parentPos, MenuGridModel menuGridModel, int childPos) {

    }

    @Override
    public void dataSuccess(JSONObject object, String apiType) {
        // The apiType is not checked, so every successful response is parsed as home-page data.
        formatMenuListData(object);
    }

    private void formatMenuListData(JSONObject jsonObject) {

        try {
            // Any missing key or bad element lands in the catch below. The banner is set up before
            // the menu, so a failed menu parse still leaves the banner running.
            jsonObject = jsonObject.getJSONObject("lists");
            JSONArray menuListArray = jsonObject.getJSONArray("index_cate");
            JSONArray bannerArray = jsonObject.getJSONArray("index_lunbo");
            initBanner(bannerArray);

            menuList = MenuGridModel.paseDate(menuListArray);
            homePagerAdapter = new HomePagerAdapter(this.getChildFragmentManager());
            ArrayList<Fragment> mFragments = new ArrayList<>();
            int total = menuList.size();
            // 12 menu items per page
            double pageCount = (double) total / 12.0;
            // For example, 25 items give 25/12 = 2.08, so 3 pages. The pages hold items 0–11,
            // 12–23 and 24, and the last page takes everything left. An empty menu gives 0 pages
            // and an empty adapter.
            int pageCountNume = (int) Math.ceil(pageCount);
            for (int i = 1; i <= pageCountNume; i++) {
                ArrayList<MenuGridModel> menuGridModelList = new ArrayList<>();
                // Only the last page can be short; earlier pages always take a full 12 from their
                // start index.
                if (i != pageCountNume) {
                    menuGridModelList.addAll(menuList.subList((i - 1) * 12, (i - 1) * 12 +12));
                } else {
                    menuGridModelList.addAll(menuList.subList((i - 1) * 12, menuList.size()));
                }

                BannerFragment firstFragment = BannerFragment.newInstance(menuGridModelList, "");
                mFragments.add(firstFragment);
            }


            homePagerAdapter.updatePager(mFragments);
            // A new adapter is attached on each response, so reloads replace all menu pages.
            viewpager.setAdapter(homePagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void initBanner(JSONArray bannerArray) {
        try {
            // Once the banner has been initialized, later responses leave it as it is, so repeated
            // resumes do not restart it.
            if (bannerView.isInit()) {
                return;
            }
            bannerList = new ArrayList<>();
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject obj = bannerArray.getJSONObject(i);
                BannerModel bannerModel = new BannerModel();
                // Only the image value is copied from each entry; other banner fields stay unset.
                bannerModel.setAdt_image(AllUtil.getJsonValue(obj, "image"));
                bannerList.add(bannerModel);

            }
            bannerView.setListener(this);
            // Scale values are passed straight to BannerView, which decides their effect.
            bannerView.setScaleNum(1.0f, 0.5f);
            bannerView.setData(bannerList);
            bannerView.runBanner();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void postData(int tag) {

    }

    @Override
    public void getNoData(JSONObject jsonObject, String apiType) {

    }
}
