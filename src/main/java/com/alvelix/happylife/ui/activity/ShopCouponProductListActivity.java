/*
 * Shows the products of one shop that belong to an in-shop coupon, in a two-column grid with a
 * two-level category picker, sort options, keyword search and pull-to-refresh with paged loading.
 * initView reads the shop and filter values from the intent, requests the shop's category tree
 * with postData(2), and then loads page one through startToRefreshList, which calls postData(1).
 * Server replies come back through dataSuccess and are routed by tag: "data" rebuilds or extends
 * datalist, and "shopType" builds the picker once. Picker choices, search results and pulls all
 * change the shared filter fields (keyWord, typeId_first, typeId_second, orderType) and restart at
 * pageIndex 1, which is inherited from ModelActiviy and advanced by loadMore.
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

/**
 * 店内抵用券商品列表
 */
public class ShopCouponProductListActivity extends ModelActiviy implements GetDataListener, OnLoadMoreListener, RefreshListener, SelectionItemClickListenser, TextView.OnEditorActionListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvKeyWord)
    TextView tvKeyWord;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Category and sort bar; initView registers this activity as its listener, so every pick
     * arrives in selectedType.
     */
    @BindView(R.id.llIndicator)
    IndicatiorView llIndicator;

    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;

    /**
     * Grid of product cells; row positions map one-to-one onto datalist indexes in itemClick.
     */
    @BindView(R.id.gvMain)
    GridViewWithHeaderAndFooter gvMain;

    /**
     * Backing list handed to the adapter; cleared when pageIndex is 1, appended to on later pages,
     * and pushed to the adapter with updateList after each parse.
     */
    private List<ProductModel> datalist;
    ProductThreeAdapter adapter;

    @BindView(R.id.imgShop)
    ImageView imgShop;

    @BindView(R.id.tvShopName)
    TextView tvShopName;

    @BindView(R.id.tvManJianTxt)
    TextView tvManJianTxt;

    /**
     * Holds the coupon-rule banner; formatListData shows it only when the reply carries a
     * non-empty cut_text and hides it otherwise.
     */
    @BindView(R.id.llManJian)
    LinearLayout llManJian;


    //点击的条目信息
    private String keyWord, typeId_first, typeId_second, shopId;
    //type值:默认是：""  最新：new  热卖：sales  升序：upprice 降序：downprice.

    private String orderType = "";


    @Override
    public int getContentViewId() {
        return R.layout.page_shop_coupon_productlist;
    }

    @Override
    public void initView(Bundle bundle) {
        hideHead();
        // Filter values start from the launching intent; keyWord and the two type ids can later be
        // replaced by search results and picker choices.
        shopId = AllUtil.getIntentValue("shopId", getIntent());
        keyWord = AllUtil.getIntentValue("keyWord", getIntent());
        typeId_first = AllUtil.getIntentValue("typeId_first", getIntent());
        typeId_second = AllUtil.getIntentValue("typeId_second", getIntent());
        // Image and name come from the inherited getIntentValue, whose argument order is the
        // reverse of AllUtil.getIntentValue.
        String shopImg = getIntentValue(getIntent(), "image");
        final String shopName = getIntentValue(getIntent(), "name");

        AllUtil.displayImage(this, imgShop, shopImg);
        tvShopName.setText(AllUtil.getSelfValue(shopName));

        tvKeyWord.setText(AllUtil.getSelfValue(keyWord));

        //刷新初始化
        initRefreshView(fLayout, this, this);

        datalist = new ArrayList<>();
        // Cell width is half the window minus 16; for a 1080-pixel window this gives (1080 - 16) /
        // 2 = 532.
        adapter = new ProductThreeAdapter(context, datalist, (getWindowSize().getWindowWidth() - 16) / 2);
        gvMain.setAdapter(adapter);
        //设置每行显示的个数为2个
        gvMain.setNumColumns(2);
        gvMain.setHorizontalSpacing(8);
        gvMain.setVerticalSpacing(8);

        llIndicator.setListener(this);

        // The category request goes out before the first product page, so both replies may arrive
        // in either order; dataSuccess tells them apart by tag.
        postData(2);

        // Starts the first load directly, the same way a pull does: page reset, list cleared, then
        // postData(1).
        startToRefreshList(fLayout);

    }

    @Override
    public void postData(int index) {

        // Index 1 asks for a product page using the current keyword, shop, page, type ids and
        // order, tagged "data"; index 2 asks for the shop's categories, tagged "shopType"; any
        // other index sends nothing.
        switch (index) {
            case 1:
                Api.getApi().searchShopCouponProductList(context, keyWord, shopId, pageIndex, typeId_first, typeId_second, orderType, this, "data");
                break;
            case 2:
                Api.getApi().getShopTypeList(context, shopId, this, "shopType");
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.ivSearch, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearch:
                // Request code 100 must match the check in onActivityResult, or the returned
                // keyword is ignored.
                page.goSearchActivity(context, 1, 0, keyWord, shopId, 100);
                break;
            case R.id.tvSearch:
                // The text label reuses the icon's branch, so both open the same search screen.
                onViewClicked(ivSearch);
                break;
        }
    }


    @Override
    public void dataSuccess(JSONObject obj, String tag) {
        // Replies that arrive after the page has begun closing are dropped, so views are not
        // touched on a dying activity.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // Each tag is checked on its own and matches at most one branch.
        if (tag.equals("datapt")) {
            // Stopping the refresh indicator before parsing means it still stops if the JSON parse
            // throws.
            refreshComplete(fLayout);
            formatListDataPT(obj);
        }

        if (tag.equals("data")) {
            refreshComplete(fLayout);
            formatListData(obj);
        }

        if (tag.equals("shopType")) {
            formatSelectionData(obj);
        }

    }


    //普通商品列表
    private void formatListDataPT(JSONObject obj) {
        try {
            // Rebuilds the list if it is null; page 1 replaces the contents and later pages append
            // to them.
            if (!AllUtil.isNotNull(datalist)) {
                datalist = new ArrayList<ProductModel>();
            }

            if (pageIndex == 1) {
                datalist.clear();
            }

            if (obj.has("goodsList")) {
                JSONArray arrPT = obj.getJSONArray("goodsList");
                // The empty tip shows only for an empty first page; an empty later page quietly
                // adds nothing.
                if (pageIndex == 1 && AllUtil.getJsonArraySize(arrPT) == 0) {
                    AllUtil.tip(context, "暂无相关数据");
                }

                // This path does not read totalPage, so it never switches off load-more.
                for (int index = 0; index < arrPT.length(); index++) {
                    JSONObject ptObj = arrPT.getJSONObject(index);
                    ProductModel model = new ProductModel();
                    // The same gos_thumbnail value fills both the image and the thumbnail fields.
                    model.setImageUrl(AllUtil.getJsonValue(ptObj, "gos_thumbnail"));
                    model.setThumbnailUrl(AllUtil.getJsonValue(ptObj, "gos_thumbnail"));
                    model.setName(AllUtil.getJsonValue(ptObj, "gos_name"));
                    model.setPrice(AllUtil.getJsonValue(ptObj, "gos_price"));
                    model.setPrice_marcket(AllUtil.getJsonValue(ptObj, "gos_market_price"));
                    model.setProductId(AllUtil.getJsonValue(ptObj, "gos_id"));
                    model.setShopId(AllUtil.getJsonValue(ptObj, "gos_store_id"));
                    datalist.add(model);
                }
                adapter.updateList(datalist);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //普通商品列表
    private void formatListData(JSONObject obj) {
        try {


            // The coupon rule text comes from the top-level reply, not from any item.
            String ma_jian = getJsonValue(obj, "cut_text");
            if (AllUtil.matchString(ma_jian)) {
                tvManJianTxt.setText(ma_jian);
                llManJian.setVisibility(View.VISIBLE);
            } else {
                llManJian.setVisibility(View.GONE);
            }


            if (!AllUtil.isNotNull(datalist)) {
                datalist = new ArrayList<ProductModel>();
            }

            if (pageIndex == 1) {
                datalist.clear();
            }

            if (obj.has("goodsList")) {
                JSONArray arrPT = obj.getJSONArray("goodsList");

                // Only an empty first page shows the no-data tip.
                if (pageIndex == 1 && AllUtil.getJsonArraySize(arrPT) == 0) {
                    AllUtil.tip(context, "暂无相关数据");
                }

                for (int index = 0; index < arrPT.length(); index++) {
                    JSONObject ptObj = arrPT.getJSONObject(index);
                    ProductModel model = new ProductModel();
                    model.setImageUrl(AllUtil.getJsonValue(ptObj, "gos_thumbnail"));
                    model.setThumbnailUrl(AllUtil.getJsonValue(ptObj, "gos_thumbnail"));
                    model.setName(AllUtil.getJsonValue(ptObj, "gos_name"));
                    model.setPrice(AllUtil.getJsonValue(ptObj, "gos_price"));
                    model.setPrice_marcket(AllUtil.getJsonValue(ptObj, "gos_market_price"));
                    model.setProductId(AllUtil.getJsonValue(ptObj, "gos_id"));
                    model.setShopId(AllUtil.getJsonValue(ptObj, "gos_store_id"));
                    datalist.add(model);
                }
                // Only runs when goodsList is present; if that key is missing, the cleared list
                // from page 1 is not pushed to the adapter.
                adapter.updateList(datalist);
            }

            // When the last page has been reached the view is reinitialised with only the refresh
            // listener, without the load-more listener that startToRefreshList passes; for
            // example, totalPage 3 and pageIndex 3 gives 3 <= 3.
            int totalpage = AllUtil.toInteger(AllUtil.getJsonValue(obj, "totalPage"));
            if (totalpage <= pageIndex) {
                //没有更多数据
                initRefreshView(fLayout, (RefreshListener) this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //店内类型列表数据
    private void formatSelectionData(JSONObject obj) {
        try {
            // Skips the build if the picker view is missing.
            if (!AllUtil.isNotNull(llIndicator)) {
                return;
            }
            //更新下拉框数据（仅初始化一次）
            if (!llIndicator.isInit()) {

                //店内类型列表
                if (AllUtil.isNotNull(obj) && obj.has("storeCates")) {
                    // The tree is built only once, while the picker reports it is not yet
                    // initialised; later "shopType" replies change nothing.
                    JSONArray arrSelection = obj.getJSONArray("storeCates");

                    List<SelectionItemModel> firstlevelList = new ArrayList<>();

                    //手动添加店铺类型（typeId=0）-- 搜索全部数据
                    SelectionItemModel modelfirst = new SelectionItemModel();
                    // A leading all-categories entry with type id "0" is selected by default; its
                    // only child is another all entry, also with id "0".
                    modelfirst.setName("全部");
                    modelfirst.setTypeId("0");
                    modelfirst.setSelect(true);

                    List<SelectionItemModel> nextLevelList = new ArrayList<>();
                    SelectionItemModel modelnext = new SelectionItemModel();
                    modelnext.setName("全部");
                    modelnext.setTypeId("0");
                    nextLevelList.add(modelnext);
                    modelfirst.setNextList(nextLevelList);
                    firstlevelList.add(modelfirst);

                    // Each storeCates entry becomes a first-level item whose children begin with
                    // an all entry that carries only the parent id, followed by its "child"
                    // entries.
                    for (int index = 0; index < arrSelection.length(); index++) {
                        JSONObject secObj = arrSelection.getJSONObject(index);
                        SelectionItemModel model = new SelectionItemModel();
                        model.setTypeId(AllUtil.getJsonValue(secObj, "sty_id"));
                        model.setFatherTypeId(AllUtil.getJsonValue(secObj, "sty_pid"));//父类id
                        model.setName(AllUtil.getJsonValue(secObj, "sty_name"));
                        model.setNextList(nextLevelList);

                        List<SelectionItemModel> nextsubList = new ArrayList<>();
                        //手动添加店铺类型的全部选择 -- 搜索该类型数据（搜索该类型的全部数据）
                        SelectionItemModel modelsub = new SelectionItemModel();
                        modelsub.setName("全部");
                        modelsub.setFatherTypeId(model.getTypeId());
                        nextsubList.add(modelsub);

                        // getJSONArray throws if an entry has no "child" array; the catch below
                        // then skips setData and the default selection entirely.
                        JSONArray subArr = secObj.getJSONArray("child");
                        for (int j = 0; j < subArr.length(); j++) {
                            JSONObject subObj = subArr.getJSONObject(j);
                            SelectionItemModel modelItem = new SelectionItemModel();
                            modelItem.setTypeId(AllUtil.getJsonValue(subObj, "sty_id"));
                            modelItem.setFatherTypeId(AllUtil.getJsonValue(subObj, "sty_pid"));
                            modelItem.setName(AllUtil.getJsonValue(subObj, "sty_name"));
                            nextsubList.add(modelItem);
                        }

                        model.setNextList(nextsubList);
                        firstlevelList.add(model);
                    }

                    // The picker takes the tree as a JSON string serialised with Gson.
                    llIndicator.setData(getGson().toJson(firstlevelList));
                }

                if (AllUtil.matchString(typeId_first)) {
                    // Preselects the first-level type passed in the intent.
                    llIndicator.setDefindType("", typeId_first, "", false);
                }

                //只刷新二级菜单
                if (AllUtil.matchString(typeId_first) && AllUtil.matchString(typeId_second)) {
                    // When both ids were passed, the call is repeated so that the second level is
                    // preselected as well.
                    llIndicator.setDefindType("", typeId_first, typeId_second, false);
                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void getNoData(JSONObject obj, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        refreshComplete(fLayout);
        AllUtil.tip(context, "没有更多数据");
    }


    @Override
    public void startToRefreshList(PtrFrameLayout ptrFrameLayout) {
        // Every filter change, pull, search result and the first load restart here at page 1.
        pageIndex = 1;

        // Clears the visible rows at once so old results do not stay on screen while the new page
        // loads.
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
        }
        // Reattaches both refresh and load-more listeners, undoing the load-more cutoff from the
        // last page.
        initRefreshView(fLayout, this, this);
        postData(1);
    }

    @Override
    public void loadMore() {
        // Advances the shared page before the request; for example, page 2 becomes page 3, and
        // formatListData then appends to the list.
        pageIndex++;
        postData(1);
    }


    @Override
    public void selectedType(int firstIndex, String firstName, String secondName, String secondId, int whichType) {
        //全部，最新，  热销，   升序，         降序
        //All, new ,  sales, upprice,     downprice
        //0, 1,       2,      3,          4
        //全部切换后，清空keyWord
        switch (whichType) {
            case 0:
                keyWord = "";
                typeId_first = secondId;
                typeId_second = secondName;

                orderType = "new";

                // From the first column both values pass through getSelfValue. Elsewhere, a
                // secondId of "0" moves secondName into typeId_first and empties the second id;
                // for example, firstIndex 2, secondId "0" and secondName "15" give first "15" and
                // second "".
                if (firstIndex == 0) {
                    typeId_first = AllUtil.getSelfValue(secondId);
                    typeId_second = AllUtil.getSelfValue(secondName);
                } else {
                    if (AllUtil.matchString(secondId) && secondId.equals("0")) {
                        typeId_first = secondName;
                        typeId_second = "";
                    } else {
                        typeId_first = secondId;
                        typeId_second = secondName;
                    }
                }

                AllUtil.printMsg("一级分类id==" + typeId_first + "==2级分类id==" + typeId_second);

                break;
            case 1://最新
                orderType = "new";
                break;
            case 2://热销
                orderType = "sales";
                break;
            case 3://升序
                orderType = "upprice";
                break;
            case 4://降序
                orderType = "downprice";
                break;
        }
        // Runs for every whichType, including values the switch does not list.
        startToRefreshList(fLayout);
    }


    @OnItemClick(R.id.gvMain)
    void itemClick(int pos) {
        // The clicked position indexes datalist directly; an item with no product id opens
        // nothing.
        ProductModel model = datalist.get(pos);
        String productId = model.getProductId();
        if (AllUtil.matchString(productId)) {
            page.goProductDetailActivity(productId);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 如果为搜索事件
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //对回车键进行操作
            onViewClicked(ivSearch);
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply from the search screen with result code 100 is handled; it reads the
        // "keyword" extra, shows it in tvSearch and reloads from page 1 with the other filters
        // unchanged.
        if (requestCode == 100 && resultCode == 100) {
            if (AllUtil.isNotNull(data)) {
                keyWord = AllUtil.getIntentValue("keyword", data);
                tvSearch.setText(AllUtil.getSelfValue(keyWord));
                startToRefreshList(fLayout);
            }
        }

    }
}
