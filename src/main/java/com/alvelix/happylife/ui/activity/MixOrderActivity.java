/*
 * Hosts a web page for group-buy and bargain orders in a WebView and connects it to native
 * screens, payments, sharing and chat. The page calls methods on a JavaScript object registered as
 * "app"; each one opens another activity, sends an Api request, or posts to a Handler so the work
 * runs on the main thread. Api replies come back to dataSuccess under a string tag. Some tags
 * start a second request (group detail, then share data; chat token, then chat login), and others
 * start a payment. The pageCount field counts the pages this activity loaded itself; back
 * handling, the bargainback call and activity results keep it in step with WebView history. A
 * completed payment, whether reported by the "wxpay.result" broadcast or by the Alipay result,
 * goes through onActivityResult(100, 100), which loads a notify page chosen by orderType and
 * orderNum.
 */
package com.alvelix.happylife.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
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
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.MixOrderJS;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 拼团/砍价订单
 */
public class MixOrderActivity extends ModelActiviy implements RequestCallback, GetDataListener {


    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.rlmain)
    RelativeLayout rlmain;

    /**
     * Start address, taken from the intent extra "url" in initView; loadPage adds the app's query
     * parameters before loading it.
     */
    String url;



    /**
     * Refreshed from view.canGoBack() after every finished page; dataHandler uses it to choose
     * between stepping back through history and finishing the activity.
     */
    public boolean iscangoback = false;
    /**
     * Set by the goChat bridge call and read again after a login with request 2000, and in
     * onSuccess when the chat check is posted.
     */
    private String storeId;
    /**
     * Filled from "tagaccid" in handChatData; onSuccess passes it to the chat screen once the chat
     * login succeeds.
     */
    private String strWYOtherUserId;

    @Override
    public int getContentViewId() {
        return R.layout.view_web;
    }



    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initView(Bundle savedInstanceState) {
        // strGroupId is static and shared by all instances, so it is cleared here so that a group
        // id left by an earlier instance is not used in a share.
        strGroupId = null;
        url = getIntentValue(getIntent(), "url");
        // The version code has to be read before loadPage runs, because loadPage appends it to the
        // URL.
        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();
        advUtil = new AdvertisementUtil(this,this);
        hideHead();
        // Registered for the activity's whole life and unregistered in onDestroy; the receiver
        // treats the broadcast as a successful payment.
        registerReceiver(broadcastReceiver, new IntentFilter("com.alvelix.happylife.wxpay.result"));
        setWebBase(webView.getSettings());
        webView.setWebViewClient(new HelloWebViewClient());
        //监听进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishPage) {
                    return;
                }

            }
        });
        // WebView calls JavascriptInterface methods on its own background thread, not the main
        // thread; goApp, goback and bargainback therefore pass their work to Handlers created on
        // the main thread.
        webView.addJavascriptInterface(new MixOrderJS() {

            @Override
            @JavascriptInterface
            public void tobl() {
                if (isLogin()) {
                    page.goMyAccontActivity();
                } else {
                    page.goLoginActivity();
                }

            }

            @Override
            @JavascriptInterface
            public void lotterygomyorder(String data) {
                page.goMyOrderActivity();
            }

            @Override
            @JavascriptInterface
            public void cutPrice(final String url) {
                print("砍价会链接==" + url);
                page.goMixOrderActivity(url);
            }

            @Override
            @JavascriptInterface
            public void goApp(String str) {
                print("广告数据==" + str);
                // Forwards the string only when AllUtil.matchString accepts it; advHandler then
                // parses it as JSON.
                if (AllUtil.matchString(str)) {
                    Message msg = new Message();
                    msg.obj = str;
                    advHandler.sendMessage(msg);
                }

            }

            @Override
            @JavascriptInterface
            public void egg(String url) {
                print("砸蛋链接==" + url);
                page.goBreakEggActivity(url);
            }

            @Override
            @JavascriptInterface
            public void lucky_bag() {
                page.goFuDaiActivity("");
            }

            @Override
            @JavascriptInterface
            public void bargainAlipay(String ordersn) {
                print("砍价会订单号==" + ordersn);
                // orderNum is stored before the check, because onActivityResult later puts it into
                // the notify URL.
                orderNum = AllUtil.getSelfValue(ordersn);
                if(AllUtil.matchString(ordersn)){
                    // orderType 1 makes onActivityResult load the bargain notify page; the
                    // group-buy calls set 0 for the group-buy notify page.
                    orderType = 1;
                    // The tag "getAliCode" sends the reply to the branch of dataSuccess that reads
                    // the serial number and calls doAlipay.
                    Api.getApi().getAliCode_MixOrder_Cut(context, ordersn, "13", MixOrderActivity.this, "getAliCode");
                }
            }

            @Override
            @JavascriptInterface
            public void bargainWxpay(String ordersn) {
                print("砍价会订单号==" + ordersn);
                orderNum = AllUtil.getSelfValue(ordersn);
                if(AllUtil.matchString(ordersn)) {
                    orderType = 1;
                    // The tag "wxpay" sends the reply to the branch of dataSuccess that reads the
                    // "tn" object and starts the payment through ShareUtil_WX.
                    Api.getApi().getWXCode_MixOrder_Cut(context, ordersn, "6", MixOrderActivity.this, "wxpay");
                }
            }

            @Override
            @JavascriptInterface
            public void groupbuyWxpay(String ordersn) {
                print("订单号==" + ordersn);
                orderNum = AllUtil.getSelfValue(ordersn);
                if(AllUtil.matchString(ordersn)) {
                    orderType = 0;
                    Api.getApi().getWXCode_MixOrder(context, ordersn, "6", MixOrderActivity.this, "wxpay");
                }
            }

            @Override
            @JavascriptInterface
            public void groupbuyAlipay(String ordersn) {
                print("订单号==" + ordersn);
                orderNum = AllUtil.getSelfValue(ordersn);
                if(AllUtil.matchString(ordersn)) {
                    orderType = 0;
                    Api.getApi().getAliCode_MixOrder(context, ordersn, "13", MixOrderActivity.this, "getAliCode");
                }
            }

            @Override
            @JavascriptInterface
            public void groupbuyShare(String key) {
                print("拼单号==" + key);
                if(AllUtil.matchString(key)) {
                    // The key "groupbuy" shares the group-buy home page with a single request. Any
                    // other key is treated as holding a group id under "gryid", which needs two
                    // requests: share text first, then the group's figures.
                    if(key.equals("groupbuy")){
                        Api.getApi().getShareInfo(context,"groupbuy",MixOrderActivity.this,"shareHome");
                    }else{
                        // Stored in the static field because the "groupDetail" branch of
                        // dataSuccess reads it to ask for the group's share data.
                        strGroupId = AllUtil.getCutValue(key,"gryid");
                        print("切割=="+strGroupId);
                       Api.getApi().getShareInfo(context,"groupbuy_groupdetail",MixOrderActivity.this,"groupDetail");
                    }


                }
            }


            @Override
            @JavascriptInterface
            public void goIndex() {
                strGroupId = null;
                // Sends action 1 through MainPageActionUtil, opens the main screen and closes this
                // one; the group id is cleared first so it cannot reach a later share.
                new MainPageActionUtil().sendAciton(context,1);
                page.goMainActivity_To_Top();
                finish();

            }

            @Override
            @JavascriptInterface
            public void callKefu(String phone) {
                print(phone);
                if (AllUtil.matchString(phone)) {
                    page.goCallPage(context, phone);
                }
            }

            @Override
            @JavascriptInterface
            public void turnTo7() {
                // auKey has already been filled by loadPage in initView when stored info had one.
                page.go7Day(auKey);
            }

            @Override
            @JavascriptInterface
            public void turnToshop(final String id, final String type, final String url) {
                AllUtil.printMsg(type + "==店铺id==" + id);
                print("url==" + url);
                if (AllUtil.matchString(type) && type.equals("0")) {
                    page.goShopProductListActivity(context, id, "", "", "");
                } else if (url != null) {
                    String turnurl = url;
                    if (!turnurl.startsWith("http://") && !turnurl.startsWith("https://")) {
                        turnurl = "http://m.mall.example/" + url;
                    }
                    print("url标杆==" + turnurl);
                    page.goGlobalWebActivity(turnurl);
                }

            }

            @Override
            @JavascriptInterface
            public void turnToshoppt(final String id, final String type, final String url) {
                AllUtil.printMsg(type + "==拼团店铺id==" + id);
                print("url==" + url);
                // Same routing as turnToshop, but type "0" opens the group-buy variant of the
                // product list.
                if (AllUtil.matchString(type) && type.equals("0")) {
                    page.goShopProductListActivity_PT(context, id, "", "", "");
                } else if (url != null) {
                    String turnurl = url;
                    if (!turnurl.startsWith("http://") && !turnurl.startsWith("https://")) {
                        turnurl = "http://m.mall.example/" + url;
                    }
                    print("url标杆==" + turnurl);
                    page.goGlobalWebActivity(turnurl);
                }

            }

            @Override
            @JavascriptInterface
            public void goChat(String id) {
                AllUtil.printMsg(id);
                storeId = id;
                // A logged-in user asks for a chat token under the tag "wyToken". Any other user
                // goes to login with request 2000, and onActivityResult repeats the token request
                // when that login succeeds.
                if (isLogin()) {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, MixOrderActivity.this, "wyToken");
                } else {
                    page.goLoginActivity(2000);
                }

            }

            @Override
            @JavascriptInterface
            public void appshare(String key, String str) {
                print("vi==" + key + "==productId==" + str);
                // The reply comes back under "shareCut" and opens the share screen with the
                // current page URL.
                Api.getApi().getShareInfoCut(context, key, str, MixOrderActivity.this, "shareCut");
            }


            @Override
            @JavascriptInterface
            public void fcut(String url) {
                print("第一次砍价==" + url);
                // The URL is always saved. When the user is logged out, login with request 300
                // follows, and onActivityResult then loads this URL with fresh parameters. When
                // already logged in, nothing more happens here.
                fCutUrl = url;
                if (!isLogin()) { //未登录,跳转登录界面
                    page.goLoginActivity(300);
                }

            }

            @Override
            @JavascriptInterface
            public void goback(String str) {
                // what 0 is the plain back action in dataHandler.
                dataHandler.sendEmptyMessage(0);
            }

            @Override
            @JavascriptInterface
            public void bargainback(String str) {
                print("砍价返回数=="+str);
                if (AllUtil.matchString(str)) {
                    // backStep is the number of history entries that message 2 in dataHandler
                    // steps back.
                    backStep = AllUtil.toInteger(str);
                    dataHandler.sendEmptyMessage(2);
                }
            }
        }, "app");
        loadPage(url);
    }

    /**
     * Adds android=1, auKey and versioncode to the URL, each one only when it is missing. Example:
     * "a.php?x=1" with auKey "k" and versionCode "7" becomes
     * "a.php?x=1&android=1&auKey=k&versioncode=7", and "a.php" becomes
     * "a.php?android=1&auKey=k&versioncode=7".
     */
    private void loadPage(String webUrl) {
        // auKey is read from stored user info when it is still empty.
        if (!AllUtil.matchString(auKey)) {
            auKey = getInfoUtil().getAukey();
        }
        if (AllUtil.matchString(webUrl)) {
            if (!webUrl.contains("&android=1")) {
                if (webUrl.contains("?")) {
                    webUrl += "&android=1";
                } else {
                    webUrl += "?android=1";
                }

            }
        }

        // A "&" can be used here because the step above has already added a "?" to any non-empty
        // URL.
        if (AllUtil.matchString(webUrl) && AllUtil.matchString(auKey)) {
            if (!webUrl.contains("&auKey=")) {
                webUrl += "&auKey=" + auKey;
            }
        }
        if (AllUtil.matchString(webUrl) && AllUtil.matchString(versionCode)) {
            if (!webUrl.contains("&versioncode=")) {
                webUrl += "&versioncode=" + versionCode;
            }
        }
        // A loadUrl call made by the app does not pass through shouldOverrideUrlLoading, so the
        // start page is not counted and pageCount stays 0 on it.
        webView.loadUrl(webUrl);
    }

    private int backStep;//返回步数
    /**
     * 页面执行步数,用于返回判断
     */

    private int pageCount;
    /**
     * Set when a logged-out user follows a "mybargain" link. On the next back press onBackPressed
     * skips its extra step over the bargain detail page once and then clears this flag.
     */
    public boolean myCutClick = false;


    /**
     * Called once from initView; JavaScript has to be enabled for the page to reach the "app"
     * bridge.
     */
    public void setWebBase(WebSettings settings) {
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置WebView的内容自适应手机屏幕大小
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setJavaScriptEnabled(true);// 设置JS脚本
        //添加支持缩放功能，比较实用的功能
        settings.setSupportZoom(true);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // action与接收器相同
            if (action.equals("com.alvelix.happylife.wxpay.result")) {
                // Handled as a successful payment, through the same path the Alipay success result
                // takes.
                onActivityResult(100, 100, null);
            }
        }

    };


    private VersionUtil versionUtil;
    private String versionCode;
    /**
     * 0 for group-buy, 1 for bargain. Set by the payment bridge calls and read in onActivityResult
     * to pick the notify page.
     */
    public int orderType;
    private String orderNum;


    /**
     * 广告轮播点击处理
     */
    AdvertisementUtil advUtil;
    /**
     * Parses the JSON that goApp forwards: "adt_type" gives the type, "adt_url", "val1" and "val2"
     * give the targets, and advUtil.navigationItem decides where to go.
     */
    Handler advHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj = (String) msg.obj;
            if (AllUtil.matchString(obj)) {
                if (AllUtil.isNotNull(advUtil)) {
                    JSONObject jsonobject = AllUtil.makeJsonObject(obj);
                    String adid = AllUtil.getJsonValue(jsonobject, "adt_type");
                    // Stays -1 when the JSON has no usable "adt_type".
                    int adType = -1;
                    if (AllUtil.matchString(adid)) {
                        adType = AllUtil.toInteger(adid);
                    }
                    String url = AllUtil.getJsonValue(jsonobject, "adt_url");
                    String adturl = AllUtil.getJsonValue(jsonobject, "val1");
                    String s = AllUtil.getJsonValue(jsonobject, "val2");
                    advUtil.navigationItem(adType, url, adturl, s);
                }
            }
        }
    };

    /**
     * 页面返回处理:0为普通返回,2为砍价返回
     */
    public Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0: on the start page (pageCount 0) the activity finishes. Otherwise pageCount
            // goes down by one and the WebView steps back one entry. Without history the activity
            // finishes.
            if (msg.what == 0) {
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
            // what 2 steps back backStep entries and finishes if that would pass the start page.
            // Example: pageCount 3 and backStep 2 leaves pageCount 1 and calls
            // goBackOrForward(-2). pageCount 1 and backStep 3 reaches -1 in the third pass and
            // finishes. A backStep of 0 or less does nothing.
            if (msg.what == 2) {
                if (iscangoback) {
                    print("cut goback1==" + pageCount);
                    if (pageCount < 0) {
                        finish();
                        return;
                    }
                    if (backStep > 0) {
                        for (int i = 0; i < backStep; i++) {
                            pageCount--;
                            print(i + "cut goback2==" + pageCount);
                            if (pageCount < 0) {
                                finish();
                                return;
                            }
                        }
                        webView.goBackOrForward(-backStep);
                        return;
                    }
                } else {
                    finish();
                }
            }
        }
    };
    private String groupTotalPrice;
    private String productTitle;
    private String productPrice;
    private String productImage;
    private String hasNumGroup;
    private String leftNumGroup;
    private String fCutUrl;//第一次砍价的路径
    /**
     * Added to URLs for the mall hosts. Refreshed from stored info after a successful login
     * (requests 200, 300, 2000).
     */
    private String auKey;
    private ShareUtil_WX shareUtil_WX;
    /**
     * Serial number taken from "sn" in the getAliCode reply; doAlipay stops when it is empty.
     */
    public String strSerialNum;
    private TaoBaoUtil taoBaoUtil;


    @OnClick(R.id.btn_back)
    void btnBackClick() {
        onBackPressed();
    }

    /**
     * Records each page as it starts, for sharing, refreshes iscangoback when a page finishes, and
     * takes over every http navigation so it can add parameters and count it.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (isFinishPage) {
                return;
            }
            AllUtil.printMsg("onPageStarted--url--" + url);
            // The last started URL; formatShareUrl turns it into the link used in share models.
            shareUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFinishPage) {
                return;
            }
            AllUtil.printMsg("finish--url--" + url);
            iscangoback = view.canGoBack();

        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Returning true cancels the navigation, so nothing loads once the page is marked
            // finished.
            if (isFinishPage) {
                return true;
            }
            // Non-http schemes are neither loaded nor handed to another app; they are dropped.
            if (!url.startsWith("http")) { //其他协议不处理
                return true;
            }
            AllUtil.printMsg("shouldOverrideUrlLoading--url--" + url);
            // Unlike loadPage, this test matches "&android=" with any value.
            if (!url.contains("&android=")) {
                if (url.contains("?")) {
                    url += "&android=1";
                } else {
                    url += "?android=1";
                }
            }

            String host = Uri.parse(url).getHost();
            // auKey is added only for the two fixed mall hosts or the host of Api.getHost(); other
            // hosts get only the android and versioncode parameters.
            if (AllUtil.matchString(url) && AllUtil.matchString(auKey) && ("m.mall.example".equals(host) || "m.shop.example".equals(host) || Uri.parse(Api.getHost()).getHost().equals(host))) {
                if (!url.contains("&auKey=")) {
                    url += "&auKey=" + auKey;
                }
            }
            if (AllUtil.matchString(versionCode)) {
                if (!url.contains("&versioncode=")) {
                    url += "&versioncode=" + versionCode;
                }
            }

            if (!isLogin()) {
                if (url.contains("ac=member_login")) {   //未登录,跳转登录界面
                    // The login URL is not loaded. The login screen opens with request 200, and
                    // onActivityResult steps back one history entry afterwards, refreshing auKey
                    // if login succeeded.
                    page.goLoginActivity(200);
                    return true;
                }
                if (url.contains("ac=mybargain&")) {
                    myCutClick = true;
                }
            }
            // The decorated URL is loaded here and true is returned, so the WebView never loads
            // the plain one; each such load adds one to pageCount.
            view.loadUrl(url);
            print("sss1==" + pageCount);
            pageCount++;
            print("sss2==" + pageCount);
            return true;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment success. orderType 0 loads the group-buy notify page with grr_code, and 1 loads
        // the bargain notify page with bgo_code. Any other value leaves the URL empty.
        if (requestCode == 100 && resultCode == 100) {
            String url = "";
            if (orderType == 0) {
                url = "http://m.mall.example/mmm.php?ac=cashier_groupbuypaynotify&android=1&grr_code=" + this.orderNum + "&versioncode=" + versionCode;
            }
            if (orderType == 1) {
                url = "http://m.mall.example/mmm.php?ac=cashier_bargainpaynotify&android=1&bgo_code=" + this.orderNum + "&versioncode=" + versionCode;
            }
            webView.loadUrl(url);
            pageCount++;
        }
        // Coming back from the login started by a member_login link: auKey is refreshed only on
        // result 100, but the step back in history happens either way.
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
        // After a successful login for the first bargain, the saved URL gets the same parameters
        // loadPage would add, with the new auKey, and is then loaded and counted.
        if (requestCode == 300 && resultCode == 100) {
            if (AllUtil.matchString(fCutUrl)) {
                if (!fCutUrl.contains("&android=1")) {
                    if (fCutUrl.contains("?")) {
                        fCutUrl += "&android=1";
                    } else {
                        fCutUrl += "?android=1";
                    }
                }
            }
            auKey = getInfoUtil().getAukey();

            if (AllUtil.matchString(fCutUrl) && AllUtil.matchString(auKey)) {
                if (!fCutUrl.contains("&auKey=")) {
                    fCutUrl += "&auKey=" + auKey;
                }
            }
            if (AllUtil.matchString(fCutUrl) && AllUtil.matchString(versionCode)) {
                if (!fCutUrl.contains("&versioncode=")) {
                    fCutUrl += "&versioncode=" + versionCode;
                }
            }
            pageCount++;
            webView.loadUrl(fCutUrl);
        }
        // After a successful login started by goChat, the chat token is requested again for the
        // same storeId.
        if (requestCode == 2000 && resultCode == 100) {
            auKey = getInfoUtil().getAukey();
            Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, this, "wyToken");
        }
        // Returning from the share screen started in the shareData branch reloads the page
        // whatever the result.
        if(requestCode == 3000){
            webView.reload();
        }
    }


    @Override
    public void onBackPressed() {
        // Steps back once, then checks the URL the WebView reports. A cashier page is skipped with
        // one more step. A bargain detail page is skipped for logged-in users unless myCutClick is
        // set. A "cart_kj" page may be skipped together with a detail page behind it.
        if (webView.canGoBack()) {
            if (pageCount > 0) {
                print("==onBackPressed1==" + pageCount);
                pageCount--;
                print("==onBackPressed2==" + pageCount);
            }
            webView.goBack();
            String strTurl = webView.getUrl();
            if (AllUtil.matchString(strTurl)) {
                if (strTurl.contains("ac=cashier_balancegroupbuy")) {
                    webView.goBack();
                    pageCount--;
                }
                // A set myCutClick only cancels the bargain detail skip for this press, and is
                // then cleared.
                if (!myCutClick) {
                    if (strTurl.contains("ac=bargaingoods_mdetails")) {
                        if (isLogin()) {
                            webView.goBack();
                            pageCount--;
                        }
                        if (pageCount < 0) {
                            finish();
                            return;
                        }
                    }
                } else {
                    myCutClick = false;
                }
                if (webView.getUrl().contains("ac=cart_kj&gos_id=")) {
                    if (isLogin()) {
                        webView.goBack();
                        pageCount--;
                    }
                    if (webView.getUrl().contains("ac=bargaingoods_mdetails")) {
                        webView.goBack();
                        pageCount--;
                    }
                    // When the extra steps pass the start page, the activity finishes.
                    if (pageCount < 0) {
                        finish();
                        return;
                    }
                }
            }

        } else {
            // With no history the activity finishes.
            finish();
        }


    }


    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private ArrayList<String> shareImgList;


    /**
     * Static, so every instance shares it; cleared in initView, goIndex and onDestroy, and set
     * only by groupbuyShare.
     */
    public static String strGroupId;

    @Override
    protected void onDestroy() {
        strGroupId = null;
        super.onDestroy();
        if (webView != null) {
            try {
                // Any exception from destroy is ignored, so the receiver below is still
                // unregistered.
                webView.destroy();
            } catch (Exception e) {

            }
        }

        // Matches the registerReceiver call in initView.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void postData(int tag) {

    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {
        // Replies that come back after the activity has started finishing are dropped.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");

            return;
        }
        // Builds the share from the "info" fields and the current page URL. u_name is added here
        // only when the user is logged in and formatShareUrl has not already added it.
        if (tag.equals("shareCut")) {

            JSONObject returnJson = AllUtil.getJsonObject(json, "info");
            shareTitle = AllUtil.getJsonValue(returnJson, "she_title");
            shareContent = AllUtil.getJsonValue(returnJson, "she_summary");
            shareImg = AllUtil.getImageUrl(AllUtil.getJsonValue(returnJson, "she_image"));
            ShareModel share = new ShareModel();
            share.setUrl(formatShareUrl(shareUrl));
            share.setImageUrl(shareImg);
            share.setContent(shareContent);
            share.setTitle(shareTitle);
            String eder = "";
            if (this.isLogin()) {
                eder = "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount());
            }
            if (!share.getUrl().contains("&u_name=")) {
                share.setUrl(share.getUrl() + eder);
            }
            page.goShareActivity(share);
            return;


        }

        // Same steps as the shareCut branch, for the group-buy home share.
        if (tag.equals("shareHome")) {
            JSONObject returnJson = AllUtil.getJsonObject(json,"info");
            shareTitle = AllUtil.getJsonValue(returnJson,"she_title");
            shareContent = AllUtil.getJsonValue(returnJson,"she_summary");
            shareImg = AllUtil.getImageUrl(AllUtil.getJsonValue(returnJson,"she_image"));
            ShareModel share = new ShareModel();
            share.setUrl(formatShareUrl(shareUrl));
            share.setImageUrl(shareImg);
            share.setContent(shareContent);
            share.setTitle(shareTitle);
            String eder = "";
            if (this.isLogin()) {
                eder = "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount());
            }
            if (!share.getUrl().contains("&u_name=")) {
                share.setUrl(share.getUrl() + eder);
            }
            page.goShareActivity(share);
            return;

        }

        // Keeps the share text and image, then asks for the group's figures with the static
        // strGroupId; the share itself is built in the "shareData" branch.
        if (tag.equals("groupDetail")) {
            JSONObject returnJson = AllUtil.getJsonObject(json,"info");
            shareTitle = AllUtil.getJsonValue(returnJson,"she_title");
            shareContent = AllUtil.getJsonValue(returnJson,"she_summary");
            shareImg = AllUtil.getImageUrl(AllUtil.getJsonValue(returnJson,"she_image"));
            Api.getApi().getShareData_MixOrder(context,strGroupId,this,"shareData");
        }
        if (tag.equals("shareData")) {
            JSONObject returnJson = AllUtil.getJsonObject(json,"info");
            String totalPrice = AllUtil.getJsonValue(returnJson,"total_price");
            String gps_price = AllUtil.getJsonValue(returnJson,"gos_price");
            String gos_type = AllUtil.getJsonValue(returnJson,"gry_type");
            String cuttype = AllUtil.getJsonValue(returnJson,"gry_cut");
            String productName = AllUtil.getJsonValue(returnJson,"gos_name");
            // Example: gry_type "3", gry_cut "1" and total_price "50" append "3人团，差1人成团，已拼50元" to
            // the content.
            String priceStr = gos_type+"人团，差"+cuttype+"人成团，已拼"+totalPrice+"元";
            shareContent = shareContent+priceStr;
            if(AllUtil.matchString(shareContent)){
                // Placeholders are replaced only when all three are present in the content; the
                // title needs both %price% and %gosname%.
                if(shareContent.contains("%type%")&&shareContent.contains("%num%")&&shareContent.contains("%total%")){
                    shareContent = shareContent.replace("%type%",gos_type);
                    shareContent = shareContent.replace("%num%",cuttype);
                    shareContent = shareContent.replace("%total%",totalPrice);

                }
            }
            if(AllUtil.matchString(shareTitle)){
                if(shareTitle.contains("%price%")&&shareTitle.contains("%gosname%")){
                    shareTitle = shareTitle.replace("%price%",gps_price);
                    shareTitle = shareTitle.replace("%gosname%",productName);
                }
            }
            ShareModel share = new ShareModel();
            share.setUrl(formatShareUrl(shareUrl));
            share.setImageUrl(shareImg);
            share.setContent(shareContent);
            share.setTitle(shareTitle);
            // Request 3000 makes onActivityResult reload the page when the share screen returns.
            page.goShareActivity(share,3000);
        }

        if (tag.equals("wxpay")) {
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(this);
            }

            // The payment parameters come from the "tn" object, except the timestamp, which is
            // read from the top-level "start" field.
            if (json.has("tn")) {
                JSONObject tnJson = AllUtil.getJsonObject(json, "tn");
                String appId = AllUtil.getJsonValue(tnJson, "appid");
                String mchid = AllUtil.getJsonValue(tnJson, "mch_id");
                String nonce = AllUtil.getJsonValue(tnJson, "nonce_str");
                String prepayid = AllUtil.getJsonValue(tnJson, "prepay_id");
                String sign = AllUtil.getJsonValue(tnJson, "sign");
                String timestamp = AllUtil.getJsonValue(json, "start");
                shareUtil_WX.doWXPayAciton(appId, mchid, prepayid, nonce, timestamp, sign);
            }

        }

        if (tag.equals("getAliCode")) {
            // doAlipay reads strSerialNum, so it must be set before the call.
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(json, "sn"));//取流水号
            String amount = AllUtil.getJsonValue(json, "pay");
            doAlipay(amount);
        }

        if (tag.equals("wyToken")) {
            // The chat component is initialised before the token reply is used to log in.
            AppContext.getInstance().initWYChat();
            handChatData(json);
        }

    }

    /**
     * Mirrors the guards in dataSuccess. Only a failed "shareData" reply is logged; the other tags
     * are ignored.
     */
    @Override
    public void getNoData(JSONObject json, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");

            return;
        }
        if (tag.equals("getAliCode")) {
        }
        if (tag.equals("shareData")) {
            print(AllUtil.getJsonMsg(json));
        }
        if (tag.equals("shareHome")) {
        }
        if (tag.equals("wyToken")) {
        }
    }


    /**
     * A chat login exception stops here, so no chat screen opens.
     */
    @Override
    public void onException(Throwable e) {

    }

    /**
     * A failed chat login code also stops here without opening chat.
     */
    @Override
    public void onFailed(int i) {

    }


    /**
     * Builds and signs the order string, then runs PayTask.pay on a new thread, since that call
     * blocks until the pay flow ends. The result returns as message 1 to aliHandler on the main
     * thread.
     */
    public void doAlipay(String price) {
        AllUtil.printMsg("start to pay");
        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }
        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }
        String SELLER = getResources().getString(R.string.app_name);
        String reprice = AllUtil.getSelfValue(price);
        if (!AllUtil.matchString(reprice)) {
            // A missing amount is sent as "0".
            reprice = "0";
        }
        String orderInfo = "";
        if (TextUtils.isEmpty(AllUtil.getSelfValue(SELLER))) {
            orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(SELLER), AllUtil.getSelfValue(SELLER), AllUtil.getSelfValue(strSerialNum), String.valueOf(reprice));
        } else {
            orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(SELLER), AllUtil.getSelfValue(SELLER), AllUtil.getSelfValue(strSerialNum), reprice);
        }

        // 对订单做RSA 签名
        String sign = taoBaoUtil.getSign(orderInfo);
        // 完整的符合支付宝参数规范的订单信息

        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + taoBaoUtil.getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MixOrderActivity.this);
                String result = alipay
                        .pay(payInfo);
                AllUtil.printMsg(result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                aliHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field, so it runs on the main thread. Message 1 parses the pay result and shows
     * a tip; only status "9000" goes on to the notify page.
     */
    Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AllUtil.tip(context, "支付成功");
                        // Uses the same path as the wxpay broadcast, loading the notify page
                        // chosen by orderType.
                        onActivityResult(100, 100, null);

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AllUtil.tip(context, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            AllUtil.tip(context, "支付失败");
                        }
                    }
                    break;
                }
                case 2: {
                    AllUtil.printMsg("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Removes the android flag and the current auKey, then adds the encoded account name. Example:
     * "p.php?id=3&android=1&auKey=k&versioncode=7", with stored key "k" and account "user1", gives
     * "p.php?id=3&versioncode=7&u_name=user1". An auKey that differs from the stored one stays in
     * the URL.
     */
    public String formatShareUrl(String url) {

        if (url.contains("&android=1")) {
            url = url.replace("&android=1", "");
        }
        if (url.contains("&auKey=")) {
            url = url.replace("&auKey=" + getInfoUtil().getAukey(), "");
        }
        String userName = getInfoUtil().getUserAccount();
        if (AllUtil.matchString(userName)) {
            userName = AllUtil.encodeString(userName);
            url = url + "&u_name=" + userName;
        }
        print(url);
        return url;
    }


    /**
     * 客服聊天部分
     */

    public void postCheckMsg(String id) {
        // Called from onSuccess with the storeId that goChat saved.
        String shopId = AllUtil.getSelfValue(id);
        Api.getApi().checkChatMsg(this, shopId, this);
    }

    /**
     * 预处理聊天信息
     */
    public void handChatData(JSONObject json) {
        // Reads the chat account, token and the other party's id from "msg", stores them, and logs
        // in; loginWYUser stores the account and token a second time.
        JSONObject msgJson = this.getJsonObj(json, "msg");
        String account = this.getJsonValue(msgJson, "imaccid");
        String token = this.getJsonValue(msgJson, "imtoken");
        strWYOtherUserId = this.getJsonValue(msgJson, "tagaccid");
        getInfoUtil().saveWYAccount(account);
        getInfoUtil().saveWYToken(token);
        DemoCache.setAccount(account.toLowerCase());
        loginWYUser(account, token);
    }


    /**
     * 云信登陆
     */
    public void loginWYUser(String account, String pwd) {
        // Without both an account and a token no login is tried, so onSuccess never runs and no
        // chat screen opens.
        if (!AllUtil.matchString(account) || !AllUtil.matchString(pwd)) {
            return;
        }
        String userAccount = account;
        String userPwd = pwd;
        getInfoUtil().saveWYAccount(userAccount);
        getInfoUtil().saveWYToken(userPwd);
        DemoCache.setAccount(userAccount.toLowerCase());
        LoginInfo info = new LoginInfo(userAccount, userPwd);
        // The activity is the callback, so the result arrives in onSuccess, onFailed or
        // onException.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(this);
    }

    @Override
    public void onSuccess(Object o) {
        // Runs after a chat login succeeds: posts the message check for the saved store, then
        // opens chat with the id read in handChatData.
        postCheckMsg(storeId);
        page.goChatActivity(context, strWYOtherUserId);

    }
}
