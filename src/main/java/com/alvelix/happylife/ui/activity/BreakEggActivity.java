/*
 * Shows a web page in a WebView and gives it a JavaScript bridge named "app", through which the
 * page asks the native side to open screens, build a checkout list, start WeChat or Alipay
 * payments, fetch share data or open a chat. Most bridge calls send a request through Api. Replies
 * come back to dataSuccess or getNoData with a flag string, and each flag branch carries the flow
 * forward: wxpay hands signed fields to ShareUtil_WX, getAliCode feeds doAlipay, and wyToken logs
 * in to the chat SDK. A successful Alipay result and the WeChat result broadcast both call
 * onActivityResult with request code 100, which loads the cashier page for the stored orderNum.
 * pageCount tracks in-app navigations so the back handling can choose between stepping back in the
 * WebView and finishing.
 */
package com.alvelix.happylife.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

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
import com.alvelix.happylife.i.BreakEggJS;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RequestCallback for the NIM login outcome and GetDataListener for Api replies; the
 * activity passes itself as the callback in both cases.
 */
public class BreakEggActivity extends ModelActiviy implements RequestCallback, GetDataListener {

    /**
     * onPageFinished refreshes this from view.canGoBack(), and dataHandler reads it to choose
     * between stepping back and finishing.
     */
    public boolean iscangoback = false;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rlmain)
    RelativeLayout rlmain;
    /**
     * The start URL from the intent extra "url". shouldOverrideUrlLoading also passes it to
     * AllUtil.isTrustedUrl as the reference for every link.
     */
    String url;
    private String auKey; // 用户key
    private String versionCode; // 版本号
    private VersionUtil versionUtil;
    /**
     * Counts navigations made inside this WebView. Links loaded by shouldOverrideUrlLoading and
     * the request-500 reload add one, and the back paths subtract. dataHandler finishes the
     * activity once it reaches 0, even if WebView history remains.
     */
    private int pageCount;

    private ShareUtil_WX shareUtil_WX;
    /**
     * onPageStarted overwrites this with every URL that starts loading, so a share always uses the
     * page that most recently began loading.
     */
    private String shareUrl; // 链接
    private String shareImg; // 分享图片
    private String shareContent; // 描述
    private String shareTitle; // 分享标题
    private ArrayList<String> shareImgList; // 分享图片

    /**
     * Saved by every payment bridge call before its request is sent. The request-100 branch of
     * onActivityResult puts it into the cashier page URL after payment reports back.
     */
    private String orderNum;
    /**
     * Taken from the sn field of the getAliCode reply. doAlipay returns early while it is empty,
     * so it must be set before doAlipay runs.
     */
    public String strSerialNum; // 流水号

    public int orderType; // 1 砍价会 0 拼单

    private TaoBaoUtil taoBaoUtil;

    /**
     * The user id passed to goChat. After a login with request 2000 it is reused to ask for the
     * chat token again, and onSuccess passes it to postCheckMsg.
     */
    private String storeId;
    /**
     * Cut from the groupbuy share argument under the key gryid. The groupDetail reply uses it to
     * request the group's share data.
     */
    private String strGroupId;

    /**
     * The tagaccid value from the chat token reply. onSuccess opens the chat with this account
     * once NIM login succeeds.
     */
    private String strWYOtherUserId;

    /**
     * Turns the WeChat payment broadcast into the same onActivityResult(100, 100, null) call that
     * a successful Alipay payment makes, so both lead to the cashier page. It is registered in
     * initView and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.alvelix.happylife.wxpay.result")) {
                onActivityResult(100, 100, null);
            }
        }
    };

    AdvertisementUtil advUtil; // 广告


    /**
     * Reads the start URL, creates the helpers, registers the payment receiver, configures the
     * WebView and attaches the bridge. The page is loaded last, so the bridge already exists when
     * the first page's script runs.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initView(Bundle savedInstanceState) {
        url = getIntentValue(getIntent(), "url");
        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();
        advUtil = new AdvertisementUtil(this, this);

        hideHead();

        IntentFilter filter = new IntentFilter("com.alvelix.happylife.wxpay.result");//action: 动作
        registerReceiver(broadcastReceiver, filter);

        WebSettings webSettings = webView.getSettings();
        setWebBase(webSettings);
        webView.setWebViewClient(new HelloWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishPage) return;
            }
        });
        // Bridge methods run on a WebView background thread rather than the main thread. For this
        // reason loadUrl is posted to the WebView and the back and ad work goes through Handlers
        // created on the main thread.
        BreakEggJS js = new BreakEggJS() {

            // 订单详情
            @JavascriptInterface
            @Override
            public void lotterygomyorder(String value) {
                page.goMyOrderActivity();
            }

            // 鸟币记录
            @JavascriptInterface
            @Override
            public void tobl() {
                if (isLogin()) {
                    page.goMyAccontActivity();
                } else {
                    page.goLoginActivity();
                }
            }

            @JavascriptInterface
            @Override
            public void cutPrice(String cut_id) {
                print("砍价会链接==" + cut_id);
                page.goMixOrderActivity(cut_id);
            }

            @JavascriptInterface
            @Override
            public void goApp(String adData) {
                print("广告数据==" + adData);
                // Only non-empty ad data is forwarded. advHandler parses it on the main thread.
                if (AllUtil.matchString(adData)) {
                    Message msg = new Message();
                    msg.obj = adData;
                    advHandler.sendMessage(msg);
                }
            }

            @JavascriptInterface
            @Override
            public void egg(String egg_id) {
                print("砸蛋链接==" + egg_id);
                page.goBreakEggActivity(egg_id);
            }

            @JavascriptInterface
            @Override
            public void lucky_bag() {
                page.goFuDaiActivity("");
            }

            @JavascriptInterface
            @Override
            public void bargainAlipay(String s) {
                print("砍价会订单号==" + s);
                // The order number is stored before the emptiness check, so orderNum holds the
                // latest bridge argument even when no request is sent.
                orderNum = AllUtil.getSelfValue(s);
                if (AllUtil.matchString(s)) {
                    orderType = 1;
                    // The reply arrives in dataSuccess with flag getAliCode, which reads sn and
                    // pay and then calls doAlipay.
                    Api.getApi().getAliCode_MixOrder(context, s, "13", BreakEggActivity.this, "getAliCode");
                }
            }

            @JavascriptInterface
            @Override
            public void bargainWxpay(String s) {
                print("砍价会订单号==" + s);
                orderNum = AllUtil.getSelfValue(s);
                if (AllUtil.matchString(s)) {
                    orderType = 1;
                    // The reply arrives with flag wxpay, whose tn object supplies the fields for
                    // the WeChat payment call.
                    Api.getApi().getWXCode_MixOrder_Cut(context, s, "6", BreakEggActivity.this, "wxpay");
                }
            }

            @JavascriptInterface
            @Override
            public void goCounponPage() {
                page.goMyCouponActivity();
            }

            @JavascriptInterface
            @Override
            public void lotterycfm(String orderJson) {
                AllUtil.printMsg("砸金蛋确认订单==" + orderJson);
                // Expects a JSON object keyed by shop id, where each value holds a store object
                // and a glist array of goods. The result is one flat list for the checkout screen:
                // for each shop a header row of item type 1, one row of type 0 per good, then a
                // footer row of type 2 with the summed quantity. Without a login, the native login
                // screen opens instead.
                if (AllUtil.matchString(orderJson)) {
                    if (isLogin()) {
                        JSONObject obj = AllUtil.makeJsonObject(orderJson);
                        List<String> productIDList = new ArrayList<>();
                        List<String> shopIDList = new ArrayList<>();
                        List<String> counts = new ArrayList<>();
                        // modes is passed to the checkout screen without ever being filled.
                        ArrayList<String> modes = new ArrayList<>();
                        List<CheckOrderModel> goodList = new ArrayList<>();

                        String strLoyID = "";
                        String strLorIds = "";

                        // Every key is added to shopIDList, even an empty one, but rows are built
                        // only for keys that pass matchString.
                        Iterator<String> it = obj.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            shopIDList.add(key);
                            if (AllUtil.matchString(key)) {
                                JSONObject shopObj = AllUtil.getJsonObject(obj, key);
                                JSONObject storeObj = AllUtil.getJsonObject(shopObj, "store");
                                String storeName = AllUtil.getJsonValue(storeObj, "ste_name");
                                String storeImgUrl = AllUtil.getJsonValue(storeObj, "ste_image");
                                CheckOrderModel model = new CheckOrderModel();
                                model.setItemType(1);
                                model.setShopImageUrl(storeImgUrl);
                                model.setShopName(storeName);
                                model.setShopId(key);
                                goodList.add(model);

                                JSONArray goodsArr = AllUtil.getJsonArrayValue(shopObj, "glist");

                                // Sums the goods' cat_goods_num values for the footer row. For
                                // example, two goods with counts 2 and 3 give a footer count of 5.
                                int shopProductCount = 0;
                                for (int g = 0; g < goodsArr.length(); g++) {
                                    JSONObject goodObj = AllUtil.getJsonArrayItem(goodsArr, g);
                                    CheckOrderModel goods = new CheckOrderModel();
                                    goods.setItemType(0);
                                    goods.setShopId(model.getShopId());
                                    goods.setShopName(model.getShopName());
                                    String cart_count = AllUtil.getJsonValue(goodObj, "cat_goods_num");
                                    String goodsId = AllUtil.getJsonValue(goodObj, "cat_goods_id");
                                    String imgUrl = AllUtil.getJsonValue(goodObj, "cat_goods_img");
                                    String goodsName = AllUtil.getJsonValue(goodObj, "cat_goods_name");
                                    // 价格
                                    String price = AllUtil.getJsonValue(goodObj, "cat_goods_price");
                                    // 商品规格
                                    String attr = AllUtil.getJsonValue(goodObj, "cat_goods_attrdesc");
                                    String cat_goods_loyid = AllUtil.getJsonValue(goodObj, "cat_goods_loyid");
                                    String cat_goods_lorids = AllUtil.getJsonValue(goodObj, "cat_goods_lorids");
                                    // strLoyID keeps the first non-empty loyid found across all
                                    // shops, while strLorIds joins the lorids values with commas.
                                    // For example, lorids "a" and then "b" give "a,b".
                                    if (!AllUtil.matchString(strLoyID)) strLoyID = cat_goods_loyid;
                                    if (!AllUtil.matchString(strLorIds)) strLorIds = cat_goods_lorids;
                                    else strLorIds = strLorIds + "," + cat_goods_lorids;


                                    productIDList.add(goodsId);
                                    counts.add(cart_count);
                                    goods.setCount(cart_count);
                                    goods.setImageUrl(AllUtil.getImageUrl(imgUrl));
                                    goods.setProductId(goodsId);
                                    goods.setProductName(goodsName);
                                    goods.setProductPrice(price);
                                    goods.setSpec(attr);
                                    goods.setAcId(cat_goods_loyid);
                                    goods.setAwardID(cat_goods_lorids);
                                    goodList.add(goods);

                                    shopProductCount += AllUtil.toInteger(goods.getCount());
                                }
                                CheckOrderModel shopModel = new CheckOrderModel();
                                shopModel.setShopProductCount(shopProductCount);
                                shopModel.setShopId(key);
                                shopModel.setItemType(2);
                                goodList.add(shopModel);
                            }
                        }

                        if (shopIDList.size() > 0) {
                            // Request code 1001: when the checkout screen returns result 100,
                            // onActivityResult reloads this page.
                            page.goCheckOrderActivity_Break(getGson(), strLoyID, strLorIds, goodList, productIDList, counts, modes, shopIDList, 0, 1001);
                        } else {
                            showTip("请选择商品");
                        }
                    } else {
                        page.goLoginActivity(300);
                    }
                }
            }

            @JavascriptInterface
            @Override
            public void lotterygoback(String value) {
                // Request code 500: on result 100, onActivityResult reloads the current URL with
                // the refreshed user key appended.
                page.goLoginActivity(500);
            }

            @JavascriptInterface
            @Override
            public void lotterygochance(String value) {
                page.goLoginActivity(500);
            }

            @JavascriptInterface
            @Override
            public void lotterygoprize(String value) {
                page.goLoginActivity(500);
            }

            // 微信
            @JavascriptInterface
            @Override
            public void groupbuyWxpay(String orderNo) {
                print("订单号==" + orderNo);
                orderNum = AllUtil.getSelfValue(orderNo);
                if (AllUtil.matchString(orderNo)) {
                    orderType = 0;
                    Api.getApi().getWXCode_MixOrder(context, orderNo, "6", BreakEggActivity.this, "wxpay");
                }
            }

            // 支付宝
            @JavascriptInterface
            @Override
            public void groupbuyAlipay(String orderNo) {
                print("订单号==" + orderNo);
                orderNum = AllUtil.getSelfValue(orderNo);
                if (AllUtil.matchString(orderNo)) {
                    orderType = 0;
                    Api.getApi().getAliCode_MixOrder(context, orderNo, "13", BreakEggActivity.this, "getAliCode");
                }
            }

            @JavascriptInterface
            @Override
            public void groupbuyShare(String groupbuy) {
                print("拼单号==" + groupbuy);
                if (AllUtil.matchString(groupbuy)) {
                    if (groupbuy.equals("groupbuy")) {
                        // The literal "groupbuy" shares the group-buy home page through a single
                        // request. Any other value is treated as a detail string from which gryid
                        // is cut, and that share then takes two requests: groupDetail, then
                        // shareData.
                        Api.getApi().getShareInfo(context, "groupbuy", BreakEggActivity.this, "shareHome");
                    } else {
                        strGroupId = AllUtil.getCutValue(groupbuy, "gryid");
                        print("切割==" + strGroupId);
                        Api.getApi().getShareInfo(context, "groupbuy_groupdetail", BreakEggActivity.this, "groupDetail");
                    }
                }
            }

            // 回到首页
            @JavascriptInterface
            @Override
            public void goIndex() {
                // Sends main-page action 1 and opens the main screen, then finishes so this page
                // does not stay on the back stack.
                new MainPageActionUtil().sendAciton(context, 1);
                page.goMainActivity_To_Top();
                finish();
            }

            // 客服
            @JavascriptInterface
            @Override
            public void callKefu(String phone) {
                print(phone);
                if (AllUtil.matchString(phone)) {
                    page.goCallPage(context, phone);
                }

            }

            // 七天内交易条件
            @JavascriptInterface
            @Override
            public void turnTo7() {
                page.go7Day(auKey);
            }

            // 店铺跳转
            @JavascriptInterface
            @Override
            public void turnToshop(String storeId, String aType, String url) {
                AllUtil.printMsg(aType + "==店铺id==" + storeId);
                print("url==" + url);
                // aType "0" opens the native store screen. Otherwise, a non-null url opens in the
                // global web screen, and a path without an http or https scheme gets the shop host
                // in front of it. A null url with any other aType does nothing.
                if (AllUtil.matchString(aType) && aType.equals("0")) {
                    page.goAStoreActivity(storeId);
                } else if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://m.shop.example/" + url;
                    }
                    print("url标杆==" + url);
                    page.goGlobalWebActivity(url);
                }
            }

            // 好友
            @JavascriptInterface
            @Override
            public void goChat(final String friendUserId) {
                AllUtil.printMsg(friendUserId);
                storeId = friendUserId;
                if (isLogin()) {
                    // The wyToken reply starts the chat SDK and logs in. Without a login, request
                    // 2000 sends the same token request once login returns result 100.
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, BreakEggActivity.this, "wyToken");
                } else {
                    page.goLoginActivity(2000);
                }
            }

            // 原生分享
            @JavascriptInterface
            @Override
            public void appshare(String productId) {
                print("vi==" + productId);
                Api.getApi().getShareInfo(context, productId, BreakEggActivity.this, "shareCut");
            }

            // 第一次切
            @JavascriptInterface
            @Override
            public void fcut(final String url) {
                print("第一次砍价==" + url);

                // loadUrl has to run on the WebView's thread, and bridge calls arrive on another
                // thread, so the load is posted.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void goback(String value) {
                // The back decision goes through dataHandler so that goBack and finish run on the
                // main thread.
                dataHandler.sendEmptyMessage(0);
            }

            @JavascriptInterface
            @Override
            public void breakAlipay(String ordeNo) {
                print("订单号==" + ordeNo);
                orderNum = AllUtil.getSelfValue(ordeNo);
                if (AllUtil.matchString(ordeNo)) {
                    orderType = 0;
                    Api.getApi().getAliCode_MixOrder(context, ordeNo, "13", BreakEggActivity.this, "getAliCode");
                }
            }

            @JavascriptInterface
            @Override
            public void breakWxpay(String orderNo) {
                print("订单号==" + orderNo);
                orderNum = AllUtil.getSelfValue(orderNo);
                if (AllUtil.matchString(orderNo)) {
                    orderType = 0;
                    Api.getApi().getWXCode_MixOrder(context, orderNo, "6", BreakEggActivity.this, "wxpay");
                }
            }
        };
        // Page script reaches the bridge methods through the global name app.
        webView.addJavascriptInterface(js, "app");
        loadPage(url);
    }

    /**
     * 加载页面
     */
    private void loadPage(String url) {
        if (!AllUtil.matchString(auKey)) auKey = getInfoUtil().getAukey();
        if (AllUtil.matchString(url) && !url.contains("&android=1"))
            url = url.contains("?") ? url + "&android=1" : url + "?android=1";
        if (AllUtil.matchString(url) && AllUtil.matchString(auKey) && !url.contains("&auKey="))
            url += "&auKey=" + auKey;
        if (AllUtil.matchString(url) && AllUtil.matchString(versionCode) && !url.contains("&versioncode=") )
            url += "&versioncode=" + versionCode;
        webView.loadUrl(url);
    }

    /**
     * 设置WebView基本信息
     */
    public void setWebBase(WebSettings webSettings) {
        // 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置是否支持viewport
        webSettings.setUseWideViewPort(true);
        // 设置是否缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否使用JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持屏幕缩放
        webSettings.setSupportZoom(true);
    }

    /**
     * Handles the results of every request code this page uses. The request-100 branch is also
     * called directly by the WeChat receiver and by aliHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 确认订单
        if (requestCode == 1001 && resultCode == 100) {
            webView.reload();
        }
        // 支付结果
        if (requestCode == 100 && resultCode == 100) {
            // Loads the cashier page for orderNum with the version code. This path is reached
            // after WeChat reports back and after a successful Alipay payment.
            String url = "http://m.shop.example/index.php?ac=cashier_pay&order_code=" + orderNum + "&versioncode=" + versionCode;
            webView.loadUrl(url);
        }
        // Request 200 comes from the login redirect in shouldOverrideUrlLoading. The key is
        // refreshed only on result 100, but the WebView steps back one page for any result, and
        // pageCount follows that step.
        if (requestCode == 200) {
            if (resultCode == 100) {
                auKey = getInfoUtil().getAukey();
            }
            if (webView.canGoBack()) {
                webView.goBack();
                print("onActivityResult2==" + pageCount);
                pageCount--;
                print("onActivityResult2==" + pageCount);
            }
        }
        // 拼单详情
        if (requestCode == 500 && resultCode == 100) {

            auKey = getInfoUtil().getAukey();

            // Reloads the current URL with the new key appended and counts the reload as one more
            // page.
            String url = webView.getUrl();
            if (AllUtil.matchString(url) && AllUtil.matchString(auKey) && !url.contains("&auKey="))
                url += "&auKey=" + auKey;
            webView.loadUrl(url);
            pageCount++;
        }
        // 聊天
        if (requestCode == 2000 && resultCode == 100) {
            // Repeats the chat token request that goChat skipped while the user was logged out.
            Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, BreakEggActivity.this, "wyToken");
        }
    }

    /**
     * When the previous history entry is a cashier_balancegroupbuy page and two back steps exist,
     * both steps are taken at once and pageCount drops by up to two. Otherwise the WebView takes
     * one normal step back. With no history, the activity finishes. For example, with history
     * [list, cashier, result] at result, back goes straight to list.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            if (pageCount > 0) {
                print("==onBackPressed1==" + pageCount);
                --pageCount;
                print("==onBackPressed2==" + pageCount);
            }
            WebBackForwardList history = webView.copyBackForwardList();
            // canGoBack() being true means the current index is at least 1, so the index here is
            // never negative.
            WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
            String url = previous == null ? null : previous.getUrl();
            if (AllUtil.matchString(url) && url.contains("ac=cashier_balancegroupbuy") && webView.canGoBackOrForward(-2)) {
                webView.goBackOrForward(-2);
                if (pageCount > 0) --pageCount;
            } else {
                webView.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from destroy is swallowed so the receiver below is still unregistered.
        if (webView != null)
            try {
                webView.destroy();
            } catch (Exception e) {
            }

        unregisterReceiver(broadcastReceiver); // 反注册
    }

    /**
     * Keeps every navigation inside this activity. Each link is filtered and then rewritten with
     * the same parameters loadPage adds. The three callbacks do nothing once isFinishPage is set.
     */
    private class HelloWebViewClient extends WebViewClient {

        public HelloWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isFinishPage) return;
            AllUtil.printMsg("onPageStarted--url--" + url);
            // Stores the URL that is starting to load for later shares. formatShareUrl removes the
            // app-only parameters when a share is built.
            shareUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFinishPage) return;
            AllUtil.printMsg("finish--url--" + url);
            // 可否有记录
            iscangoback = view.canGoBack();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every path returns true, so the WebView never navigates by itself; links that pass
            // the checks are rewritten and loaded here. Non-http schemes are dropped, and links
            // that fail isTrustedUrl against the start URL open in an external web screen.
            if (isFinishPage) return true;

            // 拦截无效请求
            if (!url.startsWith("http")) return true;
            if (!AllUtil.isTrustedUrl(url, BreakEggActivity.this.url)) {
                page.goOutWebActivity(url);
                return true;
            }
            AllUtil.printMsg("url--" + url);

            // This check matches &android= with any value, whereas loadPage looks only for
            // &android=1.
            if (!url.contains("&android=")) {
                url = url.contains("?") ? url + "&android=1" : url + "?android=1";
            }
            if (AllUtil.matchString(url) && AllUtil.matchString(auKey) && !url.contains("&auKey=")) {
                url += "&auKey=" + auKey;
            }
            if (AllUtil.matchString(versionCode) && !url.contains("&versioncode=")){
                url += "&versioncode=" + versionCode;
            }

            // 如果未登陆需重新登陆
            if (!AllUtil.matchString(auKey) && url.contains("ac=member_login")) {
                page.goLoginActivity(200);
                return true;
            }


            view.loadUrl(url);
            print("sss1==" + pageCount);
            // Each link loaded here counts as one page for the back handling.
            pageCount++;
            print("sss2==" + pageCount);
            return true;
        }

    }

    @OnClick(R.id.btnBack)
    void btnBackClick() {
        onBackPressed();
    }

    @Override
    public void postData(int requestType) {

    }

    /**
     * Handles Api replies by flag. Replies that arrive after the page has started closing are
     * dropped, and shareCut is renamed to shareHome so both use the same branch.
     */
    @Override
    public void dataSuccess(JSONObject result, String flag) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // 第一次砍价分享
        if (flag.equals("shareCut")) {
            flag = "shareHome";
        }
        // 分享
        if (flag.equals("shareHome")) {
            JSONObject obj = AllUtil.getJsonObject(result, "info");
            shareTitle = AllUtil.getJsonValue(obj, "she_title");
            shareContent = AllUtil.getJsonValue(obj, "she_summary");
            String imgUrl = AllUtil.getJsonValue(obj, "she_image");
            shareImg = AllUtil.getImageUrl(imgUrl);

            ShareModel model = new ShareModel();
            // The share link is built from the last started page URL with the app-only parameters
            // removed.
            model.setUrl(formatShareUrl(shareUrl));
            model.setImageUrl(shareImg);
            model.setContent(shareContent);
            model.setTitle(shareTitle);
            String userAccount = "";
            if (isLogin()) {
                userAccount = "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount());
            }
            // Adds u_name only when the formatted URL does not already contain it.
            if (!model.getUrl().contains("&u_name=")) {
                model.setUrl(model.getUrl() + userAccount);
            }
            page.goShareActivity(model);
        }

        // 拼单详情
        if (flag.equals("groupDetail")) {
            JSONObject obj = AllUtil.getJsonObject(result, "info");
            shareTitle = AllUtil.getJsonValue(obj, "she_title");
            shareContent = AllUtil.getJsonValue(obj, "she_summary");
            String imgUrl = AllUtil.getJsonValue(obj, "she_image");
            shareImg = AllUtil.getImageUrl(imgUrl);

            // This is the first step of the detail share. The share texts are kept in fields so
            // the shareData reply can add the group progress to shareContent.
            Api.getApi().getShareData_MixOrder(context, strGroupId, this, "shareData");
        }

        if (flag.equals("shareData")) {
            JSONObject obj = AllUtil.getJsonObject(result, "info");
            String totalPrice = AllUtil.getJsonValue(obj, "total_price");
            // For example, gry_type 3, gry_cut 1 and total_price 99 give "3人团，差1人成团，已拼99元".
            String description = AllUtil.getJsonValue(obj, "gry_type") + "人团，差" + AllUtil.getJsonValue(obj, "gry_cut") + "人成团，已拼" + totalPrice + "元";
            shareContent += description;

            ShareModel model = new ShareModel();
            model.setUrl(formatShareUrl(shareUrl));
            model.setImageUrl(shareImg);
            model.setContent(shareContent);
            model.setTitle(shareTitle);
            page.goShareActivity(model);
        }

        // 用于微信支付的请求
        if (flag.equals("wxpay")) {
            // The WeChat helper is created on first use and then reused.
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(this);
            }
            // Payment starts only when the reply contains a tn object. The timestamp comes from
            // the top-level start field, not from inside tn.
            if(result.has("tn")){
                JSONObject obj = AllUtil.getJsonObject(result,"tn");
                String appId = AllUtil.getJsonValue(obj, "appid"); // app_id
                String partnerId = AllUtil.getJsonValue(obj, "mch_id"); // 商户号
                String nonceStr = AllUtil.getJsonValue(obj, "nonce_str"); // 随机字符串
                String prepayId = AllUtil.getJsonValue(obj, "prepay_id"); // 微信分配的交易会话标识
                String sign = AllUtil.getJsonValue(obj, "sign"); // 签名
                String time_stamp = AllUtil.getJsonValue(result,"start"); // 时间戳
                shareUtil_WX.doWXPayAciton(
                        appId,
                        partnerId,
                        prepayId,
                        nonceStr,
                        time_stamp,
                        sign);
            }
        }

        if (flag.equals("getAliCode")) {
            // The serial number has to be stored before doAlipay, which stops when it is empty.
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(result, "sn"));
            String payInfo = AllUtil.getJsonValue(result, "pay");
            doAlipay(payInfo);
        }

        if (flag.equals("wyToken")) {
            // 获取成功后先进行云信初始化
            AppContext.getInstance().initWYChat();
            // 初始化完成后进行登录操作
            handChatData(result);

        }
    }

    /**
     * Only shareData failures are logged. The other flag branches do nothing.
     */
    @Override
    public void getNoData(JSONObject result, String flag) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (flag.equals("getAliCode")) {
        }
        if (flag.equals("shareData")) {
            print(AllUtil.getJsonMsg(result));
        }
        if (flag.equals("shareHome")) {
        }
        if (flag.equals("wyToken")) {
        }

    }

    /**
     * Carries out the page's goback request. With history, it steps back and lowers pageCount, but
     * it finishes instead when pageCount is already 0. Without history, it finishes.
     */
    public Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (iscangoback) {
                print("goback1==" + pageCount);
                if (pageCount == 0) {
                    finish();
                    return;
                }
                pageCount--;
                webView.goBack();
                print("goback2==" + pageCount);
            } else {
                finish();
            }
        }
    };

    /**
     * Reads adt_type, adt_url, val1 and val2 from the ad JSON and passes them to navigationItem. A
     * missing or empty adt_type leaves the type at -1.
     */
    Handler advHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            if (AllUtil.matchString(data)) {
                if (AllUtil.isNotNull(advUtil)) {
                    int type = -1;
                    JSONObject obj = AllUtil.makeJsonObject(data);
                    String adType = AllUtil.getJsonValue(obj, "adt_type");
                    if (AllUtil.matchString(adType)) {
                        type = AllUtil.toInteger(adType);
                    }
                    String adtUrl = AllUtil.getJsonValue(obj, "adt_url");
                    String val1 = AllUtil.getJsonValue(obj, "val1");
                    String val2 = AllUtil.getJsonValue(obj, "val2");
                    advUtil.navigationItem(type, adtUrl, val1, val2);
                }
            }
        }
    };

    // 支付宝支付
    public void doAlipay(String total) {
        // Builds an order string from the app name (as both subject and body), the serial number
        // and the amount, where an empty amount becomes "0", then signs it. PayTask.pay blocks, so
        // it runs on a new thread, and its result string comes back to aliHandler with what set to
        // 1.
        AllUtil.printMsg("start to pay");
        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }
        // A missing serial number ends the payment before any order string is built.
        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }
        String appName = getResources().getString(R.string.app_name);
        String totalFee = AllUtil.getSelfValue(total);
        if (!AllUtil.matchString(totalFee))
            totalFee = "0";
        String orderInfo;
        if (TextUtils.isEmpty(AllUtil.getSelfValue(appName))) {
            orderInfo = taoBaoUtil.getOrderInfo(
                    AllUtil.getSelfValue(appName),
                    AllUtil.getSelfValue(appName),
                    AllUtil.getSelfValue(strSerialNum),
                    String.valueOf(totalFee));
        } else {
            orderInfo = taoBaoUtil.getOrderInfo(
                    AllUtil.getSelfValue(appName),
                    AllUtil.getSelfValue(appName),
                    AllUtil.getSelfValue(strSerialNum),
                    totalFee);
        }
        String sign = taoBaoUtil.getSign(orderInfo);
        String strSign = "";
        // The signature is wrapped in double quotes before it is joined with the sign type.
        strSign = "\"" + sign + "\"";
        final String payInfo = orderInfo + "&sign=" + strSign + "&"
                + taoBaoUtil.getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BreakEggActivity.this);
                String result = alipay.pay(payInfo);
                AllUtil.printMsg(result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                aliHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on the main thread. Case 1 turns the Alipay result string into a PayResult and shows a
     * tip; case 2 only logs.
     */
    Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AllUtil.tip(context, "支付成功");
                        // On success, the request-100 path loads the cashier page for the paid
                        // order.
                        onActivityResult(100, 100, null);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AllUtil.tip(context, "支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            AllUtil.tip(context, "支付失败");
                        }
                    }
                    break;
                case 2:
                    AllUtil.printMsg("检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.view_web;
    }

    /**
     * Strips &android=1 and the current user's &auKey= parameter from a page URL, then adds the
     * encoded account when one exists. For example, p?a=1&android=1&auKey=K with key K and account
     * u gives p?a=1&u_name=u.
     */
    public String formatShareUrl(String url) {
        if (url.contains("&android=1"))
            url = url.replace("&android=1", "");
        if (url.contains("&auKey="))
            url = url.replace("&auKey=" + getInfoUtil().getAukey(), "");
        String userAccount = getInfoUtil().getUserAccount();
        if (AllUtil.matchString(userAccount)) {
            url += "&u_name=" + AllUtil.encodeString(userAccount);
        }
        print(url);
        return url;
    }

    /**
     * Reads the chat account, token and target account from the msg object of the wyToken reply,
     * saves them and logs in. onSuccess needs the target account.
     */
    public void handChatData(JSONObject result) {
        JSONObject obj = getJsonObj(result, "msg");

        String imAccid = getJsonValue(obj, "imaccid");
        String imToken = getJsonValue(obj, "imtoken");
        strWYOtherUserId = getJsonValue(obj, "tagaccid");

        getInfoUtil().saveWYAccount(imAccid);
        getInfoUtil().saveWYToken(imToken);

        // 关联user id
        DemoCache.setAccount(imAccid.toLowerCase());
        loginWYUser(imAccid, imToken);
    }

    /**
     * Logs in only when both account and token are non-empty. The result comes back to onSuccess,
     * onFailed or onException on this activity.
     */
    public void loginWYUser(String account, String token) {
        if (AllUtil.matchString(account) && AllUtil.matchString(token)) {
            getInfoUtil().saveWYAccount(account);
            getInfoUtil().saveWYToken(token);

            // 关联user id
            DemoCache.setAccount(account.toLowerCase());

            LoginInfo info = new LoginInfo(account, token);

            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(this);

        }

    }

    /**
     * After the NIM login succeeds, this marks the messages for storeId as checked and opens the
     * chat with the target account.
     */
    @Override
    public void onSuccess(Object o) {
        postCheckMsg(storeId);
        page.goChatActivity(context, strWYOtherUserId);
    }

    @Override
    public void onFailed(int i) {
    }

    @Override
    public void onException(Throwable throwable) {
    }

    /**
     * The activity acts as both the context and the listener for checkChatMsg.
     */
    public void postCheckMsg(String vendorId) {
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(vendorId), this);
    }
}
