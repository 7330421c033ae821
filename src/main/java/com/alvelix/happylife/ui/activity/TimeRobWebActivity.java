/*
 * Hosts a web page in a WebView and bridges it to native features: page scripts call the
 * JavaScript objects "app" and "method_on_android_buy" to start purchases, shares, payments, chat
 * and navigation. The activity answers by launching other screens, loading URLs or stepping back
 * through history. Every link the page follows inside the WebView is rewritten to carry android=1,
 * the stored auKey and the app version code, and pageCount counts those in-app loads so back
 * handling knows when to close. Network calls go through Api with this activity as
 * GetDataListener, and dataSuccess branches on the request tag, so some flows span several calls:
 * group share info, then group share data; or a token fetch, then chat login. Payment outcomes
 * return either from the Alipay thread through aliHandler or from the wxpay result broadcast.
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
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.i.TimeRobJS;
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
 * Also serves as the NIM login callback and as the listener for every Api request it starts, so
 * one instance receives both chat login outcomes and tagged HTTP results.
 */
public class TimeRobWebActivity extends ModelActiviy implements
        RequestCallback ,GetDataListener{
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Copy of WebView.canGoBack() taken when the last page finished loading; dataHandler reads
     * this copy instead of asking the WebView from the bridge thread.
     */
    public boolean iscangoback=false;
    @BindView(R.id.rlmain)
    RelativeLayout rlmain;
    private VersionUtil versionUtil;
    /**
     * Start URL from the launching intent; also the reference that AllUtil.isTrustedUrl compares
     * each clicked link against.
     */
    String url;
    AdvertisementUtil advUtil;
    /**
     * app版本号
     */
    private String versionCode;
    private ShareUtil_WX shareUtil_WX;
    /**
     * 订单号
     */
    private String orderNum;
    /**
     * 0:拼团，1：砍价
     */
    public int orderType;
    /**
     * 支付宝交易流水
     */
    public String strSerialNum;
    /**
     * Created lazily on the first doAlipay call and reused afterwards.
     */
    private TaoBaoUtil taoBaoUtil;
    private String shareTitle,shareContent,shareImg;
    /**
     * Cached login key appended to page URLs; filled lazily in loadPage and refreshed after login
     * results with request codes 200 and 500.
     */
    private String auKey;
    /**
     * URL of the page most recently started, set in onPageStarted; every share flow builds its
     * link from it through formatShareUrl.
     */
    private String shareUrl;

    /**
     * 保存页面页数用于返回
     */
    private int pageCount;
    private ArrayList<String> shareImgList;

    /**
     * Group id cut from the groupbuyShare message, kept until the groupDetail response triggers
     * the shareData request that needs it.
     */
    private String strGroupId;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages posted from the payment thread in doAlipay are handled on the UI thread, where tips
     * can be shown.
     */
    Handler aliHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    /**
                     * 付款
                     */
                    PayResult payResult=new PayResult((String) msg.obj);
                    /**
                     * 同步返回需要验证的信息
                     */
                    String result=payResult.getResult();
                    String resultStatus=payResult.getResultStatus();
                    // Status 9000 is treated as paid, 8000 as still being confirmed and anything
                    // else as failed; the paid path calls onActivityResult with codes 100 and 100,
                    // the same call the wxpay broadcast receiver makes.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AllUtil.tip(context, "支付成功");
                        onActivityResult(100, 100, null);
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        AllUtil.tip(context, "支付结果确认中");
                    }else {
                        AllUtil.tip(context, "支付失败");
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
    /**
     * Peer account id (tagaccid) from the token response, opened in the chat screen once NIM login
     * succeeds.
     */
    private String strWYOtherUserId;
    /**
     * Seller id from goChat, kept so the token retry after login (request 2000) and the post-login
     * message check can reuse it.
     */
    private String storeId;
    @Override
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" }) public void initView(Bundle bundle) {
        url = getIntentValue(getIntent(), "url");
        versionUtil=new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();
        advUtil = new AdvertisementUtil(this,this);

        hideHead();

        // Registered here and released in onDestroy; the wxpay flow reports its result through
        // this broadcast rather than through an activity result.
        registerReceiver(broadcastReceiver,new IntentFilter("com.alvelix.happylife.wxpay.result"));

        WebSettings webSettings = webView.getSettings();
        setWebBase(webSettings);

        webView.setWebViewClient(new HelloWebViewClient());
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishPage) {
                    return;
                }
            }
        });

        // Exposed to page scripts as window.method_on_android_buy; only clickOnAndroid carries
        // @JavascriptInterface, and on API 17 and later only annotated methods can be called from
        // JavaScript.
        webView.addJavascriptInterface(new Inteface_Js() {

            @Override
            @JavascriptInterface
            public void clickOnAndroid(String mid){
                print("pid=="+mid);
                page.goProductDetailActivity(mid);
            }

            @Override
            public void bshare() {
            }
        }, "method_on_android_buy");
        // Exposed to page scripts as window.app. These methods run on a WebView background thread,
        // not the UI thread, which is why goback hands off to dataHandler and fcut posts its load
        // to the WebView.
        webView.addJavascriptInterface(new TimeRobJS() {
            @Override
            @JavascriptInterface
            public void share_flashsale(String message) {
                print(message);
                // The message is a JSON string with vi, gos_id and gos_fle_id; the share screen
                // opens later from dataSuccess under the timeRobShare tag.
                if (!AllUtil.matchString(message)){
                    return;
                }
                JSONObject object=AllUtil.makeJsonObject(message);
                String vi=AllUtil.getJsonValue(object,"vi");
                String gosId=AllUtil.getJsonValue(object,"gos_id");
                String fleId=AllUtil.getJsonValue(object,"gos_fle_id");
                print("vi=="+vi+"==gosid=="+gosId+"==fleID=="+fleId);
                Api.getApi().getShareInfoTimeRob(context,vi,gosId,fleId, TimeRobWebActivity.this,"timeRobShare");
            }

            @Override
            @JavascriptInterface
            public void buynow(String message) {
                print("限时抢购");
                print(message);
                // Buying needs a stored auKey; without one, login opens with request code 1000 and
                // this purchase is dropped, so the page has to send it again.
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                    return;
                }
                List<String> selectShopIdList=new ArrayList<>();
                List<String> selectGoodsId=new ArrayList<>();
                List<String> selectCountList=new ArrayList<>();
                ArrayList<String> selectSpecIdList=new ArrayList<>();
                if (AllUtil.matchString(message)) {
                    List<CheckOrderModel> modelList=new ArrayList<CheckOrderModel>();
                    JSONObject object=AllUtil.makeJsonObject(message);
                    String shopImg=AllUtil.getJsonValue(object,"ste_image");
                    String shopName=AllUtil.getJsonValue(object,"ste_name");
                    String shopId=AllUtil.getJsonValue(object,"store_id");
                    String goodsId=AllUtil.getJsonValue(object,"gos_id");
                    String imgUrl=AllUtil.getJsonValue(object,"goods_img");
                    String price=AllUtil.getJsonValue(object,"goods_price");
                    String goodsName=AllUtil.getJsonValue(object,"goods_name");
                    String countString=AllUtil.getJsonValue(object,"goods_num");
                    String couponIds=AllUtil.getJsonValue(object,"fle_id");
                    selectShopIdList.add(shopId);

                    // The order screen reads a flat list of rows by item type: 1 is a shop header,
                    // 0 a goods line and 2 the shop summary holding the total count. Here there is
                    // exactly one of each, for a single product.
                    CheckOrderModel modelShop = new CheckOrderModel();
                    modelShop.setItemType(1);
                    modelShop.setShopImageUrl(shopImg);
                    modelShop.setShopName(shopName);
                    modelShop.setShopId(shopId);
                    modelList.add(modelShop);

                    CheckOrderModel model = new CheckOrderModel();
                    model.setItemType(0);
                    model.setShopId(modelShop.getShopId());
                    model.setShopName(modelShop.getShopName());
                    selectGoodsId.add(goodsId);
                    selectCountList.add(countString);
                    model.setCount(countString);
                    model.setImageUrl(AllUtil.getImageUrl(imgUrl));
                    model.setProductId(goodsId);
                    model.setProductName(goodsName);
                    model.setProductPrice(price);
                    model.setSpec("");
                    modelList.add(model);

                    //汇总每一家店铺的数据
                    CheckOrderModel itemModel = new CheckOrderModel();
                    // goods_num becomes the summary count; for example goods_num "2" gives a shop
                    // total of 2.
                    itemModel.setShopProductCount(AllUtil.toInteger(countString));
                    itemModel.setShopId(shopId);
                    itemModel.setItemType(2);
                    modelList.add(itemModel);

                    if (selectShopIdList.size()>0) {
                        // Request code 1001: when the order screen returns result 100,
                        // onActivityResult reloads this page so it shows the new state. The fle_id
                        // value travels on as couponIds.
                        page.goCheckOrderTimeRobActivity(getGson(), modelList, selectGoodsId, selectCountList, selectSpecIdList,selectShopIdList, couponIds, 1, 1001);
                    }else {
                        showTip("请选择商品");
                    }
                }
            }

            @Override
            @JavascriptInterface
            public void goApp(String message) {
                print("广告数据=="+message);
                if (AllUtil.matchString(message)) {
                    // Hands the raw ad JSON to advHandler, which parses it and calls
                    // AdvertisementUtil on the thread that created the handler.
                    Message msg=new Message();
                    msg.obj=message;
                    advHandler.sendMessage(msg);
                }


            }

            @Override
            @JavascriptInterface
            public void egg(String message) {
                print("砸蛋链接==" + message);

                page.goBreakEggActivity(message);
            }

            @Override
            @JavascriptInterface
            public void lucky_bag() {
                page.goFuDaiActivity("");
            }

            @Override
            @JavascriptInterface
            public void groupbuyWxpay(String message) {
                print("订单号==" + message);
                // orderNum is stored before the empty check; the pay request only goes out for a
                // non-empty message, and orderType 0 marks it as a group-buy order.
                orderNum = AllUtil.getSelfValue(message);
                if (AllUtil.matchString(message)) {
                    orderType=0;
                    // The reply arrives under tag wxpay, whose tn object feeds ShareUtil_WX; the
                    // final payment outcome comes back through the wxpay result broadcast.
                    Api.getApi().getWXCode_MixOrder(context, message,"6", TimeRobWebActivity.this,"wxpay");
                }

            }

            @Override
            @JavascriptInterface
            public void groupbuyAlipay(String message) {
                print("订单号==" + message);
                orderNum = AllUtil.getSelfValue(message);

                if (AllUtil.matchString(message)) {
                    orderType=0;
                    // The reply arrives under tag getAliCode and supplies sn and pay, which
                    // dataSuccess passes on to doAlipay.
                    Api.getApi().getAliCode_MixOrder(context, message,"13", TimeRobWebActivity.this,"getAliCode");
                }

            }

            @Override
            @JavascriptInterface
            public void groupbuyShare(String message) {
                print("拼单号==" + message);
                if (AllUtil.matchString(message)) {
                    String type=null;
                    //分享首页
                    if (message.equals("groupbuy")) {
                        type="groupbuy";
                        Api.getApi().getShareInfo(context,type,TimeRobWebActivity.this,"shareHome");
                    }else {
                        type="groupbuy";
                        strGroupId = AllUtil.getCutValue(message, "gryid");
                        print("切割==" + strGroupId);
                        // Two requests follow in order: the groupDetail reply stores title,
                        // summary and image, then dataSuccess asks for shareData with strGroupId
                        // to append the group's progress to the text.
                        Api.getApi().getShareInfo(context,type+"_groupdetail",TimeRobWebActivity.this,"groupDetail");

                    }

                }

            }

            @Override
            @JavascriptInterface
            public void goCounponPage() {
                page.goMyCouponActivity();
            }

            @Override
            @JavascriptInterface
            public void goback(String message) {
                // Back navigation must run on the UI thread, so the request is posted to
                // dataHandler instead of touching the WebView here.
                dataHandler.sendEmptyMessage(0);
            }

            @Override
            @JavascriptInterface
            public void goIndex() {
                // Sends main-page action 1 before opening the main activity and closing this one.
                new MainPageActionUtil().sendAciton(context,1);
                page.goMainActivity_To_Top();
                finish();
            }

            @Override
            @JavascriptInterface
            public void breakAlipay(String message) {
            }

            @Override
            @JavascriptInterface
            public void bargainAlipay(String message) {
                print("砍价会订单号==" + message);
                orderNum = AllUtil.getSelfValue(message);
                if (AllUtil.matchString(message)) {
                    // orderType 1 marks a bargain order; the Alipay request and its reply tag are
                    // shared with the group-buy path.
                    orderType=1;
                    Api.getApi().getAliCode_MixOrder(context, message,"13", TimeRobWebActivity.this,"getAliCode");
                }

            }

            @Override
            @JavascriptInterface
            public void bargainWxpay(String message) {
                print("砍价会订单号==" + message);
                orderNum = AllUtil.getSelfValue(message);
                if (AllUtil.matchString(message)) {
                    orderType=1;
                    // Bargain orders use the separate _Cut request but the same wxpay reply tag,
                    // so both paths end in the same payment branch of dataSuccess.
                    Api.getApi().getWXCode_MixOrder_Cut(context, message,"6", TimeRobWebActivity.this,"wxpay");
                }

            }

            @Override
            @JavascriptInterface
            public void breakWxpay(String message) {
            }

            @Override
            @JavascriptInterface
            public void turnToshop(String shopid,String isPage,String pageUrl) {
                AllUtil.printMsg(isPage+"==店铺id=="+shopid);

                print("url=="+pageUrl);
                // isPage "0" opens the native store screen. Otherwise a non-null pageUrl opens in
                // a separate web activity; a value without an http or https scheme is first
                // prefixed with the site root, so "shop/1" becomes the root followed by "shop/1".
                if (AllUtil.matchString(isPage)&&isPage.equals("0")) {
                    page.goAStoreActivity(shopid);

                }else if (pageUrl != null) {

                    if (!pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) {
                        pageUrl="http://m.mall.example/"+pageUrl;
                    }
                    print("url标杆=="+pageUrl);
                    page.goGlobalWebActivity(pageUrl);
                }

            }

            @Override
            @JavascriptInterface
            public void turnTo7() {
                // Passes the cached auKey, which is still null if loadPage found no stored key.
                page.go7Day(auKey);
            }

            @Override
            @JavascriptInterface
            public void callKefu(String message) {
                print(message);
                if (AllUtil.matchString(message)) {
                    page.goCallPage(context, message);
                }
            }

            @Override
            @JavascriptInterface
            public void fcut(final String message) {
                print("第一次砍价=="+message);
                // loadUrl has to run on the WebView's thread, so the load is posted rather than
                // called from the bridge thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(message);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void appshare(String message) {
                print("vi=="+message);
                // The shareCut reply is handled by re-entering dataSuccess as shareHome, so both
                // build the same share model.
                Api.getApi().getShareInfo(context,message,TimeRobWebActivity.this,"shareCut");
            }

            @Override
            @JavascriptInterface
            public void goChat(String sellerId) {
                AllUtil.printMsg(sellerId);
                storeId=sellerId;
                // Logged-in users go straight to the token request. Otherwise login opens with
                // request code 2000, and onActivityResult repeats the token request on success,
                // using the storeId saved above.
                if (isLogin()) {
                    Api.getApi().getWY_Token(context,getInfoUtil().getUserId(), storeId, TimeRobWebActivity.this, "wyToken");
                }else {
                    page.goLoginActivity(2000);
                }
            }

            @Override
            @JavascriptInterface
            public void lotterygoback(String message) {
                // Request code 500: after a successful login, onActivityResult reloads the current
                // URL with the new auKey.
                page.goLoginActivity(500);
            }

            @Override
            @JavascriptInterface
            public void lotterygochance(String message) {
                page.goLoginActivity(500);
            }

            @Override
            @JavascriptInterface
            public void lotterygomyorder(String message) {
                page.goMyOrderActivity();
            }

            @Override
            @JavascriptInterface
            public void lotterygoprize(String message) {
                page.goLoginActivity(500);
            }

            @Override
            @JavascriptInterface
            public void tobl() {
                if (isLogin()) {
                    page.goMyAccontActivity();
                }else {
                    page.goLoginActivity();
                }

            }

            @Override
            @JavascriptInterface
            public void lotterycfm(String message) {
                AllUtil.printMsg("砸金蛋确认订单=="+message);
                if (!AllUtil.matchString(message)) {
                    return;
                }
                // Without a login, the login screen opens with request code 300 and this
                // confirmation is dropped.
                if (!isLogin()) {
                    page.goLoginActivity(300);
                    return;
                }
                JSONObject jsonObjectAll=AllUtil.makeJsonObject(message);
                List<String> selectGoodsId=new ArrayList<>();
                List<String> selectCountList=new ArrayList<>();
                ArrayList<String> selectSpecIdList=new ArrayList<>();
                List<String> selectShopIdList=new ArrayList<>();
                String acId="";
                String awardIds="";
                List<CheckOrderModel> modelList=new ArrayList<CheckOrderModel>();
                // The message is an object keyed by shop id; each value holds a store object with
                // name and image, plus a glist array of goods.
                Iterator<String> iterator = jsonObjectAll.keys();
                while (iterator.hasNext()) {
                    String shopId=iterator.next().toString();
                    selectShopIdList.add(shopId);

                    if (!AllUtil.matchString(shopId)) {
                        continue;
                    }
                    JSONObject  jsonObjectShop=AllUtil.getJsonObject(jsonObjectAll, shopId);

                    int actCount=0;

                    JSONObject store=AllUtil.getJsonObject(jsonObjectShop, "store");
                    String shopName=AllUtil.getJsonValue(store, "ste_name");
                    String shopImg=AllUtil.getJsonValue(store, "ste_image");

                    CheckOrderModel modelShop = new CheckOrderModel();
                    modelShop.setItemType(1);
                    modelShop.setShopImageUrl(shopImg);
                    modelShop.setShopName(shopName);
                    modelShop.setShopId(shopId);
                    modelList.add(modelShop);

                    JSONArray jsonArraylist=AllUtil.getJsonArrayValue(jsonObjectShop, "glist");

                    for (int j = 0; j < jsonArraylist.length(); j++) {
                        JSONObject object=AllUtil.getJsonArrayItem(jsonArraylist, j);
                        CheckOrderModel model = new CheckOrderModel();
                        model.setItemType(0);
                        model.setShopId(modelShop.getShopId());
                        model.setShopName(modelShop.getShopName());

                        String count=AllUtil.getJsonValue(object, "cat_goods_num");
                        String goodsId=AllUtil.getJsonValue(object, "cat_goods_id");
                        String imgUrl=AllUtil.getJsonValue(object, "cat_goods_img");
                        String goodsName=AllUtil.getJsonValue(object, "cat_goods_name");
                        String price=AllUtil.getJsonValue(object, "cat_goods_price");
                        String specName=AllUtil.getJsonValue(object, "cat_goods_attrdesc");

                        String actIdUrl=AllUtil.getJsonValue(object, "cat_goods_loyid");
                        String awardIdUrl=AllUtil.getJsonValue(object, "cat_goods_lorids");
                        // acId keeps the first goods' cat_goods_loyid, and awardIds joins every
                        // cat_goods_lorids with commas. For example, goods with lorids "7" then
                        // "9" give "7,9".
                        if (!AllUtil.matchString(acId)) {
                            acId=actIdUrl;
                        }
                        if (!AllUtil.matchString(awardIds)) {
                            awardIds=awardIdUrl;
                        }else {
                            awardIds+=","+awardIdUrl;
                        }
                        selectGoodsId.add(goodsId);
                        selectCountList.add(count);

                        model.setCount(count);
                        model.setImageUrl(AllUtil.getImageUrl(imgUrl));
                        model.setProductId(goodsId);
                        model.setProductName(goodsName);
                        model.setProductPrice(price);
                        model.setSpec(specName);

                        model.setAcId(actIdUrl);
                        model.setAwardID(awardIdUrl);
                        modelList.add(model);

                        // actCount sums the goods counts for this shop; counts "1" and "2" give a
                        // summary row of 3.
                        actCount+=AllUtil.toInteger(model.getCount());

                    }
                    //汇总每一家店铺的数据
                    CheckOrderModel itemModel = new CheckOrderModel();
                    itemModel.setShopProductCount(actCount);
                    itemModel.setShopId(shopId);
                    itemModel.setItemType(2);
                    modelList.add(itemModel);
                }
                if (selectShopIdList.size()>0) {

                    // A result of 100 for request 1001 reloads the page, as in buynow; the spec id
                    // list is passed empty.
                    page.goCheckOrderActivity_Break(getGson(),acId,awardIds,modelList, selectGoodsId, selectCountList, selectSpecIdList, selectShopIdList,0, 1001);
                }else {
                    showTip("请选择商品");
                }
            }

            @Override
            @JavascriptInterface
            public void cutPrice(String message){
                print("砍价会链接=="+message);
                page.goMixOrderActivity(message);
            }

        }, "app");
        loadPage(url);
    }

    private void loadPage(String url) {
        // Fills auKey from stored info on first use so later link rewrites in HelloWebViewClient
        // can reuse it.
        if (!AllUtil.matchString(auKey)) {
            auKey=getInfoUtil().getAukey();
        }
        // Parameters are appended in a fixed order, starting with ? only when the URL has no query
        // yet. For example "h/p" with key K and version 5 becomes
        // "h/p?android=1&auKey=K&versioncode=5"; a URL that already has a query gets "&android=1"
        // instead.
        if (AllUtil.matchString(url)) {
            if (!url.contains("&android=1")) {
                if (url.contains("?")) {
                    url+="&android=1";
                }else {
                    url+="?android=1";
                }
            }
        }
        if (AllUtil.matchString(url)&&AllUtil.matchString(auKey)) {
            // The contains checks stop a second copy from being added when the URL already carries
            // the parameter.
            if (!url.contains("&auKey=")) {
                url+="&auKey="+auKey;
            }
        }
        if (AllUtil.matchString(url)&&AllUtil.matchString(versionCode)) {
            if (!url.contains("&versioncode=")) {
                url+="&versioncode="+versionCode;
            }
        }
        webView.loadUrl(url);
    }

    public void setWebBase(WebSettings setting){
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //将图片调整到适合webview的大小
        setting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        setting.setLoadWithOverviewMode(true);
        // 设置是否开启JavaScript
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);//支持缩放
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the order confirmation screen; result 100 means an order went through, so the
        // page reloads.
        if (requestCode==1001&&resultCode==100) {
            webView.reload();
        }
        // 200 comes from a member login page intercepted in shouldOverrideUrlLoading. The key is
        // refreshed on success, and the WebView steps back off the login URL in either case, with
        // pageCount lowered to match.
        if (requestCode==200) {
            if (resultCode==100) {
                auKey=getInfoUtil().getAukey();
            }
            if (webView.canGoBack()) {
                webView.goBack();
                print("onActivityResult2=="+pageCount);
                pageCount--;
                print("onActivityResult2=="+pageCount);
            }
        }
        // 500 comes from the lottery callbacks; the current URL gets the new auKey, is reloaded
        // and is counted as one more in-app page.
        if (requestCode==500&&resultCode==100) {
            auKey=getInfoUtil().getAukey();
            String url=webView.getUrl();
            if (AllUtil.matchString(url)&&AllUtil.matchString(auKey)) {
                if (!url.contains("&auKey=")) {
                    url+="&auKey="+auKey;
                }
            }
            webView.loadUrl(url);
            pageCount++;
        }
        // 2000 comes from goChat; the token request is retried with the saved storeId.
        if (requestCode==2000&&resultCode==100) {
            Api.getApi().getWY_Token(context,getInfoUtil().getUserId(), storeId, TimeRobWebActivity.this, "wyToken");
            return;
        }

    }

    @Override
    public void onBackPressed() {
        // pageCount is lowered once per back step only while it is positive, so it never goes
        // below zero here.
        if (webView.canGoBack()){
            if (pageCount>0) {
                print("==onBackPressed1=="+pageCount);
                pageCount--;
                print("==onBackPressed2=="+pageCount);
            }
            // If the previous entry's URL contains ac=cashier_balancegroupbuy and the history
            // allows it, that entry is skipped by going back two steps, and pageCount is lowered a
            // second time for the extra step. For example, history A, cashier, B viewed on B
            // returns to A.
            WebBackForwardList history=webView.copyBackForwardList();
            WebHistoryItem previous=history.getItemAtIndex(history.getCurrentIndex()-1);
            String url=previous==null?null:previous.getUrl();
            if (AllUtil.matchString(url)&&url.contains("ac=cashier_balancegroupbuy")&&webView.canGoBackOrForward(-2)) {
                webView.goBackOrForward(-2);
                if (pageCount>0) pageCount--;
            }else {
                webView.goBack();
            }

        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // destroy is wrapped so that an exception there cannot skip the unregister below.
                webView.destroy();
            } catch (Exception e) {

            }
        }
        // Releases the receiver registered in initView; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so this relies on initView having run.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * The header back button takes the same path as the system back key, including the cashier
     * skip.
     */
    @OnClick(R.id.btnBack) void btnBackClick(){
        onBackPressed();
    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {
        // Replies that arrive after the page is closing are dropped, because they would open
        // screens or touch a WebView that is being torn down.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }
        // Each tag names the request that produced it, and branches can chain: shareCut re-enters
        // this method as shareHome, and groupDetail starts the shareData request.
        if (tag.equals("timeRobShare")) {
            JSONObject object=AllUtil.getJsonObject(json,"info");
            shareTitle=AllUtil.getJsonValue(object, "she_title");
            shareContent=AllUtil.getJsonValue(object, "she_summary");
            shareImg=AllUtil.getJsonValue(object, "she_image");
            shareImg=AllUtil.getImageUrl(shareImg);
            ShareModel model = new ShareModel();
            String url=shareUrl;
            url=formatShareUrl(url);
            model.setUrl(url);
            model.setImageUrl(shareImg);
            model.setContent(shareContent);
            model.setTitle(shareTitle);
            String u_name="";
            if (isLogin()) {
                u_name="&u_name="+AllUtil.encodeString(getInfoUtil().getUserAccount());
            }
            // formatShareUrl already appends u_name when an account is stored, so this check keeps
            // the name from being added twice.
            if (!model.getUrl().contains("&u_name=")) {
                model.setUrl(model.getUrl()+u_name);
            }
            page.goShareActivity(model);

        }
        if (tag.equals("shareCut")) {
            dataSuccess(json, "shareHome");
        }
        if (tag.equals("shareHome")) {
            JSONObject object=AllUtil.getJsonObject(json,"info");
            shareTitle=AllUtil.getJsonValue(object, "she_title");
            shareContent=AllUtil.getJsonValue(object, "she_summary");
            shareImg=AllUtil.getJsonValue(object, "she_image");
            shareImg=AllUtil.getImageUrl(shareImg);
            ShareModel model = new ShareModel();
            model.setUrl(formatShareUrl(shareUrl));
            model.setImageUrl(shareImg);
            model.setContent(shareContent);
            model.setTitle(shareTitle);

            String u_name="";
            if (isLogin()) {
                u_name="&u_name="+AllUtil.encodeString(getInfoUtil().getUserAccount());
            }
            if (!model.getUrl().contains("&u_name=")) {
                model.setUrl(model.getUrl()+u_name);
            }
            page.goShareActivity(model);
        }
        if (tag.equals("groupDetail")) {
            // Stores the share text and image in fields and only then asks for the group data; the
            // shareData branch below completes the share with them.
            JSONObject object=AllUtil.getJsonObject(json,"info");
            shareTitle=AllUtil.getJsonValue(object, "she_title");
            shareContent=AllUtil.getJsonValue(object, "she_summary");
            shareImg=AllUtil.getJsonValue(object, "she_image");
            shareImg=AllUtil.getImageUrl(shareImg);

            Api.getApi().getShareData_MixOrder(context,strGroupId,TimeRobWebActivity.this,"shareData");
        }

        if (tag.equals("shareData")) {
            JSONObject object=AllUtil.getJsonObject(json,"info");
            String totalPrice=AllUtil.getJsonValue(object, "total_price");

            // For example gry_type "3", gry_cut "1" and total_price "20" give "3人团，差1人成团，已拼20元",
            // which is appended to the summary saved by the groupDetail branch.
            String ss=AllUtil.getJsonValue(object, "gry_type")+"人团，差"+AllUtil.getJsonValue(object, "gry_cut")+"人成团，已拼"+totalPrice+"元";
            shareContent+=ss;

            ShareModel model=new ShareModel();
            model.setUrl(formatShareUrl(shareUrl));
            model.setImageUrl(shareImg);
            model.setContent(shareContent);
            model.setTitle(shareTitle);
            page.goShareActivity(model);
        }
        if (tag.equals("wxpay")) {
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(TimeRobWebActivity.this);
            }
            // Only a reply with a tn object starts payment; the top-level start value is passed
            // along with the tn fields.
            if (json.has("tn")) {
                JSONObject payJsonObject = AllUtil.getJsonObject(json, "tn");
                String appid = AllUtil.getJsonValue(payJsonObject, "appid");
                String mch_id = AllUtil.getJsonValue(payJsonObject, "mch_id");
                String nonce_str = AllUtil.getJsonValue(payJsonObject, "nonce_str");
                String prepay_id = AllUtil.getJsonValue(payJsonObject, "prepay_id");
                String sign = AllUtil.getJsonValue(payJsonObject, "sign");
                String str=AllUtil.getJsonValue(json,"start");
                shareUtil_WX.doWXPayAciton(appid, mch_id, prepay_id, nonce_str, str, sign);
            }

        }
        if (tag. equals("getAliCode")) {
            // strSerialNum must be set before doAlipay runs, because doAlipay returns without
            // paying when it is empty.
            strSerialNum=AllUtil.getSelfValue(AllUtil.getJsonValue(json,"sn"));
            doAlipay(AllUtil.getJsonValue(json, "pay"));
        }

        if (tag.equals("wyToken")) {
            // Chat is initialised before handChatData logs in with the returned account.
            AppContext.getInstance().initWYChat();
            handChatData(json);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_web;
    }

    @Override
    public void getNoData(JSONObject json, String tag) {
        // The same closing guard as dataSuccess, so failed replies never act on a finishing page.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }
        if (tag. equals("getAliCode")) {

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
     * Builds a signed order string and runs the blocking PayTask.pay on its own thread; the raw
     * result string returns to aliHandler as message 1.
     */
    public void doAlipay(String str) {
        AllUtil.printMsg("start to pay");
        if (taoBaoUtil==null) {
            taoBaoUtil=new TaoBaoUtil();
        }
        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }
        String appName = getResources().getString(
                R.string.app_name);
        // An empty pay amount falls back to "0" before the order string is built.
        String price=AllUtil.getSelfValue(str);
        if (!AllUtil.matchString(price)) {
            price="0";
        }


        String orderInfo="";

        if (TextUtils.isEmpty(AllUtil.getSelfValue(appName))) {

            orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(appName), AllUtil.getSelfValue(appName), AllUtil.getSelfValue(strSerialNum), String.valueOf(price));

        }else {
            orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(appName), AllUtil.getSelfValue(appName), AllUtil.getSelfValue(strSerialNum), price);

        }

        // payInfo is orderInfo followed by &sign="<sign>"& and then the sign type string from
        // TaoBaoUtil.
        String sign = taoBaoUtil.getSign(orderInfo);
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + taoBaoUtil.getSignType();

        Runnable payRunnable=new Runnable() {

            @Override
            public void run() {
                PayTask payTask=new PayTask(TimeRobWebActivity.this);
                String pay=payTask.pay(payInfo);
                AllUtil.printMsg(pay);
                Message message=new Message();
                message.what=1;
                message.obj=pay;
                aliHandler.sendMessage(message);
            }
        };

        // 必须异步调用
        Thread payThread=new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Strips the in-app parameters so shared links carry neither android=1 nor the current auKey,
     * then tags the link with the encoded account name. For example "p?x=1&android=1&auKey=K" with
     * account u becomes "p?x=1&u_name=" plus u encoded. Only an auKey equal to the stored one is
     * removed.
     */
    public String formatShareUrl(String url) {
        if (url.contains("&android=1")) {
            url=url.replace("&android=1", "");
        }
        if (url.contains("&auKey=")) {
            url=url.replace("&auKey="+getInfoUtil().getAukey(), "");
        }
        String userName=getInfoUtil().getUserAccount();
        if (AllUtil.matchString(userName)) {
            url+="&u_name="+AllUtil.encodeString(userName);
        }
        print(url);
        return url;
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any wxpay result broadcast is routed into onActivityResult with request and result
            // code 100.
            if (intent.getAction().equals("com.alvelix.happylife.wxpay.result")){
                onActivityResult(100, 100, null);
            }

        }
    };

    /**
     * Reads imaccid, imtoken and tagaccid from the msg object and stores the account and token;
     * DemoCache gets the account lower-cased before the NIM login starts.
     */
    public void handChatData(JSONObject jsonObject) {
        JSONObject object=getJsonObj(jsonObject, "msg");
        String accid=getJsonValue(object,"imaccid");
        String token=getJsonValue(object, "imtoken");
        strWYOtherUserId=getJsonValue(object, "tagaccid");
        getInfoUtil().saveWYAccount(accid);
        getInfoUtil().saveWYToken(token);
        DemoCache.setAccount(accid.toLowerCase());
        loginWYUser(accid, token);
    }

    public void loginWYUser(String account,String token_wy) {
        // Login is skipped when either value is empty, in which case onSuccess and the chat screen
        // are never reached.
        if (AllUtil.matchString(account)&&AllUtil.matchString(token_wy)){
            final String account_wy=account;
            final String token_wy_user=token_wy;
            getInfoUtil().saveWYAccount(account_wy);
            getInfoUtil().saveWYToken(token_wy_user);
            DemoCache.setAccount(account_wy.toLowerCase());
            LoginInfo info = new LoginInfo(account_wy, token_wy_user);
            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(this);

        }
    }

    @Override
    public void onSuccess(Object param) {
        postCheckMsg(storeId);
        page.goChatActivity(context,strWYOtherUserId);
    }

    public void postCheckMsg(String storeId) {
        Api.getApi().checkChatMsg(this,AllUtil.getSelfValue(storeId),this);
    }

    @Override
    public void onFailed(int i) {
    }

    @Override
    public void onException(Throwable throwable) {
    }

    /**
     * Tracks the current URL for sharing, records history state for goback, and keeps in-site
     * links inside this WebView with the app parameters attached.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isFinishPage) {
                return;
            }
            AllUtil.printMsg("onPageStarted--"+"url--"+url);
            shareUrl=url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFinishPage) {
                return;
            }
            AllUtil.printMsg("finish--"+"url--"+url);
            // Saved for dataHandler, which decides between closing and stepping back from this
            // value.
            iscangoback=view.canGoBack();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the WebView's own load in every branch; links that stay in
            // this WebView are reloaded by hand below with the extra parameters.
            if (isFinishPage) {
                return true;
            }
            // Non-http schemes are ignored; links that AllUtil.isTrustedUrl rejects against the
            // start URL open in a separate web activity.
            if (!url.startsWith("http")) {
                return true;
            }
            if (!AllUtil.isTrustedUrl(url, TimeRobWebActivity.this.url)) {
                page.goOutWebActivity(url);
                return true;
            }
            AllUtil.printMsg("url--"+url);

            // Unlike loadPage, this checks for "&android=" with any value.
            if (!url.contains("&android=")) {
                if (url.contains("?")) {
                    url+="&android=1";
                }else {
                    url+="?android=1";
                }
            }

            if (AllUtil.matchString(url)&&AllUtil.matchString(auKey)) {
                if (!url.contains("&auKey=")) {
                    url+="&auKey="+auKey;
                }
            }
            if (AllUtil.matchString(versionCode)) {
                if (!url.contains("&versioncode=")) {
                    url+="&versioncode="+versionCode;
                }
            }
            // Without an auKey, a member login page is replaced by the native login screen
            // (request 200), which steps the WebView back afterwards.
            if (!AllUtil.matchString(auKey)&&url.contains("ac=member_login")) {
                page.goLoginActivity(200);
                return true;

            }
            view.loadUrl(url);
            print("sss1=="+pageCount);
            // Each in-app load counts one page for back handling; onBackPressed and dataHandler
            // lower the count again.
            pageCount++;
            print("sss2=="+pageCount);
            return true;
        }
    }
    @Override
    public void postData(int requestCode) {

    }

     /**
      * Handles the page's goback request on the UI thread: it closes the activity when the WebView
      * had no history or no counted pages remain, and otherwise steps back one entry.
      */
     public Handler dataHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (iscangoback) {
                print("goback1=="+pageCount);
                if (pageCount==0) {
                    finish();
                }else {
                    pageCount--;
                    webView.goBack();
                   print("goback2=="+pageCount);
                }
            }else {
                finish();
            }
        }
    };
    /**
     * adType stays -1 when adt_type is missing; val1 and val2 go to
     * AdvertisementUtil.navigationItem as goods id and shop id, along with adt_url.
     */
    Handler advHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str="";
            str=(String) msg.obj;
            if (!AllUtil.matchString(str)||!AllUtil.isNotNull(advUtil)) {
                return;
            }
            JSONObject object=AllUtil.makeJsonObject(str);
            int adType=-1;
            String adtype=AllUtil.getJsonValue(object, "adt_type");
            if (AllUtil.matchString(adtype)) {
                adType=AllUtil.toInteger(adtype);
            }
            String jumpUrl=AllUtil.getJsonValue(object, "adt_url");
            String goodsId=AllUtil.getJsonValue(object, "val1");
            String shopId=AllUtil.getJsonValue(object, "val2");
            advUtil.navigationItem(adType, jumpUrl, goodsId, shopId);
        }
    };

}
