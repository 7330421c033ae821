/*
 * Shows a paged list of flash-sale orders filtered by a status tab, and handles paying, viewing,
 * confirming receipt and cancelling them. A tab tap, or the "enter" extra at start, sets orderType
 * and currentPage, clears the list, highlights the tab and requests page 1; pull-to-refresh and
 * load-more reuse postData with the same orderType. Replies come back through dataSuccess and
 * getNoData, routed by tag, and formatListData turns each order into three adapter rows. Row
 * actions first record action_position; the confirm and cancel success handlers then remove or
 * update every row that shares that row's order number.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MyOrderAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.i.OrderItemListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.OrderModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DoubleAdd;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderTimeRobActivity extends ModelActiviy implements GetDataListener, ItemActionListener,
        OnLoadMoreListener, RefreshListener, OrderItemListener, BaseDialog.BaseDialogListener {

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.llTotalTxt)
    TextView llTotalTxt;
    @BindView(R.id.llWaitPayTxt)
    TextView llWaitPayTxt;
    @BindView(R.id.llWaitPayLine)
    View llWaitPayLine;
    @BindView(R.id.llPayedTxt)
    TextView llPayedTxt;
    @BindView(R.id.llPayedLine)
    View llPayedLine;
    @BindView(R.id.llWaitReceiveTxt)
    TextView llWaitReceiveTxt;
    @BindView(R.id.llWaitReceiveLine)
    View llWaitReceiveLine;
    @BindView(R.id.llTotalLine)
    View llTotalLine;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.llTotal)
    LinearLayout llTotal;
    @BindView(R.id.llWaitPay)
    LinearLayout llWaitPay;
    @BindView(R.id.llWaitReceive)
    LinearLayout llWaitReceive;
    @BindView(R.id.llPayed)
    LinearLayout llPayed;
    @BindView(R.id.llCenter)
    LinearLayout llCenter;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.rlShopping)
    RelativeLayout rlShopping;
    @BindView(R.id.rlCollection)
    RelativeLayout rlCollection;
    @BindView(R.id.rlNoOrder)
    RelativeLayout rlNoOrder;
    /**
     * Read once in initView; any other value, including the default 0 when the extra is missing,
     * opens the all-orders tab.
     */
    int whichEnter;//1 待支付，2 待收货
    /**
     * Starts at -1 so the first onViewClicked from initView never hits the already-on-this-tab
     * early return, which guarantees the first load. After that it holds the same tab code (0 to
     * 3) that getPageData gives orderType.
     */
    private int currentPage = -1;
    /**
     * Flat row list shared with the adapter: each order adds three rows in a row (item types 1, 2,
     * 3). Every change is followed by adapter.updateList.
     */
    private List<OrderModel> datalist;
    private MyOrderAdapter adapter;
    /**
     * Also forms the list reply tag "data" + orderType, so dataSuccess drops a list reply once the
     * user has moved to another tab.
     */
    private int orderType;//0全部 1待支付 2待发货 3待收货
    /**
     * Created once and reused by both confirm-receipt (tag 0) and cancel (tag 1); onRightClick
     * switches on those same two values.
     */
    private NormalDialog dialog;
    /**
     * Index into datalist of the row whose action last fired; the dialog, reply and
     * activity-result handlers read it later, so each checks it against datalist.size() first.
     */
    private int action_position;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tv_specify)
    TextView tvSpecify;//7天无忧退货
    @BindView(R.id.tvGoMain)
    TextView tvGoMain;//立即购买

    @Override
    public int getContentViewId() {
        return R.layout.page_myorder;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("限时抢购订单");
        setContentBackground(R.color.dilogGray);
        whichEnter = getIntent().getIntExtra("enter", 0);
        // Built here so orderAcitonListener can reconfigure the same instance on every use.
        dialog = new NormalDialog(context);
        tvSpecify.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the markup stored in the string resource rather than showing it as
        // raw text.
        tvSpecify.setText(Html.fromHtml(getResources().getString(R.string.sevenDay)));
        // Must run before the tab selection below, because getPageData clears datalist and calls
        // the adapter, which would fail on null.
        initListView();
        // Selecting a tab through the click handler runs the same path as a user tap, so the
        // highlight and first request match a manual choice.
        if (whichEnter == 1) {
            onViewClicked(llWaitPay);
        } else if (whichEnter == 2) {
            onViewClicked(llWaitReceive);
        } else {
            onViewClicked(llTotal);
        }
    }

    private void initListView() {
        // Installs both pull-to-refresh and load-more; formatListData later reinstalls both
        // listeners while pages remain, or only the RefreshListener on the last page.
        initRefreshView(fLayout, this, this);
        datalist = new ArrayList<>();
        adapter = new MyOrderAdapter(context, datalist, page);
        adapter.setFlag(1);
        // Row button callbacks come back to this activity's listener methods.
        adapter.setListener(this);
        lvMain.setAdapter(adapter);
    }

    @Override
    public void itemActionListener(Object item, int position, int action) {

    }

    @Override
    public void postData(int type) {
        // The type argument is ignored. The request always uses the current pageIndex and
        // orderType fields, and the "data" tag plus orderType routes the reply to formatListData.
        Api.getApi().getOrderListTimeRob(context, pageIndex, orderType, this, "data" + orderType);
    }

    @OnClick({R.id.llTotal, R.id.llPayed, R.id.llWaitPay, R.id.llWaitReceive, R.id.rlShopping, R.id.rlCollection, R.id.tv_specify, R.id.tvGoMain})
    public void onViewClicked(View view) {
        // For the four status tabs the codes are llTotal 0, llWaitPay 1, llPayed 2, llWaitReceive
        // 3; tapping the tab already shown returns early, so nothing reloads.
        switch (view.getId()) {
            case R.id.llTotal:
                if (currentPage == 0) {
                    return;
                } else {
                    orderType = 0;
                    getPageData(orderType);
                }
                break;
            case R.id.llPayed:
                if (currentPage == 2) {
                    return;
                } else {
                    orderType = 2;
                    getPageData(orderType);
                }
                break;
            case R.id.llWaitPay:
                if (currentPage == 1) {
                    return;
                } else {
                    orderType = 1;
                    getPageData(orderType);
                }
                break;
            case R.id.llWaitReceive:
                if (currentPage == 3) {
                    return;
                } else {
                    orderType = 3;
                    getPageData(orderType);
                }
                break;
            case R.id.rlShopping:
                // Sends main-page action 1 and closes this screen; the tvGoMain button below does
                // the same.
                new MainPageActionUtil().sendAciton(context, 1);
                finish();
                break;
            case R.id.rlCollection:
                page.goMyCollectActivity();
                break;
            case R.id.tvGoMain:
                new MainPageActionUtil().sendAciton(context, 1);
                finish();
                break;
            case R.id.tv_specify:
                // Adds the current auKey from getInfoUtil to the page address before it opens in
                // the in-app web activity.
                String specifyUrl = "https://m.shop.example/index.php?ac=about_returngoods&" +
                        "android=1&auKey=" + getInfoUtil().getAukey() + "&vi=backproduct";
                page.goGlobalWebActivity(specifyUrl);
                break;
        }
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        // A refresh always restarts at page 1, which makes formatListData clear and replace the
        // list rather than append to it.
        pageIndex = 1;
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
            // Reinstalls load-more in case the previous load reached the last page and left only
            // refresh enabled.
            initRefreshView(fLayout, this, this);
        }
        postData(1);
    }

    @Override
    public void loadMore() {
        // The next page number is set before the request; because pageIndex is no longer 1,
        // formatListData appends the reply's rows.
        pageIndex++;
        postData(1);
    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {
        // Both guards stop a late network reply from touching views after the activity has started
        // finishing.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Compared against the current orderType at reply time, so a list reply for a tab that is
        // no longer shown is ignored. Example: the user taps tab 1 and then tab 3 before the first
        // reply arrives; its tag "data1" no longer matches "data3", so it is dropped.
        if (tag.equals("data" + orderType)) {
            refreshComplete(fLayout);
            formatListData(data);
        }
        // The three tags never overlap, so each reply runs at most one branch.
        if (tag.equals("check")) {
            succeedConfirm();
        }
        if (tag.equals("cancleOrder")) {
            cancleOrderSuccess();
            showTip("取消成功");
        }
    }

    @Override
    public void getNoData(JSONObject data, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Only list replies are handled here; an empty "check" or "cancleOrder" reply changes
        // nothing.
        if (tag.equals("data" + orderType)) {
            if (rlNoOrder == null) {
                return;
            }
            refreshComplete(fLayout);
            // On the first page the list is cleared, so its size is then 0 and the empty-state
            // view is what shows; on later pages the rows already loaded stay as they are.
            if (pageIndex == 1) {
                datalist.clear();
                if (datalist.size() > 0) {
                    rlNoOrder.setVisibility(View.GONE);
                    fLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoOrder.setVisibility(View.VISIBLE);
                    fLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void formatListData(JSONObject data) {
        try {
            // The reply must hold a "lists" array, or getJSONArray throws and the catch below only
            // logs it.
            JSONArray jsonArray = data.getJSONArray("lists");
            // Only the first page clears old rows and decides between the list and the empty view;
            // later pages just append. Example: page 1 with 2 orders gives 6 rows, shop, product,
            // totals, shop, product, totals.
            if (pageIndex == 1) {
                datalist.clear();
                if (jsonArray.length() > 0) {
                    rlNoOrder.setVisibility(View.GONE);
                    fLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoOrder.setVisibility(View.VISIBLE);
                    fLayout.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                OrderModel tempModelShop = new OrderModel();
                // Item type 1 is the shop header row, with store image, name and id.
                tempModelShop.setItemType(1);
                tempModelShop.setImageUrl(AllUtil.getJsonValue(itemObject, "flr_store_image"));
                tempModelShop.setShopName(AllUtil.getJsonValue(itemObject, "flr_store_name"));
                tempModelShop.setShopId(AllUtil.getJsonValue(itemObject, "flr_store_id"));
                // flr_status must be a whole-number string; Integer.valueOf throws
                // NumberFormatException otherwise, which the JSONException handler does not catch.
                tempModelShop.setOrderState(Integer.valueOf(AllUtil.getJsonValue(itemObject, "flr_status")));
                tempModelShop.setOrderNum(AllUtil.getJsonValue(itemObject, "flr_code"));
                String sendFee = getJsonValue(itemObject, "flr_transprice");
                // A missing or empty transport price counts as 0, and the same value goes into all
                // three rows of the order.
                double transFee = AllUtil.matchString(sendFee) ? AllUtil.toDouble(sendFee) : 0;
                tempModelShop.setSendFee(transFee);
                datalist.add(tempModelShop);

                OrderModel tempModelProduct = new OrderModel();
                // Item type 2 is the product row; it reuses the order fields so a tap or action on
                // it can still find the order number.
                tempModelProduct.setItemType(2);
                tempModelProduct.setShopName(AllUtil.getJsonValue(itemObject, "flr_store_name"));
                tempModelProduct.setShopId(AllUtil.getJsonValue(itemObject, "flr_store_id"));
                tempModelProduct.setOrderState(Integer.valueOf(AllUtil.getJsonValue(itemObject, "flr_status")));
                tempModelProduct.setOrderNum(AllUtil.getJsonValue(itemObject, "flr_code"));
                tempModelProduct.setSendFee(transFee);
                tempModelProduct.setImageUrl(AllUtil.getJsonValue(itemObject, "flr_gos_thumb"));
                tempModelProduct.setProductName(AllUtil.getJsonValue(itemObject, "flr_gos_name"));
                tempModelProduct.setProductId(AllUtil.getJsonValue(itemObject, "flr_gos_id"));
                tempModelProduct.setSpec(getJsonValue(itemObject, "flr_gos_spec"));
                // A missing price falls back to "0.00", so Double.valueOf always gets a number
                // string.
                String price = "0.00";
                if (AllUtil.matchString(AllUtil.getJsonValue(itemObject, "flr_gos_price"))) {
                    price = AllUtil.getJsonValue(itemObject, "flr_gos_price");
                }
                tempModelProduct.setPrice(Double.valueOf(price));
                // A missing quantity means one unit.
                int count = 1;
                if (AllUtil.matchString(AllUtil.getJsonValue(itemObject, "flr_gos_num"))) {
                    count = Integer.valueOf(AllUtil.getJsonValue(itemObject, "flr_gos_num"));
                }
                tempModelProduct.setCount(count);
                datalist.add(tempModelProduct);

                OrderModel tempModelCount = new OrderModel();
                // Item type 3 is the totals row that carries the order status message and the
                // values the action buttons use.
                tempModelCount.setItemType(3);
                tempModelCount.setShopName(AllUtil.getJsonValue(itemObject, "flr_store_name"));
                tempModelCount.setShopId(AllUtil.getJsonValue(itemObject, "flr_store_id"));
                tempModelCount.setOrderState(Integer.valueOf(AllUtil.getJsonValue(itemObject, "flr_status")));
                tempModelCount.setOrderStateMsg(AllUtil.getJsonValue(itemObject, "odr_statusmsg"));
                tempModelCount.setOrderNum(AllUtil.getJsonValue(itemObject, "flr_code"));
                tempModelCount.setProductId(tempModelProduct.getProductId());
                double totalPrice = tempModelProduct.getPrice();
                double overPrice = AllUtil.toDouble(AllUtil.getJsonValue(itemObject, "odr_store_con_money"));
                double price2 = 0;
                if (AllUtil.matchString(AllUtil.getJsonValue(itemObject, "flr_payprice"))) {
                    price2 = AllUtil.toDouble(AllUtil.getJsonValue(itemObject, "flr_payprice"));
                }
                // The displayed total combines flr_payprice (0 when empty) with the transport fee
                // through DoubleAdd.add.
                tempModelCount.setTotalPrice(DoubleAdd.add(price2, transFee));
                tempModelCount.setSendFee(transFee);
                // Each flash-sale order holds one product, so the count is fixed at 1.
                tempModelCount.setTotalCount(1);
                // This id is what orderAcitonListener passes on to the payment page.
                tempModelCount.setAcId(AllUtil.getJsonValue(itemObject, "flr_fle_id"));
                datalist.add(tempModelCount);
            }
            adapter.updateList(datalist);
            // The paging check runs only when rows exist. Example: with totalPage 3, pages 1 and 2
            // keep load-more on, while page 3 leaves only pull-to-refresh.
            if (AllUtil.matchList(datalist)) {
                // totalPage must also be a whole-number string, for the same reason as flr_status.
                int totalpage = Integer.valueOf(AllUtil.getJsonValue(data, "totalPage"));
                if (pageIndex < totalpage) {
                    initRefreshView(fLayout, this, this);
                } else {
                    initRefreshView(fLayout, (RefreshListener) this);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AllUtil.printMsg("订单列表json解析出错");
        }
    }

    /**
     * Uses the same codes as orderType: the chosen tab gets red text and a visible underline, and
     * the others get black text and INVISIBLE underlines, which keep their space so the tabs do
     * not shift. Any other value changes nothing.
     */
    public void selectShowType(int type) {
        switch (type) {
            case 0:
                llWaitPayTxt.setTextColor(getResources().getColor(R.color.black));
                llPayedTxt.setTextColor(getResources().getColor(R.color.black));
                llWaitReceiveTxt.setTextColor(getResources().getColor(R.color.black));
                llTotalTxt.setTextColor(getResources().getColor(R.color.red));
                llWaitPayLine.setVisibility(View.INVISIBLE);
                llPayedLine.setVisibility(View.INVISIBLE);
                llWaitReceiveLine.setVisibility(View.INVISIBLE);
                llTotalLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                llWaitPayTxt.setTextColor(getResources().getColor(R.color.red));
                llPayedTxt.setTextColor(getResources().getColor(R.color.black));
                llWaitReceiveTxt.setTextColor(getResources().getColor(R.color.black));
                llTotalTxt.setTextColor(getResources().getColor(R.color.black));
                llWaitPayLine.setVisibility(View.VISIBLE);
                llPayedLine.setVisibility(View.INVISIBLE);
                llWaitReceiveLine.setVisibility(View.INVISIBLE);
                llTotalLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                llWaitPayTxt.setTextColor(getResources().getColor(R.color.black));
                llPayedTxt.setTextColor(getResources().getColor(R.color.red));
                llWaitReceiveTxt.setTextColor(getResources().getColor(R.color.black));
                llTotalTxt.setTextColor(getResources().getColor(R.color.black));
                llWaitPayLine.setVisibility(View.INVISIBLE);
                llPayedLine.setVisibility(View.VISIBLE);
                llWaitReceiveLine.setVisibility(View.INVISIBLE);
                llTotalLine.setVisibility(View.INVISIBLE);
                break;
            case 3:
                llWaitPayTxt.setTextColor(getResources().getColor(R.color.black));
                llPayedTxt.setTextColor(getResources().getColor(R.color.black));
                llWaitReceiveTxt.setTextColor(getResources().getColor(R.color.red));
                llTotalTxt.setTextColor(getResources().getColor(R.color.black));
                llWaitPayLine.setVisibility(View.INVISIBLE);
                llPayedLine.setVisibility(View.INVISIBLE);
                llWaitReceiveLine.setVisibility(View.VISIBLE);
                llTotalLine.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @OnItemClick(R.id.lvMain)
    void lvMain(int position) {
        // Row positions match datalist indexes because the adapter is built from this list.
        OrderModel tempModel = datalist.get(position);
        // Shop header taps do nothing, product taps open the product, and totals rows (type 3)
        // fall through with no effect.
        if (tempModel.getItemType() == 1) {
            return;
        }
        if (tempModel.getItemType() == 2) {
            page.goProductDetailActivity(tempModel.getProductId());
            return;
        }
    }

    /**
     * Called after the cancel request succeeds; it acts on the order number of the row at
     * action_position.
     */
    public void cancleOrderSuccess() {
        // The list may have shrunk or reloaded since the dialog opened, so an index beyond the end
        // does nothing.
        if (action_position >= datalist.size()) return;
        OrderModel tempmodel = datalist.get(action_position);
        // On a filtered tab a cancelled order no longer fits the filter, so all of its rows are
        // collected first and then removed together. Example: rows 3, 4 and 5 share an order
        // number; cancelling from row 5 removes all three. Removing while looping by index would
        // skip rows.
        if (currentPage != 0) {
            List<OrderModel> temp = new ArrayList<>();
            for (int i = 0; i < datalist.size(); i++) {
                OrderModel tempmodel1 = datalist.get(i);
                if (tempmodel1.getOrderNum().equals(tempmodel.getOrderNum())) {
                    temp.add(tempmodel1);
                }
            }
            datalist.removeAll(temp);
            if (!AllUtil.matchList(datalist)) {
                rlNoOrder.setVisibility(View.VISIBLE);
                fLayout.setVisibility(View.GONE);
            }
        }
        // On the all-orders tab the rows stay and their state becomes -1.
        if (currentPage == 0) {
            for (int j = 0; j < datalist.size(); j++) {
                OrderModel tempModel1 = datalist.get(j);
                if (tempModel1.getOrderNum().equals(tempmodel.getOrderNum())) {
                    tempModel1.setOrderState(-1);
                }
            }
        }
        adapter.updateList(datalist);
    }

    /**
     * Runs after the confirm-receipt request succeeds, and also when the activity started with
     * request code 100 returns result 100.
     */
    public void succeedConfirm() {
        if (action_position < datalist.size()) {
            OrderModel tempmodel = datalist.get(action_position);
            if (currentPage != 0) {
                List<OrderModel> temp = new ArrayList<>();
                for (int i = 0; i < datalist.size(); i++) {
                    OrderModel tempmodel1 = datalist.get(i);
                    if (tempmodel1.getOrderNum().equals(tempmodel.getOrderNum())) {
                        temp.add(tempmodel1);
                    }
                }
                datalist.removeAll(temp);
                if (!AllUtil.matchList(datalist)) {
                    rlNoOrder.setVisibility(View.VISIBLE);
                    fLayout.setVisibility(View.GONE);
                }
            }
            // Same pattern as a cancel, but on the all-orders tab the rows get state 4 instead of
            // being removed.
            if (currentPage == 0) {
                for (int j = 0; j < datalist.size(); j++) {
                    OrderModel tempModel1 = datalist.get(j);
                    if (tempModel1.getOrderNum().equals(tempmodel.getOrderNum())) {
                        tempModel1.setOrderState(4);
                    }
                }
            }
            adapter.updateList(datalist);
        }
    }

    private void getPageData(int type) {
        // currentPage must change before the request so that the click guard and the success
        // handlers see the new tab.
        currentPage = type;
        changePage();
        selectShowType(type);
        postData(1);
    }

    private void changePage() {
        // Resetting to page 1 makes the first reply replace the list, and clearing first keeps the
        // old tab's rows from showing during the request.
        pageIndex = 1;
        datalist.clear();
        adapter.updateList(datalist);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 100 runs the same update as a confirmed receipt.
        if (requestCode == 100 && resultCode == 100) {
            succeedConfirm();
        }
        // Request code 200 is what the pay action passes to goPayTypeActivity. A result of 100
        // removes the order's rows on filtered tabs, or sets their state to 2 on the all-orders
        // tab.
        if (requestCode == 200 && resultCode == 100 && action_position < datalist.size()) {
            OrderModel tempModel = datalist.get(action_position);
            List<OrderModel> temp = new ArrayList<>();
            if (currentPage != 0) {
                for (int i1 = 0; i1 < datalist.size(); i1++) {
                    OrderModel tempModel1 = datalist.get(i1);
                    if (tempModel1.getOrderNum().equals(tempModel.getOrderNum())) {
                        temp.add(tempModel1);
                    }
                }
                datalist.removeAll(temp);
            }
            if (currentPage == 0) {
                for (int k = 0; k < datalist.size(); k++) {
                    OrderModel tempModel1 = datalist.get(k);
                    if (tempModel1.getOrderNum().equals(tempModel.getOrderNum())) {
                        tempModel1.setOrderState(2);
                    }
                }
            }
            adapter.updateList(datalist);
        }

        // Runs on every return, whatever the request code, so the empty-state view always matches
        // what is left in the list.
        if (AllUtil.matchList(datalist)) {
            fLayout.setVisibility(View.VISIBLE);
            rlNoOrder.setVisibility(View.GONE);
        } else {
            fLayout.setVisibility(View.GONE);
            rlNoOrder.setVisibility(View.VISIBLE);
        }
    }

    //actionType 1去支付 2查看详情 3查看宝贝 4 确认收货 5 取消订单

    @Override
    public void orderAcitonListener(int position, OrderModel product, int actionType) {
        // Logs the action code and the row's model serialised through getGson.
        AllUtil.printMsg("actionType==" + actionType + "= data==" + getGson().toJson(product));
        // Stored before any branch, because the dialog buttons and the activity results read it
        // later to find the order.
        action_position = position;
        switch (actionType) {
            case 1:
                // Sends the order number, the totals row's price as text and the acId; request
                // code 200 routes the result to onActivityResult.
                page.goPayTypeActivity(product.getOrderNum(), AllUtil.toString(product.getTotalPrice()), product.getAcId(), 200);
                break;
            case 2:
                page.goOrderDetailTimeRobActivity(product.getOrderNum());
                break;
            case 3:
                page.goProductDetailActivity(product.getProductId());
                break;
            case 4:
                dialog.setContentText("您是否收到该订单商品？");
                dialog.setListener(this);
                // The tag picks the request made when the dialog's right button is pressed: 0
                // confirms receipt.
                dialog.setTag(0);
                dialog.setLeftBtnText("取消");
                dialog.setRightBtnText("确认");
                dialog.show();
                break;
            case 5:
                dialog.setContentText("您确定取消该订单？");
                dialog.setListener(this);
                // Tag 1 makes the right button cancel the order, with the same button labels as
                // the receipt dialog.
                dialog.setTag(1);
                dialog.setLeftBtnText("取消");
                dialog.setRightBtnText("确认");
                dialog.show();
                break;
        }
    }

    @Override
    public void onLeftClick(int whichButton) {

    }

    @Override
    public void onRightClick(int whichButton) {
        // The order number is read again from datalist at confirm time, guarded by the list size;
        // the reply tags "check" and "cancleOrder" lead dataSuccess to the matching success
        // handler.
        switch (whichButton) {
            case 0:
                if (action_position < datalist.size()) {
                    Api.getApi().checkReceiveProductTimeRob(context, datalist.get(action_position).getOrderNum(), this, "check");
                }
                break;
            case 1:
                if (AllUtil.matchList(datalist) && datalist.size() > action_position) {
                    Api.getApi().cancleOrderTimeRob(context, datalist.get(action_position).getOrderNum(), this, "cancleOrder");
                }
                break;
        }
    }
}
