/*
 * Shows one order fetched by its number through getOrderInfoTimeRob. initView reads the number
 * from the intent and requests the order; dataSuccess then fills the views from the flr_ fields of
 * the reply's order object. The list always holds exactly two rows: a shop header and one product
 * row read from that same order object. Tapping the product row opens the product's detail page.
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

import org.json.JSONObject;

public class OrderDetailTimeRobActivity extends ModelActiviy  implements GetDataListener {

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
     * Read from the intent; if AllUtil.matchString rejects it, postData sends nothing and the
     * views stay as laid out.
     */
    private String orderNum;
    private List<OrderModel> datalist;
    private MyOrderDetailAdapter adapter;
    private String shopName;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("订单详情");
        orderNum = AllUtil.getIntentValue("orderNum", getIntent());
        postData(1);
        datalist = new ArrayList<>();
        adapter = new MyOrderDetailAdapter(context, datalist);
        lvMain.setAdapter(adapter);

    }

    @Override
    public void postData(int page) {
        if (!AllUtil.matchString(orderNum))
            return;
        // The reply comes back tagged "data", which is the only mark dataSuccess acts on.
        Api.getApi().getOrderInfoTimeRob(context, this, orderNum, "data");
    }

    @Override
    public void dataSuccess(JSONObject obj, String mark) {
        // A reply that arrives after the page is finishing or marked finished is ignored.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (mark.equals("data")) {
            JSONObject object = AllUtil.getJsonObject(obj, "order");
            // The flr_status text is turned into an integer and mapped to a label by
            // setOrderState.
            setOrderState(AllUtil.toInteger(AllUtil.getJsonValue(object, "flr_status")));
            tvOrderNum.setText("订单号" + AllUtil.getJsonValue(object, "flr_code"));
            tvName.setText(AllUtil.getJsonValue(object, "flr_consignee"));
            tvTel.setText(AllUtil.getJsonValue(object, "flr_tel"));
            tvPlace.setText(AllUtil.getJsonValue(object, "flr_address"));
            tvSendFee.setText("￥" + AllUtil.getJsonValue(object, "flr_transprice"));
            // Both the total and the paid amount show flr_price, each prefixed with the currency
            // sign as plain text.
            tvTotalCost.setText("￥" + AllUtil.getJsonValue(object, "flr_price"));
            tvRealPay.setText("￥" + AllUtil.getJsonValue(object, "flr_price"));

            // the server sends seconds; append "000" to get milliseconds
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // For example "1500000000" becomes 1500000000000 ms and is formatted in the default
            // time zone; non-digit text makes Long.parseLong throw NumberFormatException.
            String time = simpleDateFormat.format(new Date(Long.parseLong(AllUtil.getJsonValue(object, "flr_addtime") + "000")));
            tvOrderTime.setText("下单时间：" + time);

            // shopName must be set here, before formatListData copies it into the header row.
            shopName = AllUtil.getJsonValue(object, "flr_store_name");
            tvLeaveMessage.setText(AllUtil.getJsonValue(object, "odr_message"));
            formatListData(obj);
            // The adapter holds datalist, so after formatListData rewrites it in place this call
            // redraws the two rows.
            adapter.updateList(datalist);
        }
    }

    /**
     * Builds exactly two rows: a type-1 header with shopName, then one type-2 row from the
     * flr_gos_ fields. Those fields sit on the reply's order object, not in a goods array.
     */
    void formatListData(JSONObject obj) {
        // Clearing first keeps a repeated reply from adding another header and product row.
        datalist.clear();
        OrderModel model = new OrderModel();
        model.setItemType(1);
        model.setShopName(shopName);
        datalist.add(model);
        OrderModel modelTemp = new OrderModel();
        JSONObject object = AllUtil.getJsonObject(obj, "order");
        modelTemp.setCount(AllUtil.toInteger(AllUtil.getJsonValue(object, "flr_gos_num")));
        modelTemp.setProductId(AllUtil.getJsonValue(object, "flr_gos_id"));
        modelTemp.setProductName(AllUtil.getJsonValue(object, "flr_gos_name"));
        modelTemp.setPrice(AllUtil.toDouble(AllUtil.getJsonValue(object, "flr_gos_price")));
        modelTemp.setImageUrl(AllUtil.getJsonValue(object, "flr_gos_thumb"));
        modelTemp.setSpec(AllUtil.getJsonValue(object, "flr_gos_spec"));
        modelTemp.setItemType(2);
        datalist.add(modelTemp);
    }

    /**
     * A no-data reply changes nothing on screen.
     */
    @Override
    public void getNoData(JSONObject obj, String mark) {

    }

    /**
     * Codes -1, 4 and 5 set a label and hide the hint; 1, 2 and 3 set a label and a hint. Any
     * other code leaves both views as they were.
     */
    void setOrderState(int state) {
        switch (state) {
            case -1:
                tvOrderStatus.setText("已取消");
                tvSendStatus.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderStatus.setText("未付款");
                tvSendStatus.setText("订单未付款，如您有异议，您可以联系卖家");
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
        // Position 0 is the header and position 1 the product, so only a tap on position 1 (type
        // 2) opens a product page.
        OrderModel model = datalist.get(position);
        if (model.getItemType() == 2) {
            page.goProductDetailActivity(model.getProductId());
        }
    }
}
