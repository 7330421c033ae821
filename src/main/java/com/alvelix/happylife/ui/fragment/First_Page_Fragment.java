/*
 * Home screen for a pull-to-refresh product list whose header holds a paged grid of categories
 * with a row of dot indicators. After the host activity is created, initDate builds the header,
 * sets up the list, requests the "advertisement" category data and starts a location lookup, and
 * initCtrol then wires list and pager listeners. Answers arrive in dataSuccess keyed by tag:
 * "advertisement" rebuilds the grid pages at twelve categories per page, while "publish" fills the
 * product list. A successful location requests "publish" data and, when no city has been saved
 * yet, asks whether to switch to the located city. Grid and list taps open the product-list and
 * product-detail screens.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.AppAdapter;
import com.alvelix.happylife.adapter.MyViewPagerAdapter;
import com.alvelix.happylife.adapter.ProductAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.LifeGuideBean;
import com.alvelix.happylife.model.LifeGuideListBean;
import com.alvelix.happylife.model.Location;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.model.PublicshBean;
import com.alvelix.happylife.ui.activity.LifeProductDetailActivity;
import com.alvelix.happylife.ui.activity.ProductListActivity;
import com.alvelix.happylife.ui.activity.SelectCityActivity;
import com.alvelix.happylife.ui.baseactivity.FinalFragment;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.SharedPreferencesUtil;
import com.alvelix.happylife.view.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment itself is the callback for Api requests, the pull-to-refresh handler and the header
 * pager's page changes.
 */
public class First_Page_Fragment extends FinalFragment implements ViewPager.OnPageChangeListener, GetDataListener, RefreshListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.btnBack)
    LinearLayout btnBack;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.imgInfo)
    ImageView imgInfo;
    @BindView(R.id.btnInfo)
    RelativeLayout btnInfo;
    /**
     * Captured in onAttach and used for the location-failure toast.
     */
    private Context context;
    /**
     * City name saved in the "selected_city" store; when it is empty after locating, the
     * switch-city dialog is shown.
     */
    private String selectedCity;

    /**
     * Last located position with the localized city suffix removed; showChangeTitle reads its city
     * and province.
     */
    private LocationBean mLocationBean;
    private View headView;
    /**
     * Lives inside headView rather than the fragment layout, so it is looked up by hand in
     * initDate instead of being bound.
     */
    private ViewPager lifeguider_homepage_viewpager;
    private LinearLayout mDotLn;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * One grid and one dot per pager page, index-aligned, so page n's indicator is
     * mDotList.get(n).
     */
    private List<GridView> mGridViewList;
    private List<View> mDotList;
    /**
     * Index of the dot currently drawn as focused; reset to 0 each time the pages are rebuilt.
     */
    private int oldPosition = 0;
    private ProductAdapter productAdapter;
    private List<PublicshBean> list;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.headlayout)
    RelativeLayout headlayout;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    private SharedPreferencesUtil sharedPreferencesUtilTwo;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public First_Page_Fragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment First_Page_Fragment.
     */
    public static First_Page_Fragment newInstance(String param1, String param2) {
        First_Page_Fragment fragment = new First_Page_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-arg constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_first_page, container, false);
        // Binding has to happen here because initDate, called later from onActivityCreated,
        // already uses fLayout and listView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDate must run first: it creates the header pager that initCtrol attaches its
        // listener to, so the reverse order would dereference a null pager.
        initDate();
        initCtrol();
    }

    private void initCtrol() {
        lifeguider_homepage_viewpager.setOnPageChangeListener(this);
        //点击列表项时跳转详情界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header counts as list positions; with one header, a tap at i = 3 maps to
                // adapter item 2, and a tap on the header itself (i = 0) is ignored.
                if (i < listView.getHeaderViewsCount()) {
                    return;
                }
                // Items are LatestBean objects because the adapter is filled from the "publish"
                // response.
                LifeGuideListBean.LatestBean gev = (LifeGuideListBean.LatestBean) productAdapter.getItem(i - listView.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), LifeProductDetailActivity.class);
                intent.putExtra(LifeProductDetailActivity.GOD_ID, gev.getGos_id());
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.tvBack, R.id.btnInfo, R.id.imgBack, R.id.rlSearch})
    public void subMit(View v) {
        switch (v.getId()) {
            // Opens the city picker from the title bar's left text.
            case R.id.tvBack:
                Intent cityIntent = new Intent(getActivity(), SelectCityActivity.class);
                startActivity(cityIntent);
                break;
            case R.id.imgBack:


                break;

            case R.id.btnInfo:

                break;

            case R.id.rlSearch:

                break;
        }
    }

    private void initDate() {
        // A pull gesture goes through DefaultHandler back to this fragment's startToRefreshList.
        fLayout.setPtrHandler(new DefaultHandler(this));
        // Holds "city", "province_key" and "current_city_id"; the second store is read for
        // "current_city_id" after locating.
        sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "selected_city");
        sharedPreferencesUtilTwo = new SharedPreferencesUtil(getActivity(), Constant.RECENT_SEARCH_SP);
        mGridViewList = new ArrayList<>();
        mDotList = new ArrayList<>();
        //获取头布局
        headView = View.inflate(getActivity(), R.layout.life_guide_header, null);
        lifeguider_homepage_viewpager = (ViewPager) headView.findViewById(R.id.lifeguider_homepage_viewpager);
        mDotLn = (LinearLayout) headView.findViewById(R.id.lifeguider_homepage_dotln);
        listView.addHeaderView(headView);
        productAdapter = new ProductAdapter(getActivity());
        listView.setAdapter(productAdapter);
        // The first load is triggered directly rather than by a pull, and location starts in
        // parallel.
        startToRefreshList(fLayout);
        locate();
    }

    //定位
    public void locate() {

        BaiduMapUtilByRacer.locateByBaiduMap(getActivity(), 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                mLocationBean = locationBean;
                // Coordinates are also published to the static Location fields so other code can
                // read them.
                Location.lat = locationBean.latitude;
                Location.lon = locationBean.longitude;
                // The activity may be gone when the callback fires; then the city name keeps its
                // suffix because the localized string cannot be read.
                if (getActivity() != null) {
                    mLocationBean.city = locationBean.city.replace(getActivity().getString(R.string.city), "");
                }
                // Uses the city id from the recent-search store, or "1160" when none is stored.
                Api.getApi().getLifeGuidePublish(getActivity(), (String) sharedPreferencesUtilTwo.getData("current_city_id", "1160"), First_Page_Fragment.this, "publish");
                selectedCity = (String) sharedPreferencesUtil.getData("city", "");
                if (TextUtils.isEmpty(selectedCity)) {
                    showChangeTitle();
                }
            }


            @Override
            public void onLocateFiled() {
                // Uses the context saved in onAttach instead of getActivity.
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLocating() {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void showChangeTitle() {
        // Skipped when the fragment is no longer attached, since building a dialog and reading
        // resources need the activity.
        if (getActivity() != null) {
            final NormalAlertDialog dialog = new NormalAlertDialog(getActivity());
            dialog.setTitle(getResources().getString(R.string.notice))
                    .setMsg(String.format(getResources().getString(R.string.is_change_located_city), mLocationBean.city));
            dialog.setonConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm the "publish" data is requested again with the id from the
                    // "selected_city" store, and the city is saved so later locations no longer
                    // prompt, because selectedCity will not be empty.
                    Api.getApi().getLifeGuidePublish(getActivity(), (String) sharedPreferencesUtil.getData("current_city_id", "1160"), First_Page_Fragment.this, "publish");
                    sharedPreferencesUtil.saveData("city", mLocationBean.city);
                    sharedPreferencesUtil.saveData("province_key", mLocationBean.province);
                    dialog.dismiss();
                }
            }).setonCannelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 创建_首页_grid_viewppager
     */
    private void createGridViewPager(LifeGuideBean lifeGuideBean) {
        // Clears the previous pages and dots so that a refresh replaces them instead of appending
        // duplicates.
        mGridViewList.clear();
        mDotList.clear();
        mDotLn.removeAllViews();
        // Twelve categories per page, rounded up: 25 categories give ceil(25 / 12f) = ceil(2.08) =
        // 3 pages, and 0 categories give 0 pages with no dots.
        int pages = (int) Math.ceil(lifeGuideBean.getLists().size() / 12f);
        for (int i = 0; i < pages; i++) {
            //加载底部的点
            View view = new View(getActivity());
            // Size and margins are in pixels because LayoutParams takes raw pixel values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    15, 15);
            params.setMargins(5, 3, 0, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.dot_normal);
            mDotLn.addView(view);
            mDotList.add(view);

            //初始化lifeguider_homegv
            GridView gv = new GridView(getActivity());
            // Each page's adapter gets the full category list plus its page index i.
            gv.setAdapter(new AppAdapter(getActivity(), lifeGuideBean.getLists(), i));
            gv.setNumColumns(4);
            gv.setCacheColorHint(getResources().getColor(
                    android.R.color.transparent));
            gv.setSelector(android.R.color.transparent);
            gv.setVerticalSpacing(5);
            gv.setHorizontalSpacing(10);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The inner i is the tapped cell within this page's grid, not the page index.
                    LifeGuideBean.ListsBean category = (LifeGuideBean.ListsBean) adapterView.getAdapter().getItem(i);
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra(ProductListActivity.PAGE_TITLE, category.getAdt_name());
                    intent.putExtra(ProductListActivity.PAGE_ID, category.getVal1());
                    // Passes the saved city name, or an empty string when none has been chosen.
                    intent.putExtra(ProductListActivity.ISSELECTCITY, (String) sharedPreferencesUtil.getData("city", ""));
                    startActivity(intent);
                }
            });
            mGridViewList.add(gv);
        }
        // Fresh pager adapter per rebuild; the first dot is focused below so the indicator matches
        // the pager's first page.
        lifeguider_homepage_viewpager.setAdapter(new MyViewPagerAdapter(mGridViewList));
        oldPosition = 0;
        if (mDotList.size() > 0) {
            mDotList.get(0).setBackgroundResource(R.drawable.dot_focused);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against an empty dot list, for example when no category data has been built yet.
        if (mDotList.size() > oldPosition) {
            mDotList.get(oldPosition).setBackgroundResource(
                    R.drawable.dot_normal);
            mDotList.get(position).setBackgroundResource(
                    R.drawable.dot_focused);
        }
        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void dataSuccess(JSONObject result, String tag) {
        // Once isFinishPage is set, late responses are dropped without touching views.
        if(isFinishPage){
            return;
        }
        // The tag identifies the request: "advertisement" comes from startToRefreshList, "publish"
        // from the location and dialog paths.
        if (tag.equals("advertisement")) {     //广告条
            LifeGuideBean lifeGuideBean = GsonUtil
                    .parseJsonWithGson(result.toString(), LifeGuideBean.class);
            createGridViewPager(lifeGuideBean);
        }else if(tag.equals("publish")){   //推荐列表
            LifeGuideListBean lifeGuideListBean = GsonUtil.parseJsonWithGson(result.toString(),LifeGuideListBean.class);
            productAdapter.setList(lifeGuideListBean.getLatest());
            productAdapter.notifyDataSetChanged();
        }
        // Parsed from every successful response, whatever its tag.
        list = new PublicshBean().parseDate(result);
        // fLayout is null after onDestroyView unbinds, so a response arriving later only skips
        // ending the refresh animation.
        if (fLayout != null)
            fLayout.refreshComplete();
    }

    @Override
    public void getNoData(JSONObject result, String tag) {
        if(isFinishPage){
            return;
        }
        // Ends the pull animation even when the server returns no data, so the spinner does not
        // hang.
        if (fLayout != null)
            fLayout.refreshComplete();

    }

    @Override
    public void startToRefreshList(PtrFrameLayout ptrFrameLayout) {
        // A refresh reloads only the category grid; the product list is requested again only
        // through location or the dialog.
        Api.getApi().getLifeGuide(getActivity(), this, "advertisement", false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and click listeners; this is why fLayout is null-checked in the
        // response callbacks.
        unbinder.unbind();
    }
}
