/*
 * Lists shops that match a keyword from the intent, with pull-to-refresh and paged load-more. Each
 * request asks the API for the current pageIndex under the tag "data". dataSuccess parses
 * "storeList" into ShopModel items, replacing the list on page 1 and appending to it otherwise,
 * then switches between the list and the no-data image. When searchType is "1", tapping a shop
 * opens either the in-app store page or a web page, decided by the shop's open flag and id.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SearchShopAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.ShopModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:搜索店铺列表
 */
public class SearchShopActivity extends ModelActiviy implements GetDataListener, OnLoadMoreListener
        , RefreshListener {

    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;

    @Override
    public int getContentViewId() {
        return R.layout.page_search_shop;
    }

    private String keyWord;
    private List<ShopModel> datalist;
    private SearchShopAdapter adapter;
    /**
     * Read from the intent; only the value "1" makes a tapped item open anything.
     */
    private String searchType;
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("搜索店铺");
        keyWord = AllUtil.getIntentValue("keyWord", getIntent());
        searchType = AllUtil.getIntentValue("searchType", getIntent());
        setInfoDrawable(R.mipmap.logo_search);

        initRefreshView(fLayout, this, this);
        datalist = new ArrayList<ShopModel>();
        adapter = new SearchShopAdapter(context, datalist);
        lvMain.setAdapter(adapter);
        // The first page is set here before the first request, which doesn't go through
        // startToRefreshList.
        pageIndex = 1;
        postData(1);
    }

    /**
     * Clicking the view with this id closes the page.
     */
    @OnClick(2131296338)
    void shareClick() {
        finish();
    }

    @Override
    public void postData(int taskCode) {
        // taskCode is ignored; every call is the same paged shop search under the "data" tag.
        Api.getApi().getSearchShop(context, this, keyWord, pageIndex, "data");
    }

    @OnItemClick(R.id.lvMain)
    void itemclick(int index) {
        // With searchType "1", a shop whose id is not 2 and whose mae_isopen is "0" opens in the
        // store page. A mae_isopen of "1" opens mae_url in the web page instead. Any other
        // combination, and searchType "2", does nothing.
        if (searchType.equals("1")){
            if (!AllUtil.getSelfValue(datalist.get(index).getSte_id() + "").equals("2") &&
                    AllUtil.matchString(datalist.get(index).getMae_isopen()) &&
                    datalist.get(index).getMae_isopen().equals("0")) {
                page.goAStoreActivity(datalist.get(index).getSte_id() + "");
            } else if (AllUtil.matchString(datalist.get(index).getMae_isopen()) && datalist.get(index).getMae_isopen().equals("1")) {
                String mae_url = datalist.get(index).getMae_url();
                if (mae_url != null) {
                    // Full http or https addresses pass unchanged; any other value is appended to
                    // a fixed base address.
                    if (mae_url.startsWith("http://") || mae_url.startsWith("https://")) {
                        page.goGlobalWebActivity(mae_url);
                    } else {
                        page.goGlobalWebActivity("http://m.alvelix.com/" + mae_url);
                    }
                }
            }
        }else if (searchType.equals("2")){
        }
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request, so dataSuccess appends instead of replacing.
        pageIndex++;
        postData(1);
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        pageIndex = 1;
        // The shown list is emptied at once so old shops don't remain while page 1 loads.
        datalist.clear();
        adapter.updateList(datalist);
        postData(1);

    }

    @Override
    public void dataSuccess(JSONObject dataObject, String taskCode) {
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // The spinner is stopped for every reply before the tag is checked.
        refreshComplete(fLayout);
        if (taskCode.equals("data")) {
            if (pageIndex == 1) {
                datalist.clear();
            }
            JSONArray array = AllUtil.getJsonArrayValue(dataObject, "storeList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = AllUtil.getJsonArrayItem(array, i);
                ShopModel model = new ShopModel();
                // A missing ste_lvl gives 0 stars instead of being converted.
                model.setStar(AllUtil.matchString(AllUtil.getJsonValue(obj, "ste_lvl")) ? AllUtil.toInteger(AllUtil.getJsonValue(obj, "ste_lvl")) : 0);
                model.setSte_id(AllUtil.toInteger(AllUtil.getJsonValue(obj, "ste_id")));
                model.setMae_isopen(AllUtil.getJsonValue(obj, "mae_isopen"));
                model.setMae_url(AllUtil.getJsonValue(obj, "mae_url"));
                model.setSte_description(AllUtil.getJsonValue(obj, "ste_description"));
                model.setSte_image(AllUtil.getJsonValue(obj, "ste_image"));
                model.setSte_name(AllUtil.getJsonValue(obj, "ste_name"));
                datalist.add(model);
            }
            // The no-data image shows only when page 1 comes back empty; otherwise the list is
            // shown.
            if (pageIndex == 1 && datalist.size() == 0) {
                fLayout.setVisibility(View.GONE);
                ivNoData.setVisibility(View.VISIBLE);
            } else {
                fLayout.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.GONE);
            }
            adapter.updateList(datalist);
        }
    }

    @Override
    public void getNoData(JSONObject dataObject, String taskCode) {
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // An empty reply on page 1 with nothing listed switches to the no-data image; on later
        // pages the list stays as it is.
        refreshComplete(fLayout);
        if (taskCode.equals("data")) {
            if (pageIndex == 1 && datalist.size() == 0) {
                fLayout.setVisibility(View.GONE);
                ivNoData.setVisibility(View.VISIBLE);
            }
        }
    }

}
