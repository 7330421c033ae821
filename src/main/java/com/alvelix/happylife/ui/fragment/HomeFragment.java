/*
 * Runs the home tab. It requests two feeds: the home page sections under tag "data" and paged
 * recommended products under tag "product". dataSuccess turns each JSON array into ImageModel
 * lists on the shared HomePageDataModel, and then pushes that model to MultiMainAdapter. Refresh
 * and load-more move the inherited pageIndex before asking for recommendations. The response
 * handler uses that same counter to decide whether a product page replaces the "shop again" list
 * or is appended to it.
 */
package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MultiMainAdapter;
import com.alvelix.happylife.adapter.NavigationAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.HomePageDataModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pull-to-refresh layout reports its gestures to this fragment through the RefreshListener and
 * OnLoadMoreListener callbacks. Banner views use it as their click listener.
 */
public class HomeFragment extends ModelFragment implements GetDataListener, View.OnClickListener, OnLoadMoreListener, RefreshListener {
    private List<String> datalist;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    private RecyclerAdapterWithHF mainAdapter;
    private MultiMainAdapter adapter;
    /**
     * The single model shared by every section. The adapter receives it at construction and again
     * after each update.
     */
    private HomePageDataModel pageData ;
    private GetWindowSize getWindowSize;
    /**
     * Used to size the two product sections at half the screen width.
     */
    private int screenWidth;
    @Override
    protected int getChildLayoutId() {
        return R.layout.page_home;
    }

    public void initView(Bundle savedInstanceState) {

        setHeadVisible(false);
        pageData = new HomePageDataModel();
        getWindowSize = new GetWindowSize(getActivity());
        screenWidth = getWindowSize.getWindowWidth();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMain.setLayoutManager(layoutManager);
        // The header/footer wrapper goes around the section adapter, so the wrapper is what the
        // RecyclerView sees.
        adapter = new MultiMainAdapter(datalist, getActivity(), pageData);
        mainAdapter = new RecyclerAdapterWithHF(adapter);
        rvMain.setAdapter(mainAdapter);
        initRefreshView(fLayout,this, this);
        // Both requests go out together and their responses are told apart only by tag. For page
        // 1, whichever response comes back last decides the "shop again" list.
        postData(1);//获取首页数据
        postData(2);//获取精品推荐
    }

    @Override
    public void postData(int tag) {
        switch (tag){
            case 1:
                Api.getApi().getHomePageData(getActivity(),this,"data");   //获取首页数据
                break;
            case 2:
                // pageIndex comes from the base class. It must already hold the wanted page, which
                // is why loadMore increments it before calling here.
                Api.getApi().getMoreRecommandProduct(getActivity(),pageIndex,this,"product");   //获取精品推荐
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        // Each init call rebuilds one section from its array and replaces that list on pageData.
        // An empty array leaves the section empty. The adapter is updated once, after all six
        // sections are set.
        if(tag.equals("data")){
            JSONObject json = AllUtil.getJsonObject(object,"lists");
            initBannerData(AllUtil.getJsonArrayValue(json,"index_lunbo"));
            initNavgationData(AllUtil.getJsonArrayValue(json,"index_nav"));
            initMustShopData(AllUtil.getJsonArrayValue(json,"index_rec1"));
            initShopAgainData(AllUtil.getJsonArrayValue(json,"index_rec2"));
            initAdvertiseData(AllUtil.getJsonArrayValue(json,"index_hor"));
            initLoveData(AllUtil.getJsonArrayValue(json,"index_special"));
            adapter.updateData(pageData);
            refreshComplete(fLayout);
        }
        if(tag.equals("product")){
            // 精品推荐的一页放进“逛了又逛”:第 1 页即首页数据里的那一页,之后的页接在后面
            List<ImageModel> shown = pageData.getShopagainlist();
            initShopAgainData(AllUtil.getJsonArrayValue(object,"lists"));
            if (pageIndex > 1 && shown != null) {
                // For example, 6 items already shown plus a page of 6 gives 12. Page 1 skips this
                // step, so a refresh starts over with just the new page.
                shown.addAll(pageData.getShopagainlist());
                pageData.setShopagainlist(shown);
            }
            adapter.updateData(pageData);
            // More pages are allowed while pageIndex is below total_page. For example, page 2 of 3
            // keeps load-more open, and page 3 of 3 closes it.
            fLayout.loadMoreComplete(pageIndex < AllUtil.toInteger(getJsonValue(object,"total_page")));
        }

    }

    @Override
    public void getNoData(JSONObject object, String tag) {
        // Only the home request stops the refresh spinner. A failed "product" page leaves the
        // load-more state as it was.
        if(tag.equals("data")){
            refreshComplete(fLayout);
        }
        if(tag.equals("product")){

        }
    }

    private void initLoveData(JSONArray array) {
        List<ImageModel> models = new ArrayList<>();
        for(int i =0;i<array.length();i++){
            JSONObject json = AllUtil.getJsonArrayItem(array,i);
            ImageModel image = new ImageModel();
            image.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json,"adt_img")));
            image.setTitle(AllUtil.getJsonValue(json,"adt_name"));
            image.setWebUrl(AllUtil.getJsonValue(json,"adt_url"));
            image.setType(AllUtil.toInteger(AllUtil.getJsonValue(json,"adt_type")));
            models.add(image);
        }
        pageData.setLovelist(models);
    }

    private void initAdvertiseData(JSONArray array) {
        List<ImageModel> models = new ArrayList<>();
        for(int i =0;i<array.length();i++){
            JSONObject json = AllUtil.getJsonArrayItem(array,i);
            ImageModel image = new ImageModel();
            image.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json,"adt_img")));
            image.setTitle(AllUtil.getJsonValue(json,"adt_name"));
            image.setWebUrl(AllUtil.getJsonValue(json,"adt_url"));
            image.setType(AllUtil.toInteger(AllUtil.getJsonValue(json,"adt_type")));
            models.add(image);
        }
        pageData.setAdvertiselist(models);
    }



    /**
     * It also keeps the raw item JSON and a width of half the screen. For example, a 1080-pixel
     * screen gives 540. The data and width are what set these items apart from the plain advert
     * lists.
     */
    private void initShopAgainData(JSONArray array) {
        List<ImageModel> models = new ArrayList<>();
        for(int i =0;i<array.length();i++){
            JSONObject json = AllUtil.getJsonArrayItem(array,i);
            ImageModel image = new ImageModel();
            image.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json,"adt_img")));
            image.setTitle(AllUtil.getJsonValue(json,"adt_name"));
            image.setWebUrl(AllUtil.getJsonValue(json,"adt_url"));
            image.setType(AllUtil.toInteger(AllUtil.getJsonValue(json,"adt_type")));
            image.setData(json.toString());
            image.setWidth(screenWidth / 2);
            models.add(image);
        }
        pageData.setShopagainlist(models);
    }

    /**
     * This builds items the same way as the "shop again" section, but stores them as the must-shop
     * list.
     */
    private void initMustShopData(JSONArray array) {
        List<ImageModel> models = new ArrayList<>();
        for(int i =0;i<array.length();i++){
            JSONObject json = AllUtil.getJsonArrayItem(array,i);
            ImageModel image = new ImageModel();
            image.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json,"adt_img")));
            image.setTitle(AllUtil.getJsonValue(json,"adt_name"));
            image.setWebUrl(AllUtil.getJsonValue(json,"adt_url"));
            image.setType(AllUtil.toInteger(AllUtil.getJsonValue(json,"adt_type")));
            image.setData(json.toString());
            image.setWidth(screenWidth / 2);
            models.add(image);
        }
        pageData.setMustshoplist(models);
    }

    private void initNavgationData(JSONArray array) {
        List<ImageModel> models = new ArrayList<>();
        for(int i =0;i<array.length();i++){
            JSONObject json = AllUtil.getJsonArrayItem(array,i);
            ImageModel image = new ImageModel();
            image.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json,"adt_img")));
            image.setTitle(AllUtil.getJsonValue(json,"adt_name"));
            image.setWebUrl(AllUtil.getJsonValue(json,"adt_url"));
            image.setType(AllUtil.toInteger(AllUtil.getJsonValue(json,"adt_type")));
            image.setData(json.toString());
            models.add(image);
        }
        pageData.setNavigationlist(models);
    }


    /**
     * Banner items carry no title, unlike the other sections. The raw JSON is kept on each item
     * for opening it later.
     */
    public void initBannerData(JSONArray array){
        List<ImageModel> models = new ArrayList<>();
        for(int i =0;i<array.length();i++){
            JSONObject json = AllUtil.getJsonArrayItem(array,i);
            ImageModel image = new ImageModel();
            image.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json,"adt_img")));
            image.setWebUrl(AllUtil.getJsonValue(json,"adt_url"));
            image.setType(AllUtil.toInteger(AllUtil.getJsonValue(json,"adt_type")));
            image.setData(json.toString());
            models.add(image);
        }
        pageData.setBannerlist(models);
    }
    @Override
    public void onClick(View v) {
        // The clicked view must carry its banner index as a numeric tag under tag_home_banner.
        // That index selects the item in the current banner list.
        int tag = Integer.valueOf(String.valueOf(v.getTag(R.id.tag_home_banner)));
        NavigationAdapter.openItem(getActivity(), pageData.getBannerlist().get(tag));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void loadMore() {
        // The counter is advanced before the request so the response handler sees the new page and
        // appends.
        pageIndex++;
        postData(2);
    }
    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        // Reloads the home data and the recommendations from page 1.
        pageIndex = 1;
        postData(1);
        postData(2);
    }
}
