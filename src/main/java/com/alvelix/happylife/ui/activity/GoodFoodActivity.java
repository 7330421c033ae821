/*
 * Builds a food-products page with a scrolling banner, a category grid and a two-tab-style product
 * grid that can be sorted and paged. initView sends the banner, grid and recommended-product
 * requests, and Api replies arrive in dataSuccess with a tag string ("banner", "grid", "recomand",
 * "productType", "share") that decides how the JSON is handled. Three fields carry state between
 * calls: currentPage (0 recommended, 1 price, 2 newest), orderType and the inherited pageIndex.
 * Tab clicks reset pageIndex to 1 and refetch, and pull-up raises it and refetches the same tab. A
 * reply for page 1 replaces datalist, while any later page appends to it.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jameni.pullview_lib.view.PullToRefreshBase;
import com.jameni.pullview_lib.view.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MenuGridAdapter;
import com.alvelix.happylife.adapter.ProductFoodAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.model.MenuGridModel;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodFoodActivity extends ModelActiviy implements GetDataListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener {

    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.gridIndex)
    NoScrollGridView gridIndex;
    @BindView(R.id.llRecmandTxt)
    TextView llRecmandTxt;
    @BindView(R.id.llRecmandLine)
    View llRecmandLine;
    @BindView(R.id.llRecmand)
    LinearLayout llRecmand;
    @BindView(R.id.llPriceSortTxt)
    TextView llPriceSortTxt;
    @BindView(R.id.ivPrice)
    ImageView ivPrice;
    @BindView(R.id.llPriceSortLine)
    View llPriceSortLine;
    @BindView(R.id.llPriceSort)
    LinearLayout llPriceSort;
    @BindView(R.id.llNewProductTxt)
    TextView llNewProductTxt;
    @BindView(R.id.llNewProductLine)
    View llNewProductLine;
    @BindView(R.id.llNewProduct)
    LinearLayout llNewProduct;
    @BindView(R.id.gvProduct)
    NoScrollGridView gvProduct;
    @BindView(R.id.svMain)
    PullToRefreshScrollView svMain;
    @BindView(R.id.imgBackToTop)
    ImageView imgBackToTop;
    @BindView(R.id.imgHome)
    ImageView imgHome;
    /**
     * Gives the window width, from which the product cell width is computed.
     */
    private GetWindowSize getWindowSize;
    /**
     * Raw category array kept after the "grid" reply, because category clicks read cay_id and
     * cay_name from it by position.
     */
    private JSONArray indexArray;
    private List<MenuGridModel> indexList;
    MenuGridAdapter indexAdapter;
    private List<ProductModel> datalist;
    ProductFoodAdapter adapter;
    /**
     * Sort key sent with code 4 requests: "upprice", "downprice", "downaddtime", or empty for the
     * recommended tab.
     */
    String orderType;
    /**
     * Selected tab: 0 recommended, 1 price, 2 newest; onPullUpToRefresh uses it to pick the
     * request code.
     */
    int currentPage = 0;
    private DisplayImageOptions options;
    private List<ImageModel> bannerList;
    /**
     * Raw banner array kept because banner clicks index into it to find the ad's type, url and
     * values.
     */
    private JSONArray bannerArray;
    private AdvertisementUtil advertisementUtil;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("美食特产");

        // Only pulling from the end is enabled, so the refresh gesture serves as load-more through
        // onPullUpToRefresh.
        svMain.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        svMain.setOnRefreshListener(this);

        this.options = AllUtil.getOptionNoCircle();
        this.getWindowSize = new GetWindowSize(this);
        this.advertisementUtil = new AdvertisementUtil(this, context);
        datalist = new ArrayList();
        // Cell width is half the window width minus one spacing, e.g. a 1080 px window with a 10
        // px spacing gives (1080 - 10) / 2 = 535 px.
        int spaceSize = this.getResources().getDimensionPixelOffset(R.dimen.nSize5);
        adapter = new ProductFoodAdapter(context, datalist, (this.getWindowSize.getWindowWidth() - spaceSize) / 2);
        adapter.updateList(datalist);
        gvProduct.setAdapter(adapter);
        gvProduct.setOnItemClickListener(this);

        //----index grid
        indexAdapter = new MenuGridAdapter(this, indexList);
        gridIndex.setAdapter(indexAdapter);
        gridIndex.setOnItemClickListener(this);
        setInfoDrawable(R.mipmap.logo_share);

        // Starting at page 1 makes the first "recomand" reply clear the list instead of appending.
        pageIndex = 1;
        postData(1);
        postData(2);
        postData(3);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_goodfood;
    }

    @Override
    public void postData(int code) {
        // Each code maps to one request whose tag routes its reply in dataSuccess: 1 banner, 2
        // category grid, 3 recommended products for pageIndex, 4 products of a fixed type sorted
        // by orderType for pageIndex.
        switch (code) {
            case 1:
                Api.getApi().getFoodBanner(context, this, "banner");
                break;
            case 2:
                Api.getApi().getGridIndex(context, this, "grid");
                break;
            case 3:
                Api.getApi().getFoodRecommen(context, "", pageIndex, this, "recomand");
                break;
            case 4:
                Api.getApi().getFoodProductType(context, "801", pageIndex, orderType, this, "productType");
                break;
        }
    }

    /**
     * The share data comes back under the "share" tag, and dataSuccess opens the share screen from
     * it.
     */
    @OnClick(R.id.btnInfo)
    void shareClick() {
        //调用分享接口

        Api.getApi().getShareInfo(context, "food", this, "share");
    }

    @OnClick({R.id.imgBackToTop, R.id.llRecmand, R.id.llPriceSort, R.id.llNewProduct, R.id.imgHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switching tabs restarts at page 1 so the reply replaces the products instead of
            // adding to them.
            case R.id.llRecmand:
                currentPage = 0;
                orderType = "";
                itemSelect(currentPage);
                pageIndex = 1;
                postData(3);
                break;
            case R.id.llPriceSort:
                currentPage = 1;
                // Repeated taps on the price tab toggle the order: "upprice", then "downprice",
                // then "upprice" again. Any other previous value, such as "downaddtime" from the
                // newest tab, starts at "upprice".
                if (AllUtil.matchString(orderType)) {
                    if (orderType.equals("upprice")) {
                        orderType = "downprice";
                    } else {
                        orderType = "upprice";
                    }
                } else {
                    orderType = "upprice";
                }
                itemSelect(currentPage);
                pageIndex = 1;
                postData(4);
                break;
            case R.id.llNewProduct:
                currentPage = 2;
                orderType = "downaddtime";
                pageIndex = 1;
                itemSelect(currentPage);
                postData(4);
                break;
            case R.id.imgBackToTop:
                svMain.getRefreshableView().scrollTo(0, 0);
                break;
            // Sends a broadcast carrying action 1, moves to the main screen and closes this page.
            case R.id.imgHome:

                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                page.goMainActivity_To_Top();
                finish();

                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject json, String method) {
        if (method.equals("share")) {

            JSONObject item = getJsonObj(json, "info");

            String title = getJsonValue(item, "she_title");
            String summary = getJsonValue(item, "she_summary");
            String imageUrl = getJsonValue(item, "she_image");

            ShareModel model = new ShareModel();
            model.setContent(summary);
            model.setTitle(title);
            model.setImageUrl(imageUrl);
            // The share link carries the URL-encoded user account only when a user is logged in.
            String url = isLogin() ? "http://m.shop.example/mmm.php?ac=food&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount()) :
                    "http://m.shop.example/mmm.php?ac=food";
            model.setUrl(url);
            page.goShareActivity(model);

        }

        if (method.equals("banner")) {
            // The array is stored before the banner is built, so later banner clicks can look
            // items up by position.
            bannerArray = AllUtil.getJsonArrayValue(json, "lists");
            initBanner(bannerArray);
        }
        if (method.equals("grid")) {
            indexArray = AllUtil.getJsonArrayValue(json, "lists");
            initIndexGrid(indexArray);
        }
        if (method.equals("recomand")) {
            // The refresh indicator is completed only when AllUtil.isNotNull returns true for
            // svMain.
            if (AllUtil.isNotNull(svMain)) {
                svMain.onRefreshComplete();
            }
            JSONArray dataArray = AllUtil.getJsonArrayValue(json, "lists");
            // Page 1 replaces the shown products, and higher pages append to the ones already
            // loaded.
            if (pageIndex == 1) {
                datalist.clear();
            }
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = AllUtil.getJsonArrayItem(dataArray, i);
                ProductModel model = new ProductModel();
                model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "gos_sthumbnail")));
                model.setName(AllUtil.getJsonValue(item, "gos_name"));
                model.setProductId(AllUtil.getJsonValue(item, "gos_id"));
                model.setPrice(AllUtil.getJsonValue(item, "gos_price"));
                model.setPrice_marcket(AllUtil.getJsonValue(item, "gos_market_price"));
                datalist.add(model);
            }
            adapter.updateList(datalist);
            gvProduct.setVisibility(View.VISIBLE);
        }

        // Handled the same way as "recomand", but only code 4 requests (price and newest tabs) are
        // answered under this tag.
        if (method.equals("productType")) {
            if (AllUtil.isNotNull(svMain)) {
                svMain.onRefreshComplete();
            }
            if (pageIndex == 1) {
                datalist.clear();
            }
            JSONArray dataArray = AllUtil.getJsonArrayValue(json, "lists");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = AllUtil.getJsonArrayItem(dataArray, i);
                ProductModel model = new ProductModel();
                model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "gos_sthumbnail")));
                model.setName(AllUtil.getJsonValue(item, "gos_name"));
                model.setProductId(AllUtil.getJsonValue(item, "gos_id"));
                model.setPrice(AllUtil.getJsonValue(item, "gos_price"));
                model.setPrice_marcket(AllUtil.getJsonValue(item, "gos_market_price"));
                datalist.add(model);
            }
            adapter.updateList(datalist);
            gvProduct.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getNoData(JSONObject json, String method) {

    }

    /**
     * Empties the product list and pushes the empty list to the adapter.
     */
    public void clearProduct() {
        if (AllUtil.isNotNull(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
        }
    }

    /**
     * Marks tab index in red with its underline and resets the others. The price arrow shows
     * "down" only on tab 1 when orderType is not "upprice". It assumes orderType is non-null when
     * index is 1, and onViewClicked always sets it before the call.
     */
    public void itemSelect(int index) {

        if (index == 0) {
            llRecmandTxt.setTextColor(getResources().getColor(R.color.red));
            llRecmandLine.setVisibility(View.VISIBLE);

            llPriceSortTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llPriceSortLine.setVisibility(View.INVISIBLE);
            ivPrice.setBackgroundResource(R.mipmap.app_cate_up);

            llNewProductTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llNewProductLine.setVisibility(View.INVISIBLE);
        }
        if (index == 1) {
            llRecmandTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llRecmandLine.setVisibility(View.INVISIBLE);

            llPriceSortTxt.setTextColor(getResources().getColor(R.color.red));
            llPriceSortLine.setVisibility(View.VISIBLE);
            if (orderType.equals("upprice")) {
                ivPrice.setBackgroundResource(R.mipmap.app_cate_up);
            } else {
                ivPrice.setBackgroundResource(R.mipmap.app_cate_down);
            }
            llNewProductTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llNewProductLine.setVisibility(View.INVISIBLE);
        }
        if (index == 2) {
            llRecmandTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llRecmandLine.setVisibility(View.INVISIBLE);

            llPriceSortTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llPriceSortLine.setVisibility(View.INVISIBLE);
            ivPrice.setBackgroundResource(R.mipmap.app_cate_up);

            llNewProductTxt.setTextColor(getResources().getColor(R.color.red));
            llNewProductLine.setVisibility(View.VISIBLE);
        }
        // The grid stays hidden until the next product reply sets it visible again, so old results
        // don't show under the new tab.
        gvProduct.setVisibility(View.INVISIBLE);
    }

    private void initIndexGrid(JSONArray dataArray) {
        // A new list is built on every reply, in the same order as indexArray, so click positions
        // line up with the raw array.
        indexList = new ArrayList<MenuGridModel>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = AllUtil.getJsonArrayItem(dataArray, i);
            MenuGridModel model = new MenuGridModel();
            model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "img")));
            String cayName = AllUtil.getJsonValue(item, "cay_name");
            model.setTitle(cayName);
            indexList.add(model);
        }
        indexAdapter.updata(indexList);
    }

    /*初始化轮播图*/
    private void initBanner(JSONArray dataArray) {
        bannerList = new ArrayList();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = AllUtil.getJsonArrayItem(dataArray, i);
            ImageModel model = new ImageModel();
            model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "adt_img")));
            bannerList.add(model);
        }
        // Banner clicks come back to this activity's onClick.
        banner.setListener(this);
        banner.setScaleNum(2F, 1F);
        banner.formatListData_form_ShopDetail(bannerList);
        banner.runBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is stopped and destroyed only when AllUtil.isNotNull returns true for it.
        if (AllUtil.isNotNull(banner)) {
            banner.stopBanner();
            banner.destroyBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both grids share this listener and are told apart by the parent's view id.
        switch (parent.getId()) {

            case R.id.gvProduct:
                // Position indexes datalist directly, which matches because the adapter is always
                // updated with this same list.
                ProductModel bean = datalist.get(position);
                if (AllUtil.isNotNull(bean)) {
                    String productId = bean.getProductId();
                    if (AllUtil.matchString(productId)) {
                        page.goProductDetailActivity(productId);
                    }
                }
                break;
            case R.id.gridIndex:
                // Position indexes the raw category array, which has the same order as indexList.
                JSONObject json = AllUtil.getJsonArrayItem(indexArray, position);
                String cayId = AllUtil.getJsonValue(json, "cay_id");
                String name = AllUtil.getJsonValue(json, "cay_name");
                print("cateid==" + cayId + "=====" + name);
                page.goGoodFoodDetailActivity(cayId, AllUtil.getSelfValue(name));
                break;
        }
    }

    /*banner onclick*/
    void goAdvPage(JSONObject item) {
        AllUtil.printMsg(item);
        // Returns early when AllUtil.isNotNull is false for the item; otherwise adt_type is
        // converted to an int and passed with its url and values.
        if (!AllUtil.isNotNull(item)) {
            return;
        }
        int type = AllUtil.toInteger(AllUtil.getJsonValue(item, "adt_type"));
        advertisementUtil.navigationItem(type,
                AllUtil.getJsonValue(item, "adt_url"),
                AllUtil.getJsonValue(item, "val1"),
                AllUtil.getJsonValue(item, "val2"));
    }

    @Override
    public void onClick(View view) {
        // The clicked banner view's tag is parsed as an integer and used as the item position in
        // bannerArray.
        int index = AllUtil.toInteger(view.getTag().toString());
        goAdvPage(AllUtil.getJsonArrayItem(bannerArray, index));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resets paging and empties the grid, but sends no request itself.
        pageIndex = 1;
        clearProduct();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Example: on the price tab at page 1, a pull-up sets pageIndex to 2 and sends code 4 with
        // the same orderType, so the reply is appended.
        pageIndex++;
        if (currentPage == 0) {
            postData(3);
        }
        if (currentPage == 1 || currentPage == 2) {
            postData(4);
        }
    }

}
