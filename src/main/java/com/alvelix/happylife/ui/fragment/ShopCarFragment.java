/*
 * Runs a shopping cart screen with cart rows grouped by shop, a select-all icon, a totals bar and
 * a grid of suggested products from "goodlist". A refresh clears the selection and requests cart
 * JSON tagged "data". dataSuccess passes that JSON to a worker thread, which flattens it into
 * rows: per shop a header (itemType 1), its products (itemType 0) and a footer (itemType 2),
 * followed by off-shelf shops marked overTime. The rows come back through dataHandler. Select,
 * select-all and quantity callbacks update selectList and the running totals, and they recompute
 * the tier text and baoyou text kept on each shop's header and footer. Delete and checkout then
 * read that selection.
 */
package com.alvelix.happylife.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jameni.pullview_lib.view.PullToRefreshBase;
import com.jameni.pullview_lib.view.PullToRefreshScrollView;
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
import com.alvelix.happylife.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:购物车
 */

public class ShopCarFragment extends ModelFragment implements GetDataListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, ItemActionListener, AdapterView.OnItemClickListener {

    @BindView(R.id.llNoData)
    RelativeLayout llNoData;
    @BindView(R.id.gvMain)
    NoScrollGridView gvMain;
    @BindView(R.id.svMain)
    PullToRefreshScrollView svMain;
    @BindView(R.id.tvGotoBuy)
    TextView tvGotoBuy;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.lvMain)
    NoScrollListView lvMain;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    /**
     * Drives the select-all icon. ivSelect clicks flip it, checkIsAllSelect recomputes it after a
     * single select, and a deselect, a refresh or a delete clears it.
     */
    private boolean isSelectAll = false;
    /**
     * Cart ids of the rows in selectList. It is rebuilt just before postData(2) sends the delete
     * request.
     */
    private List<String> selectIdList;
    /**
     * The parse thread most recently started by initShopCarData. onDestroy interrupts it if it is
     * still alive.
     */
    private Thread dataThread;
    /**
     * Marks the newest parse. Each initShopCarData stores its own row list here, and dataHandler
     * accepts message 1 only when msg.obj is this same list object. onPullDownToRefresh sets it to
     * null, so a parse that is still running when a new refresh starts is ignored.
     */
    private List<ShopCarModel> parseList;
    /**
     * Selected product rows. Select-all and selectOneProduct append to it, and disSelectOneProduct
     * removes from it. setSelectPricenAndCount recomputes the totals from it, and delete reads its
     * cart ids.
     */
    private List<ShopCarModel> selectList;
    /**
     * Flattened rows shown by carAdapter. Within each shop the order is header, products, footer,
     * and the per-shop scans below depend on that order. Off-shelf shops follow all in-stock
     * shops.
     */
    private List<ShopCarModel> datalist;
    private ShopCarAdapter carAdapter;
    /**
     * Running price of the selected rows. Select and deselect adjust it by count × price, a
     * confirmed quantity change adjusts it by one unit price, and setSelectPricenAndCount rebuilds
     * it from selectList.
     */
    private double selectTotalPrice;
    /**
     * Running item count of the selected rows, kept in step with selectTotalPrice by the same
     * methods.
     */
    private int selectTotalCount;
    /**
     * Suggested products shown in gvMain. initGridview rebuilds it as a new list each time.
     */
    private List<ProductModel> lookList;
    /**
     * Adapter position of the last item action. dataSuccess reads it when a quantity-change
     * response arrives to find the affected row, and it checks the value against datalist's size
     * first.
     */
    private int acitonPosition;
    private GetWindowSize getWindowSize;
    private ProductOneAdapter lookAdapter;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    private int productType;
    @BindView(R.id.tvManjianPrice)
    TextView tvManjianPrice;
    private double disCountPrice;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 1 carries parsed
     * cart rows from the worker thread, and message 2 refreshes the grid from lookList.
     */
    public Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The identity check drops stale results. Suppose refresh A starts thread A and
            // refresh B then replaces parseList with B's list. When A's message arrives its obj
            // differs from parseList, so A's rows never replace datalist.
            if (msg.what == 1 && msg.obj == parseList) {
                datalist = parseList;
                // With rows present, the adapter gets them and the header button is labelled "删除".
                // Otherwise tvInfo is hidden.
                if (AllUtil.matchList(datalist)) {
                    carAdapter.updateList(datalist);
                    setBtnInfo("删除");
                } else {
                    tvInfo.setVisibility(View.GONE);
                }
                if (datalist.size() > 0) {
                    setNodataViewVisible(false);
                } else {
                    setNodataViewVisible(true);
                }
                // New rows arrive unselected after a refresh, so the totals restart from zero and
                // the bar is redrawn with those zeros.
                selectTotalPrice = 0;
                selectTotalCount = 0;

                tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
                setPriceAndCountView();
                goToTop();
                gvMain.setVisibility(View.VISIBLE);
            }

            if (msg.what == 2) {
                if (AllUtil.matchList(lookList)) {
                    lookAdapter.updateList(lookList);
                }
                goToTop();
            }

            // Runs for every message, including a message 1 the identity check rejected, so the
            // loading bar is hidden and the content shown either way.
            pbLoading.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("购物车");
        // Content stays invisible until dataHandler or getNoData shows it, so an empty layout
        // never flashes before the first response.
        llData.setVisibility(View.INVISIBLE);
        getWindowSize = new GetWindowSize(getActivity());
        if (getActivity() instanceof MainActivity) {
            setBackButtonVisible(false);
        }
        if (getActivity() instanceof ShopCarActivity) {
            setBackButtonVisible(true);
        }

        svMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        svMain.setOnRefreshListener(this);
        // Two grid columns share the window width minus the nSize15 offset. With a 1080 px window
        // and a 30 px offset, each item is 525 px wide.
        int itemWidth = getWindowSize.getWindowWidth() - getResources().getDimensionPixelOffset(R.dimen.nSize15);
        // lookList is still unset at this point. initGridview builds it later and hands it to the
        // adapter through updateList.
        lookAdapter = new ProductOneAdapter(getActivity(), lookList, itemWidth / 2);
        gvMain.setAdapter(lookAdapter);

        // The lists are created before carAdapter, so the adapter starts with an empty list rather
        // than null.
        selectIdList = new ArrayList<>();
        selectList = new ArrayList<>();
        datalist = new ArrayList<>();
        carAdapter = new ShopCarAdapter(getActivity(), datalist);
        carAdapter.setListener(this);
        lvMain.setAdapter(carAdapter);
        lvMain.setOnItemClickListener(this);
        // Inside ShopCarActivity the cart loads at once. Under MainActivity no request is made
        // here, and loading happens only when loadPageData or a pull refresh runs.
        if (getActivity() instanceof ShopCarActivity) {
            onPullDownToRefresh(null);
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void postData(int type) {
        // Type 1 fetches the cart with tag "data", and type 2 deletes selectIdList with tag
        // "delete". The responses return through dataSuccess or getNoData under those tags. Any
        // other type does nothing.
        switch (type) {
            case 1:
                if (isFinishPage) {
                    return;
                }
                // Proceeds only when AllUtil.isNotNull returns true for both views; otherwise
                // no request is sent.
                if (!AllUtil.isNotNull(pbLoading) || !AllUtil.isNotNull(gvMain)) {
                    return;
                }

                // The bar stays visible and the grid hidden until dataHandler or getNoData
                // reverses both.
                pbLoading.setVisibility(View.VISIBLE);
                gvMain.setVisibility(View.INVISIBLE);
                Api.getApi().getShopCarData(getActivity(), this, "data");
                break;
            case 2:
                Api.getApi().deleteCarProduct(getActivity(), selectIdList, this, "delete");
                break;
        }
    }


    /**
     * Walks datalist in order and relies on each header preceding its products and each footer
     * following them. selectPrice and manjianPrice reset at every header, so a footer sees only
     * its own shop's subtotal. Off-shelf rows are skipped, so they never become selected. Rows are
     * appended to selectList without a duplicate check, which is why the caller clears it first.
     */
    public void setAllSelect(boolean isSelectAll) {
        ShopCarModel manjianModel = null;
        double manjianPrice = 0;
        double selectPrice = 0;

        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel m = datalist.get(i);
            if (!m.isOverTime()) {
                m.setSelect(isSelectAll);

                if (isSelectAll) {
                    if (m.getItemType() == 1) {
                        manjianModel = m;
                        selectPrice = 0;
                        manjianPrice = 0;
                    }

                    // Example: products 30×2 and 50×1 that both join give selectPrice 110 and
                    // manjianPrice 110 by the time the footer is reached.
                    if (m.getItemType() == 0) {
                        selectList.add(m);
                        selectPrice = DoubleAdd.add(selectPrice, AllUtil.toDouble(m.getProductPrice()) * AllUtil.toInteger(m.getCount()));
                        if (m.isJoinManjian()) {
                            manjianPrice = DoubleAdd.add(manjianPrice, AllUtil.toDouble(m.getProductPrice()) * AllUtil.toInteger(m.getCount()));
                        }
                    }

                    // With baoyouPrice 150 and subtotal 110, the footer shows the remaining 40.0,
                    // concatenated as a plain double. With baoyouPrice 100, the reached text shows
                    // 100 through formatDouble2.
                    if (m.getItemType() == 2) {
                        double baoyouLeft = 0;

                        if (m.isBaoyou()) {
                            double baoyouPrice = m.getBaoyouPrice();
                            if (baoyouPrice > selectPrice) {
                                baoyouLeft = DoubleAdd.sub(baoyouPrice, selectPrice);
                                m.setBaoyouTxt("再买" + baoyouLeft + "元，可享受\"包邮\"优惠！");
                            } else {
                                m.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(m.getBaoyouPrice()) + "元，包邮\"优惠！");
                            }
                        }

                        // The tier list is read from the header stored at the start of this shop.
                        // A zero joined subtotal leaves that header's earlier jianprice and text
                        // untouched.
                        if (manjianPrice > 0) {
                            JSONArray jsonArray = manjianModel.getManjianinfo();
                            int len = jsonArray.length();
                            for (int k = 0; k < len; k++) {
                                // Tiers are scanned from the last entry back, and the first tier
                                // whose mtm_price is at or below the total wins. With tiers
                                // [100→10, 200→30], a total of 250 gives 30, 150 gives 10, and
                                // exactly 200 gives 30. This picks the largest reachable tier only
                                // when the array is ascending by mtm_price.
                                JSONObject manjianObject = AllUtil.getJsonArrayItem(jsonArray, (len - 1) - k);
                                double manjianValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_price"));
                                double discountValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_discount"));
                                if (manjianPrice >= manjianValue) {
                                    manjianModel.setManjianText("已购满￥" + AllUtil.formatDouble2(manjianValue) + "元可减￥" + AllUtil.formatDouble2(discountValue));
                                    manjianModel.setJianprice(discountValue);
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    // Deselecting resets every row's jianprice. Headers get back the tier listing
                    // saved by setManJianData, and footers with baoyou show the full threshold as
                    // still needed.
                    if (m.getItemType() == 1) {
                        m.setJianprice(0);
                        m.setManjianText(m.getManjianText_Original());
                        manjianModel = m;
                    }

                    if (m.getItemType() == 0) {
                        m.setJianprice(0);
                    }

                    if (m.getItemType() == 2) {
                        m.setJianprice(0);
                        if (m.isBaoyou()) {
                            m.setBaoyouTxt("再买" + AllUtil.formatDouble2(m.getBaoyouPrice()) + "元，可享受\"包邮\"优惠！");
                        }
                    }
                }
            }
        }
        // After select-all, header discounts are summed into the label and totals are rebuilt from
        // selectList. After deselect-all only the label is zeroed, because the caller recomputes
        // the totals from the cleared selectList.
        if (isSelectAll) {
            setManjianPrice();
            setSelectPricenAndCount();
        } else {
            tvManjianPrice.setText("结算时可减" + AllUtil.formatDouble2(0) + "元");
        }

    }

    /**
     * Rebuilds both totals from selectList, skipping overTime rows. Example: rows 12.5×2 and 3×4
     * give count 6 and price 37.0. Integer.valueOf and Double.valueOf throw NumberFormatException
     * on a count or price that is not numeric.
     */
    private void setSelectPricenAndCount() {
        if (AllUtil.matchList(selectList)) {
            double price = 0.0;
            int count = 0;
            for (int i = 0; i < selectList.size(); i++) {
                ShopCarModel model = selectList.get(i);
                if (!model.isOverTime()) {
                    count += Integer.valueOf(model.getCount());
                    price = DoubleAdd.add(price, Integer.valueOf(model.getCount()) * Double.valueOf(model.getProductPrice()));
                }
            }
            selectTotalPrice = price;
            selectTotalCount = count;
        } else {
            selectTotalPrice = 0;
            selectTotalCount = 0;
        }

        // Like the other view guards in this class, this continues only when AllUtil.isNotNull
        // returns true for the view. Otherwise the totals are stored but not shown.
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
     * Writes the price, the count and the checkout button caption from the stored totals. It
     * computes nothing itself.
     */
    public void setPriceAndCountView() {
        if (!AllUtil.isNotNull(tvTotalPrice)) {
            return;
        }
        tvTotalPrice.setText("￥" + AllUtil.formatDouble2(selectTotalPrice));
        tvTotalCount.setText("共有" + selectTotalCount + "件商品");
        tvBuy.setText("去结算(" + selectTotalCount + ")");
    }

    @OnClick({R.id.tvGotoBuy, R.id.btnInfo, R.id.btnBack, R.id.ivSelect, R.id.tvBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            // selectList is cleared first so setAllSelect(true) rebuilds it without duplicates.
            // The order then is flip selection, update the icon, redraw the rows, and recompute
            // the totals.
            case R.id.ivSelect:
                selectList.clear();
                if (isSelectAll) {
                    setAllSelect(false);
                    isSelectAll = false;
                } else {
                    setAllSelect(true);
                    isSelectAll = true;
                }
                setSelectState(isSelectAll);
                carAdapter.updateList(datalist);
                setSelectPricenAndCount();
                break;
            case R.id.btnInfo:
                if (isFinishPage) {
                    return;
                }

                // Deleting needs a non-zero selected count. The ids come from selectList, and the
                // "delete" response resets the selection and refreshes the cart.
                if (selectTotalCount == 0) {
                    showTip("请选择商品");
                    return;
                }

                selectIdList.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    selectIdList.add(selectList.get(i).getCarId());
                }

                if (selectIdList.size() > 0) {
                    postData(2);
                }
                break;
            // Builds checkout groups from datalist. At each in-stock header, isBuySelf records
            // whether that shop has a selected product. If it does, a type 1 entry is added, then
            // a type 0 entry for each selected product, then a type 2 entry carrying the shop's
            // item count.
            case R.id.tvBuy:
                if (selectTotalCount > 0) {
                    List<String> productIdList = new ArrayList<>();
                    List<String> shopIdList = new ArrayList<>();
                    List<String> countList = new ArrayList<>();
                    List<String> carIdList = new ArrayList<>();
                    List<CheckOrderModel> purchaseOrderInfo = new ArrayList<>();

                    boolean isBuySelf = false;
                    int everyShopCount = 0;

                    for (int i = 0; i < datalist.size(); i++) {
                        ShopCarModel m = datalist.get(i);

                        if (!m.isOverTime()) {
                            if (m.getItemType() == 1) {
                                shopIdList.add(m.getShopId());
                                isBuySelf = hasSelectedProduct(m.getShopId());
                                if (isBuySelf) {
                                    CheckOrderModel p = new CheckOrderModel();
                                    p.setItemType(1);
                                    p.setShopImageUrl(m.getShopImageUrl());
                                    p.setShopName(m.getShopName());
                                    p.setShopId(m.getShopId());
                                    purchaseOrderInfo.add(p);
                                }
                            }

                            // Only products of a shop whose header set isBuySelf are collected.
                            // everyShopCount sums their counts for the closing entry.
                            if (m.getItemType() == 0 && isBuySelf) {
                                if (m.isSelect()) {
                                    productIdList.add(m.getProductId());
                                    countList.add(m.getCount());
                                    carIdList.add(m.getCarId());

                                    CheckOrderModel p = new CheckOrderModel();
                                    p.setItemType(0);
                                    p.setCount(m.getCount());
                                    p.setImageUrl(m.getProductImageUrl());
                                    p.setProductId(m.getProductId());
                                    p.setProductName(m.getProductName());
                                    p.setProductPrice(m.getProductPrice());
                                    p.setSpec(m.getSpec());
                                    p.setShopId(m.getShopId());
                                    purchaseOrderInfo.add(p);

                                    everyShopCount = everyShopCount + AllUtil.toInteger(m.getCount());
                                }
                            }

                            // Closes the last group when the final row is reached while a shop is
                            // being collected.
                            if (isBuySelf && i == datalist.size() - 1) {
                                CheckOrderModel p = new CheckOrderModel();
                                p.setShopProductCount(everyShopCount);
                                p.setShopId(m.getShopId());
                                p.setItemType(2);
                                purchaseOrderInfo.add(p);
                                everyShopCount = 0;
                            }

                            // A group also closes when the next row is a header or an off-shelf
                            // row. Example: [header A, product 2 units selected, product
                            // unselected, footer A, header B] gives A's closing entry, with count
                            // 2, at footer A.
                            if (isBuySelf && i < datalist.size() - 1) {
                                ShopCarModel temp = datalist.get(i + 1);

                                if (temp.getItemType() == 1 || temp.isOverTime()) {
                                    CheckOrderModel p = new CheckOrderModel();
                                    p.setShopProductCount(everyShopCount);
                                    p.setShopId(m.getShopId());
                                    purchaseOrderInfo.add(p);

                                    p.setItemType(2);
                                    everyShopCount = 0;
                                }
                            }

                        }
                    }
                    // Request code 1001 matches onActivityResult, where result 100 refreshes the
                    // cart after checkout.
                    page.goCheckOrderActivity(getGson(), purchaseOrderInfo, productIdList, countList, carIdList, shopIdList, 1, 1001);
                } else {
                    showTip("请选择商品");
                }
                break;
            // Under MainActivity this sends action 1 through MainPageActionUtil. Under
            // ShopCarActivity it opens the main activity through page.
            case R.id.tvGotoBuy:
                if (getActivity() instanceof MainActivity) {
                    MainPageActionUtil util = new MainPageActionUtil();
                    util.sendAciton(getContext(), 1);
                }

                if (getActivity() instanceof ShopCarActivity) {
                    page.goMainActivity_To_Top();
                }
                break;
        }
    }

    /**
     * Scrolls the ScrollView inside the pull-to-refresh wrapper back to the top. It does nothing
     * when the isNotNull check on svMain fails.
     */
    public void goToTop() {
        if (AllUtil.isNotNull(svMain)) {
            svMain.getRefreshableView().scrollTo(0, 0);
        }
    }

    /**
     * Routes each response by the tag given when the request was sent. Nothing runs once
     * isFinishPage is set, so no view is touched after the page ends.
     */
    @Override
    public void dataSuccess(final JSONObject json, String tag) {
        if (isFinishPage) {
            return;
        }

        // Ends the pull animation, starts the background parse, fills the grid at once from
        // "goodlist" and clears the select-all state. Cart rows appear only after the parse posts
        // message 1.
        if (tag.equals("data")) {
            svMain.onRefreshComplete();
            initShopCarData(json);
            initGridview(AllUtil.getJsonArrayValue(json, "goodlist"));
            isSelectAll = false;
            setSelectState(false);
        }

        // itemActionListener has already raised the row's count. This adds one unit price to the
        // totals only when the row is selected. Example: total 50 with count 4 and unit price 12.5
        // becomes 62.5 with count 5.
        if (tag.equals("changeCount_plus")) {//增加
            ShopCarModel carModel = acitonPosition < datalist.size() ? datalist.get(acitonPosition) : null;
            if (carModel != null && carModel.isSelect()) {
                double price = DoubleAdd.add(selectTotalPrice, Double.valueOf(carModel.getProductPrice()));
                selectTotalPrice = price;
                selectTotalCount++;
                setPriceAndCountView();
            }

            carAdapter.updateList(datalist);
            pbLoading.setVisibility(View.GONE);
        }

        // Mirrors the plus case by taking one unit price and one item off the totals when the
        // changed row is selected.
        if (tag.equals("changeCount_minus")) {//减少
            ShopCarModel carModel = acitonPosition < datalist.size() ? datalist.get(acitonPosition) : null;

            if (carModel != null && carModel.isSelect()) {
                double price = DoubleAdd.sub(selectTotalPrice, Double.valueOf(carModel.getProductPrice()));
                selectTotalPrice = price;
                selectTotalCount--;
                setPriceAndCountView();
            }

            carAdapter.updateList(datalist);
            pbLoading.setVisibility(View.GONE);
        }

        // Clears the select-all state and the totals, then reloads. The reload also empties
        // selectList and datalist.
        if (tag.equals("delete")) {
            isSelectAll = false;
            setSelectState(false);
            selectTotalCount = 0;
            selectTotalPrice = 0;
            setPriceAndCountView();
            onPullDownToRefresh(null);
        }
    }

    /**
     * Shows or hides the empty-cart view. It does nothing when the isNotNull check on llNoData
     * fails.
     */
    public void setNodataViewVisible(boolean isVisible) {
        if (!AllUtil.isNotNull(llNoData)) {
            return;
        }
        if (isVisible) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is handed null and datalist becomes an empty list. The worker thread fills its
     * own list, which replaces datalist and reaches the adapter only when message 1 is handled.
     */
    private void initShopCarData(final JSONObject json) {
        datalist.clear();
        datalist = null;
        carAdapter.updateList(datalist);
        datalist = new ArrayList<>();
        // The thread writes only into this local list, so a later refresh that replaces parseList
        // cannot see rows half filled by an older thread.
        final List<ShopCarModel> rows = new ArrayList<>();
        parseList = rows;

        dataThread = new Thread() {
            public void run() {
                super.run();
                // isFinishPage is checked before parsing and again before posting, so a page that
                // ended during the parse receives no message.
                if (isFinishPage) {
                    return;
                }

                JSONObject storeObject = AllUtil.getJsonObject(json, "store");//上架商品
                JSONObject productObject = AllUtil.getJsonObject(json, "goods");//上架商品

                for (Iterator it = storeObject.keys(); it.hasNext(); ) {
                    String originalKey = (String) it.next();

                    // Shop keys carry a "store" prefix. "store12" yields shop id 12, whose
                    // products are read from goods["12_0"]. Id 0 and ids that fail matchString are
                    // skipped.
                    String cate_Id = originalKey.replace("store", "");
                    if (AllUtil.matchString(cate_Id)) {
                        if (!cate_Id.equals("0")) {
                            JSONObject object = AllUtil.getJsonObject(storeObject, originalKey);
                            String value = AllUtil.getJsonValue(object, "mt_ship_price");
                            double baoyou = AllUtil.toDouble(value);

                            // A zero mt_ship_price means the shop has no baoyou threshold. Any
                            // other value is both the threshold and the baoyou flag.
                            boolean isBaoyou = baoyou == 0 ? false : true;

                            ShopCarModel p = new ShopCarModel();
                            p.setItemType(1);
                            p.setShopId(cate_Id);
                            p.setShopName(AllUtil.getJsonValue(object, "ste_name"));
                            p.setShopImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(object, "ste_image")));
                            p.setBaoyouPrice(baoyou);
                            p.setBaoyou(isBaoyou);

                            // The header and each of its products share the same goods_cut array.
                            // Quantity changes therefore read tiers from a product row, while
                            // discount results go on the header.
                            JSONArray manJianArray = AllUtil.getJsonArrayValue(object, "goods_cut");
                            p.setManjianinfo(manJianArray);
                            setManJianData(p);

                            rows.add(p);
                            JSONArray productArray = AllUtil.getJsonArrayValue(productObject, (cate_Id + "_0"));
                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject proObject = AllUtil.getJsonArrayItem(productArray, i);
                                ShopCarModel m = new ShopCarModel();
                                m.setItemType(0);
                                m.setManjianinfo(manJianArray);
                                m.setBaoyouPrice(baoyou);
                                m.setBaoyou(isBaoyou);

                                m.setProductImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(proObject, "cat_goods_img")));
                                m.setProductName(AllUtil.getJsonValue(proObject, "cat_goods_name"));
                                m.setCarId(AllUtil.getJsonValue(proObject, "cat_id"));
                                m.setProductId(AllUtil.getJsonValue(proObject, "cat_goods_id"));
                                m.setProductPrice(AllUtil.getJsonValue(proObject, "cat_goods_price"));
                                m.setSpec(AllUtil.getJsonValue(proObject, "cat_goods_attrdesc"));
                                m.setCount(AllUtil.getJsonValue(proObject, "cat_goods_num"));
                                m.setShopImageUrl(p.getShopImageUrl());
                                m.setShopName(p.getShopName());
                                m.setShopId(cate_Id);

                                // line_flag of "1" turns lineVisiable on. Any other value, or one
                                // failing matchString, turns it off.
                                String isLine_Flag = AllUtil.getJsonValue(proObject, "line_flag");
                                if (AllUtil.matchString(isLine_Flag)) {
                                    if (isLine_Flag.equals("1")) {
                                        m.setLineVisiable(true);
                                    } else {
                                        m.setLineVisiable(false);
                                    }
                                } else {
                                    m.setLineVisiable(false);
                                }

                                // cat_join_cut of "1" makes the product count toward its shop's
                                // tier subtotal. Anything else excludes it.
                                String joinManjian_Flag = AllUtil.getJsonValue(proObject, "cat_join_cut");
                                if (AllUtil.matchString(joinManjian_Flag)) {
                                    if (joinManjian_Flag.equals("1")) {
                                        m.setJoinManjian(true);
                                    } else {
                                        m.setJoinManjian(false);
                                    }
                                } else {
                                    m.setJoinManjian(false);
                                }
                                rows.add(m);
                            }

                            // Footer row that closes the shop. It starts with the full threshold
                            // as the amount still needed, since nothing is selected yet.
                            ShopCarModel m = new ShopCarModel();
                            m.setItemType(2);
                            m.setShopId(cate_Id);
                            m.setBaoyouPrice(baoyou);
                            m.setBaoyouPriceLeft(baoyou);
                            m.setBaoyou(isBaoyou);
                            m.setBaoyouTxt("再买" + AllUtil.formatDouble2(baoyou) + "元，可享受\"包邮\"优惠！");
                            rows.add(m);
                        }
                    }
                }

                JSONObject unstoreObject = AllUtil.getJsonObject(json, "invstore");//已下架商品
                JSONObject unproductObject = AllUtil.getJsonObject(json, "invgoods");//已下架商品

                // Off-shelf shops use their key unchanged as the shop id and read products from
                // invgoods under the same key. They get no footer, no tiers and no baoyou, and
                // every row is marked overTime.
                for (Iterator it = unstoreObject.keys(); it.hasNext(); ) {
                    String originalKey = (String) it.next();

                    if (AllUtil.matchString(originalKey)) {
                        if (!originalKey.equals("0")) {
                            JSONObject object = AllUtil.getJsonObject(unstoreObject, originalKey);

                            ShopCarModel p = new ShopCarModel();
                            p.setItemType(1);
                            p.setShopId(originalKey);
                            p.setShopName(AllUtil.getJsonValue(object, "ste_name"));
                            p.setShopImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(object, "ste_image")));
                            p.setOverTime(true);

                            JSONArray productArray = AllUtil.getJsonArrayValue(unproductObject, originalKey);
                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject proObject = AllUtil.getJsonArrayItem(productArray, i);
                                ShopCarModel m = new ShopCarModel();
                                m.setItemType(0);
                                m.setProductImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(proObject, "cat_goods_img")));
                                m.setProductName(AllUtil.getJsonValue(proObject, "cat_goods_name"));
                                m.setCarId(AllUtil.getJsonValue(proObject, "cat_id"));
                                m.setProductId(AllUtil.getJsonValue(proObject, "cat_goods_id"));
                                m.setProductPrice(AllUtil.getJsonValue(proObject, "cat_goods_price"));
                                m.setSpec(AllUtil.getJsonValue(proObject, "cat_goods_attrdesc"));
                                m.setCount(AllUtil.getJsonValue(proObject, "cat_goods_num"));
                                m.setOverTime(true);
                                m.setShopImageUrl(p.getShopImageUrl());
                                m.setShopName(p.getShopName());
                                m.setShopId(originalKey);

                                rows.add(m);
                            }
                        }
                    }
                }
                if (isFinishPage) {
                    return;
                }
                // The list object itself travels as msg.obj, so dataHandler can compare it with
                // parseList.
                dataHandler.obtainMessage(1, rows).sendToTarget();
            }
        };
        dataThread.start();
    }


    /**
     * Rebuilds the suggestion list from the gos_* fields of each array item and pushes it to the
     * grid adapter. The previous list object is replaced, not cleared.
     */
    void initGridview(JSONArray productJSONArray) {
        lookList = new ArrayList<>();
        for (int i = 0; i < productJSONArray.length(); i++) {
            JSONObject object = AllUtil.getJsonArrayItem(productJSONArray, i);
            ProductModel p = new ProductModel();
            p.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(object, "gos_thumbnail")));
            p.setName(AllUtil.getJsonValue(object, "gos_name"));
            p.setProductId(AllUtil.getJsonValue(object, "gos_id"));
            p.setPrice(AllUtil.getJsonValue(object, "gos_price"));
            p.setPrice_marcket(AllUtil.getJsonValue(object, "gos_market_price"));
            lookList.add(p);
        }
        lookAdapter.updateList(lookList);
    }


    /**
     * An empty-cart response still carries suggestions. The grid is filled and the no-data view
     * shown, and loading and visibility are restored here because no parse message will follow.
     */
    @Override
    public void getNoData(final JSONObject json, String tag) {
        if (isFinishPage) {
            return;
        }
        if (tag.equals("data")) {
            svMain.onRefreshComplete();
            JSONArray gosArray = AllUtil.getJsonArrayValue(json, "goodlist");
            initGridview(gosArray);
            setNodataViewVisible(true);

            pbLoading.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            gvMain.setVisibility(View.VISIBLE);
        }
    }


    @OnItemClick(R.id.gvMain)
    void gvMain(int position) {
        ProductModel m = lookList.get(position);
        page.goProductDetailActivity(m.getProductId());
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.frag_shopcar;
    }


    /**
     * Marks m, appends it and adds count × price to the totals. It then scans only rows with m's
     * shop id: the header is stored, and selected products add to the shop subtotal and the joined
     * subtotal. At the footer, the baoyou text and the header's tier are set with the backward
     * scan used in setAllSelect. Example: with tiers [100→10, 200→30] and a joined total of 120,
     * the header gets jianprice 10.
     */
    public void selectOneProduct(ShopCarModel m) {
        m.setSelect(true);
        selectList.add(m);
        selectTotalCount = selectTotalCount + AllUtil.toInteger(m.getCount());
        double price = DoubleAdd.add(selectTotalPrice, Integer.valueOf(m.getCount()) * Double.valueOf(m.getProductPrice()));
        selectTotalPrice = price;

        ShopCarModel manjianModel = null;
        double everyShopPrice = 0.0;
        double manjianPrice = 0.0;

        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel temp = datalist.get(i);
            if (!m.getShopId().equals(temp.getShopId())) {
                continue;
            }

            if (temp.getItemType() == 0 && temp.isSelect()) {
                everyShopPrice = DoubleAdd.add(everyShopPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));

                if (temp.isJoinManjian()) {
                    manjianPrice = DoubleAdd.add(manjianPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
                }
            }

            if (temp.getItemType() == 1) {//满减信息
                manjianModel = temp;
            }

            if (temp.getItemType() == 2) {//包邮信息
                double baoyouLeft = 0;
                if (temp.isBaoyou()) {
                    double baoyouPrice = temp.getBaoyouPrice();
                    if (baoyouPrice > everyShopPrice) {
                        baoyouLeft = DoubleAdd.sub(baoyouPrice, everyShopPrice);
                        temp.setBaoyouTxt("再买" + baoyouLeft + "元，可享受\"包邮\"优惠！");
                    } else {
                        temp.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(temp.getBaoyouPrice()) + "元，包邮\"优惠！");
                    }
                }

                if (manjianPrice > 0) {
                    JSONArray jsonArray = manjianModel.getManjianinfo();
                    if (AllUtil.isNotNull(jsonArray)) {
                        if (jsonArray.length() > 0) {
                            int len = jsonArray.length();
                            boolean isCompare = false;
                            for (int k = 0; k < len; k++) {
                                JSONObject manjianObject = AllUtil.getJsonArrayItem(jsonArray, (len - 1) - k);
                                double manjianValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_price"));
                                double discountValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_discount"));
                                if (manjianPrice >= manjianValue) {
                                    isCompare = true;
                                    manjianModel.setManjianText("已购满￥" + AllUtil.formatDouble2(manjianValue) + "元可减￥" + AllUtil.formatDouble2(discountValue));
                                    manjianModel.setJianprice(discountValue);

                                    disCountPrice = DoubleAdd.add(manjianModel.getJianprice(), disCountPrice);
                                    break;
                                }
                            }
                            // When no tier is reached, jianprice drops to 0 but the header keeps
                            // its current text.
                            if (!isCompare) {
                                manjianModel.setJianprice(0.0);
                            }
                        }
                    }
                }
                // Sums the jianprice of all headers, not only this shop's, into the bottom label.
                setManjianPrice();
            }
        }
    }

    /**
     * Undoes selectOneProduct for m and clears isSelectAll at once. The per-shop scan then runs on
     * the remaining selection. Unlike selection, it restores the header's tier listing when the
     * joined subtotal falls below every tier or reaches zero. Example: with tiers [100→10] and 60
     * left, jianprice becomes 0 and the text is rebuilt as the tier listing.
     */
    public void disSelectOneProduct(ShopCarModel m) {
        m.setSelect(false);
        isSelectAll = false;
        selectList.remove(m);
        selectTotalCount = selectTotalCount - AllUtil.toInteger(m.getCount());
        double price = DoubleAdd.sub(selectTotalPrice, Integer.valueOf(m.getCount()) * Double.valueOf(m.getProductPrice()));
        selectTotalPrice = price;

        double everyShopPrice = 0.0;
        double manjianPrice = 0.0;
        ShopCarModel manjianModel = null;

        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel temp = datalist.get(i);

            if (!m.getShopId().equals(temp.getShopId())) {
                continue;
            }

            if (temp.getItemType() == 0 && temp.isSelect()) {
                everyShopPrice = DoubleAdd.add(everyShopPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));

                if (temp.isJoinManjian()) {
                    manjianPrice = DoubleAdd.add(manjianPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
                }
            }

            if (temp.getItemType() == 1) {//满减信息
                manjianModel = temp;
            }

            if (temp.getItemType() == 2) {//包邮信息
                double baoyouLeft = 0;
                if (temp.isBaoyou()) {
                    double baoyouPrice = temp.getBaoyouPrice();
                    if (baoyouPrice > everyShopPrice) {
                        baoyouLeft = DoubleAdd.sub(baoyouPrice, everyShopPrice);
                        temp.setBaoyouTxt("再买" + baoyouLeft + "元，可享受\"包邮\"优惠！");
                    } else {
                        temp.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(temp.getBaoyouPrice()) + "元，包邮\"优惠！");
                    }
                }

                if (manjianPrice > 0) {
                    JSONArray jsonArray = manjianModel.getManjianinfo();
                    if (AllUtil.isNotNull(jsonArray)) {
                        if (jsonArray.length() > 0) {
                            int len = jsonArray.length();
                            boolean isCompare = false;
                            for (int k = 0; k < len; k++) {
                                JSONObject manjianObject = AllUtil.getJsonArrayItem(jsonArray, (len - 1) - k);
                                double manjianValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_price"));
                                double discountValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_discount"));
                                if (manjianPrice >= manjianValue) {
                                    isCompare = true;
                                    manjianModel.setManjianText("已购满￥" + AllUtil.formatDouble2(manjianValue) + "元可减￥" + AllUtil.formatDouble2(discountValue));
                                    manjianModel.setJianprice(discountValue);

                                    disCountPrice = DoubleAdd.add(manjianModel.getJianprice(), disCountPrice);
                                    break;
                                }
                            }
                            if (!isCompare) {
                                manjianModel.setJianprice(0.0);
                                setManJianData(manjianModel);
                            }
                        }
                    }
                } else {
                    if (AllUtil.isNotNull(manjianModel)) {
                        manjianModel.setJianprice(0.0);
                    }
                    setManJianData(manjianModel);
                }

                setManjianPrice();
            }
        }
    }

    /**
     * Returns true when every in-stock product row is selected. Headers, footers and overTime rows
     * are ignored, so an empty list, or one holding only off-shelf rows, also returns true.
     */
    public boolean checkIsAllSelect() {
        boolean isAllSelect = false;
        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel m = datalist.get(i);
            if (!m.isOverTime()) {
                if (m.getItemType() == 0) {
                    if (!m.isSelect()) {
                        return isAllSelect;
                    }
                }
            }
        }

        isAllSelect = true;

        return isAllSelect;
    }

    /**
     * Callback from ShopCarAdapter. Type 1 toggles selection, type 2 raises the quantity and type
     * 3 lowers it. position is kept for the quantity-change response handled in dataSuccess.
     */
    @Override
    public void itemActionListener(Object object, int position, int actionType) {
        acitonPosition = position;

        ShopCarModel m = (ShopCarModel) object;
        if (actionType == 1) {//选中某个商品
            if (m.isSelect()) {//取消选中
                disSelectOneProduct(m);
            } else {//添加选中
                selectOneProduct(m);

                // Only a selection can complete the set. A deselection has already cleared
                // isSelectAll in disSelectOneProduct.
                isSelectAll = checkIsAllSelect();
            }

            setSelectState(isSelectAll);
            setPriceAndCountView();

            if (selectTotalCount > 0) {
                tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
            } else {
                tvBuy.setBackgroundColor(getResources().getColor(R.color.buy));
            }
            carAdapter.updateList(datalist);
        }

        // The count is raised locally before the request, and the new count is what the server
        // receives. Example: count "3" becomes "4" and 4 is sent. The totals change only when
        // dataSuccess handles "changeCount_plus".
        if (actionType == 2) {//点击加
            pbLoading.setVisibility(View.VISIBLE);

            int count = AllUtil.toInteger(m.getCount());
            count = count + 1;
            String sCount = "" + count;

            m.setCount(sCount);
            ShopCarModel manjianModel = null;
            double manjianPrice = 0.0;
            // For a selected row, recomputes the shop's joined subtotal and picks the tier from
            // m's goods_cut array, which matches its header's array. The result goes on the
            // header, and the footer is where the tier is chosen.
            if (m.isSelect()) {
                for (int i = 0; i < datalist.size(); i++) {
                    ShopCarModel temp = datalist.get(i);
                    if (!m.getShopId().equals(temp.getShopId())) {
                        continue;
                    }

                    if (temp.getItemType() == 1) {//满减信息
                        manjianModel = temp;
                    }

                    if (temp.getItemType() == 0 && temp.isSelect() && temp.isJoinManjian()) {
                        manjianPrice = DoubleAdd.add(manjianPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
                    }

                    if (temp.getItemType() == 2) {//包邮信息
                        JSONArray jsonArray = m.getManjianinfo();
                        if (AllUtil.isNotNull(jsonArray)) {
                            if (jsonArray.length() > 0) {
                                int len = jsonArray.length();
                                boolean isCompare = false;
                                for (int k = 0; k < len; k++) {
                                    JSONObject manjianObject = AllUtil.getJsonArrayItem(jsonArray, (len - 1) - k);
                                    double manjianValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_price"));
                                    double discountValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_discount"));
                                    if (manjianPrice >= manjianValue) {
                                        isCompare = true;
                                        manjianModel.setManjianText("已购满￥" + AllUtil.formatDouble2(manjianValue) + "元可减￥" + AllUtil.formatDouble2(discountValue));
                                        manjianModel.setJianprice(discountValue);

                                        disCountPrice = DoubleAdd.add(manjianModel.getJianprice(), disCountPrice);
                                        break;
                                    }
                                }
                                if (!isCompare) {
                                    manjianModel.setJianprice(0.0);
                                }
                            }
                        }
                        setManjianPrice();
                    }
                }
            }

            // Baoyou text is recomputed whether or not m is selected, since the shop subtotal
            // counts selected products only.
            if (m.isBaoyou()) {
                double baoyouLeft = 0;
                double everyShopPrice = 0.0;
                for (int i = 0; i < datalist.size(); i++) {
                    ShopCarModel temp = datalist.get(i);
                    if (!m.getShopId().equals(temp.getShopId())) {
                        continue;
                    }
                    if (temp.getItemType() == 0 && temp.isSelect()) {
                        everyShopPrice = DoubleAdd.add(everyShopPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
                    }

                    if (temp.getItemType() == 2) {//包邮信息
                        double baoyouPrice = temp.getBaoyouPrice();
                        if (baoyouPrice > everyShopPrice) {
                            baoyouLeft = DoubleAdd.sub(baoyouPrice, everyShopPrice);
                            temp.setBaoyouTxt("再买" + baoyouLeft + "元，可享受\"包邮\"优惠！");
                        } else {
                            temp.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(temp.getBaoyouPrice()) + "元，包邮\"优惠！");
                        }
                    }
                }
            }

            Api.getApi().changeShopCarCount(getActivity(), count, m.getCarId(), this, "changeCount_plus");
        }

        if (actionType == 3) {//点击减
            // A count of 1 is the floor. Returning here sends no request and leaves the loading
            // bar untouched.
            if (AllUtil.toInteger(m.getCount()) == 1) {
                return;
            }
            pbLoading.setVisibility(View.VISIBLE);
            int count = AllUtil.toInteger(m.getCount());
            count = count - 1;
            String sCount = "" + count;
            m.setCount(sCount);

            // Tiers are recomputed only when m is selected and joins, since only then does the
            // joined subtotal change.
            if (m.isSelect()) {
                if (m.isJoinManjian()) {
                    ShopCarModel manjianModel = null;
                    double manjianPrice = 0.0;

                    for (int i = 0; i < datalist.size(); i++) {
                        ShopCarModel temp = datalist.get(i);
                        if (!m.getShopId().equals(temp.getShopId())) {
                            continue;
                        }
                        if (temp.getItemType() == 1) {//满减信息
                            manjianModel = temp;
                        }

                        if (temp.getItemType() == 0 && temp.isSelect() && temp.isJoinManjian()) {
                            manjianPrice = DoubleAdd.add(manjianPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
                        }

                        if (temp.getItemType() == 2) {//包邮信息
                            JSONArray jsonArray = m.getManjianinfo();
                            if (AllUtil.isNotNull(jsonArray)) {
                                if (jsonArray.length() > 0) {
                                    int len = jsonArray.length();
                                    boolean isCompare = false;
                                    for (int k = 0; k < len; k++) {
                                        JSONObject manjianObject = AllUtil.getJsonArrayItem(jsonArray, (len - 1) - k);
                                        double manjianValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_price"));
                                        double discountValue = AllUtil.toDouble(AllUtil.getJsonValue(manjianObject, "mtm_discount"));
                                        if (manjianPrice >= manjianValue) {
                                            isCompare = true;
                                            manjianModel.setManjianText("已购满￥" + AllUtil.formatDouble2(manjianValue) + "元可减￥" + AllUtil.formatDouble2(discountValue));
                                            manjianModel.setJianprice(discountValue);

                                            disCountPrice = DoubleAdd.add(manjianModel.getJianprice(), disCountPrice);

                                            break;
                                        }
                                    }
                                    if (!isCompare) {
                                        manjianModel.setJianprice(0.0);
                                        setManJianData(manjianModel);
                                    }
                                }
                            }
                            setManjianPrice();
                        }
                    }
                }

                // Baoyou text is updated only for a selected row, because an unselected row's
                // count does not enter the shop subtotal.
                if (m.isBaoyou()) {
                    double baoyouLeft = 0;
                    double everyShopPrice = 0.0;
                    for (int i = 0; i < datalist.size(); i++) {
                        ShopCarModel temp = datalist.get(i);
                        if (!m.getShopId().equals(temp.getShopId())) {
                            continue;
                        }
                        if (temp.getItemType() == 0 && temp.isSelect()) {
                            everyShopPrice = DoubleAdd.add(everyShopPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
                        }
                        if (temp.getItemType() == 2) {//包邮信息
                            double baoyouPrice = temp.getBaoyouPrice();
                            if (baoyouPrice > everyShopPrice) {
                                baoyouLeft = DoubleAdd.sub(baoyouPrice, everyShopPrice);
                                temp.setBaoyouTxt("再买" + baoyouLeft + "元，可享受\"包邮\"优惠！");
                            } else {
                                temp.setBaoyouTxt("您已享受\"全店满" + AllUtil.formatDouble2(temp.getBaoyouPrice()) + "元，包邮\"优惠！");
                            }
                        }
                    }
                }
            }
            Api.getApi().changeShopCarCount(getActivity(), count, m.getCarId(), this, "changeCount_minus");

        }

        if (actionType == 5) {
            String shopId = m.getShopId();
        }
    }


    /**
     * Swaps the select-all icon. It does nothing when the isNotNull check on ivSelect fails.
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
     * True when any in-stock product of the shop is selected. Checkout uses it to decide whether a
     * shop gets a group.
     */
    public boolean hasSelectedProduct(String shopId) {
        boolean hasProduct = false;
        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel m = datalist.get(i);
            if (!m.isOverTime()) {
                if (m.getItemType() == 0) {
                    if (m.getShopId().equals(shopId)) {
                        if (m.isSelect()) {
                            hasProduct = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasProduct;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishPage) {
            return;
        }

        // 1001 is the checkout request. Result 100 reloads the cart, which drops the selection
        // that was just ordered.
        if (requestCode == 1001) {
            if (resultCode == 100) {
                onPullDownToRefresh(null);
            }
        }

        boolean isMainActivity = getActivity() instanceof MainActivity;
    }

    /**
     * Loads only when both datalist and lookList fail matchList. A page already showing cart rows
     * or suggestions is not reloaded.
     */
    public void loadPageData() {
        if (!AllUtil.matchList(datalist)) {
            if (!AllUtil.matchList(lookList)) {
                onPullDownToRefresh(null);
            }
        }
    }

    /**
     * Empties the lists in place where matchList accepts them and creates new ones otherwise, so
     * all three end as empty lists. It then pushes them to the adapters, shows the no-data view
     * and writes zero totals through setSelectPricenAndCount.
     */
    public void clearPageData() {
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
        setSelectPricenAndCount();
    }

    /**
     * Also called with null from other methods, because refreshView is not read. It resets the
     * selection and totals, and nulls parseList so a parse still running is ignored, before
     * postData(1) sends the request.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
        }
        if (AllUtil.matchList(selectList)) {
            selectList.clear();
        }
        parseList = null;
        selectTotalPrice = 0;
        selectTotalCount = 0;

        if (AllUtil.isNotNull(carAdapter)) {
            carAdapter.updateList(datalist);
        }
        if (AllUtil.isNotNull(lookAdapter)) {
            lookAdapter.updateList(lookList);
        }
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
        ShopCarModel m = datalist.get(position);
        if (m.getItemType() == 0) {
            page.goProductDetailActivity(m.getProductId());
        }
    }

    /**
     * Builds the tier listing "满<price>减<discount>" with two spaces between tiers. Tiers [100→10,
     * 200→30] give "满100减10  满200减30". The text is stored as both current and original, so
     * deselection can restore it. An empty array changes nothing.
     */
    public void setManJianData(ShopCarModel p) {
        if (AllUtil.isNotNull(p)) {
            JSONArray jsonArray = p.getManjianinfo();
            if (jsonArray.length() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject object = AllUtil.getJsonArrayItem(jsonArray, k);
                    sb.append("满");
                    sb.append(AllUtil.getJsonValue(object, "mtm_price"));
                    sb.append("减");
                    sb.append(AllUtil.getJsonValue(object, "mtm_discount"));
                    if (k < jsonArray.length() - 1) {
                        sb.append("  ");
                    }
                }
                p.setManjianText(sb.toString());
                p.setManjianText_Original(sb.toString());
            }
        }
    }

    /**
     * Adds up the jianprice of every header row, from all shops, and writes the sum to the bottom
     * label. Example: shops with 10 and 30 give 40 through formatDouble2. Nothing is written once
     * isFinishPage is set.
     */
    public void setManjianPrice() {
        if (isFinishPage) {
            return;
        }
        double manjianPrice = 0.0;

        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel m = datalist.get(i);
            if (m.getItemType() == 1) {
                manjianPrice = DoubleAdd.add(manjianPrice, m.getJianprice());
            }
        }

        tvManjianPrice.setText("结算时可减" + AllUtil.formatDouble2(manjianPrice) + "元");
    }


    /**
     * Sums count × price of every selected row sharing m's shop id. Returns 0 when the
     * isNotNull check on m fails or the shop id fails matchString.
     */
    public double getShopTotalSelectPrice(ShopCarModel m) {
        double everyShopPrice = 0;

        if (!AllUtil.isNotNull(m)) {
            return everyShopPrice;
        }
        String shopId = m.getShopId();
        if (!AllUtil.matchString(shopId)) {
            return everyShopPrice;
        }

        for (int i = 0; i < datalist.size(); i++) {
            ShopCarModel temp = datalist.get(i);
            if (!shopId.equals(temp.getShopId())) {
                continue;
            }

            if (temp.isSelect()) {
                everyShopPrice = DoubleAdd.add(everyShopPrice, AllUtil.toDouble(temp.getProductPrice()) * AllUtil.toInteger(temp.getCount()));
            }
        }
        return everyShopPrice;
    }
}
