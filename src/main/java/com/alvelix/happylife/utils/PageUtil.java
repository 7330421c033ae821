/*
 * Gathers the app's screen navigation into one helper bound to a single Activity. Most go methods
 * build an explicit Intent for one target screen and attach extras under string keys that the
 * target must read back with exactly the same spelling. They then start it either plainly or with
 * startActivityForResult, so the result reaches the stored activity's onActivityResult under the
 * given request code. Lists and models are turned into JSON text with Gson before they cross the
 * Intent boundary. The chat entry points skip Intents and hand a lazily built, static
 * SessionCustomization to the NIM UI kit, and that object is shared by every PageUtil instance.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.NewsDetailModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.AboutCompentyCultureActivity;
import com.alvelix.happylife.ui.activity.AddNormalAddressActivity;
import com.alvelix.happylife.ui.activity.BeProductSellerActivity;
import com.alvelix.happylife.ui.activity.BindAccountActivity;
import com.alvelix.happylife.ui.activity.BindTelActivity;
import com.alvelix.happylife.ui.activity.BreakEggActivity;
import com.alvelix.happylife.ui.activity.ChatHistoryActivity;
import com.alvelix.happylife.ui.activity.ChatListActivity;
import com.alvelix.happylife.ui.activity.ChatWebActivity;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.CheckOrderTimeRobActivity;
import com.alvelix.happylife.ui.activity.CheckTelActivity;
import com.alvelix.happylife.ui.activity.CloudWebActivity;
import com.alvelix.happylife.ui.activity.CompanyUnionActivity;
import com.alvelix.happylife.ui.activity.FindBackPWActivity;
import com.alvelix.happylife.ui.activity.ForgetErrorHintActivity;
import com.alvelix.happylife.ui.activity.FuDaiActivity;
import com.alvelix.happylife.ui.activity.GlobalWebActivity;
import com.alvelix.happylife.ui.activity.GoodFoodActivity;
import com.alvelix.happylife.ui.activity.GoodFoodDetailActivity;
import com.alvelix.happylife.ui.activity.GuideActivity;
import com.alvelix.happylife.ui.activity.HolidayBlessingActivity;
import com.alvelix.happylife.ui.activity.IdentityActivity;
import com.alvelix.happylife.ui.activity.ImageTextDetailActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.MainWebActivity;
import com.alvelix.happylife.ui.activity.MipcaActivityCapture;
import com.alvelix.happylife.ui.activity.MixOrderActivity;
import com.alvelix.happylife.ui.activity.MoreFunctionActivity;
import com.alvelix.happylife.ui.activity.MoreShopWebActivity;
import com.alvelix.happylife.ui.activity.MyAccontActivity;
import com.alvelix.happylife.ui.activity.MyAlbumActivity;
import com.alvelix.happylife.ui.activity.MyCollectActivity;
import com.alvelix.happylife.ui.activity.MyContactActivity;
import com.alvelix.happylife.ui.activity.MyCouponActivity;
import com.alvelix.happylife.ui.activity.MyOrderActivity;
import com.alvelix.happylife.ui.activity.MyOrderTimeRobActivity;
import com.alvelix.happylife.ui.activity.MyQRActivity;
import com.alvelix.happylife.ui.activity.NewsDetailActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.ui.activity.OrderDetailActivity;
import com.alvelix.happylife.ui.activity.OrderDetailTimeRobActivity;
import com.alvelix.happylife.ui.activity.OutWebActivity;
import com.alvelix.happylife.ui.activity.PaySuccessActivity;
import com.alvelix.happylife.ui.activity.PayTypeActivity;
import com.alvelix.happylife.ui.activity.PayTypeHuojiashangActivity;
import com.alvelix.happylife.ui.activity.PerfactInfoActivity;
import com.alvelix.happylife.ui.activity.PlatformPayActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.RegistActivity;
import com.alvelix.happylife.ui.activity.RegistActivity2;
import com.alvelix.happylife.ui.activity.SaleCouponListActivity;
import com.alvelix.happylife.ui.activity.SearchActivity;
import com.alvelix.happylife.ui.activity.SearchProductListActivity;
import com.alvelix.happylife.ui.activity.SearchShopActivity;
import com.alvelix.happylife.ui.activity.SelectAreaActivity;
import com.alvelix.happylife.ui.activity.SelectAreaRangeActivity;
import com.alvelix.happylife.ui.activity.SelectNormalAddressActivity;
import com.alvelix.happylife.ui.activity.SelectShopCouponListActivity;
import com.alvelix.happylife.ui.activity.SendMsgActivity;
import com.alvelix.happylife.ui.activity.SetNewLoginPasswordActivity;
import com.alvelix.happylife.ui.activity.SetNewPayPasswordActivity;
import com.alvelix.happylife.ui.activity.SettingActivity;
import com.alvelix.happylife.ui.activity.ShareActivity;
import com.alvelix.happylife.ui.activity.ShopCarActivity;
import com.alvelix.happylife.ui.activity.ShopCouponListActivity;
import com.alvelix.happylife.ui.activity.ShopCouponProductListActivity;
import com.alvelix.happylife.ui.activity.ShopProductListActivity;
import com.alvelix.happylife.ui.activity.ShopServiceActivity;
import com.alvelix.happylife.ui.activity.SpecActivity;
import com.alvelix.happylife.ui.activity.StoreTypeActivity;
import com.alvelix.happylife.ui.activity.TestWebActivity;
import com.alvelix.happylife.ui.activity.TimeRobActivity;
import com.alvelix.happylife.ui.activity.TimeRobWebActivity;
import com.alvelix.happylife.utils.chat.extension.StickerAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the Activity it wraps: a new instance can be made per screen, and every
 * method that builds an Intent from the field both creates and launches through that same
 * Activity.
 */
public class PageUtil {
    /**
     * Serves as the Intent's package context and as the launcher, so results of
     * startActivityForResult come back to this Activity; the field is public and can be swapped,
     * and later calls then use the new value.
     */
    public Activity activity;

    /**
     * The reference is stored without a check; passing null only fails later, with a
     * NullPointerException, when a method first builds an Intent or starts a screen through it.
     */
    public PageUtil(Activity activity) {
        this.activity = activity;
    }


    /**
     * The url is passed through unchanged under the key "url"; the web screen receives exactly
     * what the caller supplied.
     */
    public void goMainWebActivity(String url) {
        Intent intent = new Intent(activity, MainWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void goMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * setFlags replaces any earlier flags; FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
     * MainActivity in the task to the front instead of stacking a second copy, and a fresh
     * instance is created only when none exists.
     */
    public void goMainActivity_To_Top() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }


    public void goGuideActivity() {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Launches through the passed Context rather than the stored activity, and only when
     * AllUtil.matchString(tel) returns true; otherwise the call does nothing. ACTION_DIAL opens
     * the dialer with the number filled in but does not place the call, so a tel of "12345" yields
     * the data URI tel:12345 shown for the user to confirm.
     */
    public void goCallPage(Context context, String tel) {
        if (AllUtil.matchString(tel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    public void goLoginActivity() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Adds loginType 1 and reorders an existing LoginActivity to the front; the plain
     * goLoginActivity sends no loginType, so the target reads its own default in that case.
     */
    public void goLoginActivity_To_Top() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle mBundle = new Bundle();
        mBundle.putInt("loginType", 1);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    /**
     * The string travels under the key "name", and the login outcome returns to the activity's
     * onActivityResult with requestCode.
     */
    public void goLoginActivity(String data, int requestCode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("name", data);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same screen as goLoginActivity but started for result, with no extras, so only the request
     * code tells the caller which launch came back.
     */
    public void goLoginActivity(int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * The extra key is the all-lowercase "productid"; the detail screen must read this exact
     * spelling.
     */
    public void goProductDetailActivity(String productid) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productid", productid);
        activity.startActivity(intent);
    }

    /**
     * 商品图文详情
     *
     * @param goods_id
     */
    public void goImageTextDetailActivity(String goods_id) {
        // goods_id is appended by plain string concatenation as the final query value, so an id of
        // "42" ends the query with gos_id=42, and a null id becomes the text "null".
        String url = "http://m.mall.example/index.php?ac=goods_appdesc&gos_id=" + goods_id;
        Intent intent = new Intent(activity, ImageTextDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * @param entrance 入口页面
     */
    public void goSpecActivity(String pageData, int entrance, int requestCode) {
        // entrance records which page opened the spec screen; the two-argument overload below
        // omits it, so the target falls back to whatever default it reads for that key.
        Intent i = new Intent(activity, SpecActivity.class);
        i.putExtra("pageData", pageData);
        i.putExtra("entrance", entrance);
        activity.startActivityForResult(i, requestCode);
    }

    public void goSpecActivity(String pageData, int requestCode) {
        Intent i = new Intent(activity, SpecActivity.class);
        i.putExtra("pageData", pageData);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Each list is serialized separately with the caller's Gson, and several keys differ from the
     * parameter names (productIdData goes to "strIdData", productCountData to "countData",
     * shopIdData to "strShopIdData"). A count list of "2" and "1" becomes the JSON text ["2","1"],
     * and Gson writes a null list as the text null.
     */
    public void goCheckOrderActivity(Gson gson, List<CheckOrderModel> productData, List<String> productIdData, List<String> productCountData, List<String> carIdData, List<String> shopIdData, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("productData", gson.toJson(productData));
        bundle.putString("strIdData", gson.toJson(productIdData));
        bundle.putString("countData", gson.toJson(productCountData));
        bundle.putString("carIdData", gson.toJson(carIdData));
        bundle.putString("strShopIdData", gson.toJson(shopIdData));
        bundle.putInt("fromType", type);

        Intent intent = new Intent(activity, CheckOrderActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Builds the same bundle as the overload above, key for key, but starts the order screen for
     * result so the caller learns the outcome through requestCode.
     */
    public void goCheckOrderActivity(Gson gson, List<CheckOrderModel> productData, List<String> productIdData, List<String> productCountData, List<String> carIdData, List<String> shopIdData, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("productData", gson.toJson(productData));
        bundle.putString("strIdData", gson.toJson(productIdData));
        bundle.putString("countData", gson.toJson(productCountData));
        bundle.putString("carIdData", gson.toJson(carIdData));
        bundle.putString("strShopIdData", gson.toJson(shopIdData));
        bundle.putInt("fromType", type);

        Intent intent = new Intent(activity, CheckOrderActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same five JSON lists plus "acid", which holds AllUtil.getSelfValue(acID) rather than the raw
     * argument, and it targets CheckOrderTimeRobActivity instead of CheckOrderActivity.
     */
    public void goCheckOrderTimeRobActivity(Gson gson, List<CheckOrderModel> productData, List<String> productIdData, List<String> productCountData, List<String> carIdData, List<String> shopIdData, String acID, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("productData", gson.toJson(productData));
        bundle.putString("strIdData", gson.toJson(productIdData));
        bundle.putString("countData", gson.toJson(productCountData));
        bundle.putString("carIdData", gson.toJson(carIdData));
        bundle.putString("strShopIdData", gson.toJson(shopIdData));
        bundle.putString("acid", AllUtil.getSelfValue(acID));
        bundle.putInt("fromType", type);

        Intent intent = new Intent(activity, CheckOrderTimeRobActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reuses CheckOrderActivity, but flag goes into "acid" unchanged (unlike the time-rob variant,
     * which passes it through getSelfValue), and aw_id is added under "awardId".
     */
    public void goCheckOrderActivity_Break(Gson gson, String flag, String aw_id, List<CheckOrderModel> productData, List<String> productIdData, List<String> productCountData, List<String> carIdData, List<String> shopIdData, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("productData", gson.toJson(productData));
        bundle.putString("strIdData", gson.toJson(productIdData));
        bundle.putString("countData", gson.toJson(productCountData));
        bundle.putString("carIdData", gson.toJson(carIdData));
        bundle.putString("strShopIdData", gson.toJson(shopIdData));
        bundle.putString("acid", flag);
        bundle.putString("awardId", aw_id);
        bundle.putInt("fromType", type);

        Intent intent = new Intent(activity, CheckOrderActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 选择地址
     */
    public void goSelectNormalAddressActivity(String defaultID, int requestCode) {
        // fromPage 0 marks this launch as carrying a default address id in "data".
        Intent intent = new Intent(activity, SelectNormalAddressActivity.class);
        intent.putExtra("data", defaultID);
        intent.putExtra("fromPage", 0);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择地址
     */
    public void goSelectNormalAddressActivity(int requestCode) {
        // fromPage 1 with an empty "data" string, so the selection screen is opened without a
        // preselected address.
        Intent intent = new Intent(activity, SelectNormalAddressActivity.class);
        intent.putExtra("data", "");
        intent.putExtra("fromPage", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 添加，编辑地址
     *
     * @param data 编辑地址时，传入编辑的数据
     */
    public void goAddNormalAddressActivity(String data, int page, int requestCode) {
        // data carries the address being edited and page is passed through untouched; the result
        // returns under requestCode.
        Intent intent = new Intent(activity, AddNormalAddressActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("page", page);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择省市区
     */
    public void goSelectAreaActivity(int requestCode) {
        // The picked province, city and district come back only through onActivityResult for
        // requestCode.
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 购物车
     */
    public void goShopCarActivity() {
        Intent intent = new Intent(activity, ShopCarActivity.class);
        activity.startActivity(intent);
    }

    public void goHolidayBlessingActivity(String url) {
        Intent intent = new Intent(activity, HolidayBlessingActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    //------ pay--------
    public void goPlatformPayActivity(String orderNum, String price, int code) {
        // Key case matters across this class: pay screens use "acId", while the order bundles
        // above use "acid".
        Intent intent = new Intent(activity, PlatformPayActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("price", price);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Identical to the overload above plus "acId"; a null acID is stored as a null extra rather
     * than being left out.
     */
    public void goPlatformPayActivity(String orderNum, String price, String acID, int code) {
        Intent intent = new Intent(activity, PlatformPayActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("price", price);
        intent.putExtra("acId", acID);
        activity.startActivityForResult(intent, code);
    }

    /**
     * pageFrom is 0 here and 1 in the overload that also carries acId, and that is the only
     * structural difference between them.
     */
    public void goPayTypeActivity(String orderNum, String price, int code) {
        Intent intent = new Intent(activity, PayTypeActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("price", price);
        intent.putExtra("pageFrom", 0);
        activity.startActivityForResult(intent, code);
    }

    /**
     * pageFrom 1 pairs with the acId extra; the raw acID is stored, not a getSelfValue result.
     */
    public void goPayTypeActivity(String orderNum, String price, String acID, int code) {
        Intent intent = new Intent(activity, PayTypeActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("price", price);
        intent.putExtra("pageFrom", 1);
        intent.putExtra("acId", acID);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Same extras and pageFrom 0 as goPayTypeActivity, sent to a separate pay-type screen.
     */
    public void goPayTypeHuojiashangActivity(String orderNum, String price, int code) {
        Intent intent = new Intent(activity, PayTypeHuojiashangActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("price", price);
        intent.putExtra("pageFrom", 0);
        activity.startActivityForResult(intent, code);
    }
    //---pay----

    //---------优惠券---------
    public void goShopCouponListActivity(String shop_id, int requestCode) {
        // The shop id goes under the lowercase key "shopid", while the shop product list methods
        // below use "shopId".
        Intent intent = new Intent(activity, ShopCouponListActivity.class);
        intent.putExtra("shopid", shop_id);
        activity.startActivityForResult(intent, requestCode);
    }
    //---------优惠券---------

    /**
     * 优惠券领取界面
     */
    public void goSaleCouponListActivity(String id) {
        // The coupon sale id goes under "saleId", the same key SelectShopCouponListActivity
        // receives in its longer overload.
        Intent intent = new Intent(activity, SaleCouponListActivity.class);
        intent.putExtra("saleId", id);
        activity.startActivity(intent);
    }

    /**
     * The parameter named gson is already a String and is passed as "data" without further
     * serialization.
     */
    public void goShopServiceActivity(String gson) {
        Intent intent = new Intent(activity, ShopServiceActivity.class);
        intent.putExtra("data", gson);
        activity.startActivity(intent);
    }

    /**
     * No "enter" extra is sent here, so MyOrderActivity reads its default; the overload below
     * supplies one.
     */
    public void goMyOrderActivity() {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivity(intent);
    }

    public void goMyOrderTimeRobActivity() {
        Intent intent = new Intent(activity, MyOrderTimeRobActivity.class);
        activity.startActivity(intent);
    }

    /**
     * enter chooses what the order list opens with; the meaning of each value lives in
     * MyOrderActivity.
     */
    public void goMyOrderActivity(int enter) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("enter", enter);
        activity.startActivity(intent);
    }

    /**
     * 搜索跳转
     */
    public void goSearchActivity() {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends search settings for result; note the lowercase "keyword" key here against "keyWord" in
     * the shop and product search methods below.
     */
    public void goSearchActivity(Context context, int defineType, int from_page, String keyWord, String shop_id, int requestCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("defineType", defineType);
        intent.putExtra("fromPage", from_page);
        intent.putExtra("keyword", keyWord);
        intent.putExtra("shopid", shop_id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both values go through unchanged, with keyWord under the camel-case key "keyWord".
     */
    public void goSearchShopActivity(String searchType, String keyWord) {
        Intent intent = new Intent(activity, SearchShopActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    /**
     * The store id is passed under "storeId".
     */
    public void goAStoreActivity(String id) {
        Intent intent = new Intent(activity, AStoreActivity.class);
        intent.putExtra("storeId", id);
        activity.startActivity(intent);
    }

    public void goMyQRActivity() {
        Intent intent = new Intent(activity, MyQRActivity.class);
        activity.startActivity(intent);
    }

    public void goSendMsgActivity() {
        Intent intent = new Intent(activity, SendMsgActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses the fixed request code 100, the same one used by goRegistActivity, goRegistActivity2,
     * goRegistActivity2_fromCode and goLocalWebpage, so a caller that launches more than one of
     * these must tell their results apart by other means.
     */
    public void goMyContactActivity() {
        Intent intent = new Intent(activity, MyContactActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 搜索某个商品
     *
     * @param data
     */
    public void goSearchProductListActivity(String data) {
        // Only the keyword is sent; the category extras are absent, so the list screen reads its
        // defaults for them.
        Intent i = new Intent(activity, SearchProductListActivity.class);
        i.putExtra("keyWord", data);
        activity.startActivity(i);
    }

    /**
     * Adds both category ids alongside the keyword; either may be null and is then stored as a
     * null extra.
     */
    public void goSearchProductListActivity(String data, String typeId_first, String typeId_second) {
        Intent i = new Intent(activity, SearchProductListActivity.class);
        i.putExtra("keyWord", data);
        i.putExtra("typeId_first", typeId_first);
        i.putExtra("typeId_second", typeId_second);
        activity.startActivity(i);
    }


    /**
     * Sends the same three extras as the product search list, but to StoreTypeActivity.
     */
    public void goStoreTypeActivity(String data, String typeId_first, String typeId_second) {
        Intent i = new Intent(activity, StoreTypeActivity.class);
        i.putExtra("keyWord", data);
        i.putExtra("typeId_first", typeId_first);
        i.putExtra("typeId_second", typeId_second);
        activity.startActivity(i);
    }

    //-----------店铺----------
    public void goShopProductListActivity(Context context, String shopID, String data, String typeId_first, String typeId_second) {
        // pageFrom 0 distinguishes this launch from goShopProductListActivity_PT, which opens the
        // same screen with pageFrom 1.
        Intent i = new Intent(activity, ShopProductListActivity.class);
        i.putExtra("keyWord", data);
        i.putExtra("shopId", shopID);
        i.putExtra("typeId_first", typeId_first);
        i.putExtra("typeId_second", typeId_second);
        i.putExtra("pageFrom", 0);
        activity.startActivity(i);
    }

    /**
     * Carries the shop's name and image under "name" and "image" so the coupon product list has
     * them without another lookup, along with the usual keyword and category extras.
     */
    public void goShopCouponProductListActivity(Context context, String shopID, String shopName, String shopImage, String data, String typeId_first, String typeId_second) {
        Intent i = new Intent(activity, ShopCouponProductListActivity.class);
        i.putExtra("keyWord", data);
        i.putExtra("shopId", shopID);
        i.putExtra("typeId_first", typeId_first);
        i.putExtra("typeId_second", typeId_second);
        i.putExtra("name", shopName);
        i.putExtra("image", shopImage);
        activity.startActivity(i);

    }

    /**
     * Same extras and target as goShopProductListActivity; only pageFrom differs, set to 1.
     */
    public void goShopProductListActivity_PT(Context context, String shopID, String data, String typeId_first, String typeId_second) {
        Intent i = new Intent(activity, ShopProductListActivity.class);
        i.putExtra("keyWord", data);
        i.putExtra("shopId", shopID);
        i.putExtra("typeId_first", typeId_first);
        i.putExtra("typeId_second", typeId_second);
        i.putExtra("pageFrom", 1);
        activity.startActivity(i);
    }

    //-----------店铺----------

    /**
     * 分享跳转
     */
    public void goShareActivity(ShareModel shareData) {
        // ShareActivity opens only when AllUtil.isNotNull(shareData) returns true; otherwise
        // nothing happens. The model crosses as a JSON string in "data".
        if (AllUtil.isNotNull(shareData)) {
            Intent intent = new Intent(activity, ShareActivity.class);
            String result = new Gson().toJson(shareData);
            intent.putExtra("data", result);
            activity.startActivity(intent);
        }
    }

    /**
     * Uses the same guard and JSON payload as the overload above but starts for result; when the
     * guard fails nothing launches and no result ever comes back for requestCode.
     */
    public void goShareActivity(ShareModel shareData, int requestCode) {
        if (AllUtil.isNotNull(shareData)) {
            Intent intent = new Intent(activity, ShareActivity.class);
            String result = new Gson().toJson(shareData);
            intent.putExtra("data", result);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 绑定账户
     */
    public void goBindAccountActivity() {
        Intent intent = new Intent(activity, BindAccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * orderID travels under "num", and pageFrom 0 marks the launch that carries no activity id.
     */
    public void goPaySuccessActivity(String orderID, String totalPrice) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("num", orderID);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("pageFrom", 0);
        activity.startActivity(intent);
    }

    /**
     * pageFrom 1 pairs with "acId", which holds AllUtil.getSelfValue(acID) rather than the raw
     * value.
     */
    public void goPaySuccessActivity(String orderID, String totalPrice, String acID) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("num", orderID);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("acId", AllUtil.getSelfValue(acID));
        intent.putExtra("pageFrom", 1);
        activity.startActivity(intent);
    }

    /**
     * Shared by go7Day, which builds its url and then delegates here.
     */
    public void goGlobalWebActivity(String url) {
        Intent intent = new Intent(activity, GlobalWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void go7Day(String au_key) {
        // Api.getHost() is joined directly to index.php with no separator added, so the host value
        // must already end with one; au_key passes through AllUtil.getSelfValue before it is
        // concatenated into the query.
        String url = Api.getHost() + "index.php?ac=about_returngoods&android=1&auKey=" + AllUtil.getSelfValue(au_key) + "&vi=backproduct";
        goGlobalWebActivity(url);
    }

    /**
     * The shop id is sent under the key "chatid".
     */
    public void goChatWebActivity(String shop_id) {
        Intent intent = new Intent(activity, ChatWebActivity.class);
        intent.putExtra("chatid", shop_id);
        activity.startActivity(intent);
    }

    public void goOutWebActivity(String url) {
        Intent intent = new Intent(activity, OutWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    public void goTestWebActivity(String url) {
        Intent intent = new Intent(activity, TestWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * The order id is sent under "orderNum", the same key the pay screens use for order numbers.
     */
    public void goOrderDetailActivity(String orderID) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderNum", orderID);
        activity.startActivity(intent);
    }

    /**
     * Same key as goOrderDetailActivity, aimed at the time-rob order detail screen.
     */
    public void goOrderDetailTimeRobActivity(String orderID) {
        Intent intent = new Intent(activity, OrderDetailTimeRobActivity.class);
        intent.putExtra("orderNum", orderID);
        activity.startActivity(intent);
    }

    /**
     * The current province, city and area ids go out as the starting selection, and the new range
     * comes back through requestCode.
     */
    public void goSelectAreaRangeActivity(String provinceId, String cityId, String areaId, int requestCode) {
        Intent intent = new Intent(activity, SelectAreaRangeActivity.class);
        intent.putExtra("province", provinceId);
        intent.putExtra("city", cityId);
        intent.putExtra("area", areaId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * fromPage is passed through so the bind screen can tell where it was opened from.
     */
    public void goBindTelActivity(int fromPage) {
        Intent intent = new Intent(activity, BindTelActivity.class);
        intent.putExtra("fromPage", fromPage);
        activity.startActivity(intent);
    }

    /**
     * Opens the same screen as goLocalWebpage, but with no "type" extra and not for result.
     */
    public void goAboutUsActivity() {
        Intent intent = new Intent(activity, AboutCompentyCultureActivity.class);
        activity.startActivity(intent);
    }

    public void goSettingActivity() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The old phone number is sent under "tel" together with fromPage.
     */
    public void goCheckTelActivity(String oldTel, int fromPage) {
        Intent intent = new Intent(activity, CheckTelActivity.class);
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("tel", oldTel);
        activity.startActivity(intent);
    }

    /**
     * Only the phone number is sent under "tel"; the password screen obtains everything else
     * itself.
     */
    public void goSetNewLoginPasswordActivity(String oldTel) {
        Intent intent = new Intent(activity, SetNewLoginPasswordActivity.class);
        intent.putExtra("tel", oldTel);
        activity.startActivity(intent);
    }

    public void goSetNewPayPasswordActivity(String oldTel) {
        Intent intent = new Intent(activity, SetNewPayPasswordActivity.class);
        intent.putExtra("tel", oldTel);
        activity.startActivity(intent);
    }

    /**
     * The scan result returns only through the activity's onActivityResult with requestCode.
     */
    public void goScanPage(int requestCode) {
        Intent i = new Intent(activity, MipcaActivityCapture.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * The model itself is put into the Intent, which compiles only because NewsDetailModel is
     * Parcelable or Serializable; only its id is set.
     */
    public void goNewsDetailActivity(String id) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        NewsDetailModel model = new NewsDetailModel();
        model.setId(id);
        intent.putExtra("NewsDetailModel", model);
        activity.startActivity(intent);
    }

    /**
     * Same as above, with the image url also set on the model.
     */
    public void goNewsDetailActivity(String id, String image) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        NewsDetailModel model = new NewsDetailModel();
        model.setId(id);
        model.setImageUrl(image);
        intent.putExtra("NewsDetailModel", model);
        activity.startActivity(intent);
    }

    public void goOneSecondBuyActivity() {
        Intent intent = new Intent(activity, OneSecondBuyActivity.class);
        activity.startActivity(intent);
    }

    public void goMyCollectActivity() {
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * "person" carries the caller's data, and the fixed request code 100 is shared with the other
     * launches noted at goMyContactActivity.
     */
    public void goRegistActivity(String data) {
        Intent i = new Intent(activity, RegistActivity.class);
        i.putExtra("person", data);
        activity.startActivityForResult(i, 100);

    }

    /**
     * Same extras and request code as goRegistActivity but a different registration screen.
     */
    public void goRegistActivity2(String data) {
        Intent i = new Intent(activity, RegistActivity2.class);
        i.putExtra("person", data);
        activity.startActivityForResult(i, 100);
    }

    /**
     * Adds from 1; goRegistActivity2 sends no "from", so the target sees its default and can tell
     * the two entry paths apart.
     */
    public void goRegistActivity2_fromCode(String data) {
        Intent i = new Intent(activity, RegistActivity2.class);
        i.putExtra("person", data);
        i.putExtra("from", 1);
        activity.startActivityForResult(i, 100);
    }

    /**
     * type selects what AboutCompentyCultureActivity shows, and this launch also uses the shared
     * request code 100.
     */
    public void goLocalWebpage(int type) {
        Intent intent = new Intent(activity, AboutCompentyCultureActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The code and nickname go under "wxCode" and "wxNickName", and the completed profile result
     * returns under requestCode.
     */
    public void goPerfactInfoActivity(String code, String wxNickName, int requestCode) {
        Intent intent = new Intent(activity, PerfactInfoActivity.class);
        intent.putExtra("wxCode", code);
        intent.putExtra("wxNickName", wxNickName);
        activity.startActivityForResult(intent, requestCode);
    }

    public void goFindBackPWActivity() {
        Intent intent = new Intent(activity, FindBackPWActivity.class);
        activity.startActivity(intent);
    }

    public void goForgetErrorHintActivity() {
        Intent intent = new Intent(activity, ForgetErrorHintActivity.class);
        activity.startActivity(intent);
    }

    public void goCompanyUnionActivity() {
        Intent intent = new Intent(activity, CompanyUnionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The identity result returns only through requestCode.
     */
    public void goIdentityActivity(int requestCode) {
        Intent intent = new Intent(activity, IdentityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * imageList travels as a string in "strData", and imageLimit becomes "maxCount".
     */
    public void goMyAlbumActivity(Context context, String imageList, int imageLimit, int requestCode) {
        Intent intent = new Intent(activity, MyAlbumActivity.class);
        intent.putExtra("strData", imageList);
        intent.putExtra("maxCount", imageLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only isSingleSelect is sent, so maxCount and strData take whatever defaults MyAlbumActivity
     * reads.
     */
    public void goMyAlbumActivity(Context context, boolean isSingleSelect, int requestCode) {
        Intent intent = new Intent(activity, MyAlbumActivity.class);
        intent.putExtra("isSingleSelect", isSingleSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    public void goMyCouponActivity() {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Four strings are put under keys whose order differs from the parameter order; couponID goes
     * to "couponId" and the lists to "idList" and "countList".
     */
    public void goSelectShopCouponListActivity(Context context, String shopIDList, String couponID, String couponIDList, String couponNumList, int requestCode) {
        Intent intent = new Intent(activity, SelectShopCouponListActivity.class);
        intent.putExtra("shopId", shopIDList);
        intent.putExtra("idList", couponIDList);
        intent.putExtra("countList", couponNumList);
        intent.putExtra("couponId", couponID);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Here couponSaleID comes before couponID, and both are Strings, so swapping these arguments
     * still compiles but sends the ids under the wrong keys.
     */
    public void goSelectShopCouponListActivity(Context context, String shopIDList, String couponSaleID, String couponID, String couponIDList, String couponNumList, int requestCode) {
        Intent intent = new Intent(activity, SelectShopCouponListActivity.class);
        intent.putExtra("shopId", shopIDList);
        intent.putExtra("idList", couponIDList);
        intent.putExtra("countList", couponNumList);
        intent.putExtra("couponId", couponID);
        intent.putExtra("saleId", couponSaleID);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the url under "url" to CloudWebActivity.
     */
    public void goCloudWebActivity(String url) {
        Intent i = new Intent(activity, CloudWebActivity.class);
        i.putExtra("url", url);
        activity.startActivity(i);
    }

    /**
     * The url is sent under "url" to the mixed-order screen.
     */
    public void goMixOrderActivity(String url) {
        Intent i = new Intent(activity, MixOrderActivity.class);
        i.putExtra("url", url);
        activity.startActivity(i);
    }

    /**
     * im页面跳转
     */
    public void goChatListActivity() {
        Intent intent = new Intent(activity, ChatListActivity.class);
        activity.startActivity(intent);
    }

    public void goChatActivity(Context context, String shopId) {
        // Starts a one-to-one session with the shop id as the peer account, using the shared p2p
        // customization so stickers and the history button appear.
        NimUIKit.startChatting(context, shopId, SessionTypeEnum.P2P, getP2pCustomization(), null);
    }

    public void goChatHistoryActivity(Context context, String shopId) {
        // Opens chat history directly for a one-to-one session, the same screen the session's
        // options button opens.
        ChatHistoryActivity.start(context, shopId, SessionTypeEnum.P2P);
    }

    /**
     * Static and public, so one instance is shared by all PageUtil objects and chats;
     * getP2pCustomization builds it on first use, and any later assignment replaces what new chats
     * receive.
     */
    public static SessionCustomization p2pCustomization;

    public static SessionCustomization getP2pCustomization() {
        // The null check makes the whole setup below run only once; later calls return the already
        // configured object.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Delegates to the UI kit's default handling without changes.
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String catalog, String data) {
                    // Sticker messages in these sessions are built as StickerAttachment from the
                    // catalog and sticker data the kit supplies.
                    return new StickerAttachment(catalog, data);
                }
            };

            // 定制加号点开后可以包含的操作
            ArrayList<BaseAction> actions = new ArrayList<>();

            // The plus-panel action list is empty, so no custom actions are added, while stickers
            // are switched on separately.
            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();

            // The one options button opens chat history for whichever session it is clicked in,
            // using the sessionId the kit passes rather than a fixed id.
            SessionCustomization.OptionsButton button = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    ChatHistoryActivity.start(context, sessionId, SessionTypeEnum.P2P);
                }
            };
            // The button's icon comes from the app's drawable resources.
            button.iconId = R.drawable.nim_ic_messge_history;

            buttons.add(button);

            // The list holds the single history button built above.
            p2pCustomization.buttons = buttons;
        }

        return p2pCustomization;
    }

    public void goBreakEggActivity(String url) {
        // Passes the url under "url" to BreakEggActivity.
        Intent intent = new Intent(activity, BreakEggActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void goFuDaiActivity(String fudaiID) {
        Intent intent = new Intent(activity, FuDaiActivity.class);
        // The id goes under the key "fudaiID".
        intent.putExtra("fudaiID", fudaiID);
        activity.startActivity(intent);
    }

    public void goMoreFunctionActivity() {
        Intent intent = new Intent(activity, MoreFunctionActivity.class);
        activity.startActivity(intent);
    }

    public void goTimeRobActivity() {
        Intent intent = new Intent(activity, TimeRobActivity.class);
        activity.startActivity(intent);
    }

    public void goTimeRobWebActivity(String url) {
        // Passes the url under "url" to TimeRobWebActivity.
        Intent intent = new Intent(activity, TimeRobWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void goGoodFoodActivity() {
        Intent intent = new Intent(activity, GoodFoodActivity.class);
        activity.startActivity(intent);
    }

    public void goGoodFoodDetailActivity(String cateId, String cateName) {
        Intent intent = new Intent(activity, GoodFoodDetailActivity.class);
        // The category id and name go under the lowercase keys "cateid" and "catename".
        intent.putExtra("cateid", cateId);
        intent.putExtra("catename", cateName);
        activity.startActivity(intent);
    }

    public void goMyAccontActivity() {
        Intent intent = new Intent(activity, MyAccontActivity.class);
        activity.startActivity(intent);
    }

    public void goMoreShopWebActivity(String url) {
        // Passes the url under "url" to MoreShopWebActivity.
        Intent i = new Intent(activity, MoreShopWebActivity.class);
        i.putExtra("url", url);
        activity.startActivity(i);
    }

    public void goBeProductSellerActivity() {
        Intent intent = new Intent(activity, BeProductSellerActivity.class);
        activity.startActivity(intent);
    }
}
