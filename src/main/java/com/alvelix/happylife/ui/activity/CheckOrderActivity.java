/*
 * Runs the order confirmation screen: it reads product rows, ids, counts, cart ids and shop ids
 * from Intent extras as JSON lists, shows the rows through CheckOrderAdapter, and computes
 * freight, coupons and the amount due per shop and overall. Startup requests the address (flag 1)
 * and the usable coupons (flag 4); both responses lead to the freight request (flag 2), whose
 * result feeds setSendPay. Tapping the confirm button posts the order (flag 3) and opens the
 * payment page with the returned order code. Results from the address picker, coupon picker and
 * payment page come back through onActivityResult and update the shared datalist, addresModel and
 * payPrice. Rows with itemType 0 are products and rows with itemType 2 carry one shop's freight,
 * coupon, message and subtotal.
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both network callbacks (dataSuccess and getNoData, matched by the tag
 * passed to each Api call) and row actions from the adapter.
 */
public class CheckOrderActivity extends ModelActiviy implements GetDataListener, ItemActionListener {
    @BindView(R.id.imgAddress)
    ImageView imgAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvAddressTip)
    TextView tvAddressTip;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.lvMain)
    NoScrollListView lvMain;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvOk)
    TextView tvOk;

    @BindView(R.id.rlContent)
    LinearLayout rlContent;
    @BindView(R.id.tvNoAddress)
    LinearLayout tvNoAddress;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.tvTotalPriceTip)
    TextView tvTotalPriceTip;
    @BindView(R.id.svMain)
    ScrollView svMain;
    @BindView(R.id.rlSaleCoupon)
    RelativeLayout rlSaleCoupon;
    @BindView(R.id.imgSaleCouponRight)
    ImageView imgSaleCouponRight;
    @BindView(R.id.tvSaleCouponInfo)
    TextView tvSaleCouponInfo;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rlAddressDetail)
    RelativeLayout rlAddressDetail;
    /**
     * 结算购物列表
     */
    private List<CheckOrderModel> datalist;
    /**
     * 适配器
     */
    private CheckOrderAdapter adapter;

    private List<String> idList; //商品id
    private List<String> countList; //商品count
    private List<String> shopIdList; //商品店铺id
    private AddressModel addresModel; //地址对象
    /**
     * 算总价
     */
    private double payPrice = 0.00;
    /**
     * Read from the "fromType" extra, defaulting to 0, and only passed through unchanged to the
     * checkOrder request.
     */
    private int fromType;
    /**
     * Stays empty until the order request returns an "order_code"; after that, the confirm button
     * skips creating a new order and goes straight to payment.
     */
    private String orderNum = "";
    //存储 是否有特价商品
    private String saleId;
    //是否为特价商品
    private boolean isSaleProduct;
    /**
     * Set from the intent counts in initView; the submit path in postData(3) adds each product
     * row's count to it again.
     */
    private int totalCount;
    /**
     * Holds the type of the coupon most recently returned by the coupon picker; it is written
     * there and not read anywhere else.
     */
    private String couponType;
    private List<String> carIdList; //购物车id
    private OrderUtil orderUtil;
    /**
     * acId and awardId come from the "acid" and "awardId" extras and are only forwarded to
     * checkOrder.
     */
    private String acId;
    private String awardId;

    @Override
    public int getContentViewId() {
        return R.layout.page_checkorder;
    }

    /**
     * initCheckOrderPageData must run before getTotalProductCount, because it is what fills
     * countList.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("确认订单");
        orderUtil = new OrderUtil(this, page, getGson());
        initCheckOrderPageData();
        totalCount = orderUtil.getTotalProductCount(countList);
        String priceTip = "共<font color='#fc0013'>" + totalCount + "</font>件，";
        tvTotalCount.setText(Html.fromHtml(priceTip));
        //初始化地址
        postData(1);
        //获取可用优惠券
        postData(4);
        initList();
    }
    /**
     * Each extra is expected to be a JSON array string. A missing or blank extra yields an empty
     * list, so the loops over these lists later run zero times instead of hitting null.
     */
    public void initCheckOrderPageData() {
        Intent i = getIntent();
        String product = AllUtil.getIntentValue("productData", i);
        String strShopIdData = AllUtil.getIntentValue("strShopIdData", i); //商店id
        String strIdData = AllUtil.getIntentValue("strIdData", i);
        String countData = AllUtil.getIntentValue("countData", i);
        String cardData = AllUtil.getIntentValue("carIdData", i);
        acId = AllUtil.getIntentValue("acid", i);
        awardId = AllUtil.getIntentValue("awardId", i);
        fromType = i.getIntExtra("fromType", 0);
        if (AllUtil.matchString(strIdData)) {
            idList = getGson().fromJson(strIdData, new TypeToken<List<String>>() {
            }.getType());
        } else {
            idList = new ArrayList<>();
        }
        if (AllUtil.matchString(countData)) {
            countList = getGson().fromJson(countData, new TypeToken<List<String>>() {
            }.getType());
        } else {
            countList = new ArrayList<>();
        }
        if (AllUtil.matchString(cardData)) {
            carIdList = getGson().fromJson(cardData, new TypeToken<List<String>>() {
            }.getType());
        } else {
            carIdList = new ArrayList<>();
        }
        if (AllUtil.matchString(strShopIdData)) {
            shopIdList = getGson().fromJson(strShopIdData, new TypeToken<List<String>>() {
            }.getType());
        } else {
            shopIdList = new ArrayList<>();
        }
        if (AllUtil.matchString(product)) {
            datalist = getGson().fromJson(product, new TypeToken<List<CheckOrderModel>>() {
            }.getType());
            // Only the first row's saleId is checked, and it is applied to the whole order. Sale
            // mode is on only when that id is non-empty and not "0".
            if (AllUtil.matchList(datalist)) {
                if (AllUtil.matchString(datalist.get(0).getSaleId())) {
                    saleId = datalist.get(0).getSaleId();
                    if (AllUtil.matchString(saleId) && !saleId.equals("0")) {
                        isSaleProduct = true;
                    }
                }
            }
        } else {
            datalist = new ArrayList<>();
        }
    }

    private void initList() {
        adapter = new CheckOrderAdapter(context, datalist);
        adapter.setListener(this);
        lvMain.setAdapter(adapter);
        // Disabling the list stops list-level clicks; coupon selection reaches the activity
        // through the listener set above and itemActionListener.
        lvMain.setEnabled(false);
    }

    /**
     * Flag 1 fetches the address ("location"), 2 the freight ("fee_buy"), 3 submits the order
     * ("ok"), and 4 the usable coupons ("getCoupon"). Each tag is the key that dataSuccess and
     * getNoData switch on.
     */
    @Override
    public void postData(int flag) {
        switch (flag) {
            case 1:
                //获取地址
                Api.getApi().getMyLocation(context, this, "location");
                break;

            case 2:
                //获取运费
                if (!AllUtil.isNotNull(addresModel)) return;
                Api.getApi().getSendFee_buy(context, addresModel.getId(), idList, countList, this, "fee_buy");
                break;

            case 4:
                //获取优惠券
                StringBuffer buffer = new StringBuffer();
                StringBuffer countBuffer = new StringBuffer();
                for (int i = 0; i < idList.size(); i++) {
                    buffer.append(idList.get(i));
                    buffer.append(",");
                }
                for (int i = 0; i < countList.size(); i++) {
                    countBuffer.append(countList.get(i));
                    countBuffer.append(",");
                }
                //删除逗号
                countBuffer.delete(countBuffer.length() - 1, countBuffer.length());
                //删除逗号
                buffer.delete(buffer.length() - 1, buffer.length());
                Api.getApi().getCoupontList_OrderCanUse(context, buffer.toString(), countBuffer.toString(), this, "getCoupon");
                break;


            case 3:
                //确认支付请求
                if (!AllUtil.isNotNull(addresModel)) return;
                StringBuffer checkIdBuffer = new StringBuffer();
                StringBuffer checkCountBuffer = new StringBuffer();
                StringBuffer carId = new StringBuffer();
                Map<String, String> leaveWordMap = new HashMap<>();
                Map<String, String> couponIdMap = new HashMap<>();
                Map<String, String> couponTypeMap = new HashMap<>();
                // Product rows (type 0) supply the ids and counts. Shop rows (type 2) supply each
                // shop's message and chosen coupon, keyed by shop id. In sale mode every coupon
                // goes under the single key "0", so a later shop row replaces an earlier one, and
                // no coupon types are sent.
                for (int i = 0; i < datalist.size(); i++) {
                    CheckOrderModel model = datalist.get(i);
                    if (model.getItemType() == 0) {
                        checkIdBuffer.append(model.getProductId());
                        checkIdBuffer.append(",");
                        checkCountBuffer.append(model.getCount());
                        checkCountBuffer.append(",");
                        totalCount = totalCount + Integer.valueOf(model.getCount());
                    }
                    if (model.getItemType() == 2) {
                        String wordData = model.getLeaveMsg();
                        String tagData = AllUtil.getSelfValue(wordData);
                        // getSelfValue is applied to the message before it is stored, so the map
                        // always gets that helper's version of the raw text.
                        leaveWordMap.put(model.getShopId(), tagData);
                        CouponModel couponModel = model.getCouponModel(); //优惠券
                        if (AllUtil.isNotNull(couponModel)) {
                            if (AllUtil.matchString(couponModel.getCouponId())) {
                                if (isSaleProduct) {
                                    couponIdMap.put("0", couponModel.getCouponId());
                                } else {
                                    couponIdMap.put(model.getShopId(), couponModel.getCouponId());
                                    couponTypeMap.put(model.getShopId(), couponModel.getCouType() + "");
                                }
                            }
                        }
                    }
                }
                //处理carId
                for (int i = 0; i < carIdList.size(); i++) {
                    carId.append(carIdList.get(i));
                    carId.append(",");
                }
                checkCountBuffer.delete(checkCountBuffer.length() - 1, checkCountBuffer.length()); //删除逗号
                checkIdBuffer.delete(checkIdBuffer.length() - 1, checkIdBuffer.length()); //删除逗号
                if (AllUtil.matchList(carIdList)) {
                    carId.delete(carId.length() - 1, carId.length()); //删除逗号
                }
                Api.getApi().checkOrder(context, fromType, checkIdBuffer.toString(), checkCountBuffer.toString(),
                        addresModel.getId(), carId.toString(), getGson().toJson(leaveWordMap),
                        getGson().toJson(couponIdMap),
                        getGson().toJson(couponTypeMap),
                        acId, awardId,
                        this, "ok");
                break;
        }
    }

    @OnClick({R.id.tvNoAddress, R.id.tvOk, R.id.rlAddressDetail, R.id.rlSaleCoupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSaleCoupon:
                // Opens the coupon chooser for the sale coupon bar using the second row of
                // datalist, so this needs at least two rows.
                itemActionListener(datalist.get(1), 1, 0);
                break;
            case R.id.rlAddressDetail:
                // Opens the address picker with request code 100 and the current address as JSON.
                // The picker's result is handled in onActivityResult.
                page.goSelectNormalAddressActivity(getGson().toJson(addresModel), 100);
                break;
            case R.id.tvNoAddress:
                page.goSelectNormalAddressActivity(getGson().toJson(addresModel), 100);
                break;
            case R.id.tvOk:
                //确认支付
                if (AllUtil.matchList(datalist) && AllUtil.isNotNull(addresModel) && AllUtil.matchString(addresModel.getId())) {
                    // A non-empty orderNum means the order was already created. Tapping again
                    // reuses it instead of posting a duplicate.
                    if (AllUtil.matchString(orderNum)) {
                        page.goPayTypeActivity(orderNum, AllUtil.toString(payPrice), 500);
                    } else {
                        postData(3);
                    }
                } else {
                    AllUtil.tip(this, "请选择收货地址");
                }
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {
        // Responses that arrive after the page is closing are dropped, so no views or adapter are
        // touched after finish.
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // After the address is loaded, the freight request follows, and its result recomputes the
        // totals.
        if (tag.equals("location")) {
            //定位
            addresModel = orderUtil.getOrderAddress(data);
            setLocationVew(addresModel);
            postData(2);
        }
        if (tag.equals("fee_buy")) {
            adapter.setHasAddress(true);
            setSendPay(data);
        }
        if (tag.equals("getCoupon")) {
            // The "lists" object maps a shop id, or the sale id in sale mode, to an array of
            // coupons. In sale mode every shop reads the same array.
            JSONObject couponLists = AllUtil.getJsonObject(data, "lists");
            if (AllUtil.matchInSzie(idList)) {
                JSONArray couponArray = null;
                for (int i = 0; i < shopIdList.size(); i++) {
                    String id = shopIdList.get(i);
                    CouponModel couponModel = new CouponModel();
                    if (isSaleProduct) {
                        couponArray = AllUtil.getJsonArrayValue(couponLists, saleId);
                    } else {
                        couponArray = AllUtil.getJsonArrayValue(couponLists, id);
                    }
                    boolean hasCoupon = false;
                    if (AllUtil.isNotNull(couponArray) && couponArray.length() > 0) {
                        // The first coupon in the array becomes the default choice. With no
                        // coupons, a placeholder with an empty id and price "0" is used, so later
                        // code treats the shop as having no coupon.
                        JSONObject couponObj = AllUtil.getJsonArrayItem(couponArray, 0);
                        couponModel.setCouponId(AllUtil.getJsonValue(couponObj, "con_id"));
                        couponModel.setCouponName(AllUtil.getJsonValue(couponObj, "con_name"));
                        // The coupon money is converted to double, then to an integer, then to
                        // text, so the stored price has no fractional part.
                        couponModel.setPrice(AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(couponObj, "con_money"))) + "");
                        couponModel.setCouType(AllUtil.getJsonValue(couponObj, "coupon_type"));
                        hasCoupon = true;
                    } else {
                        couponModel.setCouponId("");
                        couponModel.setCouponName("不使用抵用券");
                        couponModel.setPrice("0");
                    }
                    //设置默认选中
                    for (int j = 0; j < datalist.size(); j++) {
                        // The coupon object is shared by every row of this shop. A coupon type of
                        // "2" also clears the row's freight.
                        if (datalist.get(j).getShopId().equals(id)) {
                            datalist.get(j).setCouponModel(couponModel);
                            if (AllUtil.matchString(couponModel.getCouType()) && couponModel.getCouType().equals("2")) {
                                datalist.get(j).setSendFee(null);
                            }
                            datalist.get(j).setHasCoupon(hasCoupon);
                            if (isSaleProduct) {
                                couponModel.setCouponType(1);
                            }
                        }
                    }
                    // In sale mode the bar shows the saving and the coupon name, but only when a
                    // coupon was found.
                    if (isSaleProduct && hasCoupon) {
                        tvSaleCouponInfo.setText("省" + AllUtil.toInteger(couponModel.getPrice()) + "元:" + AllUtil.getSelfValue(couponModel.getCouponName()));
                        rlSaleCoupon.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
            adapter.updateList(datalist);
            // Totals are recomputed with the default coupons once the address is known.
            postData(2);
        }
        // The order code is kept in orderNum before opening payment, so returning here and tapping
        // confirm goes back to payment instead of posting again.
        if (tag.equals("ok")) {
            if (data.has("order_code")) {
                orderNum = AllUtil.getJsonValue(data, "order_code");
                AllUtil.tip(context, AllUtil.getJsonMsg(data));
                page.goPayTypeActivity(orderNum, AllUtil.toString(payPrice), 500);
            }
        }
    }

    /**
     * Failure callback with the same finishing guards as dataSuccess.
     */
    @Override
    public void getNoData(JSONObject data, String tag) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Without an address, totals are recomputed with null data, so every shop's freight counts
        // as 0, and the address panel switches to its empty state.
        if (tag.equals("location")) {
            setSendPay(null);
            setlocationVisible(false);
            adapter.setHasAddress(false);
            if (AllUtil.matchString(AllUtil.getJsonMsg(data))) {
                AllUtil.tip(context, AllUtil.getJsonMsg(data));
            }
        }
        if (tag.equals("fee_buy")) {
            setSendPay(null);
        }
        if (tag.equals("getCoupon")) {
        }
        if (tag.equals("ok")) {
            showTip(AllUtil.getJsonMsg(data));
        }
    }

    /**
     * 计算总价
     */
    private void setSendPay(JSONObject data) {
        // Recomputes everything from datalist in one pass. Product rows add price × count to a
        // running shop subtotal, and each type-2 row then closes that shop, so a shop's product
        // rows must come before its shop row.
        if (lvMain == null) return;
        payPrice = 0.00;
        try {
            double sendFee = 0.00; //运费
            double freePrice = 0.00;
            double couPrice = 0.00;
            double totalPrice = 0.00;
            for (int i = 0; i < datalist.size(); i++) {
                CheckOrderModel model = datalist.get(i);
                switch (model.getItemType()) {
                    case 0:
                        Double price = Double.valueOf(model.getProductPrice());
                        Integer count = Integer.valueOf(model.getCount());
                        freePrice = price * count;
                        totalPrice = DoubleAdd.add(totalPrice, freePrice);
                        break;
                    case 2:
                        //运费
                        sendFee = 0.00;
                        couPrice = 0.00;
                        String shopId = model.getShopId();
                        if (AllUtil.isNotNull(data)) {
                            // A missing shipInfo or freight key throws JSONException and ends the
                            // loop. Rows already processed keep their new values, and the list and
                            // total below are still refreshed.
                            JSONObject shipInfo = data.getJSONObject("shipInfo");
                            JSONObject freight = shipInfo.getJSONObject("freight");
                            if (freight.has(shopId)) {
                                sendFee = Double.valueOf(freight.getString(shopId));
                            }
                        }
                        // Outside sale mode, the coupon is subtracted from the subtotal, with the
                        // result never going below 0. For example, products 10.00×2 + 5.00×1 =
                        // 25.00, minus a 3.00 coupon, gives 22.00, plus 6.00 freight, gives 28.00.
                        if (AllUtil.isNotNull(model.getCouponModel()) && AllUtil.matchString(model.getCouponModel().getCouponId())) {
                            couPrice = AllUtil.toDouble(model.getCouponModel().getPrice());
                            if (!isSaleProduct) {
                                if (totalPrice > couPrice) {
                                    totalPrice = totalPrice - couPrice;
                                } else {
                                    totalPrice = 0.00;
                                }
                            }
                        }
                        // A coupon of type "2" leaves the freight out of the subtotal. The freight
                        // value is still written to the row below.
                        if (AllUtil.isNotNull(model.getCouponModel()) && AllUtil.matchString(model.getCouponModel().getCouType()) && model.getCouponModel().getCouType().equals("2")) {
                            totalPrice = DoubleAdd.add(totalPrice, 0.00);
                        } else {
                            totalPrice = DoubleAdd.add(totalPrice, sendFee);
                        }
                        model.setSendFee(sendFee + "");
                        model.setTotalPrice(AllUtil.formatDouble(totalPrice) + "");
                        payPrice = DoubleAdd.add(totalPrice, payPrice);
                        // In sale mode the coupon is subtracted only here, and payPrice is
                        // overwritten instead of accumulated. With 25.00 + 6.00 freight and a 3.00
                        // coupon it becomes 28.00, or 0.0 if the coupon covers the subtotal.
                        if (isSaleProduct) {
                            if (totalPrice > couPrice) {
                                payPrice = DoubleAdd.sub(totalPrice, couPrice);
                            } else {
                                payPrice = 0.0;
                            }
                        }
                        // Resetting the subtotal makes the next shop start from zero.
                        totalPrice = 0.00;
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
     * Shows either the address details or the "no address" prompt; exactly one of the two is
     * visible afterwards.
     */
    private void setlocationVisible(boolean visible) {
        if (visible) {
            rlAddressDetail.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(View.GONE);
        } else {
            tvNoAddress.setVisibility(View.VISIBLE);
            rlAddressDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemActionListener(Object model, int id, int type) {
        if (type == 0) {
            //选择优惠券
            CheckOrderModel checkOrderModel = (CheckOrderModel) model;
            // Returns unless isNotNull reports true for the tapped row, since its shop id is
            // read below.
            if (!AllUtil.isNotNull(checkOrderModel)) {
                return;
            }
            StringBuffer buffer = new StringBuffer();
            StringBuffer countBuffer = new StringBuffer();
            Map<String, String> couponIdMap = new HashMap<>();
            for (int i = 0; i < datalist.size(); i++) {
                CheckOrderModel checkOrderModel1 = datalist.get(i);
                // Gathers the product ids and counts of every product row in the same shop. Unlike
                // postData, the trailing comma is kept, so the lists go out as "5,7,".
                if (checkOrderModel.getShopId().equals(checkOrderModel1.getShopId())) {
                    if (checkOrderModel1.getItemType() == 0) {
                        //商品
                        buffer.append(checkOrderModel1.getProductId());
                        buffer.append(",");
                        countBuffer.append(checkOrderModel1.getCount());
                        countBuffer.append(",");
                    }
                }
            }
            // The current coupon id is passed so the picker can mark the existing choice. It stays
            // "" when the row has no coupon.
            String couponId = "";
            if (AllUtil.isNotNull(checkOrderModel.getCouponModel())) {
                couponId = checkOrderModel.getCouponModel().getCouponId();
            }
            // Sale mode also passes saleId to the picker. Both calls use request code 300, which
            // is handled in onActivityResult.
            if (isSaleProduct) {
                //满减
                page.goSelectShopCouponListActivity(context, checkOrderModel.getShopId(), saleId, couponId, buffer.toString(), countBuffer.toString(), 300);
            } else {
                //非满减
                page.goSelectShopCouponListActivity(context, checkOrderModel.getShopId(), couponId, buffer.toString(), countBuffer.toString(), 300);
            }
        }
    }

    /**
     * A null address switches to the empty-address state; otherwise the name, phone and address
     * texts are filled in.
     */
    private void setLocationVew(AddressModel addressModel) {
        if (AllUtil.isNotNull(addressModel)) {
            tvAddress.setText("收货地址：" + addressModel.getDetail());
            tvName.setText("收货人：" + addressModel.getName());
            tvTel.setText(addressModel.getTel());
            setlocationVisible(true);
        } else {
            setlocationVisible(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 is the payment page. Its result code 100 is passed on to this screen's
        // caller, and then this screen closes.
        if (requestCode == 500) {
            if (resultCode == 100) {
                setResult(100);
                finish();
            }
        }
        if (requestCode == 100) {
            // Result 200 from the address picker clears the address, so freight is recomputed as 0
            // and the adapter is told there is no address.
            if (resultCode == 200) {
                addresModel = null;
                setlocationVisible(false);
                adapter.setHasAddress(false);
                setSendPay(null);
            }
            if (resultCode == 100) {
                //选中了地址
                String dataStr = data.getStringExtra("data");
                addresModel = getGson().fromJson(dataStr, AddressModel.class);
                setLocationVew(addresModel);
                postData(2);
                setlocationVisible(true);
            }
        }
        if (requestCode == 300) {
            if (resultCode == 100) {
                if (AllUtil.isNotNull(data)) {
                    String dataStr = AllUtil.getIntentValue("data", data);
                    String shopid = AllUtil.getIntentValue("shopid", data);
                    if (AllUtil.matchString(dataStr)) {
                        //选中优惠券 || 不使用抵用券
                        CouponModel couponModel = gson.fromJson(dataStr, CouponModel.class);
                        couponType = couponModel.getCouType();
                        if (isSaleProduct) {
                            couponModel.setCouponType(1); //满减特殊标记
                            tvSaleCouponInfo.setText("省" + AllUtil.toInteger(couponModel.getPrice()) + "元:" + AllUtil.getSelfValue(couponModel.getCouponName()));
                        } else {
                            couponModel.setCouType(couponType); //非满减类型
                        }
                        double price = 0.0;
                        // Only rows of the chosen shop are touched, so other shops keep their
                        // stored totals. Product prices accumulate until the shop's type-2 row,
                        // which gets its total from countCouponPrice using its stored freight, and
                        // then the accumulator is reset.
                        for (int i = 0; i < datalist.size(); i++) {
                            CheckOrderModel checkOrderModel = datalist.get(i);
                            if (AllUtil.matchString(checkOrderModel.getShopId()) && checkOrderModel.getShopId().equals(shopid)) {
                                checkOrderModel.setCouponModel(couponModel);
                                if (checkOrderModel.getItemType() == 0) {
                                    //计算总金额
                                    int count = AllUtil.matchString(checkOrderModel.getCount()) ? AllUtil.toInteger(checkOrderModel.getCount()) : 0;
                                    double checkPrice = AllUtil.matchString(checkOrderModel.getProductPrice()) ? AllUtil.toDouble(checkOrderModel.getProductPrice()) : 0.0;
                                    price += (checkPrice * count);
                                }
                                if (checkOrderModel.getItemType() == 2) {
                                    //计算店铺总价
                                    double finalPrice = countCouponPrice(checkOrderModel, couponModel, price);
                                    checkOrderModel.setTotalPrice(AllUtil.toString(finalPrice));
                                    price = 0.0;
                                }
                            }
                        }
                        adapter.updateList(datalist);
                        // The overall amount is rebuilt from the per-shop totals instead of by
                        // rerunning setSendPay, so the freight already stored on each row is
                        // reused.
                        setAllShopTotalPrice(datalist);
                    }
                }
            }
        }
    }

    /**
     * 计算所有店铺的总金额
     */
    public void setAllShopTotalPrice(List<CheckOrderModel> list) {
        if (!AllUtil.matchInSzie(list)) {
            return;
        }
        double totalPrice = 0.0;
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            CheckOrderModel model = list.get(i);
            if (model.getItemType() == 0) {
                //个数
                totalCount += AllUtil.toInteger(model.getCount());
            }
            if (model.getItemType() == 2) {
                totalPrice += AllUtil.toDouble(model.getTotalPrice());
            }
        }
        payPrice = totalPrice;
        tvTotalPrice.setText("￥" + AllUtil.formatDouble(payPrice));
        String tipStr = "共<font color='#fc0013'>" + totalCount + "</font>件，";
        tvTotalCount.setText(Html.fromHtml(tipStr));
    }

    /**
     * 计算每个店铺的总金额
     */
    public double countCouponPrice(CheckOrderModel orderModel, CouponModel couponModel, double price) {
        double sendFee = AllUtil.toDouble(orderModel.getSendFee());
        double couutPrice = AllUtil.toDouble(couponModel.getPrice());
        if (AllUtil.isNotNull(couponModel) && AllUtil.matchString(couponModel.getCouType())) {
            if (couponModel.getCouType().equals("2")) {
                sendFee = 0.00;
            }
        }
        double finalPrice = (double) 0;
        if (couutPrice == price) {
            finalPrice = sendFee;
        }
        if (couutPrice > price) {
            finalPrice = sendFee;
        }
        if (couutPrice < price) {
            //(订单金额-优惠金额) + 运费
            finalPrice = DoubleAdd.add(Double.valueOf(DoubleAdd.sub(Double.valueOf(price), Double.valueOf(couutPrice)).doubleValue()),
                    Double.valueOf(sendFee)).doubleValue();
        }
        return finalPrice;
    }
}
