/*
 * Runs the order-confirmation screen for products handed over in the launching Intent, then
 * submits the order through checkOrderTimeRob. The Intent's JSON lists are parsed first, then the
 * default address and the usable coupons are requested together. The address reply triggers a
 * shipping-fee request, and the fee reply computes prices. Replies come back to dataSuccess or
 * getNoData, routed by the tag string given to each Api call. All steps share datalist, whose rows
 * are products (itemType 0) and per-shop summary rows (itemType 2) holding coupon, message and
 * shop total, along with addresModel and payPrice.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.CheckOrderAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DoubleAdd;
import com.alvelix.happylife.utils.OrderUtil;
import com.alvelix.happylife.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购提交订单
 */

public class CheckOrderTimeRobActivity extends ModelActiviy implements GetDataListener, ItemActionListener {
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.imgSaleCouponRight)
    ImageView imgSaleCouponRight;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.imgAddress)
    ImageView imgAddress;
    @BindView(R.id.lvMain)
    NoScrollListView lvMain;
    @BindView(R.id.rlAddressDetail)
    RelativeLayout rlAddressDetail;
    @BindView(R.id.tvTotalPriceTip)
    TextView tvTotalPriceTip;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.rlContent)
    LinearLayout rlContent;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.tvNoAddress)
    LinearLayout tvNoAddress;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tvAddressTip)
    TextView tvAddressTip;
    @BindView(R.id.rlSaleCoupon)
    RelativeLayout rlSaleCoupon;
    @BindView(R.id.tvSaleCouponInfo)
    TextView tvSaleCouponInfo;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.svMain)
    ScrollView svMain;

    /**
     * Product ids and counts from the Intent, matched by index; they are joined for the coupon
     * request and sent as lists with the fee request.
     */
    private List<String> idList;
    private List<String> countList;
    /**
     * Shop ids from the Intent; the coupon reply is applied once per entry here.
     */
    private List<String> shopIdList;
    private List<String> carIdList;

    /**
     * Stays null until the location reply or the address picker fills it; postData cases 2 and 3
     * return early while it is null.
     */
    private AddressModel addresModel;


    private OrderUtil orderUtil;
    /**
     * Set in initView from countList and shown in the item-count label.
     */
    private int totalCount;
    /**
     * True only when the first datalist row has a saleId that is present and not "0". Coupons are
     * then looked up by saleId, sent under key "0", and deducted from payPrice instead of from
     * each shop total.
     */
    private boolean isSaleProduct;
    private String saleId;


    private int fromType;
    private String acId;
    private String orderNum = "";
    /**
     * Amount shown in tvTotalPrice and passed to the payment page; setSendPay and
     * setAllShopTotalPrice each recompute it from zero.
     */
    private double payPrice = 0d;
    private String awardId;
    /**
     * Rows are read in order: each shop's product rows come before its itemType 2 summary row, and
     * setSendPay and onActivityResult build shop subtotals from that order.
     */
    private List<CheckOrderModel> datalist;
    private CheckOrderAdapter adapter;



    @Override
    public void initView(Bundle savedInstanceState) {

        setPageTitle("确认订单");
        // Intent parsing must run before the count below and before postData(4), both of which
        // read countList or idList.
        orderUtil = new OrderUtil(this, page, getGson());
        initCheckOrderPageData();
        totalCount = orderUtil.getTotalProductCount(countList);
        String totalPriceHtml = "共<font color='#fc0013'>" + totalCount + "</font>件，";
        tvTotalCount.setText(Html.fromHtml(totalPriceHtml));

        // Both requests return through dataSuccess; the location reply then starts the fee
        // request, so prices are only filled in after an address exists.
        postData(1);
        postData(4);
        initList();

    }


    /**
     * Reads the Intent extras into the fields. Each JSON string list falls back to an empty list
     * when matchString rejects it, so later loops never see null. For example, strIdData of
     * ["12","13"] gives an idList of two entries.
     */
    public void initCheckOrderPageData() {
        Intent intent = getIntent();
        String productData = AllUtil.getIntentValue("productData", intent);
        String shopIdList = AllUtil.getIntentValue("strShopIdData", intent);
        String idListStr = AllUtil.getIntentValue("strIdData", intent);
        String countListStr = AllUtil.getIntentValue("countData", intent);
        String carIdListStr = AllUtil.getIntentValue("carIdData", intent);

        acId = AllUtil.getIntentValue("acid", intent);
        awardId = AllUtil.getIntentValue("awardId", intent);
        fromType = intent.getIntExtra("fromType", 0);

        if (AllUtil.matchString(idListStr)) {
            idList = getGson().fromJson(idListStr, new TypeToken<List<String>>() {
            }.getType());
        } else {
            idList = new ArrayList<>();
        }

        if (AllUtil.matchString(countListStr)) {
            countList = getGson().fromJson(countListStr, new TypeToken<List<String>>() {
            }.getType());
        } else {
            countList = new ArrayList<>();
        }

        if (AllUtil.matchString(carIdListStr)) {
            this.carIdList = getGson().fromJson(carIdListStr, new TypeToken<List<String>>() {
            }.getType());
        } else {
            this.carIdList = new ArrayList<>();
        }

        if (AllUtil.matchString(shopIdList)) {
            this.shopIdList = getGson().fromJson(shopIdList, new TypeToken<List<String>>() {
            }.getType());
        } else {
            this.shopIdList = new ArrayList<>();
        }

        // Only the first product row decides sale mode; saleIds on later rows are ignored.
        if (AllUtil.matchString(productData)) {
            datalist = getGson().fromJson(productData, new TypeToken<List<CheckOrderModel>>() {
            }.getType());

            if (AllUtil.matchList(datalist)) {
                CheckOrderModel checkOrderModel = datalist.get(0);
                if (AllUtil.matchString(checkOrderModel.getSaleId())) {//进入清仓，代表进入了清仓
                    saleId = checkOrderModel.getSaleId();
                    if (AllUtil.matchString(saleId) && !saleId.equals("0")) {
                        isSaleProduct = true;
                    }
                }
            }

        } else {
            datalist = new ArrayList<>();
        }

    }


    /**
     * The list is disabled, and row actions such as coupon selection reach this activity through
     * the listener set on the adapter.
     */
    private void initList() {
        adapter = new CheckOrderAdapter(context, datalist);
        adapter.setListener(this);
        lvMain.setAdapter(adapter);
        lvMain.setEnabled(false);
    }


    /**
     * Sends one request per type: 1 default address, 2 shipping fee, 3 order submission, 4 usable
     * coupons. Each passes a tag that picks the branch in dataSuccess and getNoData.
     */
    @Override
    public void postData(int postType) {
        switch (postType) {


            case 1: //加载默认的地址
                Api.getApi().getMyLocation(context, this, "location");
                break;

            case 3: //提交订单
            {
                // isNotNull is used throughout as a presence check: its true branch reads the
                // object. Submitting therefore stops silently when no address is held.
                if (!AllUtil.isNotNull(addresModel)) {
                    return;
                }

                // Builds comma-joined ids and counts from product rows, for example rows for
                // product 5 ×2 and 7 ×1 give "5,7" and "2,1" once the trailing comma is removed.
                // Leave-messages and coupon ids are keyed by the shop id of each summary row.
                StringBuffer productIdStringBuffer = new StringBuffer();
                StringBuffer countBuffer = new StringBuffer();
                StringBuffer carIdBuffer = new StringBuffer();
                HashMap<String, String> leaveMsage = new HashMap<>();
                HashMap<String, String> shopAndCouponId = new HashMap<>();
                for (int i = 0; i < datalist.size(); i++) {
                    CheckOrderModel checkOrderModel = datalist.get(i);
                    if (checkOrderModel.getItemType() == 0) {
                        productIdStringBuffer.append(checkOrderModel.getProductId()).append(",");
                        countBuffer.append(checkOrderModel.getCount()).append(",");
                        totalCount += Integer.valueOf(checkOrderModel.getCount()).intValue();
                    }

                    if (checkOrderModel.getItemType() == 2) {
                        String msge = checkOrderModel.getLeaveMsg();
                        String selfValue = AllUtil.getSelfValue(msge);
                        leaveMsage.put(checkOrderModel.getShopId(), selfValue);
                        CouponModel couponModel = checkOrderModel.getCouponModel();
                        if (AllUtil.isNotNull(couponModel)) {
                            if (AllUtil.matchString(couponModel.getCouponId())) {
                                // In sale mode the coupon goes under key "0" rather than the shop
                                // id, so with several shops the last summary row holding a coupon
                                // wins.
                                if (isSaleProduct) {
                                    shopAndCouponId.put("0", couponModel.getCouponId());
                                } else {
                                    shopAndCouponId.put(checkOrderModel.getShopId(), couponModel.getCouponId());
                                }

                            }
                        }

                    }

                }


                for (int i = 0; i < carIdList.size(); i++) {
                    String id = carIdList.get(i);
                    carIdBuffer.append(id).append(",");
                }


                countBuffer.delete(countBuffer.length() - 1, countBuffer.length());
                productIdStringBuffer.delete(productIdStringBuffer.length() - 1, productIdStringBuffer.length());

                if (AllUtil.matchList(carIdList)) {
                    carIdBuffer.delete(carIdBuffer.length() - 1, carIdBuffer.length());
                }



                // Reply tag "ok": success opens payment, failure shows the server message.
                Api.getApi().checkOrderTimeRob(context, productIdStringBuffer.toString(), countBuffer.toString(), addresModel.getId(), getGson().toJson(leaveMsage), getGson().toJson(shopAndCouponId), acId, this, "ok");
                break;
            }


            case 2: //根据地址获取配送费用
            {
                if (!AllUtil.isNotNull(addresModel)) {
                    return;
                }
                Api.getApi().getSendFee_buy(context, addresModel.getId(), idList, countList, this, "fee_buy");
                break;
            }
            case 4: //获取可用优惠券
            {
                // Joins idList and countList with commas and removes the final comma, for example
                // ["12","13"] and ["1","2"] become "12,13" and "1,2".
                StringBuffer idStr = new StringBuffer();
                StringBuffer countStr = new StringBuffer();

                for (int i = 0; i < idList.size(); i++) {
                    String id = idList.get(i);
                    idStr.append(id).append(",");
                }
                for (int i = 0; i < countList.size(); i++) {
                    String undercount = countList.get(i);
                    countStr.append(undercount).append(",");
                }
                countStr.delete(countStr.length() - 1, countStr.length());
                idStr.delete(idStr.length() - 1, idStr.length());
                Api.getApi().getCoupontList_OrderCanUse(context, idStr.toString(), countStr.toString(), this, "getCoupon");
                break;
            }


        }
    }


    /**
     * Handles taps on the sale-coupon bar, the address areas and the submit button.
     */
    @OnClick({R.id.rlAddressDetail, R.id.tvOk, R.id.rlSaleCoupon, R.id.tvNoAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSaleCoupon:
                // The sale-coupon bar acts on the row at index 1 and opens the coupon chooser as a
                // row tap would.
                CheckOrderModel data = datalist.get(1);
                itemActionListener(data, 1, 0);
                break;

            case R.id.tvNoAddress:
            case R.id.rlAddressDetail: //收货地址
                // Request code 100; onActivityResult treats result 200 as address removed and
                // result 100 as address chosen.
                page.goSelectNormalAddressActivity(getGson().toJson(addresModel), 100);
                break;

            case R.id.tvOk://立即支付

                // Submission needs rows and an address with an id; otherwise the user is asked to
                // pick an address.
                if (AllUtil.matchList(datalist) && AllUtil.isNotNull(addresModel) && AllUtil.matchString(addresModel.getId())) {
                    postData(3);
                } else {
                    AllUtil.tip(CheckOrderTimeRobActivity.this, "请选择收货地址");
                }

                break;


        }
    }


    /**
     * Routes successful replies by tag. The two finish checks stop work once the page is closing,
     * so views and the result are not touched afterwards.
     */
    @Override
    public void dataSuccess(JSONObject data, String tag) {

        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }

        if (tag.equals("location")) { //地址数据
            // A new address immediately triggers the fee request; the fee reply then recomputes
            // all prices.
            addresModel = orderUtil.getOrderAddress(data);
            setLocationVew(addresModel);
            //获取配送费用
            postData(2);

        }
        if (tag.equals("fee_buy")) {
            adapter.setHasAddress(true);
            setSendPay(data); //设置商品钱
        }

        // For each shop the first coupon in the reply is auto-selected. With none, a placeholder
        // named "不使用抵用券" with an empty id and price "0" is stored, so submission sends no coupon
        // for that shop and setSendPay deducts nothing.
        if (tag.equals("getCoupon")) {
            JSONObject lists = AllUtil.getJsonObject(data, "lists");
            if (AllUtil.matchInSzie(idList)) { //有数据

                for (int i = 0; i < shopIdList.size(); i++) {

                    String shopId = shopIdList.get(i);
                    JSONArray couponList = null;
                    if (isSaleProduct) {
                        // In sale mode every shop reads the same list under saleId, so each shop
                        // gets the same first coupon.
                        couponList = AllUtil.getJsonArrayValue(lists, saleId);
                    } else {
                        couponList = AllUtil.getJsonArrayValue(lists, shopId);
                    }
                    boolean isHasCoupon = false;
                    CouponModel couponModel = new CouponModel();
                    if (AllUtil.isNotNull(couponList) && couponList.length() > 0) { //有优惠券自动使用
                        JSONObject couponData = AllUtil.getJsonArrayItem(couponList, 0);
                        couponModel.setCouponId(AllUtil.getJsonValue(couponData, "con_id"));
                        couponModel.setCouponName(AllUtil.getJsonValue(couponData, "con_name"));
                        couponModel.setPrice("" + AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(couponData, "con_money"))));
                        isHasCoupon = true;
                    } else {//没有优惠券,自动选择不使用
                        couponModel.setCouponId("");
                        couponModel.setCouponName("不使用抵用券");
                        couponModel.setPrice("0");
                    }
                    for (int j = 0; j < datalist.size(); j++) {

                        CheckOrderModel checkOrderModel = datalist.get(j);
                        if (checkOrderModel.getShopId().equals(shopId)) {
                            // The same CouponModel instance is shared by every row of the shop, so
                            // setting its type later changes it for all of them.
                            checkOrderModel.setCouponModel(couponModel);
                            checkOrderModel.setHasCoupon(isHasCoupon);
                            if (isSaleProduct) {
                                couponModel.setCouponType(1);
                            }
                        }
                    }

                    if (isSaleProduct && isHasCoupon) {//如果是清仓秒杀类型的自动显示优惠券
                        String couponPrice = AllUtil.toInteger(couponModel.getPrice()) + "";
                        String couponName = couponModel.getCouponName();
                        String couponInfo = "省" + couponPrice + "元" + ":" + AllUtil.getSelfValue(couponName);
                        tvSaleCouponInfo.setText(couponInfo);
                        rlSaleCoupon.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    }


                }


            }
            // Only the rows are refreshed here; payPrice and tvTotalPrice are recomputed by
            // setSendPay on the fee reply or after a manual coupon choice.
            adapter.updateList(datalist);
        }


        if (tag.equals("ok")) {
            // Without order_code nothing happens. With it, the payment page gets the order number,
            // the current payPrice and acId, and this page closes with result 100.
            if (data.has("order_code")) {
                orderNum = AllUtil.getJsonValue(data, "order_code");
                AllUtil.tip(context, AllUtil.getJsonMsg(data));
                page.goPayTypeActivity(orderNum, AllUtil.toString(payPrice),acId, 100);
                setResult(100);
                finish();
            }

        }


    }


    /**
     * Handles failed or empty replies. A missing address clears the address view and recomputes
     * prices without fees, a fee failure recomputes without fees, and a failed submission shows
     * the server message.
     */
    @Override
    public void getNoData(JSONObject jsonObject, String tag) {

        if (isFinishPage) return;

        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("location")) {
            setSendPay(null); //设置商品钱
            setlocationVisible(false);
            adapter.setHasAddress(false);
            if (AllUtil.matchString(AllUtil.getJsonMsg(jsonObject))) {
                AllUtil.tip(context, AllUtil.getJsonMsg(jsonObject));
            }

        }

        if (tag.equals("fee_buy")) {
            setSendPay(null); //设置商品钱
        }

        if (tag.equals("ok")) {
            showTip(AllUtil.getJsonMsg(jsonObject));
        }

    }


    /**
     * Walks rows in order with a running subtotal. Product rows add price × count, and each
     * summary row closes the subtotal of the product rows before it, stores it as the shop total
     * with a send fee of 0, and resets it. Freight in jsonObject is read but not added. A missing
     * shipInfo or freight object throws JSONException, which is caught so the remaining rows are
     * skipped but the view still updates.
     */
    private void setSendPay(JSONObject jsonObject) {
        // Returns early if the views are not bound yet.
        if (lvMain == null) return;
        payPrice = 0d; //总金额

        try {
            double tempTotalPrice = 0d;
            for (int i = 0; i < datalist.size(); i++) {
                CheckOrderModel checkOrderModel = datalist.get(i);
                double price = 0d;
                int count = 0;
                double couponPrice = 0d;
                switch (checkOrderModel.getItemType()) {
                    case 2:
                        String shopId = checkOrderModel.getShopId();
                        // 运费只解析，不计入金额
                        if (AllUtil.isNotNull(jsonObject)) {
                            JSONObject freeJson = jsonObject.getJSONObject("shipInfo").getJSONObject("freight");
                            if (freeJson.has(shopId)) {
                                String fee = freeJson.getString(shopId);
                                Double.valueOf(fee);
                            }
                        }
                        if (AllUtil.isNotNull(checkOrderModel.getCouponModel()) && AllUtil.matchString(checkOrderModel.getCouponModel().getCouponId())) {//有选择优惠券
                            couponPrice = AllUtil.toDouble(checkOrderModel.getCouponModel().getPrice());
                            // Non-sale example: 30 × 2 = 60 with a coupon of 10 gives a shop total
                            // of 50; with a coupon of 80 it stops at 0.
                            if (!isSaleProduct) {//非清仓模式下直接从商品金额中扣除
                                if (tempTotalPrice > couponPrice) {
                                    tempTotalPrice -= couponPrice;
                                } else {
                                    tempTotalPrice = 0d;
                                }
                            }

                        }
                        tempTotalPrice = DoubleAdd.add(tempTotalPrice, 0d);
                        checkOrderModel.setSendFee(0d + "");
                        checkOrderModel.setTotalPrice(AllUtil.formatDouble(tempTotalPrice) + "");
                        payPrice = DoubleAdd.add(tempTotalPrice, payPrice);
                        // Sale example: subtotal 60 and coupon 10 leave the shop total at 60 but
                        // set payPrice to 50. This assignment replaces payPrice rather than adding
                        // to it.
                        if (isSaleProduct) {//清仓模式下单独扣除优惠券
                            if (tempTotalPrice > couponPrice) {
                                payPrice = DoubleAdd.sub(tempTotalPrice, couponPrice);
                            } else {
                                payPrice = 0d;
                            }
                        }

                        tempTotalPrice = 0d;
                        break;
                    case 0:
                        price = Double.valueOf(checkOrderModel.getProductPrice());
                        count = Integer.valueOf(checkOrderModel.getCount());
                        tempTotalPrice = DoubleAdd.add(tempTotalPrice, price * count);
                        break;
                    default:
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.updateList(datalist);
        lvMain.setVisibility(View.VISIBLE);

        tvTotalPrice.setText("￥" + AllUtil.formatDouble(payPrice));

    }


    /**
     * Shows exactly one of the address detail view or the no-address prompt.
     */
    private void setlocationVisible(boolean isVisbile) {
        if (isVisbile) {
            rlAddressDetail.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(View.GONE);
        } else {
            tvNoAddress.setVisibility(View.VISIBLE);
            rlAddressDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Handles row actions from the adapter; id 0 opens the coupon chooser for the tapped row's
     * shop.
     */
    @Override
    public void itemActionListener(Object o, int position, int id) {
        switch (id) {
            case 0:
                CheckOrderModel checkOrderModel = (CheckOrderModel) o;
                if (AllUtil.isNotNull(checkOrderModel)) {

                    StringBuffer strIdData = new StringBuffer();
                    StringBuffer strCountData = new StringBuffer();
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Collects ids and counts of that shop's product rows, keeping the trailing
                    // comma, for example "5,7," and "2,1,".
                    for (int i = 0; i < datalist.size(); i++) {
                        CheckOrderModel data = datalist.get(i);
                        if (checkOrderModel.getShopId().equals(data.getShopId())) {
                            if (data.getItemType() == 0) {
                                strIdData.append(data.getProductId()).append(",");
                                strCountData.append(data.getCount()).append(",");
                            }

                        }
                    }
                    // The current coupon id is passed, empty when the row holds no coupon; sale
                    // mode also passes saleId. The result comes back with request code 300.
                    String couponId = "";
                    if(AllUtil.isNotNull(checkOrderModel.getCouponModel())){
                        couponId = checkOrderModel.getCouponModel().getCouponId();
                    }
                    if(isSaleProduct){
                        page.goSelectShopCouponListActivity(context, checkOrderModel.getShopId(), saleId,couponId, strIdData.toString(), strCountData.toString(), 300);
                    }else {
                        page.goSelectShopCouponListActivity(context, checkOrderModel.getShopId(),couponId, strIdData.toString(), strCountData.toString(), 300);
                    }

                }

                break;
        }
    }

    /**
     * A null address shows the no-address prompt; otherwise name, tel and detail are filled in and
     * the detail view shown.
     */
    private void setLocationVew(AddressModel data) {
        if (AllUtil.isNotNull(data)) {
            tvAddress.setText("收货地址：" + data.getDetail());
            tvName.setText("收货人：" + data.getName());
            tvTel.setText(data.getTel());
            setlocationVisible(true);
        } else {
            setlocationVisible(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address picker result: 200 clears the address and reprices without fees, and 100 reads
        // the chosen address from the "data" JSON and requests its fee.
        if (requestCode == 100) {
            if (resultCode == 200) {

                addresModel = null;
                setlocationVisible(false);
                adapter.setHasAddress(false);
                setSendPay(null); //设置商品钱
            }
            if (resultCode == 100) {
                String data1 = data.getStringExtra("data");
                addresModel = getGson().fromJson(data1, AddressModel.class);
                setLocationVew(addresModel);
                postData(2);
                setlocationVisible(true);
            }
        }

        // Coupon chooser result: the chosen coupon JSON and its shop id. In sale mode the coupon
        // gets type 1 and its text goes to the sale-coupon bar; otherwise it gets type 0.
        if (requestCode == 300) {

            if (resultCode == 100) {

                if (AllUtil.isNotNull(data)) {
                    String value = AllUtil.getIntentValue("data", data);
                    String shopId = AllUtil.getIntentValue("shopid", data);
                    if (AllUtil.matchString(value)) {
                        CouponModel couponModel = gson.fromJson(value, CouponModel.class);
                        if (isSaleProduct) {
                            couponModel.setCouponType(1);
                            String couponPrice = AllUtil.toInteger(couponModel.getPrice()) + "";
                            String couponName = couponModel.getCouponName();
                            String couponInfo = "省" + couponPrice + "元" + ":" + AllUtil.getSelfValue(couponName);
                            tvSaleCouponInfo.setText(couponInfo);
                        } else {
                            couponModel.setCouponType(0);
                        }
                        double totalPrice = 0d;
                        // Only rows of the chosen shop are touched. Their product rows build a
                        // subtotal, and the shop's summary row stores the subtotal after the
                        // coupon via countCouponPrice.
                        for (int i = 0; i < datalist.size(); i++) {
                            CheckOrderModel checkOrderModel = datalist.get(i);
                            if (AllUtil.matchString(checkOrderModel.getShopId()) && checkOrderModel.getShopId().equals(shopId)) {
                                checkOrderModel.setCouponModel(couponModel);
                                if (checkOrderModel.getItemType() == 0) {
                                    int count = 0;
                                    if (AllUtil.matchString(checkOrderModel.getCount())) {
                                        count = AllUtil.toInteger(checkOrderModel.getCount());
                                    }
                                    double price = 0d;
                                    if (AllUtil.matchString(checkOrderModel.getProductPrice())) {
                                        price = AllUtil.toDouble(checkOrderModel.getProductPrice());
                                    }
                                    totalPrice += price * count;
                                }
                                if (checkOrderModel.getItemType() == 2) {
                                    double orderTotalPrice = countCouponPrice(checkOrderModel, couponModel, totalPrice);
                                    checkOrderModel.setTotalPrice(AllUtil.toString(orderTotalPrice));
                                    totalPrice = 0d;
                                }


                            }
                        }

                        adapter.updateList(datalist);
                        // After a manual choice the grand total is rebuilt from the stored shop
                        // totals, not through setSendPay.
                        setAllShopTotalPrice(datalist);
                    }
                }

            }
        }
    }

    /**
     * Sums counts of product rows and stored totals of summary rows into payPrice and the two
     * labels. For example, shop totals 50 and 20 show ¥70. It returns without changes when
     * matchInSzie rejects the list.
     */
    public void setAllShopTotalPrice(List<CheckOrderModel> datalist) {
        if (!AllUtil.matchInSzie(datalist)) return;
        double allShopTotalPrice = 0d;
        int allBuyCount = 0;
        for (int i = 0; i < datalist.size(); i++) {
            CheckOrderModel checkOrderModel = datalist.get(i);
            if (checkOrderModel.getItemType() == 0) {
                int count = AllUtil.toInteger(checkOrderModel.getCount());
                allBuyCount += count;
            }

            if (checkOrderModel.getItemType() == 2) {

                double totalPrice = AllUtil.toDouble(checkOrderModel.getTotalPrice());
                allShopTotalPrice += totalPrice;
            }
        }
        payPrice = allShopTotalPrice;
        tvTotalPrice.setText("￥" + AllUtil.formatDouble(payPrice));
        String totalPriceHtml = "共<font color='#fc0013'>" + allBuyCount + "</font>件，";
        tvTotalCount.setText(Html.fromHtml(totalPriceHtml));
    }


    /**
     * Returns subtotal − coupon + send fee when the coupon is smaller, or only the send fee when
     * the coupon equals or exceeds the subtotal. For example, 60 and 10 with fee 0 give 50, and 60
     * and 80 give 0. The fee is the row's sendFee, which setSendPay sets to 0. Unlike setSendPay,
     * the coupon is deducted here in sale mode too.
     */
    public double countCouponPrice(CheckOrderModel checkOrderModel, CouponModel couponModel, double totalPrice) {

        double sendFee = AllUtil.toDouble(checkOrderModel.getSendFee());
        double couponPrice = AllUtil.toDouble(couponModel.getPrice());
        double resultPrice = 0d;
        if (couponPrice == totalPrice) {
            resultPrice = sendFee;
        } else if (couponPrice > totalPrice) {
            resultPrice = sendFee;
        }
        if (couponPrice < totalPrice) {
            resultPrice = DoubleAdd.add(Double.valueOf(DoubleAdd.sub(Double.valueOf(totalPrice), Double.valueOf(couponPrice)).doubleValue()), Double.valueOf(sendFee)).doubleValue();
        }

        return resultPrice;
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int getContentViewId() {
        return R.layout.page_checkorder;
    }


}
