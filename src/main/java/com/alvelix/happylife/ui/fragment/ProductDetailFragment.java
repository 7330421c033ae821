/*
 * Drives a product detail screen: initPage fills the views from a product JSON object and starts a
 * set of Api requests, and their replies come back through dataSuccess or getNoData, routed by the
 * tag string each request carries. The current choice of spec, count, product id and shop lives in
 * specModel, which initPage creates, the "spec" reply refines and the spec page replaces through
 * onActivityResult. Shipping data follows a chain: a location (the default, a location fix or the
 * area picker) leads to a city id request, whose reply leads to the freight request. Chat follows
 * a second chain: token request, IM login, then the chat page. The host must call setDetailUtil
 * before initPage and setListener before cart, back or share actions, because those paths use both
 * without a null check.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ProductCouponAdapter;
import com.alvelix.happylife.adapter.ProductCouponAdapter2;
import com.alvelix.happylife.adapter.ShopServiceLogoAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.GetLocationSuccessListener;
import com.alvelix.happylife.i.GlideBitmapListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.BaiduLocationModel;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.model.ShopServiceModel;
import com.alvelix.happylife.model.SpecCellModel;
import com.alvelix.happylife.model.SpecModel;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.ProductDetailUtil;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.view.NoScrollGridView;
import com.alvelix.happylife.widget.BannerView;
import com.alvelix.happylife.widget.CustomImage;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the reply target for its own Api calls (GetDataListener), for the IM login
 * (RequestCallback), for the location fix, and for the off-shelf and add-to-cart dialogs.
 */
public class ProductDetailFragment extends ModelFragment implements RequestCallback, GetDataListener, GlideBitmapListener, GetLocationSuccessListener, BaseDialog.SingleDialogListener, BaseDialog.BaseDialogListener {
    @BindView(R.id.logoBack)
    ImageView logoBack;
    @BindView(R.id.tvParmas)
    TextView tvParmas;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.tvProductParmas)
    TextView tvProductParmas;
    @BindView(R.id.llBaoyou)
    LinearLayout llBaoyou;
    @BindView(R.id.llManJian)
    LinearLayout llManJian;
    @BindView(R.id.rlSpec)
    RelativeLayout rlSpec;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.logoShare)
    ImageView logoShare;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.starView)
    CustomImage starView;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOrignalPrice)
    TextView tvOrignalPrice;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.tvSelectCount)
    TextView tvSelectCount;
    @BindView(R.id.tvSendLocation)
    TextView tvSendLocation;
    @BindView(R.id.tvSendFee)
    TextView tvSendFee;
    @BindView(R.id.tvHasProduct)
    TextView tvHasProduct;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.gvCoupon)
    NoScrollGridView gvCoupon;
    @BindView(R.id.llShopService)
    RelativeLayout llShopService;
    @BindView(R.id.viewShopService)
    View viewShopService;
    @BindView(R.id.llContinue)
    LinearLayout llContinue;
    @BindView(R.id.gvShopService)
    NoScrollGridView gvShopService;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.llSaleCoupon)
    LinearLayout llSaleCoupon;
    @BindView(R.id.gvSaleCoupon)
    NoScrollGridView gvSaleCoupon;
    @BindView(R.id.imgSale)
    ImageView imgSale;
    @BindView(R.id.tvImageTextDetail)
    TextView tvImageTextDetail;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.imgShop)
    ImageView imgShop;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvShopType)
    TextView tvShopType;
    @BindView(R.id.llGoShop)
    LinearLayout llGoShop;
    @BindView(R.id.tvShopTel)
    TextView tvShopTel;
    @BindView(R.id.rlSendLocation)
    RelativeLayout rlSendLocation;
    @BindView(R.id.tvManJianInfo)
    TextView tvManJianInfo;
    @BindView(R.id.tvBaoyouInfo)
    TextView tvBaoyouInfo;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.llStar)
    LinearLayout llStar;
    @BindView(R.id.llConnect)
    LinearLayout llConnect;
    /**
     * Parses the product JSON for initPage and the "spec" reply; it is injected through
     * setDetailUtil and never created here.
     */
    private ProductDetailUtil detailUtil;
    /**
     * Set in initPage when the item has a sale id other than "0" and firstShow is "2"; buyProduct,
     * the imgSale click and setSaleProductView all branch on it.
     */
    private boolean isSaleProduct = false;//特卖产品
    /**
     * Starts false and is only ever switched to true, when the product JSON has mae_isopen "1";
     * the llGoShop click then opens shopUrl in a web page instead of the native store page.
     */
    private boolean isOpen = false;
    private String productMainId;
    private NormalDialog normalDialog;
    private String shopId;
    /**
     * Only shown once, in initPage; after that the count comes from specModel.
     */
    private int selectCount = 1;
    /**
     * Holds the current selection; initPage creates it, and onActivityResult replaces it with the
     * JSON returned by the spec page; cart, freight, shop and chat code all read it without
     * creating it.
     */
    private SpecModel specModel;
    /**
     * Host callback; the third argument is the action code: 0 after a successful add to cart, 1
     * for back, 2 for share.
     */
    private ItemActionListener listener;
    /**
     * Stays 0 unless initPage finds the server time outside the sale window.
     */
    private int isSaleOutOfDate;//0===已开始,1=-未开始2==已过期
    private String productId;
    /**
     * Store page path or full address from mae_url; the llGoShop click prefixes it with the site
     * base when it lacks "http".
     */
    private String shopUrl;
    /**
     * The province, city and area below are the delivery location shown in tvSendLocation; the
     * city name is the input to the city id request (postData(5)).
     */
    private String strArea;
    private String strCity;
    private String strProvince;
    private String imageTextdetailUrl;
    private String shopTel;
    /**
     * areaId is sent with the shipping query in postData(8); cityId, filled by the "getCityid"
     * reply, is sent with the freight query in postData(6).
     */
    private String areaId;
    private String cityId;
    private boolean hasSend = true;
    /**
     * Set to false in onDestroy so that replies arriving later are dropped by dataSuccess and
     * getNoData.
     */
    private boolean hasPage = true;
    private String saleImg;
    private String saleId;
    private ProductCouponAdapter saleCouponAdapter;
    private String specSize;
    private String specColor;
    /**
     * The shop service array from the product JSON, passed on as a string to the shop service page
     * when llShopService is clicked.
     */
    private JSONArray servicelogoArray;
    private String saleWeburl;
    private List<ImageModel> bannerlist;
    Unbinder unbinder;
    /**
     * Chat partner account taken from the "WYToken" reply; onSuccess uses it once the IM login
     * completes.
     */
    private String strWYOtherUserId;
    private String pingpingId;//拼拼的产品id
    private String cutId;
    private boolean isPingpingProduct = false;//是否是拼拼产品
    private boolean isCutProduct = false;//是否是砍价产品
    /**
     * Keeps the last product object given to initPage.
     */
    private JSONObject pageData;
    private ProductCouponAdapter2 couponAdapter;
    private List<CouponModel> datalistCoupon;
    private List<CouponModel> datalistSaleCoupon;
    private List<ShopServiceModel> datalistService;
    private ShopServiceLogoAdapter serviceLogoAdapter;
    /**
     * Passed to the banner in initBanner; clicking a banner page therefore does nothing.
     */
    View.OnClickListener bannerClick = new View.OnClickListener() {//banner 点击事件

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Sets up the empty shop coupon grid and the sale coupon grid, then applies the default
     * delivery location, which starts the city id and freight chain before any location fix
     * arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setHeadVisible(false);
        gvCoupon.setFOUCSABLE(false);
        datalistCoupon = new ArrayList<>();
        couponAdapter = new ProductCouponAdapter2(getActivity(), datalistCoupon);
        gvCoupon.setAdapter(couponAdapter);
        // Consumes every touch on the grid and turns ACTION_UP into a click on the llCoupon row,
        // so the whole grid acts as one button that opens the coupon list.
        gvCoupon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llCoupon.performClick();
                }
                return true;
            }
        });//模板2
        initSaleCoupon();
        setDefaultLocation();//设置默认定位
    }

    /**
     * Writes the fixed default province, city, area and area id, shows them as "province  city
     * area" separated by two spaces, then asks for the city id; cityId stays unset until that
     * reply arrives.
     */
    public void setDefaultLocation() {//设置默认位置
        strArea = "仓山区";
        strCity = "福州市";
        strProvince = "福建省";
        areaId = "1163";
        StringBuffer st = new StringBuffer();
        st.append(strProvince).append("  ").append(strCity).append("  ").append(strArea);
        tvSendLocation.setText(st.toString());
        postData(5);//获取城市id
    }

    /**
     * Covers item clicks the same way the touch listener does, by forwarding them to the row.
     */
    @OnItemClick(R.id.gvCoupon)
    void gvCoupon() {//模板2
        llCoupon.performClick();
    }

    @OnItemClick(R.id.gvShopService)
    void gvShopService() {
        llShopService.performClick();
    }

    /**
     * The sale coupon row stays hidden until a "saleCoupon" reply brings at least one entry;
     * touches on the grid open the sale coupon list through llSaleCoupon.
     */
    private void initSaleCoupon() {
        datalistSaleCoupon = new ArrayList<>();
        saleCouponAdapter = new ProductCouponAdapter(getActivity(), datalistSaleCoupon);
        gvSaleCoupon.setAdapter(saleCouponAdapter);
        llSaleCoupon.setVisibility(View.GONE);
        gvSaleCoupon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llSaleCoupon.performClick();
                }
                return true;
            }
        });
    }

    /**
     * Builds a new empty list and adapter on each call; initPage calls it right before
     * setShopServiceLogoData, so each page load starts from an empty service list.
     */
    private void initShopServiceLogo() {
        datalistService = new ArrayList<>();
        serviceLogoAdapter = new ShopServiceLogoAdapter(getActivity(), datalistService);
        gvShopService.setAdapter(serviceLogoAdapter);
        gvShopService.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llShopService.performClick();
                }
                return true;
            }
        });
    }

    /**
     * Turns each JSON item into a ShopServiceModel marked open; when the array is null or empty,
     * the shop service row is hidden instead.
     */
    public void setShopServiceLogoData(JSONArray array) {
        if (AllUtil.isNotNull(array) && array.length() > 0) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject modelj = AllUtil.getJsonArrayItem(array, i);
                ShopServiceModel model = new ShopServiceModel();
                model.setDes(AllUtil.getJsonValue(modelj, "cos_desbribe"));
                model.setDesDetail(AllUtil.getJsonValue(modelj, "cos_detail"));
                model.setImageUrl(AllUtil.getJsonValue(modelj, "img"));
                model.setName(AllUtil.getJsonValue(modelj, "cos_project"));
                model.setOpen(true);
                model.setServiceId(AllUtil.getJsonValue(modelj, "stp_id"));
                model.setShopId(AllUtil.getJsonValue(modelj, "stp_store_id"));
                model.setShopName(AllUtil.getJsonValue(modelj, "stp_store_name"));
                datalistService.add(model);
            }
            serviceLogoAdapter.updateList(datalistService);
            gvShopService.setFocusable(false);
            llShopService.setVisibility(View.VISIBLE);
        } else {
            llShopService.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a request number to one Api call; each call carries a tag string, and the reply reaches
     * dataSuccess or getNoData with that tag: 1 "saleCoupon", 2 "addToCar", 3 "shareInfo", 4
     * "shopCoupon", 5 "getCityid", 6 "sendFee", 7 "spec", 8 "addSendFee".
     */
    @Override
    public void postData(int type) {
        switch (type) {
            case 1:
                // Asks for the first page of coupons for saleId, which initPage sets before
                // calling this.
                Api.getApi().getSaleCouponList(getActivity(), saleId, 1, this, "saleCoupon");
                break;
            case 2: //添加到购物车
                // Needs a non-null specModel; the product id and count come from the latest spec
                // selection.
                Api.getApi().addToShopCar(getActivity(),
                        specModel.getProductId(),
                        specModel.getCount() + "", this, "addToCar");

                break;
            case 3://得到分享信息
                Api.getApi().getShareInfo(getActivity(), "goods_details", this, "shareInfo");
                break;
            case 4://请求优惠券信息
                Api.getApi().getShopCoupon(getActivity(), shopId, 1, this, "shopCoupon");
                break;
            case 5://请求cityID
                // Skipped when there is no city name, so the freight chain stops there.
                if (AllUtil.matchString(strCity)) {
                    Api.getApi().getCityId(getActivity(), this, strCity, "getCityid");
                }
                break;
            case 6://请求运费
                // Runs only once both the city id and specModel exist; the reply is handled under
                // "sendFee".
                if (AllUtil.matchString(cityId) && AllUtil.isNotNull(specModel)) {
                    Api.getApi().getSendFeeByCityId(getActivity(), this, cityId, AllUtil.toString(specModel.getCount()), specModel.getProductId(), "sendFee");
                }
                break;
            case 7://请求规格
                Api.getApi().getspec(getContext(), productId, this, "spec");
                break;
            case 8:
                if (!AllUtil.isNotNull(specModel)) {
                    return;
                }
                // The product id list and the count list are paired by index; here each holds one
                // entry for the current selection.
                List<String> idlist = new ArrayList();
                List<String> countList = new ArrayList();
                idlist.add(specModel.getProductId() + "");
                countList.add(specModel.getCount() + "");
                Api.getApi().getSendInfo(getContext(), idlist, areaId, countList, this, "addSendFee");
                break;
        }
    }

    /**
     * Runs after a "spec" reply to move the selection onto an entry that is in stock; with a null
     * specModel it does nothing.
     */
    public void matchSpec(List<SpecCellModel> list) {//爲了匹配一個商品一個規格還有庫存的
        if (specModel != null) {
            String size = specModel.getSize();
            String color = specModel.getColor();
            // Spec type 1 is a single-level list. The loop records the first index with stock and,
            // matching by name, re-selects the colour chosen before. Example: stocks [0, 5, 3]
            // with the old colour at index 0 give index 1 and colorIndex 0; since item 0 has no
            // stock, the selection moves to item 1 and takes its name.
            if (specModel.getSpecType() == 1) {
                Integer index = null;
                for (int i = 0; i < list.size(); i++) {
                    SpecCellModel model = list.get(i);
                    if (model.getStock() > 0) {//之前那个没有货的话 就默认选中这一个
                        if (index == null) {
                            index = i;
                        }
                    }
                    if (AllUtil.matchString(color) && color.equals(model.getSpecName())) {//如果原先的颜色匹配的上，就选中这一个
                        specModel.setColorIndex(i);
                    }
                }
                // Relies on colorIndex being a valid index into list; if no entry has stock, index
                // stays null and the selection is kept.
                if (list.get(specModel.getColorIndex()).getStock() == 0 && index != null) {//上次选中的这一个没有货了
                    specModel.setColorIndex(index.intValue());
                    specModel.setColor(list.get(specModel.getColorIndex()).getSpecName());
                }
            }
            // Spec type 3 is a colour list whose entries each hold a size list; when the current
            // stock is 0, the first colour and size pair with stock is chosen. Example: colour A
            // with size stocks [0, 0] and colour B with [0, 4] give colorIndex 1, sizeIndex 1 and
            // stock 4.
            if (specModel.getSpecType() == 3) {//当不匹配的时候
                if (specModel.getStock() == 0) {//说明这一个没有货了
                    for (int i = 0; i < list.size(); i++) {
                        SpecCellModel model = list.get(i);
                        List<SpecCellModel> cnlist = model.getNextList();
                        for (int j = 0; j < cnlist.size(); j++) {
                            SpecCellModel model1 = cnlist.get(j);
                            if (model1.getStock() > 0) {
                                specModel.setColorIndex(i);
                                specModel.setSizeIndex(j);
                                specModel.setColor(model.getSpecName());
                                specModel.setSize(model1.getSpecName());
                                specModel.setStock(model1.getStock());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Stops and releases the banner, then marks the page as gone so late network replies are
     * ignored.
     */
    @Override
    public void onDestroy() {
        if (AllUtil.isNotNull(banner)) {
            banner.stopBanner();
            banner.destroyBanner();
        }
        super.onDestroy();
        hasPage = false;
    }

    /**
     * Routes a successful reply by its tag. Replies are dropped once the page is finished or
     * destroyed, or when the views are unbound (tvSendFee is null). Each tag is tested separately,
     * and because the tags differ, one reply matches at most one branch.
     */
    @Override
    public void dataSuccess(JSONObject joo, String type) {
        if (isFinishPage)
            return;
        if (!hasPage)
            return;
        if (tvSendFee == null) {
            AllUtil.printMsg("null-===:");
            return;
        }
        // The "tranls" object is keyed by shop id. Only a positive fee changes the text, e.g.
        // "8.5" shows as 8.5 yuan; zero or a missing value leaves the previous freight text.
        if (type.equals("addSendFee")) {//查询运费
            JSONObject data = getJsonObj(joo, "tranls");
            if (AllUtil.isNotNull(data)) {
                String value = getJsonValue(data, specModel.getShopId());
                if (AllUtil.matchString(value)) {
                    double fee = AllUtil.toDouble(value);
                    if (fee > 0) {
                        tvSendFee.setText("商家收取运费".concat(fee + "").concat("元"));
                    }
                }
            }
        }
        // Applies the spec data in a fixed order: spec list, spec type, default colour and size,
        // then price (which depends on the type and list), label, and stock (computed from the
        // filled model). matchSpec runs last and may then change the selection.
        if (type.equals("spec")) {
            List<SpecCellModel> listCell = detailUtil.setSpec(joo);
            if (specModel != null) {
                specModel.setSpecList(listCell);
                specModel.setSpecType(AllUtil.toInteger(detailUtil.checkSpecType(joo)));
                specModel.setColor(detailUtil.getDefColorSpec(joo));
                specModel.setSize(detailUtil.getDefSizeSpec(joo));
                specModel.setPrice(detailUtil.getDefPrice(specModel.getSpecType(), joo, listCell));
                setSelectedSpec(specModel.getColor(), specModel.getSize());
                AllUtil.printMsg(specModel);
                specModel.setStock(detailUtil.getDefSpecStock(specModel));
                tvPrice.setText("\uffe5" + AllUtil.getSelfValue(specModel.getPrice()));
                matchSpec(listCell);
            }
        }
        // The "freight" object is keyed by shop id; a missing value counts as 0 and shows the
        // free-shipping text, while a positive one shows the fee. The "info" object gives delivery
        // status per product id: -1 means no delivery to this area, and any other value still
        // shows "no stock" when the selected spec's stock is 0.
        if (type.equals("sendFee")) {//判断运费价格
            String moduleValue = AllUtil.getJsonValue(AllUtil.getJsonObject(joo, "freight"), specModel.getShopId());
            double moduleFee = 0;
            if (AllUtil.matchString(moduleValue)) {
                moduleFee = AllUtil.toDouble(moduleValue);
            }
            if (moduleFee > 0) {
                tvSendFee.setText("商家收取运费".concat(moduleFee + "").concat("元"));
            } else if (moduleFee == 0) {
                tvSendFee.setText("店铺包邮免运费");
            }
            JSONObject nbj = AllUtil.getJsonObject(joo, "info");//存放库存信息的
            if (nbj.has(specModel.getProductId())) {
                double stock = AllUtil.toDouble(AllUtil.getJsonValue(nbj, specModel.getProductId()));
                AllUtil.printMsg("是否有货==" + stock);
                if (stock == -1) {
                    tvHasProduct.setText("无货");
                    tvSendFee.setText("暂无配送");
                    tvHasProduct.setTextColor(getActivity().getResources().getColor(R.color.red));
                    hasSend = false;
                } else {
                    tvHasProduct.setText("有货");
                    tvHasProduct.setTextColor(getActivity().getResources().getColor(R.color.black));
                    hasSend = true;
                    if (specModel.getStock() == 0) {//说明该商品无货
                        tvHasProduct.setText("无货");
                        tvSendFee.setText("暂无配送");
                        tvHasProduct.setTextColor(getActivity().getResources().getColor(R.color.red));
                    }
                }
            }
        }
        // Second step of the location chain: stores the city id and immediately asks for the
        // freight.
        if (type.equals("getCityid")) {//得到运费的地区的cityId
            JSONObject jsonObject = AllUtil.getJsonObject(joo, "info");
            cityId = AllUtil.getJsonValue(jsonObject, "ren_id");
            postData(6);
        }
        // Shows at most three sale coupons: with 5 entries the loop adds items 0 to 2, and with 2
        // entries the i < length check stops it after item 1.
        if (type.equals("saleCoupon")) {//特卖优惠券信息
            JSONArray array = AllUtil.getJsonArrayValue(joo, "lists");
            if (AllUtil.isNotNull(array) && array.length() > 0) {
                int size = 3;
                for (int i = 0; i < size; i++) {
                    if (i < array.length()) {
                        JSONObject jsonObject = AllUtil.getJsonArrayItem(array, i);
                        CouponModel model = new CouponModel();
                        model.setCouponId(AllUtil.getJsonValue(jsonObject, "con_id"));
                        model.setCouponName(AllUtil.getJsonValue(jsonObject, "con_name"));
                        model.setPrice(AllUtil.getJsonValue(jsonObject, "con_money"));
                        model.setMaxPrice(AllUtil.getJsonValue(jsonObject, "con_condition"));//con_condition  满多少
                        model.setShopId(AllUtil.getJsonValue(jsonObject, "con_store_id"));
                        model.setShopName(AllUtil.getJsonValue(jsonObject, "ste_name"));
                        model.setStartTime(AllUtil.getJsonValue(jsonObject, "con_start_time"));
                        model.setEndTime(AllUtil.getJsonValue(jsonObject, "con_end_time"));
                        datalistSaleCoupon.add(model);
                    }//最多只显示前面的3个
                }
                saleCouponAdapter.updateList(datalistSaleCoupon);
                llSaleCoupon.setVisibility(View.VISIBLE);
            } else {
                llSaleCoupon.setVisibility(View.GONE);
            }
        }
        // After a successful add, shows a short tip and the cart dialog, and tells the host with
        // action code 0.
        if (type.equals("addToCar")) {
            showTip("添加成功");
            addToCarSuccessDialog();
            listener.itemActionListener(null, 0, 0);
        }
        if (type.equals("shareInfo")) {
        }
        // Only the coupon id and name are read here, and at most three entries are added, as in
        // the sale coupon branch.
        if (type.equals("shopCoupon")) {//优惠券信息
            JSONArray array = AllUtil.getJsonArrayValue(joo, "lists");
            if (AllUtil.isNotNull(array) && array.length() > 0) {
                int size = 3;
                for (int i = 0; i < size; i++) {
                    if (i < array.length()) {
                        JSONObject jsonObject = AllUtil.getJsonArrayItem(array, i);
                        CouponModel model = new CouponModel();
                        model.setCouponId(AllUtil.getJsonValue(jsonObject, "con_id"));
                        model.setCouponName(AllUtil.getJsonValue(jsonObject, "con_name"));
                        datalistCoupon.add(model);
                    }//最多只显示前面的3个
                }
                couponAdapter.updateList(datalistCoupon);
                llCoupon.setVisibility(View.VISIBLE);
            } else {
                llCoupon.setVisibility(View.GONE);
            }
        }
        // Stores the user's IM account and token, records the account in lower case for the chat
        // cache, remembers the partner account, then logs in to the IM service with this fragment
        // as the callback; onSuccess continues to the chat page.
        if (type.equals("WYToken")) {//拿到token，就可以登录云信。
            JSONObject json = getJsonObj(joo, "msg");
            String userId = getJsonValue(json, "imaccid");
            String userToken = getJsonValue(json, "imtoken");
            strWYOtherUserId = getJsonValue(json, "tagaccid");
            getJsonValue(json, "tagtoken");
            getInfoUtil().saveWYAccount(userId);
            getInfoUtil().saveWYToken(userToken);
            DemoCache.setAccount(userId.toLowerCase());
            LoginInfo info = new LoginInfo(userId, userToken);
            //登入网易云信
            NIMClient.getService(AuthService.class).login(info).setCallback(this);
        }
    }

    /**
     * Failure path for the same tags: shows the server message where one is given, and hides the
     * coupon, sale coupon or shop service row when its data is missing.
     */
    @Override
    public void getNoData(JSONObject result, String type) {
        if (!hasPage)
            return;
        if (type.equals("data")) {//无商品信息
            if (AllUtil.matchString(AllUtil.getJsonMsg(result))) {
                AllUtil.tip(getActivity(), AllUtil.getJsonMsg(result));
            }
        }
        if (type.equals("addToCar")) {
            if (AllUtil.matchString(AllUtil.getJsonMsg(result))) {
                AllUtil.tip(getActivity(), AllUtil.getJsonMsg(result));
            }
        }
        if (type.equals("shopCoupon")) {//优惠券信息
            llCoupon.setVisibility(View.GONE);
        }
        if (type.equals("saleCoupon")) {//特卖优惠券信息
            llSaleCoupon.setVisibility(View.GONE);
        }
        if (type.equals("shopService")) {//店铺服务
            llShopService.setVisibility(View.GONE);
        }
        // Without a city id, the freight chain stops and the freight text is left as it is.
        if (type.equals("getCityid")) {
            showTip("无法获取地区代号，无法获取运费。");
            print("法获取地区代号，无法获取运费。");
        }
        if (type.equals("spec")) {
            if (AllUtil.matchString(AllUtil.getJsonMsg(result))) {
                AllUtil.tip(getActivity(), AllUtil.getJsonMsg(result));
            }
        }
        if (type.equals("WYToken")) {
        }
    }

    /**
     * Handles three request codes: 200 from buyProduct (spec page), 600 from the area picker, and
     * 700 from the login page opened by startChat.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The spec page returns the whole selection as JSON under "data", replacing specModel; the
        // views and spec fields are refreshed from it, then shipping is queried for the new
        // selection.
        if (requestCode == 200) {
            if (AllUtil.isNotNull(data) && AllUtil.isNotNull(tvSelectCount)) {
                String model = AllUtil.getIntentValue("data", data);
                specModel = getGson().fromJson(model, SpecModel.class);
                setSelectedSpec(specModel.getColor(), specModel.getSize());
                tvSelectCount.setText(specModel.getCount() + "件");
                specSize = specModel.getSize();
                specColor = specModel.getColor();
                tvPrice.setText("\uffe5" + AllUtil.getSelfValue(specModel.getPrice()));
                tvStock.setText("剩余" + specModel.getStock() + "件");
                postData(8);//查询运费
                // Result 300 means the spec page was left through add to cart, so the cart request
                // is sent right away with the new specModel.
                if (resultCode == 300) {
                    postData(2);//如果点击的是加入购物车，过后就会立即加入购物车
                }
            }
        }
        // Result 100 from the area picker: stores the new province, city, area and area id, shows
        // them, and restarts the city id and freight chain.
        if (requestCode == 600 && resultCode == 100) {//改变地区
            strProvince = AllUtil.getIntentValue("province", data);
            strCity = AllUtil.getIntentValue("city", data);
            strArea = AllUtil.getIntentValue("area", data);
            areaId = getIntentValue(data, "areaID");
            StringBuffer st = new StringBuffer();
            st.append(strProvince).append("  ").append(strCity).append("  ").append(strArea);
            tvSendLocation.setText(st.toString());
            postData(5);
        }
        // The user has logged in, so the chat request from startChat is tried again.
        if (requestCode == 700 && resultCode == 100) {//登录后调获取token的接口

            startChat();
        }
    }


    //======================================================================
    public void setDetailUtil(ProductDetailUtil detailUtil) {
        // Must be called before initPage and before any "spec" reply, because both use detailUtil
        // without a null check.
        this.detailUtil = detailUtil;
    }

    /**
     * 设置banner广告
     */
    private void initBanner(List<ImageModel> list) {
        // Sets up the banner once; later initPage calls find it already set up and keep the first
        // image list. The scale is 1:1.
        if (banner.isInit()) {
            return;
        }
        banner.setListener(bannerClick);
        banner.setScaleNum(1, 1);
        banner.setData(list);
        banner.runBanner();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.frag_peoduct_detail;
    }

    /**
     * One handler for all clickable rows and icons; several open other pages through page, and
     * some send results back to onActivityResult.
     */
    @OnClick({R.id.logoBack, R.id.logoShare, R.id.llDiscount, R.id.tvProductParmas,
            R.id.rlSpec, R.id.tvImageTextDetail, R.id.llCoupon, R.id.llShopService, R.id.ivCall, R.id.imgSale, R.id.llSaleCoupon, R.id.llGoShop,
            R.id.rlSendLocation, R.id.llConnect
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCall:
            case R.id.llConnect:
                page.goCallPage(getActivity(), shopTel);
                break;
            case R.id.imgSale:
                // The three product kinds are checked independently, so an item flagged as more
                // than one opens more than one page.
                if (isCutProduct) {
                    String url = "http://m.mall.example/mmm.php?ac=bargaingoods_mdetails&gos_id=" + AllUtil.getSelfValue(cutId);
                    page.goMixOrderActivity(url);
                }
                if (isPingpingProduct) {
                    String url = "http://m.mall.example/mmm.php?ac=groupbuygoods_mdetails&gos_id=" + AllUtil.getSelfValue(pingpingId);
                    page.goMixOrderActivity(url);
                }
                if (isSaleProduct) {
                    goSaleFieldHomePage();
                }
                break;
            case R.id.logoBack:
                if (AllUtil.isNotNull(listener)) {
                    listener.itemActionListener(null, 0, 1);
                }
                break;
            case R.id.llCoupon:
                page.goShopCouponListActivity(shopId, 500);
                break;
            case R.id.llSaleCoupon:
                page.goSaleCouponListActivity(saleId);
                break;
            case R.id.tvProductParmas:
                // Toggles the product parameters text open and closed.
                if (tvParmas.getVisibility() == View.VISIBLE) {
                    tvParmas.setVisibility(View.GONE);
                } else {
                    tvParmas.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.logoShare:
                if (AllUtil.isNotNull(listener)) {
                    listener.itemActionListener(null, 0, 2);
                }
                break;
            // Opens the spec page with type 2; its result comes back under request code 200.
            case R.id.rlSpec:
                buyProduct(2);
                break;
            case R.id.llShopService:
                page.goShopServiceActivity(servicelogoArray.toString());
                break;
            case R.id.llGoShop:
                // Store id "2" opens a fixed web page. Other stores open their web page when
                // isOpen is true, or the native store page otherwise. An empty store id does
                // nothing.
                String storeId = specModel.getShopId();

                if (AllUtil.matchString(storeId)) {
                    if (storeId.equals("2")) {
                        page.goGlobalWebActivity("http://m.mall.example/index.php?ac=actions&vi=daily");
                    } else {
                        if (isOpen) {
                            String url = shopUrl;
                            if (!shopUrl.contains("http")) {
                                url = "http://m.mall.example/" + AllUtil.getSelfValue(shopUrl);
                            }
                            page.goGlobalWebActivity(url);
                        } else {
                            page.goAStoreActivity(storeId);
                        }
                    }
                }
                break;
            case R.id.rlSendLocation:
                page.goSelectAreaRangeActivity(strProvince, strCity, strArea, 600);
                break;
            case R.id.tvImageTextDetail:
                page.goImageTextDetailActivity(productId);
                break;
        }
    }

    /**
     * Shows colour and size separated by two spaces.
     */
    void setSelectedSpec(String color, String size) {//设置规格的文本信息 名称
        tvSpec.setText(color + "  " + size);
    }

    /**
     * For sale items, blocks buying before the sale starts (1) or after it ends (2); otherwise
     * sends specModel as JSON and the given type to the spec page, with request code 200.
     */
    public void buyProduct(int type) {
        if (isSaleProduct) {
            if (isSaleOutOfDate == 1) {
                showTip("卖场活动未开始");
                return;
            } else if (isSaleOutOfDate == 2) {
                showTip("卖场活动已结束");
                return;
            }
        }
        page.goSpecActivity(getGson().toJson(specModel), type, 200);
    }

    //===================================================================================================================================
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the default location with the device fix. View fields are null-checked because the
     * fix may arrive after the views are unbound. The city id and freight chain then runs again.
     */
    @Override
    public void locationSuccess(BaiduLocationModel model) {
        if (AllUtil.isNotNull(rlSendLocation)) {
            rlSendLocation.setEnabled(true);
        }
        strArea = model.getArea();
        strCity = model.getCity();
        strProvince = model.getProvince();
        areaId = model.getAreaId();

        StringBuffer st = new StringBuffer();
        st.append(model.getProvince()).append("  ").append(model.getCity()).append("  ").append(model.getArea());
        if (AllUtil.isNotNull(tvSendLocation)) {
            tvSendLocation.setText(st.toString());
        }
        postData(5);
    }

    /**
     * The off-shelf dialog is the only SingleDialog that uses this listener, so confirming it
     * closes the hosting activity.
     */
    @Override
    public void onSingleOk(int type) {
        getActivity().finish();
    }

    /**
     * Fills the page from one product JSON object; it does nothing once the page is finished or
     * the views are unbound (tvPrice is null). An off-shelf product shows only a dialog that
     * cannot be cancelled.
     */
    public void initPage(JSONObject data) {
        if (isFinishPage)
            return;
        if (tvPrice == null)
            return;
        pageData = data;
        boolean isOffline = detailUtil.isOffline(data);//是否下架
        if (!isOffline) {
            tvTitle.setText(AllUtil.getJsonValue(data, "gos_name"));
            tvPrice.setText("\uffe5" + AllUtil.getJsonValue(data, "gos_price"));
            tvOrignalPrice.setText("市场价：\uffe5" + AllUtil.getJsonValue(data, "gos_market_price"));//gos_market_price  市场价
            // ORs the strike-through flag into the paint flags so the text's other flags are kept.
            tvOrignalPrice.getPaint().setFlags(tvOrignalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
            tvParmas.setText(detailUtil.getProductParmas(data));//产品参数
            tvSelectCount.setText(selectCount + "件");//数量
            shopId = AllUtil.getJsonValue(data, "gos_store_id");
            tvShopName.setText(AllUtil.getJsonValue(data, "ste_name"));
            shopTel = AllUtil.getJsonValue(data, "phone");
            if (AllUtil.matchString(shopTel)) {
                tvShopTel.setText("" + shopTel);
            } else {
                tvShopTel.setText("暂无电话");
            }
            if (getJsonValue(data, "mae_isopen").equals("1")) {
                isOpen = true;
            }
            shopUrl = getJsonValue(data, "mae_url");
            // The coupon request reads shopId, so it must come after shopId is set above.
            postData(4);//优惠券信息
            if (AllUtil.matchString(AllUtil.getJsonValue(data, "gos_shop_category_fid_name"))) {//商家标注 "gos_shop_category_fid_name": "彩电"
                tvShopType.setText(AllUtil.getJsonValue(data, "gos_shop_category_fid_name"));
            } else {
                tvShopType.setVisibility(View.GONE);
            }
            specColor = AllUtil.getJsonValue(data, "gos_spec_value_1");
            specSize = AllUtil.getJsonValue(data, "gos_spec_value_2");
            setSelectedSpec(specColor, specSize);//规格描述
            // From here on specModel exists, which postData(2), (6), (8), the llGoShop click and
            // startChat need.
            specModel = detailUtil.getSpecData(data);//获得规格的一些数据
            tvStock.setText("剩余" + specModel.getStock() + "件");
            AllUtil.displayImage(getContext(), imgShop, AllUtil.getImageUrl(AllUtil.getJsonValue(data, "ste_image")), AllUtil.getOptionWithRound(getContext()));

            imageTextdetailUrl = "http://m.mall.example/index.php?ac=goods_appdesc&gos_id=" + productId;
            // Asks for a location fix with this fragment as the listener; the result arrives in
            // locationSuccess.
            getBaiDuLocation(this);
            String firstShow = AllUtil.getJsonValue(data, "firstShow");

            saleId = AllUtil.getJsonValue(data, "gos_may_id");
            if (AllUtil.matchString(saleId) && !saleId.equals("0") && AllUtil.matchString(firstShow) && firstShow.equals("2")) {
                isSaleProduct = true;
                specModel.setSaleId(saleId);
                JSONObject jManin = AllUtil.getJsonObject(data, "mayactinfo");
                saleImg = AllUtil.getJsonValue(jManin, "may_nav_img");
                // The start and end times must be numeric strings or Long.valueOf throws. When
                // "time" is missing, cur stays 0. Example: with start 1000 and end 2000, a time of
                // 2500 gives 2 (ended), 500 gives 1 (not started), and 1500 leaves 0.
                long start = Long.valueOf(AllUtil.getJsonValue(jManin, "may_starttime"));
                long end = Long.valueOf(AllUtil.getJsonValue(jManin, "may_endtime"));
                long cur = 0;
                if (AllUtil.matchString(AllUtil.getJsonValue(data, "time"))) {
                    cur = Long.valueOf(AllUtil.getJsonValue(data, "time"));
                }
                if (cur > end) {//活动已结束
                    isSaleOutOfDate = 2;
                } else if (cur < start) {//活动未开始
                    isSaleOutOfDate = 1;
                }
                // Runs after isSaleProduct is set, because setSaleProductView reads it.
                postData(1);//请求特卖优惠券信息
                setSaleProductView();
            } else {
                isSaleProduct = false;
                imgSale.setVisibility(View.GONE);

            }
            // A group-buy item needs firstShow "1" and a group-buy id other than "0"; its badge
            // image goes into imgSale.
            if (AllUtil.matchString(firstShow) && firstShow.equals("1")) {//拼拼产品 gos_groupbuygoodsid
                pingpingId = AllUtil.getJsonValue(data, "gos_groupbuygoodsid");
                if (AllUtil.matchString(pingpingId) && !pingpingId.equals("0")) {
                    isPingpingProduct = true;
                    String imgUrl = AllUtil.getJsonValue(data, "pimg");
                    AllUtil.displayImage(getContext(), imgSale, imgUrl);
                    imgSale.setVisibility(View.VISIBLE);
                }
            }
            // The bargain check runs whatever firstShow is, so its image can replace a badge
            // already put in imgSale.
            cutId = AllUtil.getJsonValue(data, "gos_bargaingoodsid");
            if (AllUtil.matchString(cutId) && !cutId.equals("0")) {//砍价产品  kimg
                isCutProduct = true;
                String imgUrl = AllUtil.getJsonValue(data, "kimg");
                AllUtil.displayImage(getContext(), imgSale, imgUrl);
                imgSale.setVisibility(View.VISIBLE);
            }
            // productId is set before postData(7), which sends it with the spec request.
            productId = detailUtil.getProductId(data);//拿到goodsid
            productMainId = detailUtil.getProductMainId(data);
            postData(7);//拿取规则信息
            //轮播图片
            bannerlist = detailUtil.getBannerData(data);
            initBanner(bannerlist);
            iintDiscountData(data);
            // The service list and adapter are rebuilt before the new service array is loaded.
            initShopServiceLogo();
            //店铺服务  stpInfo
            servicelogoArray = AllUtil.getJsonArrayValue(data, "stpInfo");
            setShopServiceLogoData(servicelogoArray);
            // A missing or empty ste_lvl gives level 0, which hides the star row.
            int lvl = 0;
            if (AllUtil.matchString(AllUtil.getJsonValue(data, "ste_lvl"))) {
                lvl = AllUtil.toInteger(AllUtil.getJsonValue(data, "ste_lvl"));
            }
            initStar(lvl);
        } else {
            SingleDialog singleDialog = new SingleDialog(getContext());
            singleDialog.setContentText("该商品已下架");
            singleDialog.setSingleListener(this);
            singleDialog.setCancelable(false);
            singleDialog.show();
        }
    }

    /**
     * Adds each coupon name to the shop coupon list and shows the row only when the array has
     * entries; the array must not be null.
     */
    public void initShopCoupon(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = AllUtil.getJsonArrayItem(array, i);
            CouponModel model = new CouponModel();
            model.setCouponName(AllUtil.getJsonValue(jsonObject, "con_name"));//优惠券名称
            datalistCoupon.add(model);
        }
        if (array.length() > 0) {
            llCoupon.setVisibility(View.VISIBLE);
        } else {
            llCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows lvl stars when lvl is above 0 and hides the star row otherwise.
     */
    private void initStar(int lvl) {
        if (lvl > 0) {
            starView.setStarNum(lvl);
            llStar.setVisibility(View.VISIBLE);
        } else {
            llStar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads from specModel, so it reflects the latest spec choice rather than the productId field.
     */
    public String getProductId() {
        return specModel.getProductId();
    }

    /**
     * For sale items, shows the sale coupon row and hides the spec row and shop coupon row; the
     * sale badge is shown only when saleImg is present.
     */
    public void setSaleProductView() {
        if (isSaleProduct) {
            llSaleCoupon.setVisibility(View.VISIBLE);
            rlSpec.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
            if (AllUtil.matchString(saleImg)) {
                AllUtil.displayImage(getContext(), imgSale, saleImg);
                imgSale.setVisibility(View.VISIBLE);
            } else {
                imgSale.setVisibility(View.GONE);
            }
        } else {
            imgSale.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the sale page for saleId; does nothing without a sale id.
     */
    public void goSaleFieldHomePage() {
        if (AllUtil.matchString(saleId)) {
            saleWeburl = "http://m.mall.example/index.php?ac=mallactivity&id=" + saleId;
            page.goGlobalWebActivity(saleWeburl);
        }
    }

    @Override
    public void onLeftClick(int type) {
    }

    /**
     * Creates the dialog once and reuses it, and only shows it when it is not already visible, so
     * repeated adds do not stack dialogs. The left button goes to onLeftClick, which does nothing;
     * the right button opens the cart.
     */
    public void addToCarSuccessDialog() {
        if (!AllUtil.isNotNull(normalDialog)) {
            normalDialog = new NormalDialog(getContext());
            normalDialog.setContentText("已加入购物车");
            normalDialog.setListener(this);
            normalDialog.setRightBtnText("查看购物车");
            normalDialog.setLeftBtnText("知道了");
        }
        if (!normalDialog.isShowing()) {
            normalDialog.show();
        }
    }

    @Override
    public void onRightClick(int type) {
        page.goShopCarActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A logged-in user asks for IM tokens for themselves and the shop, and the reply goes to
     * "WYToken". Otherwise the login page opens with code 700, and onActivityResult calls this
     * again after login.
     */
    public void startChat() {//点击联系买家，该用户的获取其token值
        if (isLogin()) {
            Api.getApi().getWY_Token(getContext()
                    , getInfoUtil().getUserId(), specModel.getShopId(), this, "WYToken");
        } else {
            page.goLoginActivity(700);
        }

    }

    /**
     * Binds the annotated views to the inflated layout; the returned Unbinder is released in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stops the banner before the views are unbound.
     */
    @Override
    public void onDestroyView() {
        if (AllUtil.isNotNull(banner)) {
            banner.stopBanner();
            banner.destroyBanner();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only opens the chat when a partner account is present; it first sends the message check for
     * the shop, then opens the one-to-one chat if page is set.
     */
    public void goChatPage(String wyOtherUserId) {
        if (AllUtil.matchString(wyOtherUserId)) {
            print(wyOtherUserId);
            postCheckMsg(shopId);
            UserInfoHelper.getUserTitleName(wyOtherUserId, SessionTypeEnum.P2P);
            if (AllUtil.isNotNull(page)) {
                page.goChatActivity(getContext(), wyOtherUserId);
            }
        } else {
            print("对方账号id  为空nulll");
        }
    }

    /**
     * After the IM login succeeds, sets up the chat layer, then opens the chat when the "WYToken"
     * reply supplied a partner account.
     */
    @Override
    public void onSuccess(Object param) {//云信登录成功
        AppContext.getInstance().initWYChat();
        // the login result carries the IM token, so it is not written to the log
        print("网易 登录成功==");
        if (AllUtil.matchString(strWYOtherUserId)) {
            goChatPage(strWYOtherUserId);
        }
    }

    @Override
    public void onFailed(int code) {
        print("网易 登录失败==" + code);
    }

    /**
     * Logs the cause message and the exception message, using getSelfValue on each because either
     * can be null.
     */
    @Override
    public void onException(Throwable exception) {
        String causeMessage = exception.getCause() != null ? exception.getCause().getMessage() : null;
        print("网易 登录一次==" + AllUtil.getSelfValue(causeMessage) + "===" + AllUtil.getSelfValue(exception.getMessage()) + "===" + exception.getStackTrace());
    }

    /**
     * Sends a chat message check for the shop id, with this fragment receiving the reply.
     */
    public void postCheckMsg(String shopId) {

        Api.getApi().checkChatMsg(getContext(), AllUtil.getSelfValue(shopId), this);
    }

    /**
     * Only the first free-shipping rule is shown. All spend-and-save rules are joined with three
     * spaces: two rules (100 off 10, 200 off 30) give "满100减10   满200减30". The discount block is
     * shown when either array has entries.
     */
    public void iintDiscountData(JSONObject joo) {
        JSONArray array = AllUtil.getJsonArrayValue(joo, "manbaoyou");
        JSONArray array2 = AllUtil.getJsonArrayValue(joo, "manjian");
        if (array.length() > 0) {
            JSONObject bj = AllUtil.getJsonArrayItem(array, 0);
            String price = AllUtil.getJsonValue(bj, "mt_ship_price");
            tvBaoyouInfo.setText("全店满" + price + "元，包邮！");
            llBaoyou.setVisibility(View.VISIBLE);
        } else {
            llBaoyou.setVisibility(View.GONE);
        }
        if (array2.length() > 0) {
            StringBuffer sf = new StringBuffer();
            for (int i = 0; i < array2.length(); i++) {
                JSONObject jj = AllUtil.getJsonArrayItem(array2, i);
                sf.append("满");
                sf.append(AllUtil.getJsonValue(jj, "mtm_price"));
                sf.append("减");
                sf.append(AllUtil.getJsonValue(jj, "mtm_discount"));
                if (i < array2.length() - 1) {
                    sf.append("   ");
                }
            }
            tvManJianInfo.setText(sf.toString());
            llManJian.setVisibility(View.VISIBLE);
        } else {
            llManJian.setVisibility(View.GONE);
        }
        if (array.length() > 0 || array2.length() > 0) {
            llDiscount.setVisibility(View.VISIBLE);
        } else {
            llDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the phone number read in initPage; it is null before initPage runs.
     */
    public String getShopTel() {
        return shopTel;
    }


    /**
     * Does nothing with the loaded bitmap.
     */
    @Override
    public void getGlideBitmap(Bitmap bit, int type) {

    }
}
