/*
 * Shows a shop's products in a two-column pull-to-refresh grid, either as a keyword and category
 * search over the shop's goods or as its group-buy goods, chosen by the pageFrom extra. initView
 * reads the intent extras, builds the grid, requests the categories (postData(2)) and then the
 * first product page (startToRefreshList, which calls postData(1)). Responses come back through
 * dataSuccess or getNoData, keyed by the tag string passed to each Api call. Paging state lives in
 * the inherited pageIndex: startToRefreshList resets it to 1, loadMore increments it, and the
 * parse methods clear datalist only on page 1. Category picks, sort choices and a keyword returned
 * by the search screen all update the filter fields and restart from page 1.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ProductThreeAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.i.SelectionItemClickListenser;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.model.SelectionItemModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.IndicatiorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductListActivity extends ModelActiviy implements
        GetDataListener, OnLoadMoreListener, RefreshListener,
        SelectionItemClickListenser, TextView.OnEditorActionListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvKeyWord)
    TextView tvKeyWord;
    @BindView(R.id.tvAllProduct)
    TextView tvAllProduct;

    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.gvMain)
    GridViewWithHeaderAndFooter gvMain;

    /**
     * Adapter for gvMain; each change to datalist is pushed to it with updateList.
     */
    ProductThreeAdapter adapter;
    private List<ProductModel> datalist;
    /**
     * Category filter ids sent with both product searches; they are read from the intent and later
     * rewritten by selectedType.
     */
    private String typeId_first;
    private String typeId_second;

    @BindView(R.id.llIndicator)
    IndicatiorView llIndicator;
    @BindView(R.id.tvManBaoyouTxt)
    TextView tvManBaoyouTxt;
    @BindView(R.id.llBaoyou)
    LinearLayout llBaoyou;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @Override
    public int getContentViewId() {
        return R.layout.page_shop_productlist;
    }

    /**
     * keyWord is sent with every product search. It is replaced by onActivityResult or cleared by
     * a category pick. shopId scopes every request and the search screen.
     */
    private String keyWord, shopId;
    private int pageFrom;// 0:本店搜索商品 1:拼团

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        shopId = AllUtil.getIntentValue("shopId", getIntent());
        keyWord = AllUtil.getIntentValue("keyWord", getIntent());
        typeId_first = AllUtil.getIntentValue("typeId_first", getIntent());
        typeId_second = AllUtil.getIntentValue("typeId_second", getIntent());
        pageFrom = AllUtil.getIntentValue_Integer("pageFrom", getIntent());
        tvKeyWord.setText(AllUtil.getSelfValue(keyWord));

        initRefreshView(fLayout, this, this);
        datalist = new ArrayList<>();

        // Cell width is half of the window width less 16, using integer division; e.g. a 1080-wide
        // window gives (1080 - 16) / 2 = 532.
        adapter = new ProductThreeAdapter(context, datalist, (getWindowSize().getWindowWidth() - 16) / 2);
        gvMain.setAdapter(adapter);
        gvMain.setNumColumns(2);
        gvMain.setHorizontalSpacing(8);
        gvMain.setVerticalSpacing(8);

        // The indicator reports category and sort choices back through selectedType.
        llIndicator.setListener(this);
        // llIndicator is only touched after the isNotNull check, as elsewhere in this class.
        if (AllUtil.isNotNull(llIndicator) && pageFrom == 1) {
            llIndicator.setIndexVisible(0, false);
        } // 拼团不显示全部

        // tvAllProduct, the switch to the full product list, is offered only in group-buy mode; a
        // "data" response hides it again.
        if (pageFrom == 1) {
            tvAllProduct.setVisibility(View.VISIBLE);
        } else {
            tvAllProduct.setVisibility(View.GONE);
        }

        // Categories are requested once here; startToRefreshList then loads page 1 of the products
        // with the intent's filters.
        postData(2);
        startToRefreshList(fLayout);
    }

    /**
     * State 1 requests the current product page, using the filters, page and sort order held in
     * the fields. State 2 requests the shop's categories. A pageFrom other than 0 or 1 sends no
     * product request.
     */
    @Override
    public void postData(int state) {
        switch (state) {
            case 1:
                // 商品列表
                if (pageFrom == 0) {
                    Api.getApi().searchShopProductList(context, keyWord,
                            shopId, pageIndex, typeId_first,
                            typeId_second, orderType, this, "data");
                }
                if (pageFrom == 1) {
                    Api.getApi().searchShopProductListPT(context, keyWord,
                            shopId, pageIndex, typeId_first,
                            typeId_second, orderType, this, "datapt");
                }
                break;
            case 2:
                // 分类
                Api.getApi().getShopTypeList(context, shopId, this, "shopType");
                break;
            default:
                break;
        }
    }

    /**
     * Routes a response by its tag. Responses that arrive while the page is finishing are dropped,
     * so no view of a closing screen is touched.
     */
    @Override
    public void dataSuccess(JSONObject jsonObject, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("datapt")) {
            refreshComplete(fLayout);
            formatListDataPT(jsonObject);
        }
        // A shop-search page also hides the switch to all products, since that list is already
        // shown, and reads the shop's free-shipping threshold.
        if (tag.equals("data")) {
            refreshComplete(fLayout);
            formatListData(jsonObject);
            if (AllUtil.isNotNull(tvAllProduct)) {
                tvAllProduct.setVisibility(View.GONE);
            }

            JSONObject mt = AllUtil.getJsonObject(jsonObject, "mtmemberinfo");
            String baoyouStr = "";
            if (AllUtil.isNotNull(mt)) {
                String mt_ship_price = getJsonValue(mt, "mt_ship_price");
                if (AllUtil.matchString(mt_ship_price)) {
                    baoyouStr = "全店满" + AllUtil.formatDouble2(AllUtil.toDouble(mt_ship_price)) + "元，包邮！";
                }
            }

            // The banner is hidden first and shown only when mtmemberinfo carries a non-empty
            // mt_ship_price, so a later page without it clears a banner left from an earlier one.
            llBaoyou.setVisibility(View.GONE);
            if (AllUtil.matchString(baoyouStr)) {
                tvManBaoyouTxt.setText(baoyouStr);
                llBaoyou.setVisibility(View.VISIBLE);
            }
        }
        if (tag.equals("shopType")) {
            formatSelectionData(jsonObject);
        }
    }

    /**
     * Parses a group-buy page into ProductModel rows, replacing the list on page 1 and appending
     * on later pages. Unlike formatListData it never compares totalPage, so the load-more listener
     * stays registered.
     */
    private void formatListDataPT(JSONObject jsonObject) {
        try {
            if (!AllUtil.isNotNull(datalist)) {
                datalist = new ArrayList<>();
            }
            if (pageIndex == 1) {
                datalist.clear();
            }
            if (jsonObject.has("goodsList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("goodsList");
                // A first group-buy page with fewer than 3 items, including an empty one, switches
                // to the shop's full product list via the tvAllProduct handler. That page is never
                // added.
                if (pageIndex == 1 && jsonArray.length() < 3) {// 数据太少，显示全部
                    onViewClicked(tvAllProduct);
                    return;
                }
                if (pageIndex == 1 && AllUtil.getJsonArraySize(jsonArray) == 0) {
                    AllUtil.tip(context, "暂无相关数据");
                }
                // Each entry maps the gos_* fields; gos_thumbnail fills both the image and the
                // thumbnail URL.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    ProductModel model = new ProductModel();
                    model.setImageUrl(AllUtil.getJsonValue(jo, "gos_thumbnail"));
                    model.setThumbnailUrl(AllUtil.getJsonValue(jo, "gos_thumbnail"));
                    model.setName(AllUtil.getJsonValue(jo, "gos_name"));
                    model.setPrice(AllUtil.getJsonValue(jo, "gos_price"));
                    model.setPrice_marcket(AllUtil.getJsonValue(jo, "gos_market_price"));
                    model.setProductId(AllUtil.getJsonValue(jo, "gos_id"));
                    model.setShopId(AllUtil.getJsonValue(jo, "gos_store_id"));
                    datalist.add(model);
                }
                adapter.updateList(datalist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a shop-search page the same way as the group-buy parser, then compares totalPage with
     * pageIndex after adding the items.
     */
    private void formatListData(JSONObject jsonObject) {
        try {
            if (!AllUtil.isNotNull(datalist)) {
                datalist = new ArrayList<>();
            }
            if (pageIndex == 1) {
                datalist.clear();
            }
            if (jsonObject.has("goodsList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("goodsList");
                if (pageIndex == 1 && AllUtil.getJsonArraySize(jsonArray) == 0) {
                    AllUtil.tip(context, "暂无相关数据");
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    ProductModel model = new ProductModel();
                    model.setImageUrl(AllUtil.getJsonValue(jo, "gos_thumbnail"));
                    model.setThumbnailUrl(AllUtil.getJsonValue(jo, "gos_thumbnail"));
                    model.setName(AllUtil.getJsonValue(jo, "gos_name"));
                    model.setPrice(AllUtil.getJsonValue(jo, "gos_price"));
                    model.setPrice_marcket(AllUtil.getJsonValue(jo, "gos_market_price"));
                    model.setProductId(AllUtil.getJsonValue(jo, "gos_id"));
                    model.setShopId(AllUtil.getJsonValue(jo, "gos_store_id"));
                    datalist.add(model);
                }
                adapter.updateList(datalist);
            }
            // On the last page the refresh view is set up again with only the refresh listener,
            // leaving out the load-more listener that startToRefreshList registers; e.g. totalPage
            // 3 and pageIndex 3 gives 3 <= 3. The next refresh registers both listeners again.
            if (AllUtil.toInteger(AllUtil.getJsonValue(jsonObject, "totalPage")) <= pageIndex) {
                initRefreshView(fLayout, (RefreshListener) this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the category indicator only while llIndicator reports it is not initialised. Once it
     * is, later responses change nothing, including the default selection.
     */
    private void formatSelectionData(JSONObject jsonObject) {
        try {
            if (!AllUtil.isNotNull(llIndicator)) {
                return;
            }
            if (!llIndicator.isInit()) {
                if (AllUtil.isNotNull(jsonObject) && jsonObject.has("storeCates")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("storeCates");
                    List<SelectionItemModel> list = new ArrayList<>();
                    // 添加0的项
                    SelectionItemModel model0 = new SelectionItemModel();
                    model0.setName("全部");
                    model0.setTypeId("0");
                    model0.setSelect(true);
                    List<SelectionItemModel> nextList0 = new ArrayList<>();
                    SelectionItemModel model01 = new SelectionItemModel();
                    model01.setName("全部");
                    model01.setTypeId("0");
                    nextList0.add(model01);
                    model0.setNextList(nextList0);
                    list.add(model0);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        SelectionItemModel model = new SelectionItemModel();
                        model.setTypeId(AllUtil.getJsonValue(jo, "sty_id"));
                        model.setFatherTypeId(AllUtil.getJsonValue(jo, "sty_pid"));
                        model.setName(AllUtil.getJsonValue(jo, "sty_name"));
                        model.setNextList(nextList0);

                        // Each category's sublist starts with a "全部" entry that carries only the
                        // parent's id as fatherTypeId, followed by the children from "child".
                        List<SelectionItemModel> _Nextlist = new ArrayList<>();
                        // 添加一个全部选项
                        SelectionItemModel _Model = new SelectionItemModel();
                        _Model.setName("全部");
                        _Model.setFatherTypeId(model.getTypeId());
                        _Nextlist.add(_Model);

                        // A category without a "child" array throws here, and the catch below then
                        // skips setData for the whole indicator.
                        JSONArray nextArray = jo.getJSONArray("child");
                        for (int j = 0; j < nextArray.length(); j++) {
                            JSONObject nextJo = nextArray.getJSONObject(j);
                            SelectionItemModel nextModel = new SelectionItemModel();
                            nextModel.setTypeId(AllUtil.getJsonValue(nextJo, "sty_id"));
                            nextModel.setFatherTypeId(AllUtil.getJsonValue(nextJo, "sty_pid"));
                            nextModel.setName(AllUtil.getJsonValue(nextJo, "sty_name"));
                            _Nextlist.add(nextModel);
                        }
                        model.setNextList(_Nextlist);
                        list.add(model);
                    }

                    // The indicator takes its data as a Gson-serialised JSON string of the item
                    // list.
                    String jsonStr = getGson().toJson(list);
                    llIndicator.setData(jsonStr);
                }
                // Preselects the intent's categories: first the first-level id alone, then both
                // levels when a second id is also given, so the later call applies last.
                if (AllUtil.matchString(typeId_first)) {
                    llIndicator.setDefindType("", typeId_first, "", false);
                }
                if (AllUtil.matchString(typeId_first) && AllUtil.matchString(typeId_second)) {
                    llIndicator.setDefindType("", typeId_first, typeId_second, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * tvAllProduct switches the screen to shop search (pageFrom 0), makes the indicator's first
     * entry visible again and reloads from page 1. formatListDataPT also calls it when a first
     * group-buy page is too short.
     */
    @OnClick({R.id.tvAllProduct, R.id.ivBack, R.id.tvSearch, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAllProduct:
                pageFrom = 0;
                if (AllUtil.isNotNull(llIndicator)) {
                    llIndicator.setIndexVisible(0, true);
                }
                startToRefreshList(null);
                break;
            case R.id.ivBack:// 返回
                finish();
                break;
            case R.id.tvSearch:// 搜索
                onViewClicked(ivSearch);
                break;
            case R.id.ivSearch:// 搜索
                // The request code 100 passed here is the one onActivityResult checks before it
                // applies the returned keyword.
                page.goSearchActivity(context, 1, 0, keyWord, shopId, 100);
                break;
        }

    }

    /**
     * Called when a request returns no data. It stops the refresh animation and shows a tip,
     * whatever the tag.
     */
    @Override
    public void getNoData(JSONObject jsonObject, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }
        refreshComplete(fLayout);
        AllUtil.tip(context, "没有更多数据");
    }

    /**
     * Resets paging to page 1 and empties the grid at once, so stale rows don't show while
     * loading. It then registers both the refresh and load-more listeners again before requesting
     * page 1. The layout argument is ignored, so callers may pass null.
     */
    @Override
    public void startToRefreshList(PtrFrameLayout layout) {
        pageIndex = 1;
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
        }
        initRefreshView(fLayout, this, this);
        postData(1);
    }

    /**
     * Requests the next page; the parsers append it because only page 1 clears datalist.
     */
    @Override
    public void loadMore() {
        pageIndex += 1;
        postData(1);
    }

    /**
     * Sort key sent with every product search; it stays empty until the indicator reports a
     * choice.
     */
    private String orderType = "";

    /**
     * The parameter order puts typeId_second before typeId_first. Type 0 is a category pick, which
     * clears the keyword and resets the sort to "new"; types 1 to 4 only set the sort key. Every
     * call, whatever the type, reloads from page 1.
     */
    @Override
    public void selectedType(int level, String name, String typeId_second,
                             String typeId_first, int type) {
        switch (type) {
            case 0: // 多级分类
                keyWord = "";
                this.typeId_first = typeId_first;
                this.typeId_second = typeId_second;
                orderType = "new";
                if (level == 0) {
                    this.typeId_first = AllUtil.getSelfValue(typeId_first);
                    this.typeId_second = AllUtil.getSelfValue(typeId_second);
                } else {
                    // Below level 0, a first id of "0" means the top "全部" entry, so the second id
                    // is promoted; e.g. ("0", "12") becomes first "12" and second "".
                    if (AllUtil.matchString(typeId_first) && typeId_first.equals("0")) {
                        this.typeId_first = typeId_second;
                        this.typeId_second = "";
                    } else {
                        this.typeId_first = typeId_first;
                        this.typeId_second = typeId_second;
                    }
                }
                AllUtil.printMsg("一级分类id==" + this.typeId_first + "==2级分类id==" + this.typeId_second);
                break;
            case 1:
                orderType = "new";
                break;
            case 2:
                orderType = "sales";
                break;
            case 3:
                orderType = "upprice";
                break;
            case 4:
                orderType = "downprice";
                break;
        }

        startToRefreshList(fLayout);
    }

    /**
     * Opens the tapped product: the product detail screen in shop search, or the group-buy detail
     * page built from the product id in group-buy mode. Rows without a product id are ignored.
     */
    @OnItemClick(R.id.gvMain)
    void itemClick(int position) {
        String productId = datalist.get(position).getProductId();
        if (AllUtil.matchString(productId)) {
            if (pageFrom == 0) {
                page.goProductDetailActivity(productId);
            }
            if (pageFrom == 1) {
                String url = "http://m.shop.example/mmm.php?ac=groupbuygoods_mdetails&gos_id=" + productId;
                page.goMixOrderActivity(url);
            }
        }
    }

    /**
     * The IME search action opens the search screen just as the search icon does. Returning false
     * leaves the key event to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onViewClicked(ivSearch);
        }
        return false;
    }

    /**
     * Only a result whose request and result codes are both 100, with non-null data, is used. Its
     * "keyword" extra becomes the new keyword and the list reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100 && AllUtil.isNotNull(data)) {
            keyWord = AllUtil.getIntentValue("keyword", data);// 返回的关键词
            tvSearch.setText(AllUtil.getSelfValue(keyWord));
            startToRefreshList(fLayout);
        }
    }
}
