/*
 * Hosts one WebView page of the shop site and links it to native screens. initView reads the
 * starting url from the intent and calls initWeb. initWeb configures the WebView and installs a
 * WebViewClient that turns many in-site links into native navigation. It also registers two
 * JavaScript bridges whose callbacks open screens, start payments or request a chat token. Network
 * replies return through dataSuccess, keyed by a tag string, and branch into the payment,
 * chat-login and logout paths. When a page finishes loading at a new address, share data is
 * fetched on a background thread, and the share button uses it.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.alvelix.happylife.R;
import com.alvelix.happylife.alipay.PayResult;
import com.alvelix.happylife.alipay.TaoBaoUtil;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.CommnonJs;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Inputstream2String;
import com.alvelix.happylife.utils.Utils;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.utils.httpget;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for NIM login requests (onSuccess, onFailed, onException) and for the
 * app's Api calls (dataSuccess, getNoData). Each Api request below therefore passes this activity
 * plus a tag string, and dataSuccess branches on that tag.
 */
public class GlobalWebActivity extends ModelActiviy implements RequestCallback, GetDataListener {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Title of the last fully loaded page; initShareData uses it as the share title and to build
     * the share text.
     */
    String headTitle;

    /**
     * Starting address from the intent; loadUrl rewrites it in place with extra query parameters
     * before loading.
     */
    public String url;
    /**
     * Address of the last fully loaded page, without the "&android=1" marker. When it changes,
     * shareModel is replaced so the share info is fetched again.
     */
    public String currenturl;
    /**
     * Address remembered by loadUrl; it replaces url only when the intent carries a non-empty
     * "shortcut" extra and this field is already set.
     */
    public String shortCutUrl;
    String backUrl;
    public boolean hasShareInfo;
    public ShareModel shareModel;
    AdvertisementUtil advUtil;
    /**
     * Id passed in by the page's goChat. It is kept so the token request can be repeated when
     * login returns with request code 2000, and so onSuccess can send it to checkChatMsg.
     */
    String storeId;

    private VersionUtil versionUtil;
    private String versionCode;

    private String strWYOtherUserId;
    private TaoBaoUtil taoBaoUtil;
    private ShareUtil_WX shareUtil_WX;
    /**
     * Serial number from the last Alipay order reply; doAlipay builds no order while it is empty.
     */
    public String strSerialNum;

    /**
     * 广告接口返回参数
     */
    Handler advHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Payload posted by the goApp bridge call: a JSON object whose adt_type, adt_url, val1
            // and val2 are passed to AdvertisementUtil.navigationItem.
            String adJson = (String) msg.obj;
            if (AllUtil.matchString(adJson)) {

                if (AllUtil.isNotNull(advUtil)) {
                    JSONObject advObj = AllUtil.makeJsonObject(adJson);
                    String adType = AllUtil.getJsonValue(advObj, "adt_type");
                    // A missing adt_type becomes -1 instead of being passed through toInteger.
                    int type = AllUtil.matchString(adType) ? AllUtil.toInteger(adType) : -1;
                    String adUrl = AllUtil.getJsonValue(advObj, "adt_url");
                    String val1 = AllUtil.getJsonValue(advObj, "val1");
                    String val2 = AllUtil.getJsonValue(advObj, "val2");
                    advUtil.navigationItem(type, adUrl, val1, val2);


                }
            }
        }
    };

    Handler aliHandler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj is the raw result string that PayTask.pay returned in doAlipay; PayResult
            // extracts its status field.
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // 判断resultStatus 为9000则代表支付成功,"8000"则代表支付结果确认中
            if (TextUtils.equals(resultStatus, "9000")) {
                AllUtil.tip(context, "支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                AllUtil.tip(context, "支付结果确认中");
            } else {
                AllUtil.tip(context, "支付失败");
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.page_global_web;
    }

    @Override
    public void initView(Bundle bs) {
        setInfoDrawable(R.mipmap.logo_share);

        url = AllUtil.getIntentValue("url", getIntent());

        // Pages opened with vi=backproduct hide the native back button.
        if (url.contains("vi=backproduct")) {
            setBackButtonVisible(false);
        }

        advUtil = new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this);
        shareModel = new ShareModel();
        initWeb();

        mUIhandler = new Handler();
        mActivityFinishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
    }

    private void initWeb() {
        // Sets caching, DOM storage, JavaScript and zoom, then installs the key handler, chrome
        // client and both script bridges. loadUrl is called only after all of these, so the
        // bridges exist when the first page runs its script.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(
                android.webkit.WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new HelloWebViewClient());

        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 返回键监听,跳转到上一项
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The back key steps through WebView history first. Returning false when there is
                // no history lets the activity handle the key and close.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)
                        && webView.canGoBack()) {
                    // webview.canGoBack()判断当前页面是否可以返回
                    webView.goBack(); // 跳转到上一项
                    return true;
                }
                return false;
            }
        });

        // Maps screen density to a default zoom: 240 dpi uses FAR, 160 MEDIUM and 120 CLOSE; any
        // other density keeps MEDIUM.
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case 240:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case 160:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        webView.getSettings().setDefaultZoom(zoomDensity);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Ignored once the page is closing, since progress events can still arrive while
                // the activity finishes.
                if (isFinishPage) {
                    return;
                }
                if (isFinishing()) {
                    AllUtil.printMsg(getClass().getName() + "  finish");
                    return;
                }

                // Only a complete load (progress 100) whose url is longer than ten characters
                // updates the title and share state.
                if (newProgress == 100) {
                    if (AllUtil.isNotNull(webView) && AllUtil.isNotNull(webView.getUrl())) {
                        if (webView.getUrl().length() > 10) {

                            String url = webView.getUrl();
                            if (url.contains("&android=1")) {
                                url = url.replace("&android=1", "");
                            }
                            // A fresh ShareModel has no title, which makes initShareData fetch
                            // share info for the new page. On the same url the old model keeps its
                            // title and no fetch happens.
                            if (!url.equals(currenturl)) {
                                shareModel = new ShareModel();
                            }
                            currenturl = url;
                            headTitle = view.getTitle();
                            setPageTitle(headTitle);

                            initShareData();

                        }
                    }

                }
            }
        });

        // Exposed to page script as method_on_android_buy; clickOnAndroid opens the native product
        // screen for the given id.
        webView.addJavascriptInterface(new Inteface_Js() {
            @Override
            @JavascriptInterface
            public void clickOnAndroid(String product_id) {
                page.goProductDetailActivity(product_id);
            }

            @Override
            public void bshare() {

            }

        }, "method_on_android_buy");

        // Exposed to page script as app. Each method is called from page JavaScript by name and
        // either opens a native screen, sends a broadcast or starts an Api request whose reply
        // arrives in dataSuccess.
        webView.addJavascriptInterface(new CommnonJs() {
            @JavascriptInterface
            @Override
            public void tobl() {
                // Logged-in users go to their account page; everyone else goes to login.
                if (isLogin()) {
                    page.goMyAccontActivity();
                } else {
                    page.goLoginActivity();
                }

            }

            @JavascriptInterface
            @Override
            public void goback(String back) {

            }

            @JavascriptInterface
            @Override
            public void goIndex() {
                // Asks the main screen to switch, through a broadcast whose action extra is 1,
                // then closes this page. goMemberIndex does the same with extra 2.
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @JavascriptInterface
            @Override
            public void goMemberIndex() {
                Intent intent = new Intent();
                intent.putExtra("action", 2);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @JavascriptInterface
            @Override
            public void goShopCar() {
                // An empty auKey means no login. Login opens with request code 1000, so
                // onActivityResult reloads the page with the new key.
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                    return;
                }
                page.goShopCarActivity();
            }

            @JavascriptInterface
            @Override
            public void goLoginPage() {
                page.goLoginActivity(1000);
            }

            @JavascriptInterface
            @Override
            public void gocfmorder(String json) {

            }

            @JavascriptInterface
            @Override
            public void cfmorder(String json) {

                print(json);

                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                    return;
                }

                /** 商品Id集合 */
                List<String> cartIds = new ArrayList<String>();
                /** 选中数量集合 */
                List<String> carCount = new ArrayList<String>();
                // Cart row ids (cat_id), kept in the same order as cartIds and carCount.
                List<String> fidList = new ArrayList<String>();
                /** 店铺Id集合 */
                List<String> shopIdList = new ArrayList<String>();

                // Checkout rows in display order, per shop: header, items, then footer.
                List<CheckOrderModel> orderModelList = new ArrayList<>();

                // Expects an object keyed by shop id; each value holds a store object (ste_name,
                // ste_image) and a glist array of cart rows. For each shop the flat list gets a
                // header row (item type 1) and one row per cart item (type 0). When glist is not
                // empty, a footer row (type 2) with the summed quantity follows. The parallel id
                // and count lists grow by one entry per item.
                if (AllUtil.matchString(json)) {
                    JSONObject jsonObject = AllUtil.makeJsonObject(json);

                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String shopId = iterator.next().toString();
                        JSONObject shopInfo = AllUtil.getJsonObject(jsonObject, shopId);
                        shopIdList.add(shopId);

                        JSONObject storeInfo = AllUtil.getJsonObject(shopInfo, "store");
                        String shop_name = AllUtil.getJsonValue(storeInfo, "ste_name");
                        String shop_image = AllUtil.getJsonValue(storeInfo, "ste_image");


                        CheckOrderModel lastOrderModel = new CheckOrderModel();
                        lastOrderModel.setItemType(1);
                        lastOrderModel.setShopImageUrl(shop_image);
                        lastOrderModel.setShopName(shop_name);
                        lastOrderModel.setShopId(shopId);

                        orderModelList.add(lastOrderModel);


                        JSONArray product_array = AllUtil.getJsonArrayValue(shopInfo, "glist");
                        if (product_array != null && product_array.length() > 0) {

                            int shop_product_count = 0;

                            for (int i = 0; i < product_array.length(); i++) {
                                JSONObject obj = AllUtil.getJsonArrayItem(product_array, i);

                                CheckOrderModel orderModel = new CheckOrderModel();
                                orderModel.setItemType(0);
                                orderModel.setShopId(lastOrderModel.getShopId());
                                orderModel.setShopName(lastOrderModel.getShopName());


                                String cat_goods_num = AllUtil.getJsonValue(obj, "cat_goods_num");
                                String cat_id = AllUtil.getJsonValue(obj, "cat_id");
                                String cat_goods_id = AllUtil.getJsonValue(obj, "cat_goods_id");
                                String cat_goods_img = AllUtil.getJsonValue(obj, "cat_goods_img");
                                String cat_goods_name = AllUtil.getJsonValue(obj, "cat_goods_name");
                                String cat_goods_price = AllUtil.getJsonValue(obj, "cat_goods_price");
                                String cat_goods_attrdesc = AllUtil.getJsonValue(obj, "cat_goods_attrdesc");


                                cartIds.add(cat_goods_id);
                                fidList.add(cat_id);
                                carCount.add(cat_goods_num);

                                orderModel.setCount(cat_goods_num);
                                orderModel.setImageUrl(AllUtil.getImageUrl(cat_goods_img));
                                orderModel.setProductId(cat_goods_id);
                                orderModel.setProductName(cat_goods_name);
                                orderModel.setProductPrice(cat_goods_price);
                                orderModel.setSpec(cat_goods_attrdesc);

                                orderModelList.add(orderModel);


                                int incount = AllUtil.toInteger(orderModel.getCount());
                                // Example: items with cat_goods_num "2" and "3" give
                                // shop_product_count 5 in the footer row.
                                shop_product_count += incount;

                            }

                            CheckOrderModel orderModel = new CheckOrderModel();
                            orderModel.setShopProductCount(shop_product_count);
                            orderModel.setShopId(shopId);
                            orderModel.setItemType(2);
                            orderModelList.add(orderModel);


                        }


                    }


                }

                // shopIdList gains one entry per top-level key, even when its glist is empty.
                // Checkout opens with request code 1001, whose result makes onActivityResult
                // reload the page.
                if (shopIdList.size() > 0) {

                    page.goCheckOrderActivity(getGson(), orderModelList, cartIds, carCount, fidList, shopIdList, 1, 1001);

                } else {
                    showTip("请选择商品");
                }


            }

            @JavascriptInterface
            @Override
            public void goChat(String user_id) {
                AllUtil.printMsg(user_id);
                // Stored so onActivityResult and onSuccess can reuse the id after login or after
                // the token fetch.
                storeId = user_id;
                if (!isLogin()) {
                    page.goLoginActivity(2000);
                    return;
                } else {
                    // The reply arrives in dataSuccess with tag wyToken and starts the chat login
                    // chain: handChatData, then loginWYUser, then onSuccess opens the chat.
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, GlobalWebActivity.this, "wyToken");

                }

            }

            @JavascriptInterface
            @Override
            public void tel(String telStr) {
                page.goCallPage(GlobalWebActivity.this, telStr);
            }

            @JavascriptInterface
            @Override
            public void gotoapply(String download) {

            }

            @JavascriptInterface
            @Override
            public void turnTo7() {
                page.go7Day(getInfoUtil().getAukey());
            }

            @JavascriptInterface
            @Override
            public void turnToshop(String shopid, String type, String headerUrl) {
                AllUtil.printMsg(type + "==店铺id==" + shopid);
                print("url==" + headerUrl);
                if (AllUtil.matchString(type) && type.equals("0")) {
                    page.goAStoreActivity(shopid);
                } else if (headerUrl != null) {

                    if (!headerUrl.startsWith("http://") && !headerUrl.startsWith("https://")) {
                        headerUrl = "http://m.shop.example/" + headerUrl;
                    }

                    print("url标杆==" + headerUrl);

                    page.goGlobalWebActivity(headerUrl);


                }

            }

            @JavascriptInterface
            @Override
            public void turnToshoppt(String shop_id, String type, String shoppt_gotourl) {
                AllUtil.printMsg(type + "==拼团店铺id==" + shop_id);
                print("url==" + shoppt_gotourl);
                // Same rule as turnToshop, except that type "0" opens goShopProductListActivity_PT
                // for the shop.
                if (AllUtil.matchString(type) && type.equals("0")) {
                    page.goShopProductListActivity_PT(GlobalWebActivity.this.context, shop_id, "", "", "");
                } else if (shoppt_gotourl != null) {

                    if (!shoppt_gotourl.startsWith("http://") && !shoppt_gotourl.startsWith("https://")) {
                        shoppt_gotourl = "http://m.shop.example/" + shoppt_gotourl;
                    }

                    print("url标杆==" + shoppt_gotourl);

                    page.goGlobalWebActivity(shoppt_gotourl);


                }

            }

            @JavascriptInterface
            @Override
            public void egg(String link) {
                print("砸蛋链接==" + link);
                page.goBreakEggActivity(link);
            }

            @JavascriptInterface
            @Override
            public void lucky_bag() {
                page.goFuDaiActivity("");
            }

            @JavascriptInterface
            @Override
            public void cutPrice(String url) {
                print("砍价会链接==" + url);
                page.goMixOrderActivity(url);
            }

            @JavascriptInterface
            @Override
            public void goApp(String obj) {
                print("广告数据==" + obj);
                // Bridge methods run on a WebView background thread. The JSON is therefore handed
                // to advHandler, so navigation runs on the thread that created the handler.
                if (AllUtil.matchString(obj)) {
                    Message msg = new Message();
                    msg.obj = obj;
                    advHandler.sendMessage(msg);
                }
            }

            @JavascriptInterface
            @Override
            public void save_shopcode(String qr_code) {
            }

            @JavascriptInterface
            @Override
            public void share_shop(String qr_code) {
            }

            @JavascriptInterface
            @Override
            public void lotterygomyorder(String returnVal) {
                page.goMyOrderActivity();
            }

            @JavascriptInterface
            @Override
            public void logout(String user_id) {
                // The reply with tag logout clears the stored login in dataSuccess.
                Api.getApi().logout(context, GlobalWebActivity.this, "logout");
            }

            @JavascriptInterface
            @Override
            public void shelfcashAlipay(String order_sn) {
                print("11==" + order_sn);
                // An empty order number sends no request. Otherwise the reply tag moreAlipay leads
                // dataSuccess into doAlipay.
                if (!AllUtil.matchString(order_sn)) {
                    return;
                }
                Api.getApi().moreShopAlipay(context, order_sn, GlobalWebActivity.this, "moreAlipay");
            }

            @JavascriptInterface
            @Override
            public void shelfcashWxpay(String order_sn) {
                print("21==" + order_sn);
                // An empty order number sends no request. Otherwise the reply tag moreWXpay leads
                // dataSuccess into the ShareUtil_WX payment call.
                if (!AllUtil.matchString(order_sn)) {
                    return;
                }
                Api.getApi().moreShopWXpay(context, order_sn, GlobalWebActivity.this, "moreWXpay");
            }

            @JavascriptInterface
            @Override
            public void callKefu(String kefuPhone) {
                print("[callKefu],tel:" + kefuPhone);
                // Opens the dialer with the number filled in, without placing the call.
                Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + kefuPhone));
                myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntentDial);
            }

            @JavascriptInterface
            @Override
            public void hjAlipay(String order_sn, String totalFee) {

            }

            @JavascriptInterface
            @Override
            public void hjWxpay(String order_sn, String totalFee) {

            }

            @JavascriptInterface
            @Override
            public void czAlipay(String order_sn) {
                print("11==" + order_sn);
                // Same flow as shelfcashAlipay, but with tag czAlipay, which dataSuccess handles
                // the same way.
                if (!AllUtil.matchString(order_sn)) {
                    return;
                }
                Api.getApi().czAlipay(context, order_sn, GlobalWebActivity.this, "czAlipay");
            }

            @JavascriptInterface
            @Override
            public void czWxpay(String order_sn) {
                print("21==" + order_sn);
                // Same flow as shelfcashWxpay, but with tag czWXpay, which dataSuccess handles the
                // same way.
                if (!AllUtil.matchString(order_sn)) {
                    return;
                }
                Api.getApi().czWxpay(context, order_sn, GlobalWebActivity.this, "czWXpay");
            }

            @JavascriptInterface
            @Override
            public void gotocashma(String url) {
                print("[gotocashma],url:" + url);

            }

            @JavascriptInterface
            @Override
            public void gotocash(String ac_sty) {

            }

            @JavascriptInterface
            @Override
            public void imageupload(int uptip, int flag) {
            }

            @JavascriptInterface
            @Override
            public void goshopcenter(String user_id) {
            }
        }, "app");

        loadUrl();

    }

    private void loadUrl() {

        String str = null;
        // The fragment is removed first so the appended parameters land in the query, not after
        // the #.
        if (url.contains("#")) {
            str = url.substring(url.indexOf("#"));
            print("str==" + str);
            url = url.replace(str, "");
        }


        // A stored shortCutUrl replaces url only for intents with a non-empty shortcut extra.
        // Otherwise the marked-up url becomes the stored one.
        if (AllUtil.matchString(shortCutUrl) && AllUtil.matchString(getIntent().getStringExtra("shortcut"))) {
            url = shortCutUrl;
        } else {
            if (!url.contains("&android=1")) {
                url += "&android=1";
            }
            shortCutUrl = url;
        }

        // Checking for an existing auKey avoids adding the parameter twice when the address
        // already carries one.
        if (!url.contains("&auKey=")) {
            if (AllUtil.matchString(getInfoUtil().getAukey())) {
                url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
            }
        }

        if (AllUtil.matchString(url) && AllUtil.matchString(versionCode)) {

            if (!url.contains("&versioncode=")) {
                url = url + "&versioncode=" + versionCode;
            }

        }

        if (AllUtil.matchString(str)) {
            url += str;
        }

        AllUtil.printMsg("url--" + url);
        webView.loadUrl(url);
    }

    @Override
    public void postData(int tag) {

    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {

        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("wyToken")) {
            AppContext.getInstance().initWYChat();
            handChatData(data);
        }
        if (tag.equals("moreAlipay") || tag.equals("czAlipay")) {
            // strSerialNum must be set before doAlipay, which reads it and stops when it is empty.
            // The pay field is passed as the amount.
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(data, "sn"));
            doAlipay(AllUtil.getJsonValue(data, "pay"));
        }
        if (tag.equals("moreWXpay") || tag.equals("czWXpay")) {
            // The payment helper is created once and reused for later replies.
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(context);
            }
            // Order fields come from the nested tn object, while start is read from the outer
            // reply. A reply without tn is only logged.
            if (data.has("tn")) {
                JSONObject tn = AllUtil.getJsonObject(data, "tn");
                shareUtil_WX.doWXPayAciton(AllUtil.getJsonValue(tn, "appid"), AllUtil.getJsonValue(tn, "mch_id"), AllUtil.getJsonValue(tn, "prepay_id"),
                        AllUtil.getJsonValue(tn, "nonce_str"), AllUtil.getJsonValue(data, "start"), AllUtil.getJsonValue(tn, "sign"));
            } else {
                AllUtil.printMsg("微信支付失败==没有返回相关数据");
            }
        }
        if (tag.equals("logout")) {
            // Signs out of NIM, blanks each stored account field, clears WebView cookies, then
            // opens login with request code 1000.
            NIMClient.getService(AuthService.class).logout();
            getInfoUtil().saveWYToken("");
            getInfoUtil().saveWYAccount("");
            getInfoUtil().saveWXNickname("");
            getInfoUtil().saveheadUrl("");
            getInfoUtil().saveUserId("");
            getInfoUtil().saveAukey("");
            getInfoUtil().saveWXUnionID("");
            clearCookies(context);
            page.goLoginActivity(1000);
        }

    }


    @Override
    public void getNoData(JSONObject data, String tag) {

        if (tag.equals("wyToken")) {


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == 100) {
            //登录之后再次回来之后，加载聊天网络接口
            Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, GlobalWebActivity.this, "wyToken");
            return;
        }

        //从登陆界面有参赛返回
        if (requestCode == 1000 && resultCode == 100) {
            String curl = webView.getUrl();
            if (!url.contains("&auKey=")) {
                if (AllUtil.matchString(getInfoUtil().getAukey())) {
                    curl = curl.concat("&auKey=".concat(getInfoUtil().getAukey()));
                }
            }
            webView.loadUrl(curl);
        }

        //提交订单回跳刷新页面
        if (requestCode == 1001 && resultCode == 100) {

            String curl = webView.getUrl();

            webView.loadUrl(curl);
        }


    }

    /**
     * webviewclient
     */
    private class HelloWebViewClient extends WebViewClient {
        /**
         * onPageStarted and onPageFinished only call the base class; all routing happens in
         * shouldOverrideUrlLoading.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isFinishPage) {
                return;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (isFinishPage) {
                return;
            }


        }

        /**
         * Stores the starting url as backUrl once; later calls keep the first value.
         */
        private void setBackUrl() {
            if (backUrl == null) {
                backUrl = url;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {

            // Always returns true, so the WebView never follows a link by itself. Same-site pages
            // load explicitly through view.loadUrl at the end; every other match opens a native
            // screen, the dialer or the outside web activity. Branches are tested top to bottom
            // and the first matching substring wins.
            if (isFinishPage) {
                return true;
            }

            AllUtil.printMsg("url:" + url);

            // Any scheme other than one starting with http, or tel:, is dropped without action.
            if (!url.startsWith("http") && !url.startsWith("tel:")) {
                return true;
            }


            if (AllUtil.matchString(url)) {
                if (url.contains("lifeguide_getmap") && url.contains("address")) {

                    // Example: a decoded "...&address=Park&longitude=1.5&latitude=2.5" gives
                    // address "Park", longitude "1.5" and latitude "2.5". Latitude runs to the end
                    // of the string, so it must be the last parameter.
                    String str = URLDecoder.decode(url);
                    AllUtil.printMsg("解码后==" + str);


                    String address = str.substring(str.indexOf("&address=") + "&address=".length(), str.indexOf("&longitude"));
                    String longitude = str.substring(str.indexOf("&longitude") + "&longitude=".length(), str.indexOf("&latitude"));
                    String latitude = str.substring(str.indexOf("&latitude=") + "&latitude=".length(), str.length());

                    AllUtil.printMsg("截取address" + address);
                    AllUtil.printMsg("截取lng" + longitude);
                    AllUtil.printMsg("截取lat" + latitude);


                    String distName = AllUtil.getSelfValue(address);

                    if (AllUtil.matchString(longitude) && AllUtil.matchString(latitude)) {
                        // When both coordinates are "0", a tip is shown instead of the route
                        // screen.
                        if (longitude.equals("0") && latitude.equals("0")) {
                            AllUtil.tip(context, "暂无定位");
                            return true;
                        }
                        Intent intent = new Intent(context, RoutePlan.class);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("distLat", Double.valueOf(latitude));
                        bundle.putDouble("distLng", Double.valueOf(longitude));
                        bundle.putString("distName", distName);

                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        AllUtil.tip(context, "暂无定位");
                    }

                    return true;
                } else {
                    // A logout link starts the Api logout, and the page is not loaded.
                    if (url.contains("?ac=auth_logout")) {
                        logoutTask();
                    } else {

                        if (url.contains("ac=member_register")) {

                            if (AllUtil.matchString(getInfoUtil().getAukey())) {
                                page.goMyQRActivity();
                            } else {
                                page.goLoginActivity(1000);
                            }

                        } else if (url.contains("?ac=member_login")) {

                            // Login links are intercepted only when no key is stored. When logged
                            // in, the link is consumed with no action.
                            if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                                setBackUrl();
                                page.goLoginActivity(1000);
                            }
                        } else if (url.contains("ac=goods_mdetails")) {
                            String pro_id = new Utils().subUrl(url, "gos_id=");
                            page.goProductDetailActivity(pro_id);
                        } else if (url.contains("ac=shop_goodlist")) {
                            // The shop id is read with subUrl from "&id=" up to "&sty_f" when a
                            // category part follows, and otherwise everything after "&id=" is
                            // taken. sty_fid and sty_sid then supply the first and second
                            // category, with an empty string where absent.
                            String sh_id = "";
                            if (url.contains("&id=")) {
                                if (url.contains("&sty_f")) {
                                    sh_id = new Utils().subUrl(url, "&id=", "&sty_f");
                                } else {
                                    sh_id = url.substring(url.indexOf("&id=") + "&id=".length());
                                }
                            }
                            String f_id;
                            String s_id;
                            if (!url.contains("sty_fid")) {
                                page.goShopProductListActivity(GlobalWebActivity.this.context, sh_id, "", "", "");
                            } else {
                                if (url.contains("sty_sid")) {
                                    f_id = new Utils().subUrl(url, "sty_fid=", "&sty_sid");
                                    s_id = new Utils().subUrl(url, "sty_sid=");
                                    page.goShopProductListActivity(GlobalWebActivity.this.context, sh_id, "", f_id, s_id);
                                } else {
                                    f_id = new Utils().subUrl(url, "sty_fid=");
                                    page.goShopProductListActivity(GlobalWebActivity.this.context, sh_id, "", f_id, "");
                                }

                            }


                        } else if (url.contains("ac=shop_infomb")) {
                            String sh_id = new Utils().subUrl(url, "ste_id=");
                            page.goAStoreActivity(sh_id);
                        } else if (url.contains("ac=goods_details")) {
                            String sh_id = new Utils().subUrl(url, "goods_id=");
                            page.goProductDetailActivity(sh_id);
                        } else if (url.contains("ac=cvsindex")) {
                            finish();

                        } else if (url.contains("ac=league_index")) {
                            page.goCompanyUnionActivity();
                            finish();

                        } else if (url.contains("ac=cms_mbnewslist")) {
                            // These links replace this page with a native screen chosen by
                            // AdvertisementUtil.navigationItem, then finish. The numeric codes are
                            // passed as they stand.
                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(25, "", "", "");
                            finish();
                        } else if (url.contains("ac=spike_home")) {
                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(5, "", "", "");
                            finish();
                        } else if (url.contains("ac=wholesalegoods")) {
                            page.goGlobalWebActivity("http://m.shop.example/index.php?ac=wholesalegoods");
                            finish();
                        } else if (url.contains("ac=lifeguide_index")) {


                        } else if (url.contains("ac=cart_lists")) {
                            // The cart needs a key; without one, login opens with request code
                            // 1111.
                            if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                                page.goLoginActivity(1111);
                                return true;
                            }
                            page.goShopCarActivity();

                        } else if (url.contains("ac=cms_mbnewsinfo")) {
                            String cms_id = new Utils().subUrl(url, "cms_id=");
                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(4, "", cms_id, "");
                            finish();
                        } else if (url.contains("ac=cvsgoods_mdetails")) {
                            String pro_id = new Utils().subUrl(url, "gos_id=");
                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(12, "", pro_id, "");
                            finish();
                        } else if (url.contains("ac=cvsshop_infomb")) {
                            String shop_id = new Utils().subUrl(url, "ste_id=");
                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(13, "", shop_id, "");
                            finish();
                        } else if (url.contains("ac=cvsgoods_search")) {
                            String key_word = new Utils().subUrl(url, "keyword=");
                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(14, "", key_word, "");
                            finish();
                        } else if (url.contains("ac=store_forshop")) {
                            if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                                page.goLoginActivity(1000);
                                return true;
                            }
                        } else if (url.contains("ac=cvsstore_lists")) {
                            String fid = "", cid = "";

                            // With both fid and cid present, fid is read up to "&cid=". Otherwise
                            // each is read on its own when present, and a missing one stays empty.
                            if (url.contains("fid=") && url.contains("cid=")) {
                                fid = new Utils().subUrl(url, "fid=", "&cid=");
                                cid = new Utils().subUrl(url, "cid=");
                            } else {
                                if (url.contains("fid=")) {
                                    fid = new Utils().subUrl(url, "fid=");
                                }
                                if (url.contains("cid=")) {
                                    cid = new Utils().subUrl(url, "cid=");
                                }
                            }

                            new AdvertisementUtil(GlobalWebActivity.this, GlobalWebActivity.this.context).navigationItem(15, "", fid, cid);
                            finish();
                        } else if (url.contains("tel:")) {
                            // Everything after "tel:" becomes the dial number.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring("tel:".length(), url.length())));
                            startActivity(intent);

                        } else if (url.contains("www.outlet.example")) {
                            page.goOutWebActivity(url);
                        } else if (url.contains("v1.outlet.example")) {
                            page.goOutWebActivity(url);
                        } else if (!AllUtil.isTrustedUrl(url, GlobalWebActivity.this.url)) {
                            page.goOutWebActivity(url);
                        } else {
                            if (AllUtil.matchString(url) && AllUtil.matchString(versionCode)) {
                                if (!url.contains("&versioncode=")) {
                                    url += "&versioncode=" + versionCode;
                                }
                            }

                            // Same-site links load in this WebView and become backUrl.
                            view.loadUrl(url);
                            backUrl = url;
                        }

                    }

                }
            }
            return true;
        }
    }

    void logoutTask() {
        Api.getApi().logout(context, GlobalWebActivity.this, "logout");
    }

    public void initShareData() {

        // Runs on a new thread because getShareData does blocking network I/O. Nothing happens
        // while shareModel already has a title, so each page's share info is fetched once until
        // onProgressChanged replaces the model. A flag of "1" fills title, text, image and link;
        // any other flag sets hasShareInfo to false.
        new Thread() {

            public void run() {
                super.run();
                try {
                    if (AllUtil.isNotNull(shareModel)) {
                        if (!AllUtil.matchString(shareModel.getTitle())) {
                            String shareContent = getShareData();

                            if (AllUtil.matchString(shareContent)) {

                                JSONObject shareObj = new JSONObject(shareContent);
                                AllUtil.printMsg("分享信息==" + shareObj.toString());
                                String flag = shareObj.getString("flag");
                                if (flag.equals("1")) {
                                    hasShareInfo = true;
                                    JSONObject infoObj = shareObj.getJSONObject("info");
                                    String she_title = infoObj.getString("she_title");
                                    String she_summary = infoObj.getString("she_summary");
                                    String she_image = infoObj.getString("she_image");


                                    shareModel.setTitle(headTitle);
                                    // Example: headTitle "Store - Apples" and she_title "Store - "
                                    // give content "Apples" followed by she_summary.
                                    shareModel.setContent(headTitle.replace(she_title, "") + she_summary);

                                    shareModel.setImageUrl(AllUtil.getImageUrl(she_image));


                                    // For logged-in users, currenturl is rewritten by
                                    // formatShareUrl to drop the app marker and auKey. Unless it
                                    // already has u_name, the URL-encoded account name is appended
                                    // to the share link.
                                    if (AllUtil.matchString(getInfoUtil().getAukey())) {
                                        currenturl = formatShareUrl(currenturl);
                                        try {
                                            if (currenturl.contains("u_name")) {
                                                shareModel.setUrl(currenturl);
                                            } else {
                                                shareModel.setUrl(currenturl + "&u_name=" + URLEncoder.encode(AllUtil.getSelfValue(getInfoUtil().getUserAccount()), "utf-8"));
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                        }
                                    } else {
                                        shareModel.setUrl(currenturl);
                                    }
                                    List<String> shareImages = new ArrayList<String>();
                                    // A missing she_image falls back to the default logo address.
                                    if (!AllUtil.matchString(she_image)) {
                                        shareModel.setImageUrl("http://img.shop.example/default/images/logo.png");
                                    }

                                } else {
                                    hasShareInfo = false;
                                }
                            }

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


    /**
     * Blocking HTTP GET of the share action for the current page. The part of currenturl that
     * getCutValue picks with "vi=" becomes the vi parameter. Returns an empty string when
     * currenturl is null or the read throws IOException.
     */
    public String getShareData() {
        String data = "";
        String url;
        try {
            if (currenturl != null) {
                AllUtil.printMsg("===原始url==" + currenturl);
                url = AllUtil.getCutValue(currenturl, "vi=");
                AllUtil.printMsg("===获取json流的url==" + url);
                InputStream is = httpget.getInputStream(Api.getHost() + "index.php?ac=actions_share&vi=" + url + "&android=1");
                data = Inputstream2String.exchange(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    @OnClick(R.id.btn_back)
    public void btnBack() {
        // Posted to the WebView so its history is checked on the WebView's thread. With history it
        // steps back; otherwise the finish runnable from initView closes the activity.
        webView.post(new Runnable() {
            @Override
            public void run() {

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mUIhandler.post(mActivityFinishRunnable);
                }

            }
        });
    }

    @OnClick(R.id.btn_remen_button)
    public void clickShare() {
        // Without a share title, a tap only starts another fetch, and a later tap opens sharing
        // once the fetch has filled the model.
        if (AllUtil.matchString(shareModel.getTitle())) {
            page.goShareActivity(shareModel);
        }else{
            initShareData();
        }
    }

    /**
     * Example with stored key k: "h/p?vi=a&android=1&auKey=k" becomes "h/p?vi=a". Only an auKey
     * equal to the currently stored key is removed.
     */
    public String formatShareUrl(String url) {
        if (url.contains("&android=1")) {
            url = url.replace("&android=1", "");
        }

        if (url.contains("&auKey=")) {
            url = url.replace("&auKey=".concat(getInfoUtil().getAukey()), "");
        }

        print(url);
        return url;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView's children and then destroys it, so it is released together with the
        // activity.
        if (AllUtil.isNotNull(webView)) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 云信接入
     */
    public void handChatData(JSONObject paramJSONObject) {
        // Reads imaccid, imtoken and tagaccid from the msg object of the token reply. tagaccid is
        // the account that onSuccess passes to goChatActivity.
        paramJSONObject = getJsonObj(paramJSONObject, "msg");
        String strWYuserId = getJsonValue(paramJSONObject, "imaccid");
        String strWYToken = getJsonValue(paramJSONObject, "imtoken");
        strWYOtherUserId = getJsonValue(paramJSONObject, "tagaccid");
        getInfoUtil().saveWYAccount(strWYuserId);
        getInfoUtil().saveWYToken(strWYToken);
        DemoCache.setAccount(strWYuserId.toLowerCase());
        loginWYUser(strWYuserId, strWYToken);

    }

    /**
     * 登陆云信
     *
     * @param account
     * @param token
     */
    public void loginWYUser(String account, String token) {

        // An empty account or token skips the NIM login, so neither onSuccess nor the chat screen
        // follows.
        if (!AllUtil.matchString(account) || !AllUtil.matchString(token)) {
            return;
        }

        getInfoUtil().saveWYAccount(account);
        getInfoUtil().saveWYToken(token);
        DemoCache.setAccount(account.toLowerCase());
        LoginInfo info = new LoginInfo(account, token);

        // This activity is the callback, so a successful login reaches onSuccess, which opens the
        // chat.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(this);
    }

    public void doAlipay(String amount) {
        // Builds an order string from the app name, strSerialNum and the amount, where an empty
        // amount becomes "0", then signs it and passes it to PayTask.
        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }
        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }
        String goodsName = getResources().getString(R.string.app_name);
        String price = AllUtil.getSelfValue(amount);
        if (!AllUtil.matchString(price)) {
            price = "0";
        }
        String orderInfo = taoBaoUtil.getOrderInfo(goodsName, goodsName, AllUtil.getSelfValue(strSerialNum), price);
        // payInfo is orderInfo, followed by the quoted signature of orderInfo and the sign type,
        // joined with &.
        final String payInfo = orderInfo + "&sign=\"" + taoBaoUtil.getSign(orderInfo) + "\"&" + taoBaoUtil.getSignType();
        // 必须异步调用
        new Thread() {
            public void run() {
                Message msg = new Message();
                // PayTask.pay blocks until the payment flow returns. Its result string goes to
                // aliHandler, which shows the tip.
                msg.obj = new PayTask(GlobalWebActivity.this).pay(payInfo);
                aliHandler.sendMessage(msg);
            }
        }.start();
    }

    public void postCheckMsg(String user_token) {
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(user_token), GlobalWebActivity.this);
    }


    @Override
    public void onSuccess(Object param) {
        // After NIM login, the store id goes to checkChatMsg and the chat opens with the account
        // saved by handChatData.
        postCheckMsg(storeId);
        page.goChatActivity(context, strWYOtherUserId);

    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onException(Throwable exception) {

    }

    /**
     * Removes every cookie from the WebView cookie store, which ends the page session after
     * logout.
     */
    public static void clearCookies(Context context) {
        // 清理Cookie
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    Runnable mActivityFinishRunnable;
    private Handler mUIhandler;

    {
        // Both start null at construction. initView assigns them, so btnBack depends on initView
        // having run.
        mActivityFinishRunnable = null;
        mUIhandler = null;
    }
}
