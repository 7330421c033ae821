/*
 * Shows a shopping cart split into per-shop groups, lets the user select rows, change quantities,
 * delete rows and check out, and keeps the selected totals and the per-shop discount and
 * free-shipping hints in step. A refresh calls the API with tag "data", and dataSuccess answers
 * each tag. For "data", a background thread turns the JSON into one flat row list of shop rows
 * (type 1), product rows (type 0) and closing rows (type 2), and hands it to dataHandler on the
 * fragment's thread. The selection handlers and the quantity handlers all rescan that flat list by
 * shop id, so they depend on its order: a type 1 row, then that shop's products, then its type 2
 * row. Checkout walks the same list to build the order rows, and returning from checkout with
 * result 100 reloads the cart.
 */
package com.alvelix.happylife.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jameni.pullview_lib.view.PullToRefreshBase;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ProductOneAdapter;
import com.alvelix.happylife.adapter.ShopCarAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.model.ShopCarModel;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.ShopCarActivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DoubleAdd;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @function 购物车
 */
public class ShopCarFragment2 extends ModelFragment implements GetDataListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, ItemActionListener, AdapterView.OnItemClickListener {
    /**
     * Footer inflated in initView and added under the cart rows. It carries the suggestion grid,
     * the empty-cart panel and the go-shopping button.
     */
    private View viewBottom;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.llData)
    LinearLayout llData;
    /**
     * These three views are not bound by annotation. initView looks them up inside viewBottom, so
     * they are null until initView has run.
     */
    RelativeLayout llNoData;
    NoScrollGridView gvMain;
    TextView tvGotoBuy;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    /**
     * Flat row list in display order. Each valid shop gives a type 1 row, its type 0 products and
     * a type 2 row. Each invalid shop is added afterwards as a type 1 row and type 0 rows, all
     * marked overtime, with no type 2 row. Its indexes match the lvMain positions used by
     * onItemClick and acitonPosition.
     */
    private List<ShopCarModel> datalist;
    /**
     * Selected product rows, held as the same objects as in datalist. setAllSelect(true) appends
     * to it, so the ivSelect path clears it first.
     */
    private List<ShopCarModel> selectList;
    private ShopCarAdapter carAdapter;
    /**
     * The selection totals are kept incrementally by select, deselect and the count responses.
     * setSelectPricenAndCount rebuilds them from selectList.
     */
    private double selectTotalPrice;
    private int selectTotalCount;
    private Thread dataThread;
    /**
     * List being filled by the most recent parse thread. dataHandler accepts a result only when
     * the message carries this same list object.
     */
    private List<ShopCarModel> parsingList;
    private int productType;
    /**
     * Tracks whether the select-all icon is on. Any single deselect turns it off, and a single
     * select sets it from checkIsAllSelect.
     */
    private boolean isSelectAll = false;
    /**
     * Cart ids sent with the delete request. They are rebuilt from selectList on each delete
     * click.
     */
    private List<String> selectIdList;
    private ProductOneAdapter lookAdapter;
    private List<ProductModel> lookList;
    private GetWindowSize getWindowSize;
    /**
     * Adapter position of the last item action. The count-change responses read it later, after
     * checking it against datalist.size(), because a refresh may have shrunk the list in between.
     */
    private int acitonPosition;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tvManjianPrice)
    TextView tvManjianPrice;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. This is how the parse thread's list reaches the views.
     */
    public Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops stale parses. If refresh A starts and refresh B then replaces parsingList, A's
            // later message carries A's list, fails the identity test and changes nothing.
            if (msg.what == 1 && msg.obj == parsingList) {
                datalist = parsingList;
                if (AllUtil.matchList(datalist)) {
                    carAdapter.updateList(datalist);
                    setBtnInfo("删除");
                } else {
                    tvInfo.setVisibility(View.GONE);
                }
                if(datalist.size()>0){
                    setNodataViewVisible(false);
                }else{
                    setNodataViewVisible(true);
                }
                // Totals go back to zero because the new rows replace whatever was selected
                // before.
                selectTotalPrice = 0;
                selectTotalCount = 0;
                tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
                setPriceAndCountView();
                goToTop();
                // The grid was hidden by postData(1) while loading and is shown again here.
                gvMain.setVisibility(View.VISIBLE);
            }
            // Message 2 only pushes lookList into the grid adapter when matchList accepts it, then
            // scrolls to the top.
            if (msg.what == 2) {
                if (AllUtil.matchList(lookList)) {
                    lookAdapter.updateList(lookList);
                }
                goToTop();
            }
            // For any message, the spinner is hidden and the data area is shown.
            pbLoading.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }

        ;
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("购物车");
        // The data area stays invisible until dataHandler or getNoData first shows it.
        llData.setVisibility(View.INVISIBLE);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(this);
        getWindowSize = new GetWindowSize(getActivity());
        if (getActivity() instanceof MainActivity) {
            setBackButtonVisible(false);
        }
        if (getActivity() instanceof ShopCarActivity) {
            setBackButtonVisible(true);
        }
        // The footer is inflated without a parent and added before lvMain.setAdapter. Older
        // platform versions need footers to be added before the adapter is set.
        viewBottom = LayoutInflater.from(getContext()).inflate(R.layout.view_carbottom, null);
        gvMain = (NoScrollGridView) viewBottom.findViewById(R.id.gvMain);
        gvMain.setOnItemClickListener(this);
        llNoData=viewBottom.findViewById(R.id.llNoData);
        tvGotoBuy = viewBottom.findViewById(R.id.tvGotoBuy);
        tvGotoBuy.setOnClickListener(this);
        lvMain.addFooterView(viewBottom);
        // Each grid cell gets half the usable width. For example, a 1080 px window minus a 30 px
        // nSize15 gives 1050 px, so each cell is 525 px wide.
        int width = getWindowSize.getWindowWidth()  - getResources().getDimensionPixelOffset(R.dimen.nSize15);
        lookAdapter = new ProductOneAdapter(getActivity(), lookList, width / 2);
        gvMain.setAdapter(lookAdapter);
        selectIdList = new ArrayList<>();
        selectList = new ArrayList<>();
        datalist = new ArrayList<>();
        // The adapter starts with this list. Because later code assigns new lists to datalist,
        // every change reaches the adapter through updateList.
        carAdapter = new ShopCarAdapter(getActivity(), datalist);
        carAdapter.setListener(this);
        lvMain.setAdapter(carAdapter);
        lvMain.setOnItemClickListener(this);
        // Only a ShopCarActivity host loads at once. Otherwise loading waits for onRefresh,
        // loadPageData or another call to onPullDownToRefresh.
        if (getActivity() instanceof ShopCarActivity) {
            onPullDownToRefresh(null);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void postData(int what) {
        // Case 1 loads the cart with tag "data" and case 2 deletes the rows in selectIdList with
        // tag "delete". Both results come back through dataSuccess or getNoData.
        switch (what) {
            case 1:
                if (isFinishPage) {
                    return;
                }
                // The load is skipped entirely when either view fails the isNotNull check, so the
                // spinner and the grid never get out of step with a request.
                if (AllUtil.isNotNull(pbLoading) && AllUtil.isNotNull(gvMain)) {
                    pbLoading.setVisibility(View.VISIBLE);
                    gvMain.setVisibility(View.INVISIBLE);
                    Api.getApi().getShopCarData(getActivity(), this, "data");
                }
                break;
            case 2:
                Api.getApi().deleteCarProduct(getActivity(), selectIdList, this, "delete");
                break;

        }
    }

    /**
     * Selects or deselects every row and recomputes each shop's hints while walking datalist in
     * order. Each type 1 row resets the per-shop sums, type 0 rows add to them, and the type 2 row
     * uses them. When isAll is true every product is appended to selectList, so the caller must
     * clear that list first or the rows are counted twice.
     */
    public void setAllSelect(boolean isAll) {
        ShopCarModel shopmodel = null;
        double shopSelectPrice = 0;
        double mianjianPrice = 0;
        for (int index = 0; index < datalist.size(); index++) {
            ShopCarModel model = datalist.get(index);
            model.setSelect(isAll);
            datalist.get(index).setSelect(isAll);
            if (isAll) {
                if (model.getItemType() == 1) {
                    shopmodel = model;
                    shopSelectPrice = 0;
                    mianjianPrice = 0;
                }
                if (model.getItemType() == 0) {
                    selectList.add(model);
                    // For example, price "12.5" with count "2" adds 25 to the shop sum. Only rows
                    // with isJoinManjian also add to mianjianPrice.
                    shopSelectPrice = DoubleAdd.add(shopSelectPrice, AllUtil.toDouble(model.getProductPrice()) * AllUtil.toInteger(model.getCount()));
                    if (model.isJoinManjian()) {
                        mianjianPrice = DoubleAdd.add(mianjianPrice, AllUtil.toDouble(model.getProductPrice()) * AllUtil.toInteger(model.getCount()));
                    }
                }
                // When the closing row is reached the shop sums are complete. A shop with a baoyou
                // price of 99 and 60 selected gets a hint to buy 39.0 more; at 99 or above it gets
                // the reached text instead.
                if (model.getItemType() == 2) {
                    if (model.isBaoyou()) {
                        double ship = model.getBaoyouPrice();
                        if (ship > shopSelectPrice) {
                            double sub = DoubleAdd.sub(ship, shopSelectPrice);
                            model.setBaoyouTxt("再买" + sub + "元，可享受\"包邮\"优惠！");
                        } else {
                            model.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(model.getBaoyouPrice()) + "元，包邮\"优惠！");
                        }
                    }
                    if (mianjianPrice > 0) {
                        JSONArray manjianinfo = shopmodel.getManjianinfo();
                        int size = manjianinfo.length();
                        // Tiers are read from last to first, and the first one whose mtm_price is
                        // met wins. With tiers (100 off 10, 200 off 30), a sum of 250 picks 30 and
                        // a sum of 150 picks 10.
                        for (int i = 0; i < size; i++) {
                            JSONObject item = AllUtil.getJsonArrayItem(manjianinfo, size - 1 - i);
                            double price = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_price"));
                            double discount = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_discount"));
                            if (mianjianPrice >= price) {
                                shopmodel.setManjianText("已购满￥" + AllUtil.formatDouble2(price) + "元可减￥" + AllUtil.formatDouble2(discount));
                                shopmodel.setJianprice(discount);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Deselecting clears every row's jianprice. Shop rows get back the tier text saved
                // by setManJianData, and closing rows get back the full-amount hint.
                if (model.getItemType() == 1) {
                    model.setJianprice(0);
                    model.setManjianText(model.getManjianText_Original());
                    shopmodel = model;
                }
                if (model.getItemType() == 0) {
                    model.setJianprice(0);
                }
                if (model.getItemType() == 2) {
                    model.setJianprice(0);
                    if (model.isBaoyou()) {
                        model.setBaoyouTxt("再买" + AllUtil.formatDouble2(model.getBaoyouPrice()) + "元，可享受\"包邮\"优惠！");
                    }
                }
            }
        }
        // Only the select-all path needs totals, because the deselect path leaves selectList empty
        // for the caller to reconcile. The discount label is then simply shown as 0.
        if (isAll) {
            setManjianPrice();
            setSelectPricenAndCount();
        } else {
            tvManjianPrice.setText("结算时可减" + AllUtil.formatDouble2(0) + "元");
        }
    }

    /**
     * Rebuilds both totals from scratch out of selectList. Rows (price 10, count 2) and (price
     * 5.5, count 1) give a count of 3 and a price of 25.5.
     */
    private void setSelectPricenAndCount() {
        if (AllUtil.matchList(selectList)) {
            selectTotalPrice = 0;
            selectTotalCount = 0;
            for (int index = 0; index < selectList.size(); index++) {
                ShopCarModel model = selectList.get(index);
                selectTotalCount += Integer.valueOf(model.getCount());
                selectTotalPrice = DoubleAdd.add(selectTotalPrice, Integer.valueOf(model.getCount()) * Double.valueOf(model.getProductPrice()));
            }
        } else {
            selectTotalPrice = 0;
            selectTotalCount = 0;
        }
        // Stops before any view update when isNotNull reports false for the price view, the
        // same guard setPriceAndCountView uses.
        if (!AllUtil.isNotNull(tvTotalPrice)) {
            return;
        }
        setPriceAndCountView();
        if (selectTotalCount > 0) {
            tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
        } else {
            tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
        }
    }

    /**
     * Writes the cached totals into the three labels. It does not recompute them, so callers must
     * update the fields first.
     */
    public void setPriceAndCountView() {
        if (!AllUtil.isNotNull(tvTotalPrice)) {
            return;
        }
        tvTotalPrice.setText("￥" + AllUtil.formatDouble2(selectTotalPrice));
        tvTotalCount.setText("共有" + selectTotalCount + "件商品");
        tvBuy.setText("去结算(" + selectTotalCount + ")");
    }

    @OnClick({R.id.btnInfo, R.id.ivSelect, R.id.tvBuy, R.id.btnBack})
    public void onViewClicked(View view) {
        // Handles the back, delete, select-all and checkout buttons.
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btnInfo:
                if (isFinishPage) {
                    return;
                }
                // Delete is refused while the running count is zero, even if selectList still
                // holds rows.
                if (selectTotalCount == 0) {
                    showTip("请选择商品");
                    return;
                }
                selectIdList.clear();
                for (int index = 0; index < selectList.size(); index++) {
                    selectIdList.add(selectList.get(index).getCarId());
                }
                // The delete request goes out only when at least one id was collected. Its
                // "delete" response clears the totals and reloads the cart.
                if (selectIdList.size() > 0) {
                    postData(2);
                }
                break;
            case R.id.ivSelect:
                // Cleared first because setAllSelect(true) appends every product again.
                selectList.clear();
                if (isSelectAll) {
                    setAllSelect(false);
                    isSelectAll = false;
                } else {
                    setAllSelect(true);
                    isSelectAll = true;
                }
                // The icon, the adapter and the totals are all refreshed from the new flags.
                // setSelectPricenAndCount rebuilds the totals from the selectList that
                // setAllSelect just filled.
                setSelectState(isSelectAll);
                carAdapter.updateList(datalist);
                setSelectPricenAndCount();
                break;
            case R.id.tvBuy:
                if (selectTotalCount > 0) {
                    List<String> productIdList = new ArrayList<>();
                    List<String> shopIdList = new ArrayList<>();
                    List<String> productCountList = new ArrayList<>();
                    List<String> shopCarIdList = new ArrayList<>();
                    List<CheckOrderModel> checkOrderModels = new ArrayList<>();
                    boolean goBuy = true;
                    // useShop is set at each type 1 row and stays in force for the following
                    // product rows. This is how products are tied to the shop whose header came
                    // just before them.
                    boolean useShop = false;
                    int count = 0;

                    for (int i = 0; i < datalist.size(); i++) {
                        ShopCarModel model = datalist.get(i);
                        // 判断失效的商品ID
                        if (model.isOverTime()) {
                            // A selected invalid row vetoes the whole checkout but is skipped
                            // here, so the loop still finishes. An unselected invalid row falls
                            // through and is treated like any other row.
                            if (model.isSelect()) {
                                goBuy = false;
                                continue;
                            }
                        }
                        // A shop header is added to the order only when hasSelectedProduct finds a
                        // selected product in that shop. shopIdList, however, gets every header's
                        // id.
                        if (model.getItemType() == 1) {
                            shopIdList.add(model.getShopId());
                            useShop = hasSelectedProduct(model.getShopId());
                            if (useShop) {
                                CheckOrderModel item2 = new CheckOrderModel();
                                item2.setItemType(1);
                                item2.setShopImageUrl(model.getShopImageUrl());
                                item2.setShopName(model.getShopName());
                                item2.setShopId(model.getShopId());
                                checkOrderModels.add(item2);
                            }
                        }
                        // Selected products of an active shop become order rows. Their counts add
                        // up in count for the shop's closing row.
                        if (model.getItemType() == 0 && useShop) {
                            if (model.isSelect()) {
                                productIdList.add(model.getProductId());
                                productCountList.add(model.getCount());
                                shopCarIdList.add(model.getCarId());
                                CheckOrderModel item = new CheckOrderModel();
                                item.setItemType(0);
                                item.setCount(model.getCount());
                                item.setImageUrl(model.getProductImageUrl());
                                item.setProductId(model.getProductId());
                                item.setProductName(model.getProductName());
                                item.setProductPrice(model.getProductPrice());
                                item.setSpec(model.getSpec());
                                item.setShopId(model.getShopId());
                                checkOrderModels.add(item);
                                count = AllUtil.toInteger(model.getCount()) + count;
                            }
                        }
                        // The last row of the list closes the current shop group with a type 2 row
                        // that carries the summed count.
                        if (useShop && i == datalist.size() - 1) {
                            CheckOrderModel item1 = new CheckOrderModel();
                            item1.setShopProductCount(count);
                            item1.setShopId(model.getShopId());
                            item1.setItemType(2);
                            checkOrderModels.add(item1);
                            count = 0;
                        }
                        // A group also closes just before the next shop header or before the first
                        // invalid row. count is then reset for the next shop.
                        if (useShop && i < datalist.size() - 1) {
                            ShopCarModel model2 = datalist.get(i + 1);
                            if (model2.getItemType() == 1 || model2.isOverTime()) {
                                CheckOrderModel item1 = new CheckOrderModel();
                                item1.setShopProductCount(count);
                                item1.setShopId(model.getShopId());
                                checkOrderModels.add(item1);
                                item1.setItemType(2);
                                count = 0;
                            }
                        }
                    }
                    // Request code 1001 is the one that onActivityResult watches for, to reload
                    // after checkout.
                    if (goBuy) {
                        page.goCheckOrderActivity(getGson(), checkOrderModels, productIdList, productCountList, shopCarIdList, shopIdList, 1, 1001);
                    } else {
                        showTip("失效的商品不能参与结算哦！");
                    }
                } else {
                    showTip("请选择商品");
                }
                break;
        }
    }

    public void goToTop() {
        // The scroll is skipped when matchList rejects datalist, for example when the cart is
        // empty.
        if (AllUtil.matchList(datalist)) {
            lvMain.setSelection(0);
        }
    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {
        if (isFinishPage) {
            return;
        }
        // The spinner stops and the rows parse in the background. The grid is filled right away,
        // so suggestions can appear before the cart rows.
        if (tag.equals("data")) {
            refreshLayout.setRefreshing(false);
            initShopCarData(data);
            initGridview(AllUtil.getJsonArrayValue(data, "goodlist"));
            setSelectState(false);
        }

        // The count was already raised locally in itemActionListener. Here a selected row adds one
        // unit price, so price 9.9 adds 9.9 to the total and 1 to the count.
        if (tag.equals("changeCount_plus")) {
            ShopCarModel model = acitonPosition < datalist.size() ? datalist.get(acitonPosition) : null;
            if (model != null && model.isSelect()) {
                selectTotalPrice = DoubleAdd.add(selectTotalPrice, Double.valueOf(model.getProductPrice()));
                selectTotalCount += 1;
                setPriceAndCountView();
            }
            carAdapter.updateList(datalist);
            pbLoading.setVisibility(View.GONE);
        }

        // Mirror of the plus case: a selected row loses one unit price and one item from the
        // totals.
        if (tag.equals("changeCount_minus")) {
            ShopCarModel model = acitonPosition < datalist.size() ? datalist.get(acitonPosition) : null;
            if (model != null && model.isSelect()) {
                selectTotalPrice = DoubleAdd.sub(selectTotalPrice, Double.valueOf(model.getProductPrice()));
                selectTotalCount -= 1;
                setPriceAndCountView();
            }
            carAdapter.updateList(datalist);
            pbLoading.setVisibility(View.GONE);
        }

        // After a delete, the totals are cleared and the cart is reloaded, so the new rows come
        // from the server.
        if (tag.equals("delete")) {
            setSelectState(false);
            selectTotalCount = 0;
            selectTotalPrice = 0;
            setPriceAndCountView();
            onPullDownToRefresh(null);
        }
    }

    //设置空的时候的视图
    public  void setNodataViewVisible(boolean  nodata){
        // Same guard as the price view: nothing is done unless isNotNull reports true for the
        // panel.
        if (!AllUtil.isNotNull(llNoData)) {
            return;
        }
        if(nodata){
            llNoData.setVisibility(View.VISIBLE);
        }else{
            llNoData.setVisibility(View.GONE);
        }
    }
    //数据
    private void initShopCarData(JSONObject data) {
        // The old rows are dropped and the adapter gets null before a fresh list is created. The
        // background thread fills a list of its own, which becomes datalist on the main thread
        // through message 1.
        datalist.clear();
        datalist = null;
        carAdapter.updateList(datalist);
        datalist = new ArrayList<>();
        final List<ShopCarModel> newList = new ArrayList<>();
        parsingList = newList;
        dataThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Checked before and after parsing, so a page that finishes while parsing sends no
                // message.
                if (isFinishPage) {
                    return;
                }
                JSONObject shopJosn = AllUtil.getJsonObject(data, "store");
                JSONObject productJson = AllUtil.getJsonObject(data, "goods");
                // Store keys carry a "store" prefix. "store12" gives shop id "12", and that shop's
                // products are read from the goods array under "12_0".
                Iterator it = shopJosn.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String sid = key.replace("store", "");
                    if (!AllUtil.matchString(sid)) {
                        continue;
                    }
                    // Keys that are empty after the prefix is removed, or that equal "0", add no
                    // rows.
                    if (sid.equals("0")) {
                        continue;
                    }
                    JSONObject item = AllUtil.getJsonObject(shopJosn, key);
                    double ship_price = AllUtil.toDouble(AllUtil.getJsonValue(item, "mt_ship_price"));
                    boolean isbaoyou = false;
                    // A nonzero mt_ship_price turns on isbaoyou. The same price and flag are
                    // copied onto the shop, product and closing rows.
                    if (ship_price != 0)

                    {
                        isbaoyou = true;
                    } else {
                        isbaoyou = false;
                    }
                    ShopCarModel shopitem1 = new ShopCarModel();
                    shopitem1.setItemType(1);
                    shopitem1.setShopId(sid);
                    shopitem1.setShopName(AllUtil.getJsonValue(item, "ste_name"));
                    shopitem1.setShopImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "ste_image")));

                    shopitem1.setBaoyouPrice(ship_price);
                    shopitem1.setBaoyou(isbaoyou);

                    // The tier array is shared by the shop row and its products. setManJianData
                    // turns it into the shop's default tier text.
                    JSONArray manjianinfo = AllUtil.getJsonArrayValue(item, "goods_cut");
                    shopitem1.setManjianinfo(manjianinfo);
                    setManJianData(shopitem1);
                    newList.add(shopitem1);

                    JSONArray productchildJson = AllUtil.getJsonArrayValue(productJson, sid + "_" + 0);
                    for (int i = 0; i < productchildJson.length(); i++) {
                        JSONObject productChild = AllUtil.getJsonArrayItem(productchildJson, i);
                        ShopCarModel carModel = new ShopCarModel();
                        carModel.setItemType(0);
                        carModel.setManjianinfo(manjianinfo);

                        carModel.setBaoyouPrice(ship_price);
                        carModel.setBaoyou(isbaoyou);

                        carModel.setProductImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(productChild, "cat_goods_img")));
                        carModel.setProductName(AllUtil.getJsonValue(productChild, "cat_goods_name"));
                        carModel.setCarId(AllUtil.getJsonValue(productChild, "cat_id"));
                        carModel.setProductId(AllUtil.getJsonValue(productChild, "cat_goods_id"));
                        carModel.setProductPrice(AllUtil.getJsonValue(productChild, "cat_goods_price"));
                        carModel.setSpec(AllUtil.getJsonValue(productChild, "cat_goods_attrdesc"));
                        carModel.setCount(AllUtil.getJsonValue(productChild, "cat_goods_num"));
                        carModel.setShopImageUrl(shopitem1.getShopImageUrl());
                        carModel.setShopName(shopitem1.getShopName());
                        carModel.setShopId(sid);

                        // Only the exact string "1" turns on the line flag or the manjian flag.
                        // Any other value, or a value rejected by matchString, leaves them off.
                        String line_flag = AllUtil.getJsonValue(productChild, "line_flag");
                        if (AllUtil.matchString(line_flag) && line_flag.equals("1")) {
                            carModel.setLineVisiable(true);
                        } else {
                            carModel.setLineVisiable(false);
                        }
                        String product_join_cut = AllUtil.getJsonValue(productChild, "cat_join_cut");
                        if (AllUtil.matchString(product_join_cut) && product_join_cut.equals("1")) {
                            carModel.setJoinManjian(true);
                        } else {
                            carModel.setJoinManjian(false);
                        }
                        newList.add(carModel);
                    }
                    // The closing row starts with the full baoyou price as the amount still to
                    // buy, because nothing is selected yet.
                    ShopCarModel shopitem2 = new ShopCarModel();
                    shopitem2.setItemType(2);
                    shopitem2.setShopId(sid);
                    shopitem2.setShopImageUrl(shopitem1.getShopImageUrl());
                    shopitem2.setShopName(shopitem1.getShopName());
                    shopitem2.setBaoyouPrice(ship_price);
                    shopitem2.setBaoyouPriceLeft(ship_price);
                    shopitem2.setBaoyou(isbaoyou);
                    shopitem2.setBaoyouTxt("再买" + AllUtil.formatDouble2(ship_price) + "元，可享受\"包邮\"优惠！");
                    newList.add(shopitem2);
                }
                // Invalid stores are keyed by the raw shop id without a prefix. They get a shop
                // row and product rows, all marked overtime, with no tier data and no closing row.
                JSONObject invstore = AllUtil.getJsonObject(data, "invstore");
                JSONObject invgoods = AllUtil.getJsonObject(data, "invgoods");
                Iterator it1 = invstore.keys();
                while (it1.hasNext()) {
                    String key = (String) it1.next();
                    String sid = key;
                    if (!AllUtil.matchString(sid)) {
                        continue;
                    }
                    if (sid.equals("0")) {
                        continue;
                    }
                    JSONObject item1 = AllUtil.getJsonObject(invstore, sid);
                    ShopCarModel shopitem2 = new ShopCarModel();
                    shopitem2.setItemType(1);
                    shopitem2.setShopId(sid);
                    shopitem2.setShopName(AllUtil.getJsonValue(item1, "ste_name"));
                    shopitem2.setShopImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item1, "ste_image")));
                    shopitem2.setOverTime(true);

                    JSONArray shopGoodsList = AllUtil.getJsonArrayValue(invgoods, sid);
                    for (int i = 0; i < shopGoodsList.length(); i++) {
                        JSONObject product = AllUtil.getJsonArrayItem(shopGoodsList, i);
                        ShopCarModel carModel = new ShopCarModel();
                        carModel.setItemType(0);

                        carModel.setProductImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(product, "cat_goods_img")));
                        carModel.setProductName(AllUtil.getJsonValue(product, "cat_goods_name"));
                        carModel.setCarId(AllUtil.getJsonValue(product, "cat_id"));
                        carModel.setProductId(AllUtil.getJsonValue(product, "cat_goods_id"));
                        carModel.setProductPrice(AllUtil.getJsonValue(product, "cat_goods_price"));
                        carModel.setSpec(AllUtil.getJsonValue(product, "cat_goods_attrdesc"));
                        carModel.setCount(AllUtil.getJsonValue(product, "cat_goods_num"));
                        carModel.setOverTime(true);
                        carModel.setShopImageUrl(shopitem2.getShopImageUrl());
                        carModel.setShopName(shopitem2.getShopName());
                        carModel.setShopId(sid);
                        newList.add(carModel);
                    }
                }
                if (isFinishPage) {
                    return;
                }
                // The list travels as msg.obj, which dataHandler compares with parsingList.
                dataHandler.obtainMessage(1, newList).sendToTarget();
            }
        };
        dataThread.start();
    }

    /**
     * Rebuilds lookList as a new list from the goodlist array and hands it to the grid adapter. An
     * empty array leaves the grid empty.
     */
    void initGridview(JSONArray lookJsonArray) {
        lookList = new ArrayList<>();
        for (int i = 0; i < lookJsonArray.length(); i++) {
            JSONObject object = AllUtil.getJsonArrayItem(lookJsonArray, i);
            ProductModel model = new ProductModel();
            model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(object, "gos_thumbnail")));
            model.setName(AllUtil.getJsonValue(object, "gos_name"));
            model.setProductId(AllUtil.getJsonValue(object, "gos_id"));
            model.setPrice(AllUtil.getJsonValue(object, "gos_price"));
            model.setPrice_marcket(AllUtil.getJsonValue(object, "gos_market_price"));
            lookList.add(model);
        }
        lookAdapter.updateList(lookList);
    }


    @Override
    public void getNoData(JSONObject dataObject, String tag) {

        if (isFinishPage) {
            return;
        }
        if (tag.equals("data")) {
            refreshLayout.setRefreshing(false);
            initGridview(AllUtil.getJsonArrayValue(dataObject, "goodlist"));
            setNodataViewVisible(true);
            pbLoading.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            gvMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks one product selected, adds its count and price to the totals, then rescans its shop.
     * The shop's type 1 row comes first and the selected sums are finished by the time its type 2
     * row is reached. The type 2 row then updates the hint, picks the tier and refreshes the
     * discount label.
     */
    public void selectOneProduct(ShopCarModel selectmodel) {
        selectmodel.setSelect(true);
        selectList.add(selectmodel);
        selectTotalCount += AllUtil.toInteger(selectmodel.getCount());
        selectTotalPrice = DoubleAdd.add(selectTotalPrice, Integer.valueOf(selectmodel.getCount()) * Double.valueOf(selectmodel.getProductPrice()));
        double shopSelectMoney = 0;
        ShopCarModel shopitem = null;
        double shopSelectMoney2 = 0;
        for (int index = 0; index < datalist.size(); index++) {
            ShopCarModel model = datalist.get(index);
            if (selectmodel.getShopId().equals(model.getShopId())) {
                if (model.getItemType() == 0) {
                    if (model.isSelect()) {
                        shopSelectMoney = DoubleAdd.add(shopSelectMoney, AllUtil.toDouble(model.getProductPrice()) * AllUtil.toInteger(model.getCount()));
                        if (model.isJoinManjian()) {
                            shopSelectMoney2 = DoubleAdd.add(shopSelectMoney2, AllUtil.toDouble(model.getProductPrice()) * AllUtil.toInteger(model.getCount()));
                        }
                    }
                }
                if (model.getItemType() == 1) {
                    shopitem = model;
                }
                if (model.getItemType() == 2) {
                    if (model.isBaoyou()) {
                        double ship = model.getBaoyouPrice();
                        if (ship > shopSelectMoney) {
                            double sub = DoubleAdd.sub(ship, shopSelectMoney);
                            model.setBaoyouTxt("再买" + sub + "元，可享受\"包邮\"优惠！");
                        } else {
                            model.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(model.getBaoyouPrice()) + "元，包邮\"优惠！");
                        }
                    }
                    // The tier is chosen only when a qualifying amount exists. Otherwise the shop
                    // row keeps its previous jianprice and text.
                    if (shopSelectMoney2 > 0) {
                        JSONArray manjianinfo = shopitem.getManjianinfo();
                        if (AllUtil.isNotNull(manjianinfo)) {
                            if (manjianinfo.length() > 0) {
                                int jianFlag = 0;
                                int size = manjianinfo.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject item = AllUtil.getJsonArrayItem(manjianinfo, size - 1 - i);
                                    double price = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_price"));
                                    double discount = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_discount"));
                                    if (shopSelectMoney2 >= price) {
                                        shopitem.setManjianText("已购满￥" + AllUtil.formatDouble2(price) + "元可减￥" + AllUtil.formatDouble2(discount));
                                        shopitem.setJianprice(discount);
                                        jianFlag = 1;
                                        // The matched discount is also added to disCountPrice, on
                                        // top of whatever it already holds.
                                        disCountPrice = DoubleAdd.add(shopitem.getJianprice(), disCountPrice);
                                        break;
                                    }
                                }
                                if (jianFlag == 0) {
                                    shopitem.setJianprice(0);
                                }
                            }
                        }
                    }
                    setManjianPrice();
                }
            }

        }

    }

    /**
     * Reverse of selectOneProduct: it unselects the product, subtracts it from the totals and
     * turns off select-all. It then recomputes the shop's hint and tier from the products still
     * selected.
     */
    public void disSelectOneProduct(ShopCarModel selectmodel) {
        selectmodel.setSelect(false);
        isSelectAll = false;
        selectList.remove(selectmodel);
        selectTotalCount -= AllUtil.toInteger(selectmodel.getCount());
        selectTotalPrice = DoubleAdd.sub(selectTotalPrice, Integer.valueOf(selectmodel.getCount()) * Double.valueOf(selectmodel.getProductPrice()));
        double shopSelectMoney = 0;
        double shopSelectMoney2 = 0;
        ShopCarModel shopitem = null;
        for (int index = 0; index < datalist.size(); index++) {
            ShopCarModel model = datalist.get(index);
            if (selectmodel.getShopId().equals(model.getShopId())) {
                if (model.getItemType() == 0) {
                    if (model.isSelect()) {
                        shopSelectMoney = DoubleAdd.add(shopSelectMoney, AllUtil.toDouble(model.getProductPrice()) * AllUtil.toInteger(model.getCount()));
                        if (model.isJoinManjian()) {
                            shopSelectMoney2 = DoubleAdd.add(shopSelectMoney2, AllUtil.toDouble(model.getProductPrice()) * AllUtil.toInteger(model.getCount()));
                        }
                    }
                }
                if (model.getItemType() == 1) {
                    shopitem = model;
                }
                if (model.getItemType() == 2) {
                    if (model.isBaoyou()) {
                        double ship = model.getBaoyouPrice();
                        if (ship > shopSelectMoney) {
                            double sub = DoubleAdd.sub(ship, shopSelectMoney);
                            model.setBaoyouTxt("再买" + sub + "元，可享受\"包邮\"优惠！");
                        } else {
                            model.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(model.getBaoyouPrice()) + "元，包邮\"优惠！");
                        }
                    }

                    if (shopSelectMoney2 > 0) {
                        JSONArray manjianinfo = shopitem.getManjianinfo();
                        if (AllUtil.isNotNull(manjianinfo)) {
                            if (manjianinfo.length() > 0) {
                                int jianFlag = 0;

                                int size = manjianinfo.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject item = AllUtil.getJsonArrayItem(manjianinfo, size - 1 - i);
                                    double price = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_price"));
                                    double discount = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_discount"));
                                    if (shopSelectMoney2 >= price) {
                                        shopitem.setManjianText("已购满￥" + AllUtil.formatDouble2(price) + "元可减￥" + AllUtil.formatDouble2(discount));
                                        shopitem.setJianprice(discount);
                                        jianFlag = 1;
                                        disCountPrice = DoubleAdd.add(shopitem.getJianprice(), disCountPrice);
                                        break;
                                    }
                                }
                                // When no tier is met, or when no qualifying amount remains, the
                                // discount is zeroed and the shop's text is rebuilt as the full
                                // tier list.
                                if (jianFlag == 0) {
                                    shopitem.setJianprice(0);
                                    setManJianData(shopitem);
                                }
                            }
                        }
                    } else {
                        shopitem.setJianprice(0);
                        setManJianData(shopitem);
                    }
                    setManjianPrice();
                }
            }
        }
    }

    /**
     * Returns false at the first unselected type 0 row. A list with no product rows counts as all
     * selected.
     */
    public boolean checkIsAllSelect() {
        boolean isAllSelect = true;
        for (int index = 0; index < datalist.size(); index++) {
            ShopCarModel model = datalist.get(index);
            if (model.getItemType() == 0) {
                if (!model.isSelect()) {
                    isAllSelect = false;
                    return isAllSelect;
                }
            }
        }
        return isAllSelect;
    }

    @Override
    public void itemActionListener(Object modeldata, int position, int type) {
        acitonPosition = position;
        ShopCarModel model = (ShopCarModel) modeldata;
        if (type == 1) {
            if (model.isSelect()) {
                disSelectOneProduct(model);
            } else {
                selectOneProduct(model);
                isSelectAll = checkIsAllSelect();
            }
            // The tvBuy background gets the same color whatever the count. The adapter is
            // refreshed so the row's check state and shop texts redraw.
            setSelectState(isSelectAll);
            setPriceAndCountView();
            if (selectTotalCount > 0) {
                tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
            } else {
                tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
            }
            carAdapter.updateList(datalist);
        }

        if (type == 2) {
            pbLoading.setVisibility(View.VISIBLE);
            // The count is raised on the model before the request is sent. dataSuccess then only
            // adjusts the totals.
            int count = AllUtil.toInteger(model.getCount()) + 1;
            model.setCount("" + count);
            if (model.isSelect()) {
                ShopCarModel shopitem = null;
                double mainjianPrice = 0;
                for (int index = 0; index < datalist.size(); index++) {
                    ShopCarModel model2 = datalist.get(index);
                    if (model.getShopId().equals(model2.getShopId())) {
                        if (model2.getItemType() == 1) {
                            shopitem = model2;
                        }
                        if (model2.getItemType() == 0) {
                            if (model2.isSelect()) {
                                if (model2.isJoinManjian()) {
                                    mainjianPrice = DoubleAdd.add(mainjianPrice, AllUtil.toDouble(model2.getProductPrice()) * AllUtil.toInteger(model2.getCount()));
                                }
                            }
                        }
                        if (model2.getItemType() == 2) {
                            // The tiers come from the tapped product's copy of its shop's array,
                            // which the parser set on every valid product row.
                            JSONArray manjianinfo = model.getManjianinfo();
                            if (AllUtil.isNotNull(manjianinfo)) {
                                if (manjianinfo.length() > 0) {
                                    int jianFlag = 0;

                                    int size = manjianinfo.length();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject item = AllUtil.getJsonArrayItem(manjianinfo, size - 1 - i);
                                        double price = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_price"));
                                        double discount = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_discount"));
                                        if (mainjianPrice >= price) {
                                            shopitem.setManjianText("已购满￥" + AllUtil.formatDouble2(price) + "元可减￥" + AllUtil.formatDouble2(discount));
                                            shopitem.setJianprice(discount);
                                            jianFlag = 1;
                                            disCountPrice = DoubleAdd.add(shopitem.getJianprice(), disCountPrice);
                                            break;
                                        }
                                    }
                                    if (jianFlag == 0) {
                                        shopitem.setJianprice(0);
                                    }
                                }
                            }
                            setManjianPrice();
                        }

                    }
                }
            }
            // The free-shipping hint is recomputed from the selected products of this shop at
            // their new counts.
            if (model.isBaoyou()) {
                double shopSelectMoney = 0;
                for (int index = 0; index < datalist.size(); index++) {
                    ShopCarModel model2 = datalist.get(index);
                    if (model.getShopId().equals(model2.getShopId())) {
                        if (model2.getItemType() == 0) {
                            if (model2.isSelect()) {
                                shopSelectMoney = DoubleAdd.add(shopSelectMoney, AllUtil.toDouble(model2.getProductPrice()) * AllUtil.toInteger(model2.getCount()));
                            }
                        }

                        if (model2.getItemType() == 2) {
                            double ship = model2.getBaoyouPrice();
                            if (ship > shopSelectMoney) {
                                double sub = DoubleAdd.sub(ship, shopSelectMoney);
                                model2.setBaoyouTxt("再买" + sub + "元，可享受\"包邮\"优惠！");
                            } else {
                                model2.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(model2.getBaoyouPrice()) + "元，包邮\"优惠！");
                            }
                        }

                    }
                }
            }


            Api.getApi().changeShopCarCount(getActivity(), count, model.getCarId(), this, "changeCount_plus");
        }

        if (type == 3) {
            int count = AllUtil.toInteger(model.getCount());
            // A count of 1 is the floor, so the minus button then does nothing and sends no
            // request.
            if (count == 1) {
                return;
            }
            pbLoading.setVisibility(View.VISIBLE);
            count = AllUtil.toInteger(model.getCount()) - 1;
            model.setCount("" + count);
            if (model.isSelect()) {
                // Unlike the plus path, tiers are recomputed here only for products that take part
                // in manjian.
                if (model.isJoinManjian()) {
                    ShopCarModel shopitem = null;
                    double mainjianPrice = 0;
                    for (int index = 0; index < datalist.size(); index++) {
                        ShopCarModel model2 = datalist.get(index);
                        if (model.getShopId().equals(model2.getShopId())) {
                            if (model2.getItemType() == 1) {
                                shopitem = model2;
                            }
                            if (model2.getItemType() == 0) {
                                if (model2.isSelect()) {
                                    if (model2.isJoinManjian()) {
                                        mainjianPrice = DoubleAdd.add(mainjianPrice, AllUtil.toDouble(model2.getProductPrice()) * AllUtil.toInteger(model2.getCount()));
                                    }
                                }
                            }
                            if (model2.getItemType() == 2) {
                                JSONArray manjianinfo = model.getManjianinfo();
                                if (AllUtil.isNotNull(manjianinfo)) {
                                    if (manjianinfo.length() > 0) {
                                        int jianFlag = 0;

                                        int size = manjianinfo.length();
                                        for (int i = 0; i < size; i++) {
                                            JSONObject item = AllUtil.getJsonArrayItem(manjianinfo, size - 1 - i);
                                            double price = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_price"));
                                            double discount = AllUtil.toDouble(AllUtil.getJsonValue(item, "mtm_discount"));
                                            if (mainjianPrice >= price) {
                                                shopitem.setManjianText("已购满￥" + AllUtil.formatDouble2(price) + "元可减￥" + AllUtil.formatDouble2(discount));
                                                shopitem.setJianprice(discount);
                                                jianFlag = 1;
                                                disCountPrice = DoubleAdd.add(shopitem.getJianprice(), disCountPrice);
                                                break;
                                            }
                                        }
                                        if (jianFlag == 0) {
                                            shopitem.setJianprice(0);
                                            setManJianData(shopitem);
                                        }
                                    }

                                }
                                setManjianPrice();
                            }


                        }
                    }
                }

                if (model.isBaoyou()) {
                    double shopSelectMoney = 0;
                    for (int index = 0; index < datalist.size(); index++) {
                        ShopCarModel model2 = datalist.get(index);
                        if (model.getShopId().equals(model2.getShopId())) {
                            if (model2.getItemType() == 0) {
                                if (model2.isSelect()) {
                                    shopSelectMoney = DoubleAdd.add(shopSelectMoney, AllUtil.toDouble(model2.getProductPrice()) * AllUtil.toInteger(model2.getCount()));
                                }
                            }

                            if (model2.getItemType() == 2) {
                                double ship = model2.getBaoyouPrice();
                                if (ship > shopSelectMoney) {
                                    double sub = DoubleAdd.sub(ship, shopSelectMoney);
                                    model2.setBaoyouTxt("再买" + sub + "元，可享受\"包邮\"优惠！");
                                } else {
                                    model2.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(model2.getBaoyouPrice()) + "元，包邮\"优惠！");
                                }
                            }

                        }
                    }
                }

            }


            Api.getApi().changeShopCarCount(getActivity(), count, model.getCarId(), this, "changeCount_minus");
        }
        if (type == 5) {
            String shopId=model.getShopId();
            page.goShopCouponProductListActivity(getContext(),shopId,model.getShopName(),model.getShopImageUrl(),"","","");

        }
        if (type == 6) {
            String shopId=model.getShopId();
            page.goShopProductListActivity(getContext(),shopId,"","","");
        }
    }

    /**
     * Only changes the icon. Callers keep isSelectAll themselves.
     */
    public void setSelectState(boolean isSelectAll) {
        if (!AllUtil.isNotNull(ivSelect)) {
            return;
        }
        if (isSelectAll) {
            ivSelect.setImageResource(R.mipmap.logo_shoppingcar_selected);
        } else {
            ivSelect.setImageResource(R.mipmap.logo_shoppingcar_unselected);
        }

    }


    /**
     * Tells whether any type 0 row of this shop is selected. Checkout uses it to decide whether
     * the shop's group belongs in the order.
     */
    public boolean hasSelectedProduct(String shopId) {
        boolean has = false;
        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel shopCarModel = datalist.get(i);
            if (shopCarModel.getItemType() == 0) {
                if (shopCarModel.getShopId().equals(shopId)) {
                    if (shopCarModel.isSelect()) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishPage) {
            return;


        }
        // 1001 is the checkout request code from the tvBuy path. A result of 100 reloads the cart.
        if (requestCode == 1001 && resultCode == 100) {
            onPullDownToRefresh(null);
        }
        if (getActivity() instanceof MainActivity) {
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.frag_shopcar2;
    }

    /**
     * Reloads only when both the cart and the suggestions are empty (as judged by matchList).
     * Otherwise it just scrolls to the top.
     */
    public void loadPageData() {
        if (AllUtil.matchList(datalist) || AllUtil.matchList(lookList)) {
            goToTop();
        } else {
            onPullDownToRefresh(null);
        }
    }

    public void clearPageData() {
        // Each list is cleared when matchList accepts it, and replaced by a new one otherwise.
        // This keeps the fields non-null for the adapters and the loops.
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
        } else {
            datalist = new ArrayList<>();
        }
        if (AllUtil.matchList(selectList)) {
            selectList.clear();
        } else {
            selectList = new ArrayList<>();
        }
        if (AllUtil.matchList(lookList)) {
            lookList.clear();
        } else {
            lookList = new ArrayList<>();
        }

        selectTotalPrice = 0;
        selectTotalCount = 0;
        if (AllUtil.isNotNull(carAdapter)) {
            carAdapter.updateList(datalist);
        }
        if (AllUtil.isNotNull(lookAdapter)) {
            lookAdapter.updateList(lookList);
        }
        setNodataViewVisible(true);
        // With selectList now empty, this zeroes the totals and labels.
        setSelectPricenAndCount();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshLayout.setRefreshing(true);
        // Clearing in place also empties the list the adapter currently holds, so old rows vanish
        // before the response arrives.
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
        }
        if (AllUtil.matchList(selectList)) {
            selectList.clear();
        }
        selectTotalPrice = 0;
        selectTotalCount = 0;
        if (AllUtil.isNotNull(carAdapter)) {
            carAdapter.updateList(datalist);
        }
        if (AllUtil.isNotNull(lookAdapter)) {
            lookAdapter.updateList(lookList);
        }
        isSelectAll = false;
        setSelectState(false);
        tvManjianPrice.setText("结算时可减0元");
        postData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AllUtil.isNotNull(dataThread)) {
            if (dataThread.isAlive()) {
                dataThread.interrupt();
                dataThread = null;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gvMain:
                ProductModel model = lookList.get(position);
                page.goProductDetailActivity(model.getProductId());
                break;
            case R.id.lvMain:
                if (datalist != null) {
                    // The footer's position equals datalist.size(), so this bound also ignores
                    // taps on the footer.
                    if (datalist.size() > position) {
                        ShopCarModel model2 = datalist.get(position);
                        if (model2.getItemType() == 0) {
                            page.goProductDetailActivity(model2.getProductId());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each matched tier discount from the selection and count paths is added here, and it is never
     * reset.
     */
    private double disCountPrice;

    //满减设置

    public void setManJianData(ShopCarModel model2) {
        if (AllUtil.isNotNull(model2)) {
            JSONArray manjianinfo = model2.getManjianinfo();
            if (manjianinfo.length() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < manjianinfo.length(); i++) {
                    JSONObject item = AllUtil.getJsonArrayItem(manjianinfo, i);
                    buffer.append("满");
                    buffer.append(AllUtil.getJsonValue(item, "mtm_price"));
                    buffer.append("减");
                    buffer.append(AllUtil.getJsonValue(item, "mtm_discount"));
                    if (i < manjianinfo.length() - 1) {
                        buffer.append("  ");
                    }
                }
                model2.setManjianText(buffer.toString());
                model2.setManjianText_Original(buffer.toString());
            }
        }

    }

    /**
     * Shows the sum of jianprice over all type 1 rows as the discount label. Two shops with
     * jianprice 10 and 5 show 15.00, assuming formatDouble2 gives two decimals.
     */
    public void setManjianPrice() {
        if (isFinishPage) {
            return;
        }
        double allJianPrice = 0;
        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel model = datalist.get(i);
            if (model.getItemType() == 1) {
                allJianPrice = DoubleAdd.add(allJianPrice, model.getJianprice());
            }
        }
        tvManjianPrice.setText("结算时可减" + AllUtil.formatDouble2(allJianPrice) + "元");
    }

    /**
     * Sums price times count over the selected rows of the model's shop. A model rejected by the
     * isNotNull check, or an empty shop id, gives 0.
     */
    public double getShopTotalSelectPrice(ShopCarModel model) {
        if (AllUtil.isNotNull(model)) {
            String shopId = model.getShopId();
            if (AllUtil.matchString(shopId)) {
                double totalPrice = 0;
                for (int i = 0; i < datalist.size(); i++) {
                    ShopCarModel model2 = datalist.get(i);
                    String shopId2 = model2.getShopId();
                    if (shopId.equals(shopId2)) {
                        if (model2.isSelect()) {
                            totalPrice = DoubleAdd.add(totalPrice, AllUtil.toDouble(model2.getProductPrice()) * AllUtil.toInteger(model2.getCount()));
                        }
                    }
                }
                return totalPrice;
            }
        }
        return 0;
    }

    @Override
    public void onRefresh() {
        onPullDownToRefresh(null);
    }


    @Override
    public void onClick(View view) {

        // In a MainActivity host, the empty-cart button sends action 1 through MainPageActionUtil.
        // In a ShopCarActivity host it opens the main page at the top.
        switch (view.getId()) {
            case R.id.tvGotoBuy:
                if (getActivity() instanceof MainActivity) {
                    new MainPageActionUtil().sendAciton(getContext(), 1);
                }
                if (getActivity() instanceof ShopCarActivity) {
                    page.goMainActivity_To_Top();
                }
                break;
        }
    }

}
