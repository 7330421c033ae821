/*
 * Shows one order fetched from the server by its order number. initView reads the number from the
 * intent and sends the request. The reply arrives in dataSuccess under the mark "data". That
 * method fills the status, contact, money and date views, then rebuilds the list as a shop header
 * row followed by one row per ordered item. Tapping an item row opens that product's detail page,
 * and tapping the header does nothing.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MyOrderDetailAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.OrderModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailActivity extends ModelActiviy  implements GetDataListener {

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvSendStatus)
    TextView tvSendStatus;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.lvMain)
    NoScrollListView lvMain;
    @BindView(R.id.paystyle)
    TextView paystyle;
    @BindView(R.id.tvTotalCost)
    TextView tvTotalCost;
    @BindView(R.id.tvBackMoney)
    TextView tvBackMoney;
    @BindView(R.id.tvSendFee)
    TextView tvSendFee;
    @BindView(R.id.tvRealPay)
    TextView tvRealPay;
    @BindView(R.id.rl7)
    RelativeLayout rl7;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvLeaveMessage)
    TextView tvLeaveMessage;
    /**
     * Taken from the launching intent; when AllUtil.matchString rejects it, postData sends no
     * request and the page keeps its empty layout.
     */
    private String orderNum;
    private List<OrderModel> datalist;
    private MyOrderDetailAdapter adapter;
    /**
     * Set in dataSuccess just before formatListData reads it for the header row, so those two
     * steps must stay in that order.
     */
    private String shopName;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("订单详情");
        orderNum = AllUtil.getIntentValue("orderNum", getIntent());
        postData(1);
        datalist = new ArrayList<>();
        // The adapter gets this same list object, so formatListData's changes are the rows shown
        // and the rows that itemClick indexes.
        adapter = new MyOrderDetailAdapter(context, datalist);
        lvMain.setAdapter(adapter);

    }

    @Override
    public void postData(int page) {
        if (!AllUtil.matchString(orderNum))
            return;
        // The reply comes back to this activity's callbacks tagged "data", which is the only mark
        // dataSuccess handles.
        Api.getApi().getOrderInfo(context, this, orderNum, "data");
    }

    @Override
    public void dataSuccess(JSONObject obj, String mark) {
        // A reply that arrives once the page is finishing or marked finished is dropped before any
        // view is touched.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (mark.equals("data")) {
            JSONObject object = AllUtil.getJsonObject(obj, "order");
            // The status text is turned into an integer and mapped to a label and hint by
            // setOrderState.
            setOrderState(AllUtil.toInteger(AllUtil.getJsonValue(object, "odr_status")));
            tvOrderNum.setText("订单号" + AllUtil.getJsonValue(object, "odr_code"));
            tvName.setText(AllUtil.getJsonValue(object, "odr_consignee"));
            tvTel.setText(AllUtil.getJsonValue(object, "odr_tel"));
            tvPlace.setText(AllUtil.getJsonValue(object, "odr_address"));
            // Each money field is shown as the server's text after a currency sign, with no
            // parsing or rounding.
            tvSendFee.setText("￥" + AllUtil.getJsonValue(object, "odr_transprice"));
            tvTotalCost.setText("￥" + AllUtil.getJsonValue(object, "odr_cost"));
            tvRealPay.setText("￥" + AllUtil.getJsonValue(object, "odr_payprice"));
            tvBackMoney.setText("￥" + AllUtil.getJsonValue(object, "odr_profits"));

            // the server sends seconds; append "000" to get milliseconds
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // For example "1500000000" becomes 1500000000000 ms, formatted in the device's default
            // time zone; a value that is not all digits makes Long.parseLong throw
            // NumberFormatException.
            String time = simpleDateFormat.format(new Date(Long.parseLong(AllUtil.getJsonValue(object, "odr_addtime") + "000")));
            tvOrderTime.setText("下单时间：" + time);

            shopName = AllUtil.getJsonValue(object, "odr_store_name");
            tvLeaveMessage.setText(AllUtil.getJsonValue(object, "odr_message"));
            // formatListData rewrites datalist in place, and the adapter is then told to redraw
            // from it.
            formatListData(obj);
            adapter.updateList(datalist);
        }
    }

    /**
     * Rebuilds datalist as one type-1 header row holding shopName, then one type-2 row per
     * goodslist entry with count, id, name, price, image and spec. For example, three goods give
     * four rows, with the items at positions 1 to 3.
     */
    void formatListData(JSONObject obj) {
        // Clearing first keeps a repeated reply from appending a second copy of the rows.
        datalist.clear();
        OrderModel model = new OrderModel();
        model.setItemType(1);
        model.setShopName(shopName);
        datalist.add(model);
        JSONArray array = AllUtil.getJsonArrayValue(obj, "goodslist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AllUtil.getJsonArrayItem(array, i);
            OrderModel modelTemp = new OrderModel();
            modelTemp.setCount(AllUtil.toInteger(AllUtil.getJsonValue(object, "org_goods_num")));
            modelTemp.setProductId(AllUtil.getJsonValue(object, "org_goods_id"));
            modelTemp.setProductName(AllUtil.getJsonValue(object, "org_goods_name"));
            modelTemp.setPrice(AllUtil.toDouble(AllUtil.getJsonValue(object, "org_goods_price")));
            modelTemp.setImageUrl(AllUtil.getJsonValue(object, "org_goods_img"));
            modelTemp.setSpec(AllUtil.getJsonValue(object, "org_goods_attrdesc"));
            modelTemp.setItemType(2);
            datalist.add(modelTemp);
        }
    }

    /**
     * A no-data reply leaves the page as it is.
     */
    @Override
    public void getNoData(JSONObject obj, String mark) {

    }

    /**
     * Maps the status code: -1 cancelled, 1 unpaid, 2 awaiting shipment, 3 awaiting receipt, 4
     * completed, 5 refunded. Cancelled, completed and refunded hide the hint line, and any other
     * code leaves both views unchanged.
     */
    void setOrderState(int state) {
        switch (state) {
            case -1:
                tvOrderStatus.setText("已取消");
                tvSendStatus.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderStatus.setText("未付款");
                tvSendStatus.setText("请在订单提交后15分钟完成付款,否则订单自动取消!");
                break;
            case 2:
                tvOrderStatus.setText("待发货");
                tvSendStatus.setText("我们的快递小哥很快将为您发货！");
                break;
            case 3:
                tvOrderStatus.setText("待收货");
                tvSendStatus.setText("亲，货物很快就要送到您手上了!");
                break;
            case 4:
                tvOrderStatus.setText("已完成");
                tvSendStatus.setVisibility(View.GONE);
                break;
            case 5:
                tvOrderStatus.setText("已退款");
                tvSendStatus.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_orderdetail;
    }

    @OnItemClick(R.id.lvMain)
    void itemClick(int position) {
        // The position indexes datalist directly; only type-2 rows carry a product id, so a tap on
        // the header at position 0 is ignored.
        OrderModel model = datalist.get(position);
        if (model.getItemType() == 2) {
            page.goProductDetailActivity(model.getProductId());
        }
    }
}
