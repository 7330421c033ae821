/*
 * Shows a paged two-column grid of food products for one category, whose id and display name come
 * from the launching Intent. The user can switch between a recommended list and lists sorted by
 * price or by newest. Each tab tap or pull-up calls postData, which sends a tagged Api request
 * with this activity as listener. dataSuccess branches on the returned tag and appends parsed
 * ProductModel rows to datalist, which the adapter then redisplays. The shared fields currentPage,
 * orderType and pageIndex decide which request the next page uses, so every tab change resets
 * pageIndex to 1 and empties datalist before fetching.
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

/**
 * One instance serves as Api listener, product grid item listener, pull-to-refresh listener and
 * banner click listener, so every callback for this screen lands here.
 */
public class GoodFoodDetailActivity extends ModelActiviy implements GetDataListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener {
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
    private List<ImageModel> bannerList;
    private List<MenuGridModel> indexList;
    private DisplayImageOptions options;
    MenuGridAdapter indexAdapter;
    ProductFoodAdapter adapter;
    private GetWindowSize getWindowSize;
    private AdvertisementUtil advertisementUtil;
    /**
     * Kept after the banner response so onClick can turn a tapped banner's index back into its
     * JSON entry.
     */
    private JSONArray bannerArray;
    /**
     * The same list instance is handed to the adapter and appended to by every product response,
     * so pages accumulate until clearProduct empties it.
     */
    private List<ProductModel> datalist;
    private JSONArray indexArray;
    /**
     * Sort key sent with request 4: null until a sort tab is tapped, empty after the recommended
     * tab, otherwise upprice, downprice or downaddtime.
     */
    String orderType;
    private String cateid;

    @Override
    public int getContentViewId() {
        return R.layout.page_goodfooddetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(getIntentValue(getIntent(), "catename"));
        cateid = getIntentValue(getIntent(), "cateid");
        imgBackToTop.setVisibility(View.VISIBLE);
        findViewById(R.id.lineUp).setVisibility(View.GONE);
        // Only the pull-up gesture is enabled, which drives paging through onPullUpToRefresh.
        svMain.setMode(PullToRefreshScrollView.Mode.PULL_FROM_END);
        svMain.setOnRefreshListener(this);
        options = AllUtil.getOptionNoCircle();
        getWindowSize = new GetWindowSize(this);
        advertisementUtil = new AdvertisementUtil(this, context);
        datalist = new ArrayList<>();
        // Each product cell gets half of the screen width after subtracting one nSize5 margin; for
        // example, a 1080 px screen with a 10 px margin gives cells of 535 px.
        adapter = new ProductFoodAdapter(context, datalist, (getWindowSize.getWindowWidth() - getResources().getDimensionPixelOffset(R.dimen.nSize5)) / 2);
        adapter.updateList(datalist);
        gvProduct.setAdapter(adapter);
        gvProduct.setOnItemClickListener(this);
        // Banner and index grid start hidden, and nothing here requests them; only page 1 of the
        // recommended products is loaded.
        gridIndex.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        setInfoDrawable(R.mipmap.logo_share);
        pageIndex = 1;
        postData(3);
    }

    // 1: banner, 2: index grid, 3: recommended products, 4: products sorted by orderType
    @Override
    public void postData(int pos) {
        switch (pos) {
            case 1:
                Api.getApi().getFoodBanner(context, this, "banner");
                break;
            case 2:
                Api.getApi().getGridIndex(context, this, "grid");
                break;
            case 3:
                Api.getApi().getFoodRecommen(context, cateid, pageIndex, this, "recomand");
                break;
            case 4:
                Api.getApi().getFoodProductType(context, cateid, pageIndex, orderType, this, "productType");
                break;
        }
    }

    @OnClick(R.id.btnInfo)
    void shareClick() {
        // The reply returns through dataSuccess under tag share, where the share model and link
        // are built.
        Api.getApi().getShareInfo(context, "food_category", this, "share");
    }

    /**
     * Each tab branch sets currentPage first, because itemSelect and onPullUpToRefresh read it. It
     * then resets to page 1 and clears old rows before requesting, so rows from different tabs
     * never mix.
     */
    @OnClick({R.id.llRecmand, R.id.llPriceSort, R.id.llNewProduct, R.id.imgBackToTop, R.id.imgHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBackToTop:
                svMain.getRefreshableView().scrollTo(0, 0);
                break;
            case R.id.imgHome:
                // Sends a broadcast with extra action=1, opens the main screen and closes this
                // one.
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                page.goMainActivity_To_Top();
                finish();
                break;
            case R.id.llRecmand:
                currentPage = 0;
                orderType = "";
                itemSelect(currentPage);
                pageIndex = 1;
                clearProduct();
                postData(3);
                break;
            case R.id.llPriceSort:
                currentPage = 1;
                // A repeated tap on price flips the direction. If matchString accepts orderType,
                // upprice becomes downprice and any other value, such as downaddtime left by the
                // newest tab, becomes upprice. Otherwise the sort starts at upprice.
                if (AllUtil.matchString(orderType)) {
                    if (orderType.equals("upprice")) {
                        orderType = "downprice";
                    } else {
                        orderType = "upprice";
                    }
                } else {
                    orderType = "upprice";
                }
                // Called only after orderType is set, because itemSelect(1) reads it to pick the
                // arrow.
                itemSelect(currentPage);
                pageIndex = 1;
                clearProduct();
                postData(4);
                break;
            case R.id.llNewProduct:
                currentPage = 2;
                orderType = "downaddtime";
                pageIndex = 1;
                clearProduct();
                itemSelect(currentPage);
                postData(4);
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        if (tag.equals("banner")) {
            bannerArray = AllUtil.getJsonArrayValue(object, "lists");
            initBanner(bannerArray);
        }
        if (tag.equals("grid")) {
            indexArray = AllUtil.getJsonArrayValue(object, "lists");
            initIndexGrid(indexArray);
        }
        if (tag.equals("recomand")) {
            // Ends the pull-up spinner before parsing; the null check covers a reply arriving
            // after unbind has nulled the view field.
            if (AllUtil.isNotNull(svMain)) {
                svMain.onRefreshComplete();
            }
            JSONArray array = AllUtil.getJsonArrayValue(object, "lists");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = AllUtil.getJsonArrayItem(array, i);
                ProductModel model = new ProductModel();
                model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "gos_sthumbnail")));
                model.setName(AllUtil.getJsonValue(item, "gos_name"));
                model.setProductId(AllUtil.getJsonValue(item, "gos_id"));
                model.setPrice(AllUtil.getJsonValue(item, "gos_price"));
                model.setPrice_marcket(AllUtil.getJsonValue(item, "gos_market_price"));
                datalist.add(model);
            }
            adapter.updateList(datalist);
        }
        if (tag.equals("productType")) {
            if (AllUtil.isNotNull(svMain)) {
                svMain.onRefreshComplete();
            }
            JSONArray array = AllUtil.getJsonArrayValue(object, "lists");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = AllUtil.getJsonArrayItem(array, i);
                ProductModel model = new ProductModel();
                model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "gos_sthumbnail")));
                model.setName(AllUtil.getJsonValue(item, "gos_name"));
                model.setProductId(AllUtil.getJsonValue(item, "gos_id"));
                model.setPrice(AllUtil.getJsonValue(item, "gos_price"));
                model.setPrice_marcket(AllUtil.getJsonValue(item, "gos_market_price"));
                datalist.add(model);
            }
            adapter.updateList(datalist);
        }
        if (tag.equals("share")) {
            JSONObject dataObject = getJsonObj(object, "info");
            String title = getJsonValue(dataObject, "she_title");
            String content = getJsonValue(dataObject, "she_summary");
            String imgUrl = getJsonValue(dataObject, "she_image");
            ShareModel model = new ShareModel();
            model.setContent(content);
            model.setTitle(title);
            model.setImageUrl(imgUrl);
            // The URL-encoded user account is appended only when logged in, so the shared link
            // then identifies the sharer; otherwise it carries only the category id.
            String shareUrl = isLogin() ? "http://m.foodshop.example/mmm.php?ac=food_category&cate_id=" + cateid + "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount()) : "http://m.foodshop.example/mmm.php?ac=food_category&cate_id=" + cateid;
            model.setUrl(shareUrl);
            page.goShareActivity(model);
        }
    }

    /**
     * Empties the list in place instead of replacing it, because the adapter was built around this
     * same instance.
     */
    public void clearProduct() {
        if (AllUtil.isNotNull(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
        }
    }

    /**
     * 0 is recommended, 1 is price sort and 2 is newest; itemSelect reads it for highlighting and
     * onPullUpToRefresh reads it to choose request 3 or 4.
     */
    int currentPage = 0;

    /**
     * Turns the chosen tab red with its underline visible and resets the other two to black with
     * hidden underlines. The price arrow points down only on tab 1 when orderType is not upprice.
     */
    public void itemSelect(int pos) {
        if (pos == 0) {
            llRecmandTxt.setTextColor(getResources().getColor(R.color.red));
            llRecmandLine.setVisibility(View.VISIBLE);
            llPriceSortTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llPriceSortLine.setVisibility(View.INVISIBLE);
            ivPrice.setBackgroundResource(R.mipmap.app_cate_up);
            llNewProductTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llNewProductLine.setVisibility(View.INVISIBLE);
        }
        if (pos == 1) {
            llRecmandTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llRecmandLine.setVisibility(View.INVISIBLE);
            llPriceSortTxt.setTextColor(getResources().getColor(R.color.red));
            llPriceSortLine.setVisibility(View.VISIBLE);
            // Reached only from the price branch, which assigns orderType first, so equals is
            // never called on null here.
            if (orderType.equals("upprice")) {
                ivPrice.setBackgroundResource(R.mipmap.app_cate_up);
            } else {
                ivPrice.setBackgroundResource(R.mipmap.app_cate_down);
            }
            llNewProductTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llNewProductLine.setVisibility(View.INVISIBLE);
        }
        if (pos == 2) {
            llRecmandTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llRecmandLine.setVisibility(View.INVISIBLE);
            llPriceSortTxt.setTextColor(getResources().getColor(R.color.txt_black));
            llPriceSortLine.setVisibility(View.INVISIBLE);
            ivPrice.setBackgroundResource(R.mipmap.app_cate_up);
            llNewProductTxt.setTextColor(getResources().getColor(R.color.red));
            llNewProductLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds menu models from adt_img and cay_name, then hands the whole new list to indexAdapter,
     * replacing what it showed.
     */
    private void initIndexGrid(JSONArray array) {
        indexList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = AllUtil.getJsonArrayItem(array, i);
            MenuGridModel model = new MenuGridModel();
            model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "adt_img")));
            model.setTitle(AllUtil.getJsonValue(item, "cay_name"));
            indexList.add(model);
        }
        indexAdapter.updata(indexList);
    }

    /**
     * Rebuilds the image list from adt_img, registers this activity for banner taps, passes scale
     * 2 by 1, loads the images and starts rotation.
     */
    private void initBanner(JSONArray array) {
        bannerList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = AllUtil.getJsonArrayItem(array, i);
            ImageModel model = new ImageModel();
            model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "adt_img")));
            bannerList.add(model);
        }
        banner.setListener(this);
        banner.setScaleNum(2f, 1f);
        banner.formatListData_form_ShopDetail(bannerList);
        banner.runBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops rotation and releases the banner, guarded in case the field is already null.
        if (AllUtil.isNotNull(banner)) {
            banner.stopBanner();
            banner.destroyBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.gvProduct:
                // Position i indexes datalist directly, which holds because the adapter displays
                // that same list; a product whose id matchString rejects opens nothing.
                ProductModel childModel = datalist.get(i);
                if (AllUtil.isNotNull(childModel)) {
                    String pid = childModel.getProductId();
                    if (AllUtil.matchString(pid)) {
                        page.goProductDetailActivity(pid);
                    }
                }
                break;
        }
    }

    @Override
    public void getNoData(JSONObject object, String tag) {
    }

    void goAdvPage(JSONObject object) {
        AllUtil.printMsg(object);
        // Goes on only when `AllUtil.isNotNull(object)` is true and otherwise returns without
        // navigating.
        if (!AllUtil.isNotNull(object)) {
            return;
        }
        // adt_type is parsed to an int that selects the navigation kind in AdvertisementUtil;
        // adt_url, val1 and val2 are passed through as its arguments.
        int type = AllUtil.toInteger(AllUtil.getJsonValue(object, "adt_type"));
        advertisementUtil.navigationItem(type, AllUtil.getJsonValue(object, "adt_url"), AllUtil.getJsonValue(object, "val1"), AllUtil.getJsonValue(object, "val2"));
    }

    @Override
    public void onClick(View view) {
        // The view tag is read as the item's index in bannerArray; for example, tag "2" opens the
        // third banner entry.
        int pos = AllUtil.toInteger(view.getTag().toString());
        JSONObject object = AllUtil.getJsonArrayItem(bannerArray, pos);
        goAdvPage(object);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resets to page 1 and empties the list but sends no request, so nothing reloads until the
        // next pull-up or tab tap.
        pageIndex = 1;
        clearProduct();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Advances the page, then reloads with the active tab: request 3 for recommended, or
        // request 4 with the current orderType for price or newest. For example, on page 2 of the
        // price sort a pull-up fetches page 3 sorted by upprice or downprice.
        pageIndex++;
        if (currentPage == 0) {
            postData(3);
        }
        if (currentPage == 1||currentPage == 2) {
            postData(4);
        }
    }
}
