/*
 * Lists products in a two-column grid, loaded page by page from a search request and filtered
 * through a category and sort bar. initView reads the keyword, category ids and source page from
 * the intent, sets up pull-to-refresh and the grid, and requests page 1. postData chooses the
 * category id and sends the request, and dataSuccess routes each reply by its tag. A "search"
 * reply builds the bar once from its "caylists" data and then fills the list. The shared pageIndex
 * ties these steps together: refresh resets it to 1, loadMore raises it, and formatListData clears
 * the list only on page 1.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreTypeActivity extends ModelActiviy implements GetDataListener,
        OnLoadMoreListener, RefreshListener, SelectionItemClickListenser {

    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.tvKeyWord)
    TextView tvKeyWord;
    @BindView(R.id.llIndicator)
    IndicatiorView llIndicator;
    @BindView(R.id.gvMain)
    GridViewWithHeaderAndFooter gvMain;
    private List<ProductModel> datalist;
    ProductThreeAdapter adapter;
    private String fromPage;
    private String keyWord;
    /**
     * Either may be empty; postData sends the second when it is non-empty, otherwise the first.
     */
    private String typeId_first, typeId_second;
    /**
     * Empty until the bar picks a sort, and sent with every search request.
     */
    private String orderType = "";

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @Override
    public int getContentViewId() {
        return R.layout.page_store_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        fromPage = AllUtil.getIntentValue("fromPage", getIntent());
        keyWord = AllUtil.getIntentValue("keyWord", getIntent());
        typeId_first = AllUtil.getIntentValue("typeId_first", getIntent());
        typeId_second = AllUtil.getIntentValue("typeId_second", getIntent());
        tvKeyWord.setText(AllUtil.getSelfValue(keyWord));

        initRefreshView(fLayout, this, this);
        datalist = new ArrayList<>();
        // Column width in pixels: for a 1080-pixel window, (1080 - 2 * 8) / 2 = 532, which leaves
        // room for the 8-pixel spacing set below.
        adapter = new ProductThreeAdapter(context, datalist, (getWindowSize().getWindowWidth() - 2 * 8) / 2);
        gvMain.setAdapter(adapter);
        gvMain.setNumColumns(2);
        gvMain.setHorizontalSpacing(8);
        gvMain.setVerticalSpacing(8);

        // Bar selections come back to this activity through selectedType.
        llIndicator.setListener(this);

        startToRefreshList(fLayout);

        pageIndex = 1;
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
        }
        postData(1);

        tvSearch.setText(AllUtil.getSelfValue(keyWord));


    }

    @Override
    public void postData(int type) {

        // Example: first "12" and second "34" send "34"; only first "12" sends "12"; neither sends
        // an empty id.
        String mainId = "";
        if (AllUtil.matchString(typeId_first)) {
            mainId = typeId_first;
        }
        if (AllUtil.matchString(typeId_second)) {
            mainId = typeId_second;
        }
        switch (type) {
            case 1:
                // The current pageIndex is sent, and the "search" tag routes the reply to the bar
                // and list parsing in dataSuccess.
                Api.getApi().getSearchProduct(context, this, mainId, orderType,
                        keyWord, pageIndex, "search");
                break;
            case 2:
                // Tagged "StoreType", so its reply builds the bar from a "list" array instead.
                Api.getApi().getStoreTypeList(context, mainId, this, "StoreType");
                break;
            default:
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
                // With fromPage "1" the screen only closes; any other value opens the search
                // screen first and then closes this one.
                if (AllUtil.matchString(fromPage)
                        && fromPage.equals("1")) {
                    finish();
                } else {
                    page.goSearchActivity();
                    finish();
                }
                break;
            case R.id.tvSearch:
                // The text field reuses the search icon's branch.
                onViewClicked(ivSearch);
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject date, String tag) {
        // Replies that arrive once the page is closing or closed are dropped, so nothing touches
        // views that are being torn down.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("search")) {

            // The refresh indicator stops before parsing, so it ends even if the reply holds no
            // products.
            refreshComplete(fLayout);

            //数据处理显示
            formatSelectionData2(date);
            // The bar is built before the list, and formatSelectionData2 does nothing once the bar
            // is initialised, so only the first search reply shapes it.
            formatListData(date);
        }

        if (tag.equals("StoreType")) {
            //数据处理显示
            formatSelectionData(date);
        }
    }

    /**
     * 处理产品列表
     *
     * @param date
     */
    private void formatListData(JSONObject date) {
        try {
            // Recreated if null so that the page-1 clear and the appends below have a list to work
            // on.
            if (!AllUtil.isNotNull(datalist)) {
                datalist = new ArrayList<>();
            }
            // Page 1 replaces the list; later pages append, e.g. loadMore on page 2 adds its items
            // after page 1's.
            if (pageIndex == 1) {
                datalist.clear();
            }
            if (date.has("lists")) {
                JSONArray keyobject = date.getJSONArray("lists");
                // The empty-result tip shows only for the first page; an empty later page adds
                // nothing and shows no tip.
                if (pageIndex == 1 && AllUtil.getJsonArraySize(keyobject) == 0) {
                    AllUtil.tip(context, "暂无相关数据");
                }

                for (int i = 0; i < keyobject.length(); i++) {
                    JSONObject product = keyobject.getJSONObject(i);
                    ProductModel productModel = new ProductModel();
                    // Both image fields come from the same small-image key.
                    productModel.setImageUrl(AllUtil.getJsonValue
                            (product, "gos_smallnail"));
                    productModel.setThumbnailUrl(AllUtil.getJsonValue(product, "gos_smallnail"));
                    productModel.setName(AllUtil.getJsonValue(product, "gos_name"));
                    productModel.setPrice(AllUtil.getJsonValue(product, "gos_price"));
                    productModel.setPrice_marcket(AllUtil.getJsonValue(product, "gos_market_price"));
                    productModel.setProductId(AllUtil.getJsonValue(product, "gos_id"));
                    productModel.setProductMainId(AllUtil.getJsonValue(product, "gos_spec_id"));
                    productModel.setShopId(AllUtil.getJsonValue(product, "gos_store_id"));
                    String saleFiledID = AllUtil.getJsonValue(product, "gos_may_id");
                    // any sale channel other than "0" marks the product as on a special sale field
                    if (AllUtil.matchString(saleFiledID) && !saleFiledID.equals("0")) {
                        productModel.setSaleFieled(true);
                    } else {
                        productModel.setSaleFieled(false);
                    }
                    // A product gets a service badge only when "con_img" exists and holds a
                    // non-empty value; otherwise the flag is false and no logo URL is set.
                    if (product.has("con_img")) {
                        if (AllUtil.matchString(AllUtil.getJsonValue(product, "con_img"))) {
                            productModel.setServiceLogoImageUrl(AllUtil.getJsonValue(product, "con_img"));
                            productModel.setHasService(true);
                        } else {
                            productModel.setHasService(false);
                        }
                    } else {
                        productModel.setHasService(false);
                    }
                    datalist.add(productModel);
                }
                // The grid is refreshed only when the reply carries "lists".
                adapter.updateList(datalist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bar from a "list" array whose first-level entries each hold their own "list" of
     * children, and runs only while the bar is not yet initialised.
     */
    private void formatSelectionData(JSONObject date) {
        try {
            if (!llIndicator.isInit()) {
                if (AllUtil.isNotNull(date) &&
                        date.has("list")) {
                    JSONArray ja = date.getJSONArray("list");
                    List<SelectionItemModel> firtLevelList = new ArrayList<>();
                    // The leading 全部 (all) entry has type id "0", starts selected, and holds a
                    // one-item child list that is itself 全部 with id "0".
                    SelectionItemModel all = new SelectionItemModel();
                    all.setName("全部");
                    all.setTypeId("0");
                    all.setSelect(true);
                    List<SelectionItemModel> nextlist = new ArrayList<>();
                    SelectionItemModel item2 = new SelectionItemModel();
                    item2.setName("全部");
                    item2.setTypeId("0");
                    nextlist.add(item2);
                    all.setNextList(nextlist);
                    //全部
                    firtLevelList.add(all);
                    //一级分类开始
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj = ja.getJSONObject(i);
                        SelectionItemModel firstItem = new SelectionItemModel();
                        firstItem.setTypeId(AllUtil.getJsonValue(obj, "cav_cay_id"));
                        firstItem.setFatherTypeId(AllUtil.getJsonValue(obj, "cav_cay_id"));
                        firstItem.setName(AllUtil.getJsonValue(obj, "cav_name"));
                        firstItem.setNextList(nextlist);

                        List<SelectionItemModel> secondLevelList = new ArrayList<>();
                        // Each first-level entry's children begin with a 全部 entry that has no type
                        // id of its own, only its parent's id.
                        SelectionItemModel item = new SelectionItemModel();
                        item.setName("全部");
                        item.setFatherTypeId(firstItem.getTypeId());
                        secondLevelList.add(item);

                        JSONArray secondLevelJson = obj.getJSONArray("list");
                        for (int j = 0; j < secondLevelJson.length(); j++) {
                            JSONObject second = secondLevelJson.getJSONObject(j);
                            SelectionItemModel secondModel = new SelectionItemModel();
                            secondModel.setTypeId(AllUtil.getJsonValue(second, "cay_id"));
                            secondModel.setFatherTypeId(AllUtil.getJsonValue(second, "cay_pid"));
                            secondModel.setName(AllUtil.getJsonValue(second, "cay_name"));
                            secondLevelList.add(secondModel);
                        }
                        firstItem.setNextList(secondLevelList);
                        firtLevelList.add(firstItem);
                    }
                    // The bar receives the whole tree as one JSON string made with Gson.
                    llIndicator.setData(getGson().toJson(firtLevelList));
                }

                // Preselects the intent's categories; when both ids are set, the second call
                // overrides this one and selects the child as well.
                if (AllUtil.matchString(typeId_first)) {
                    llIndicator.setDefindType("", typeId_first, "", false);
                }

                if (AllUtil.matchString(typeId_first) &&
                        AllUtil.matchString(typeId_second)) {
                    llIndicator.setDefindType("", typeId_first, typeId_second, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same bar tree as formatSelectionData but from a "caylists" object, whose values
     * are first-level categories each holding a "cay" object of children, walked in each object's
     * key order.
     */
    private void formatSelectionData2(JSONObject date) {
        if (!llIndicator.isInit()) {

            List<SelectionItemModel> firtLevelList = new ArrayList<>();
            SelectionItemModel all = new SelectionItemModel();
            all.setName("全部");
            all.setTypeId("0");
            all.setSelect(true);
            List<SelectionItemModel> nextlist = new ArrayList<>();
            SelectionItemModel item2 = new SelectionItemModel();
            item2.setName("全部");
            item2.setTypeId("0");
            nextlist.add(item2);
            all.setNextList(nextlist);
            //全部
            firtLevelList.add(all);
            //一级分类开始

            JSONObject caylists = AllUtil.getJsonObject(date, "caylists");
            Iterator<String> iterator = caylists.keys();
            while (iterator.hasNext()) {
                JSONObject obj = AllUtil.getJsonObject(caylists, iterator.next());
                SelectionItemModel firstItem = new SelectionItemModel();
                firstItem.setTypeId(AllUtil.getJsonValue(obj, "cay_id"));
                firstItem.setName(AllUtil.getJsonValue(obj, "cay_name"));

                // 二级分类第一个设置全部

                List<SelectionItemModel> secondLevelList = new ArrayList<>();
                SelectionItemModel allSecond = new SelectionItemModel();
                allSecond.setName("全部");
                allSecond.setFatherTypeId(firstItem.getTypeId());
                secondLevelList.add(allSecond);

                JSONObject cay = AllUtil.getJsonObject(obj, "cay");

                // Children keep their own "cay_pid" as parent id, while the leading 全部 entry takes
                // the parent's "cay_id".
                Iterator<String> keySubs = cay.keys();
                while (keySubs.hasNext()) {
                    JSONObject sub = AllUtil.getJsonObject(cay, keySubs.next());
                    SelectionItemModel secondModel = new SelectionItemModel();
                    secondModel.setTypeId(AllUtil.getJsonValue(sub, "cay_id"));
                    secondModel.setName(AllUtil.getJsonValue(sub, "cay_name"));
                    secondModel.setFatherTypeId(AllUtil.getJsonValue(sub, "cay_pid"));
                    secondLevelList.add(secondModel);
                }
                firstItem.setNextList(secondLevelList);
                firtLevelList.add(firstItem);
            }

            llIndicator.setData(getGson().toJson(firtLevelList));

            if (AllUtil.matchString(typeId_first)) {
                llIndicator.setDefindType("", typeId_first, "", false);
            }

            if (AllUtil.matchString(typeId_first) &&
                    AllUtil.matchString(typeId_second)) {
                llIndicator.setDefindType("", typeId_first, typeId_second, false);
            }
        }
    }

    @Override
    public void getNoData(JSONObject date, String tag) {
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
    public void startToRefreshList(PtrFrameLayout frame) {
        // The shown list is emptied at once, before the reply arrives, and then page 1 is
        // requested.
        pageIndex = 1;
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
        }
        postData(1);
    }

    @Override
    public void loadMore() {
        // Raised before the request, so formatListData sees a page above 1 and appends.
        pageIndex++;
        postData(1);
    }

    @Override
    public void selectedType(int level, String name, String fatherId, String
            typeId, int type) {
        // Type 0 is a category choice and types 1 to 4 set the sort order; every case, unknown
        // types included, ends in a reload from page 1.
        switch (type) {
            case 0://分类选择
                // A category choice drops the search keyword and switches the sort to "order".
                keyWord = "";
                typeId_first = typeId;
                typeId_second = fatherId;
                orderType = "order";
                //全部按照请求
                if (level == 0) {
                    typeId_first = AllUtil.getSelfValue(typeId);
                    typeId_second = AllUtil.getSelfValue(fatherId);
                } else {
                    if (AllUtil.matchString(typeId) &&
                            typeId.equals("0")) {
                        typeId_first = fatherId;
                        typeId_second = "";
                    } else {
                        typeId_first = typeId;
                        typeId_second = fatherId;
                    }
                }
                AllUtil.printMsg("一级分类id==" + typeId_first + "==2级分类id==" + typeId_second);
                break;
            case 1://新品

                orderType = "new";
                break;
            case 2://销量
                orderType = "sales";
                break;
            case 3://价格升序
                orderType = "upprice";
                break;
            case 4://降序
                orderType = "downprice";
                break;
            default:
                break;
        }
        startToRefreshList(fLayout);
    }

    @OnItemClick(R.id.gvMain)
    void itemClick(int pos) {
        // The tapped position indexes datalist directly, and that product's "gos_id" opens the
        // detail screen.
        page.goProductDetailActivity(datalist.get(pos).getProductId());
    }
}
