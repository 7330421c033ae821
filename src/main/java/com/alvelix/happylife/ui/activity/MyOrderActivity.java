/*
 * Shows the signed-in user's orders in four tabs (all, unpaid, paid, awaiting receipt) as a
 * pull-to-refresh list with paging, and lets the user pay, view, confirm receipt of or cancel an
 * order. A tab click runs getPageData, which bumps dataRequestId, resets paging and the list,
 * recolors the tabs and requests the first page tagged with "data" plus that id. dataSuccess and
 * getNoData act only on the tag of the latest request. formatListData flattens each order into a
 * header row, one row per item and a footer row in datalist. Order actions from the adapter record
 * action_position first; the dialog, result and success handlers then read that row and update
 * every row sharing its order number.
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

/**
 * <pre>
 * Purpose：我的订单
 *</pre>
 *
 */

public class MyOrderActivity extends ModelActiviy implements GetDataListener, ItemActionListener,
        OnLoadMoreListener, RefreshListener, OrderItemListener, BaseDialog.BaseDialogListener {
    /**
     * Tab requested by the launching Intent's "enter" extra: 1 opens unpaid, 2 awaiting receipt, 3
     * paid, and anything else (default 0) opens all orders.
     */
    int whichEnter;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvGoMain)
    TextView tvGoMain;
    @BindView(R.id.tv_specify)
    TextView tvSpecify;
    @BindView(R.id.rlNoOrder)
    RelativeLayout rlNoOrder;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.rlCollection)
    RelativeLayout rlCollection;
    @BindView(R.id.rlShopping)
    RelativeLayout rlShopping;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.llCenter)
    LinearLayout llCenter;
    @BindView(R.id.llTotal)
    LinearLayout llTotal;
    @BindView(R.id.llWaitPay)
    LinearLayout llWaitPay;
    @BindView(R.id.llWaitReceive)
    LinearLayout llWaitReceive;
    @BindView(R.id.llPayed)
    LinearLayout llPayed;
    @BindView(R.id.llTotalTxt)
    TextView llTotalTxt;
    @BindView(R.id.llWaitPayTxt)
    TextView llWaitPayTxt;
    @BindView(R.id.llPayedTxt)
    TextView llPayedTxt;
    @BindView(R.id.llWaitReceiveTxt)
    TextView llWaitReceiveTxt;
    @BindView(R.id.llTotalLine)
    View llTotalLine;
    @BindView(R.id.llWaitPayLine)
    View llWaitPayLine;
    @BindView(R.id.llPayedLine)
    View llPayedLine;
    @BindView(R.id.llWaitReceiveLine)
    View llWaitReceiveLine;

    private MyOrderAdapter adapter;
    /**
     * Flat row list shared with the adapter: each order adds a header row (item type 1), one row
     * per item (type 2) and a footer row (type 3), all carrying the same order number, which is
     * how the action handlers find every row of one order.
     */
    private List<OrderModel> datalist;
    /*
     * 请求类
     * 0全部订单
     * 1未付款
     * 2已付款
     * 3待收货
     *
     * */
    private int orderType;
    /**
     * Row index reported by the last adapter action; the dialog, receipt-confirm and
     * payment-result handlers read it later, so it must be set before any of them runs.
     */
    private int action_position;
    private String cancleOrderNum;
    /**
     * Incremented on each tab switch; the list request is tagged "data" plus this value, so a
     * response for a tab the user has already left no longer matches and is dropped.
     */
    private int dataRequestId;
    /**
     * Tab whose data is shown, using the orderType codes; starts at -1 so the first tab selection
     * in initView is never skipped as a repeat.
     */
    private int currentPage = -1;
    /**
     * One dialog reused for both the confirm-receipt and cancel prompts; the tag set before
     * showing it decides which request onRightClick sends.
     */
    private NormalDialog dialog;

    /**
     * Sets up the dialog, return-policy link and list, then loads the initial tab; initListView
     * must run first because loading a tab clears the list and updates the adapter.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("全部订单");
        setContentBackground(R.color.dilogGray);
        whichEnter = getIntent().getIntExtra("enter", 0);
        dialog = new NormalDialog(context);
        tvSpecify.setVisibility(View.VISIBLE);
        tvSpecify.setText(Html.fromHtml(getResources().getString(R.string.sevenDay)));

        initListView();
        // Note the crossover: enter value 2 selects the awaiting-receipt tab (type 3) and 3
        // selects the paid tab (type 2). Each branch goes through onViewClicked, which loads that
        // tab's first page.
        if (whichEnter == 1) {
            onViewClicked(llWaitPay);
        } else if (whichEnter == 2) {
            onViewClicked(llWaitReceive);
        } else if (whichEnter == 3) {
            onViewClicked(llPayed);
        } else {
            onViewClicked(llTotal);
        }

    }

    /**
     * 初始化listview
     *
     */
    private void initListView() {
        // The activity itself is both the refresh and the load-more listener, so pulls reach
        // startToRefreshList and paging reaches loadMore.
        initRefreshView(fLayout, this, this);
        datalist = new ArrayList<OrderModel>();
        adapter = new MyOrderAdapter(context, datalist, page);
        adapter.setListener(this);
        lvMain.setAdapter(adapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_myorder;
    }

    /**
     * Ignores num; the page comes from pageIndex and the tab from orderType, and the tag carries
     * the current dataRequestId so the callbacks can tell this request from older ones.
     */
    @Override
    public void postData(int num) {
        Api.getApi().getOrderList(context, pageIndex, orderType, false, getInfoUtil().getAukey(), this, "data" + dataRequestId);
    }

    @OnClick({R.id.llTotal, R.id.llWaitPay, R.id.llWaitReceive, R.id.llPayed, R.id.rlCollection, R.id.rlShopping, R.id.tvGoMain, R.id.tv_specify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llTotal:
                // After any load currentPage equals orderType, so clicking the tab already shown
                // returns without reloading.
                if (currentPage == 0) {//相同类型不作处理
                    return;
                }
                orderType = 0;
                getPageData(orderType);

                break;
            case R.id.llWaitPay:
                if (currentPage == 1) {
                    return;
                }
                orderType = 1;
                getPageData(orderType);

                break;
            case R.id.llWaitReceive:
                if (currentPage == 3) {
                    return;
                }
                orderType = 3;
                getPageData(orderType);

                break;
            case R.id.llPayed:
                if (currentPage == 2) {
                    return;
                }
                orderType = 2;
                getPageData(orderType);

                break;
            case R.id.rlCollection:
                page.goMyCollectActivity();
                break;
            // Both the shopping entry and the go-to-main link send action 1 to the main page and
            // then close this screen.
            case R.id.rlShopping:
                new MainPageActionUtil().sendAciton(context, 1);
                finish();
                break;
            case R.id.tvGoMain:
                new MainPageActionUtil().sendAciton(context, 1);
                finish();
                break;
            case R.id.tv_specify:
                // Builds the return-goods info page URL from the API host with the user's auKey
                // appended.
                String url = Api.getHost() + "index.php?ac=about_returngoods&android=1&auKey="
                        + getInfoUtil().getAukey() + "&vi=backproduct";
                page.goGlobalWebActivity(url);
                break;
        }
    }


    /**
     * A pull restarts at page 1. The list is emptied first only when it holds rows, and the same
     * dataRequestId is reused because the tab has not changed.
     */
    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        pageIndex = 1;
        if (AllUtil.matchList(datalist)) {
            datalist.clear();
            adapter.updateList(datalist);
            initRefreshView(fLayout, this, this);
        }
        postData(1);
    }

    /**
     * Advances the page before requesting it; formatListData then appends, because it clears the
     * list only when pageIndex is 1.
     */
    @Override
    public void loadMore() {
        pageIndex = pageIndex + 1;
        postData(1);
    }

    @Override
    public void dataSuccess(JSONObject result, String flag) {
        // Responses that arrive after the page is closing are dropped before any view is touched.
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Flags must match the tags passed to the Api calls: "data" plus the current request id
        // in postData, "check" and "cancleOrder" in onRightClick.
        if (flag.equals("data" + dataRequestId)) {
            // The refresh indicator is stopped before parsing, so it ends even when parsing hits a
            // JSON error.
            refreshComplete(fLayout);
            formatListData(result);
        }
        if (flag.equals("check")) {//确认收货
            succeedConfirm();
        }
        if (flag.equals("cancleOrder")) {//取消订单
            cancleOrderSuccess();
            showTip("取消成功");
        }
    }

    /**
     * Called when a request returns no data; only the current list request is handled, and the
     * refresh indicator is stopped.
     */
    @Override
    public void getNoData(JSONObject result, String flag) {
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (flag.equals("data" + dataRequestId)) {
            if (rlNoOrder == null) {
                return;
            }
            refreshComplete(fLayout);
            // On page 1 the list is emptied, so it is always empty at the check below and the
            // no-order view replaces the list. On later pages the rows already loaded stay as they
            // are.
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

    /**
     * Turns one page of the response's "lists" array into rows and passes the whole list to the
     * adapter. For an order with two items the rows added are header, item, item, footer, each
     * stamped with the order's store, status and number.
     */
    private void formatListData(JSONObject result) {
        try {
            JSONArray lists = result.getJSONArray("lists");
            // Only the first page replaces the list and chooses between the empty view and the
            // list, based on the number of orders returned; later pages append.
            if (pageIndex == 1) {
                datalist.clear();
                if (lists.length() > 0) {
                    rlNoOrder.setVisibility(View.GONE);
                    fLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoOrder.setVisibility(View.VISIBLE);
                    fLayout.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < lists.length(); i++) {
                JSONObject firstInfo = lists.getJSONObject(i);
                OrderModel firstModel = new OrderModel();
                firstModel.setItemType(1);//第一项
                firstModel.setShopName(AllUtil.getJsonValue(firstInfo, "odr_store_name"));
                firstModel.setShopId(AllUtil.getJsonValue(firstInfo, "odr_store_id"));
                firstModel.setOrderState(Integer.valueOf(AllUtil.getJsonValue(firstInfo, "odr_status")));
                firstModel.setOrderNum(AllUtil.getJsonValue(firstInfo, "odr_code"));

                // A missing or blank delivery fee counts as 0, and the value is copied into every
                // row of the order.
                String SendFee = getJsonValue(firstInfo, "odr_transprice");
                double sendFee = 0;
                if (AllUtil.matchString(SendFee)) {
                    sendFee = AllUtil.toDouble(SendFee);
                }
                firstModel.setSendFee(sendFee);
                datalist.add(firstModel);
                JSONArray list = firstInfo.getJSONArray("list");
                int goodsCount = 0;
                for (int j = 0; j < list.length(); j++) {
                    JSONObject authorInfo = list.getJSONObject(j);
                    OrderModel child = new OrderModel();
                    child.setItemType(2);//中间项
                    child.setShopName(AllUtil.getJsonValue(firstInfo, "odr_store_name"));
                    child.setShopId(AllUtil.getJsonValue(firstInfo, "odr_store_id"));
                    child.setOrderState(Integer.valueOf(AllUtil.getJsonValue(firstInfo, "odr_status")));
                    child.setOrderNum(AllUtil.getJsonValue(firstInfo, "odr_code"));
                    child.setSendFee(sendFee);
                    child.setImageUrl(AllUtil.getJsonValue(authorInfo, "org_goods_img"));
                    child.setProductName(AllUtil.getJsonValue(authorInfo, "org_goods_name"));
                    child.setProductId((AllUtil.getJsonValue(authorInfo, "org_goods_id")));
                    child.setSpec(getJsonValue(authorInfo, "org_goods_attrdesc"));
                    // Price defaults to "0.00" and quantity to 0 when the field is blank, so
                    // Double.valueOf and Integer.valueOf get a parsable value.
                    String goodsPrice = "0.00";
                    if (AllUtil.matchString(AllUtil.getJsonValue(authorInfo, "org_goods_price"))) {
                        goodsPrice = AllUtil.getJsonValue(authorInfo, "org_goods_price");
                    }
                    child.setPrice(Double.valueOf(goodsPrice));
                    int d = 0;
                    if (AllUtil.matchString(AllUtil.getJsonValue(authorInfo, "org_goods_num"))) {
                        d = Integer.valueOf(AllUtil.getJsonValue(authorInfo, "org_goods_num"));
                    }
                    child.setCount(d);
                    // Running item quantity for the footer: quantities 2 and 3 give a total count
                    // of 5.
                    goodsCount = goodsCount + d;
                    datalist.add(child);
                }
                OrderModel last = new OrderModel();
                last.setItemType(3);//最后一项
                last.setShopName(AllUtil.getJsonValue(firstInfo, "odr_store_name"));
                last.setShopId(AllUtil.getJsonValue(firstInfo, "odr_store_id"));
                last.setOrderState(Integer.valueOf(AllUtil.getJsonValue(firstInfo, "odr_status")));
                last.setOrderStateMsg(AllUtil.getJsonValue(firstInfo, "odr_statusmsg"));
                last.setOrderNum(AllUtil.getJsonValue(firstInfo, "odr_code"));
                // The footer's product name and id come from the first item. An order with an
                // empty item list makes getJSONObject(0) throw JSONException, which ends the parse
                // in the catch below before the adapter is updated.
                last.setProductName(AllUtil.getJsonValue(list.getJSONObject(0), "org_goods_name"));
                last.setProductId(AllUtil.getJsonValue(list.getJSONObject(0), "org_goods_id"));

                AllUtil.toDouble(AllUtil.getJsonValue(firstInfo, "odr_cost"));
                AllUtil.toDouble(AllUtil.getJsonValue(firstInfo, "odr_store_con_money"));
                double pay = 0;
                if (AllUtil.matchString(AllUtil.getJsonValue(firstInfo, "odr_price"))) {
                    pay = AllUtil.toDouble(AllUtil.getJsonValue(firstInfo, "odr_price"));
                }
                // The footer total is the order price plus the delivery fee via DoubleAdd.add. For
                // example, odr_price "25.50" and fee "6" give 31.5; a blank price counts as 0.
                last.setTotalPrice(DoubleAdd.add(pay, sendFee));
                last.setSendFee(sendFee);
                last.setTotalCount(goodsCount);
                datalist.add(last);
            }
            adapter.updateList(datalist);
            if (AllUtil.matchList(datalist)) {
                Integer.valueOf(AllUtil.getJsonValue(result, "totalPage"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AllUtil.printMsg("订单列表json解析出错");
        }
    }

    /**
     * 选中标签显示
     *
     */
    public void selectShowType(int selectType) {
        // Colors the chosen tab's label red and shows its underline, turning the other three
        // labels black and hiding their underlines; a value outside 0-3 changes nothing.
        switch (selectType) {
            case 0:
                llWaitPayTxt.setTextColor(this.getResources().getColor(R.color.black));
                llPayedTxt.setTextColor(this.getResources().getColor(R.color.black));
                llWaitReceiveTxt.setTextColor(this.getResources().getColor(R.color.black));
                llTotalTxt.setTextColor(this.getResources().getColor(R.color.red));
                llWaitPayLine.setVisibility(View.INVISIBLE);
                llPayedLine.setVisibility(View.INVISIBLE);
                llWaitReceiveLine.setVisibility(View.INVISIBLE);
                llTotalLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                llWaitPayTxt.setTextColor(this.getResources().getColor(R.color.red));
                llPayedTxt.setTextColor(this.getResources().getColor(R.color.black));
                llWaitReceiveTxt.setTextColor(this.getResources().getColor(R.color.black));
                llTotalTxt.setTextColor(this.getResources().getColor(R.color.black));
                llWaitPayLine.setVisibility(View.VISIBLE);
                llPayedLine.setVisibility(View.INVISIBLE);
                llWaitReceiveLine.setVisibility(View.INVISIBLE);
                llTotalLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                llWaitPayTxt.setTextColor(this.getResources().getColor(R.color.black));
                llPayedTxt.setTextColor(this.getResources().getColor(R.color.red));
                llWaitReceiveTxt.setTextColor(this.getResources().getColor(R.color.black));
                llTotalTxt.setTextColor(this.getResources().getColor(R.color.black));
                llWaitPayLine.setVisibility(View.INVISIBLE);
                llPayedLine.setVisibility(View.VISIBLE);
                llWaitReceiveLine.setVisibility(View.INVISIBLE);
                llTotalLine.setVisibility(View.INVISIBLE);
                break;
            case 3:
                llWaitPayTxt.setTextColor(this.getResources().getColor(R.color.black));
                llPayedTxt.setTextColor(this.getResources().getColor(R.color.black));
                llWaitReceiveTxt.setTextColor(this.getResources().getColor(R.color.red));
                llTotalTxt.setTextColor(this.getResources().getColor(R.color.black));
                llWaitPayLine.setVisibility(View.INVISIBLE);
                llPayedLine.setVisibility(View.INVISIBLE);
                llWaitReceiveLine.setVisibility(View.VISIBLE);
                llTotalLine.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void itemActionListener(Object data, int position, int type) {

    }

    @OnItemClick(R.id.lvMain)
    void lvMain(int position) {
        // Only item rows (type 2) open their product page. Header and footer taps are ignored, as
        // are positions at or past the list size.
        if (position < datalist.size()) {
            OrderModel model = datalist.get(position);
            if (model.getItemType() == 2) {
                page.goProductDetailActivity(model.getProductId());
            }
        }
    }

    /**
     * 取消订单成功
     */
    public void cancleOrderSuccess() {
        // cancleOrderNum is saved in onRightClick when the cancel request is sent, so rows are
        // matched by order number even if the list changed in the meantime.
        String orderNum = cancleOrderNum;
        // Outside the all-orders tab a cancelled order no longer belongs, so its header, item and
        // footer rows are all removed.
        if (currentPage != 0) {//非全部订单状态删除该订单显示
            List<OrderModel> list = new ArrayList<>();
            // Matches are gathered first and removed in one removeAll call, so the list is not
            // changed while it is being walked.
            for (int i = 0; i < datalist.size(); i++) {
                OrderModel temp = datalist.get(i);
                if (temp.getOrderNum().equals(orderNum)) {
                    list.add(temp);
                }
            }
            datalist.removeAll(list);
            if (!AllUtil.matchList(datalist)) {//无数据显示无订单样式
                rlNoOrder.setVisibility(View.VISIBLE);
                fLayout.setVisibility(View.GONE);
            }
        }

        // In the all-orders tab the rows stay, and their state becomes -1; the adapter receives
        // this through updateList.
        if (currentPage == 0) {//全部订单中显示已取消
            for (int i = 0; i < datalist.size(); i++) {
                OrderModel temp = datalist.get(i);
                if (temp.getOrderNum().equals(orderNum)) {
                    temp.setOrderState(-1);
                }
            }
        }
        adapter.updateList(datalist);
    }

    /**
     * 确认收货成功
     */
    public void succeedConfirm() {
        // The order is the one in the row the user acted on; if that index is no longer inside the
        // list, nothing changes.
        if (action_position < datalist.size()) {
            OrderModel model = datalist.get(action_position);
            // Other tabs drop every row of the order, while the all-orders tab keeps them and sets
            // their state to 4.
            if (currentPage != 0) {//非全部订单状态删除该订单显示
                List<OrderModel> list = new ArrayList<>();
                for (int i = 0; i < datalist.size(); i++) {
                    OrderModel temp = datalist.get(i);
                    if (temp.getOrderNum().equals(model.getOrderNum())) {
                        list.add(temp);
                    }
                }
                datalist.removeAll(list);
                if (!AllUtil.matchList(datalist)) {//无数据显示无订单样式
                    rlNoOrder.setVisibility(View.VISIBLE);
                    fLayout.setVisibility(View.GONE);
                }

            }

            if (currentPage == 0) {//全部订单中显示已完成
                for (int i = 0; i < datalist.size(); i++) {
                    OrderModel temp = datalist.get(i);
                    if (temp.getOrderNum().equals(model.getOrderNum())) {
                        temp.setOrderState(4);
                    }
                }
            }
            adapter.updateList(datalist);
        }


    }

    /**
     * Order matters: currentPage and the request id must change before postData, so the response
     * tag and the repeat-tab check refer to the new tab.
     */
    private void getPageData(int pageType) {
        currentPage = pageType;
        changePage();
        selectShowType(pageType);
        postData(1);
    }

    /**
     * Bumps dataRequestId so pending list responses are ignored, restarts paging, and empties the
     * visible list right away.
     */
    private void changePage() {
        dataRequestId++;
        pageIndex = 1;
        datalist.clear();
        adapter.updateList(datalist);
    }

    /**
     * Request code 100 is the receipt-confirm return and 200 is the payment screen started from
     * orderAcitonListener; result code 100 marks success in both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {//确认收货返回
            succeedConfirm();
        }
        // After a successful payment the order's rows leave the current tab, or, in the all-orders
        // tab, get state 2.
        if (requestCode == 200 && resultCode == 100) {//去付款返回
            OrderModel model = datalist.get(action_position);
            List<OrderModel> list = new ArrayList<>();
            if (currentPage != 0) {//非全部订单状态删除该订单显示
                for (int i = 0; i < datalist.size(); i++) {
                    OrderModel temp = datalist.get(i);
                    if (temp.getOrderNum().equals(model.getOrderNum())) {
                        list.add(temp);
                    }
                }
                datalist.removeAll(list);
            }

            if (currentPage == 0) {//全部订单中显示已付款
                for (int i = 0; i < datalist.size(); i++) {
                    OrderModel temp = datalist.get(i);
                    if (temp.getOrderNum().equals(model.getOrderNum())) {
                        temp.setOrderState(2);
                    }
                }
            }

            adapter.updateList(datalist);//刷新数据
        }

        // Runs for every result and chooses between the list and the no-order view based on
        // whether any rows remain.
        if (AllUtil.matchList(datalist)) {
            fLayout.setVisibility(View.VISIBLE);
            rlNoOrder.setVisibility(View.GONE);
        } else {
            fLayout.setVisibility(View.GONE);
            rlNoOrder.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Handles buttons inside a row: 1 pays the order's footer total with request code 200, 2 opens
     * order detail, 3 opens product detail, and 4 and 5 ask for confirmation in the shared dialog.
     * Other codes do nothing.
     */
    @Override
    public void orderAcitonListener(int position, OrderModel data, int actionType) {
        AllUtil.printMsg("actionType==" + actionType + "= data==" + getGson().toJson(data));
        // Stored before any branch, so the later result and dialog handlers know which row was
        // acted on.
        action_position = position;
        switch (actionType) {
            case 1:
                page.goPayTypeActivity(data.getOrderNum(), AllUtil.toString(data.getTotalPrice()), 200);
                break;
            case 2:
                page.goOrderDetailActivity(data.getOrderNum());
                break;
            case 3:
                page.goProductDetailActivity(data.getProductId());
                break;
            // The tags 0 and 1 set below match the cases of onRightClick: 0 confirms receipt and 1
            // cancels the order.
            case 4:  //确认收货
                dialog.setContentText("您是否收到该订单商品？");
                dialog.setListener(this);
                dialog.setTag(0);
                dialog.setLeftBtnText("取消");
                dialog.setRightBtnText("确认");
                dialog.show();
                break;
            case 5:  //取消订单
                dialog.setContentText("您确定取消该订单？");
                dialog.setListener(this);
                dialog.setTag(1);
                dialog.setLeftBtnText("取消");
                dialog.setRightBtnText("确认");
                dialog.show();
                break;
            default:
                break;

        }

    }

    @Override
    public void onLeftClick(int type) {

    }

    /**
     * Only the confirm button acts, and a request is sent only while action_position still points
     * inside a non-empty list.
     */
    @Override
    public void onRightClick(int type) {
        switch (type) {
            case 0://确认收货
                if (AllUtil.matchList(datalist) && datalist.size() > action_position) {
                    Api.getApi().checkReceiveProductNoWD(context, getInfoUtil().getAukey(),
                            datalist.get(action_position).getOrderNum(), this, "check");
                }
                break;
            case 1://取消订单
                if (AllUtil.matchList(datalist) && datalist.size() > action_position) {
                    // Saved before the request, so cancleOrderSuccess removes or marks the right
                    // order once the "cancleOrder" response arrives.
                    cancleOrderNum = datalist.get(action_position).getOrderNum();
                    Api.getApi().cancleOrder(context, cancleOrderNum, this, "cancleOrder");
                }
                break;
        }
    }
}
