/*
 * Hosts a web page in a WebView and bridges it to native screens, payments, chat and image upload.
 * Page scripts call methods on two JavaScript objects, which store shared state such as the
 * pending action URL, the payment flag, the order number and the image type, and then start
 * network requests, payments or navigation. Server replies return through dataSuccess, keyed by a
 * business string. Payment outcomes arrive through the Alipay handler or a broadcast, and both end
 * in onActivityResult with request code 100, which loads a follow-up page chosen by the stored
 * flag. Link taps are intercepted and mostly mapped to native screens by their ac= parameter, and
 * share data is fetched on a background thread whenever a new page reaches full progress.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.alipay.PayResult;
import com.alvelix.happylife.alipay.TaoBaoUtil;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.api.uploadfile.DataBackHander;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.CommnonJs;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.TakePhotoActivity;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CustomHelper;
import com.alvelix.happylife.utils.Inputstream2String;
import com.alvelix.happylife.utils.QRUtil;
import com.alvelix.happylife.utils.Utils;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.utils.httpget;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;
import com.alvelix.happylife.widget.dialog.SelectImageDialog;

import java.io.IOException;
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
 * Implements RequestCallback so the chat login result returns here, and GetDataListener so every
 * Api reply in this class comes back to dataSuccess with the business key passed when the request
 * was made.
 */
public class MainWebActivity extends TakePhotoActivity implements RequestCallback, GetDataListener {

    /**
     * Title of the last fully loaded page; reused as the share title and, with the share title
     * text removed, as the start of the share content.
     */
    String headTitle;
    /**
     * Chat account of the other party, read from tagaccid in the token reply and passed to the
     * chat screen once chat login succeeds.
     */
    private String strWYOtherUserId;
    /**
     * Upload kind requested by the page, which takeSuccess uses to pick the business key: 1, 2 and
     * 3 upload, and -1 (the value until imageupload sets it) or any other value uploads nothing.
     * dataSuccess also copies it into the upload reply as imgType.
     */
    public int pImgType = -1;
    public int pImgNum = 1;
    /**
     * Start address read from the launching intent; loadUrl loads it first, isTrustedUrl checks
     * link targets against it, and setBackUrl uses it as the fallback back address.
     */
    public String url;

    @BindView(R.id.webView)
    WebView webView;
    /**
     * URL of a cashier, order, apply or shop-centre action. It is kept across a trip to the login
     * screen so that onActivityResult can load it when login returns with request codes 201 to
     * 204.
     */
    private String actionUrl;
    /**
     * Page to open after a top-up or multi-shop payment, taken from go_url in the payment reply;
     * onActivityResult reads it only when acitonFlag is 7 to 10.
     */
    public String goUrl;
    public String shortCutUrl;
    /**
     * Payment serial number from the sn field of a payment reply; doAlipay does nothing while it
     * is empty.
     */
    public String strSerialNum;
    /**
     * Cleared when the page requests an upload, and set again just before the picker dialog is
     * shown.
     */
    public boolean isTakeOrSel = true;
    private TaoBaoUtil taoBaoUtil;
    /**
     * Receives the picker choice from the dialog: 1 when taking a picture and 3 when choosing one.
     * imageupload turns cropping on before the dialog opens.
     */
    CustomHelper customHelper = null;
    /**
     * Written by the share thread: true only when the share reply's flag is the string 1, false
     * for any other flag.
     */
    public boolean hasShareInfo;
    /**
     * Share data for the current page. It is replaced by an empty model when a different URL
     * finishes loading, and initShareData fills it only while its title is still empty, so each
     * page is fetched until one fetch succeeds.
     */
    public ShareModel shareModel;
    private String versionCode;

    private ShareUtil_WX shareUtil_WX;

    private String orderNum; //支付的订单号
    /**
     * Values 1 to 4 are set by the navigation bridges, 5 and 6 by order payments, and 7 to 10 by
     * top-up and multi-shop payments; onActivityResult branches only on 5 to 10.
     */
    private int acitonFlag; //当前动作的标识，决定支付完成后的跳转

    private VersionUtil versionUtil;
    /**
     * Address of the last fully loaded page with &android=1 removed; used to detect a change of
     * page and as the base of the share URL and the share lookup.
     */
    public String currenturl;

    AdvertisementUtil advUtil;

    private SelectImageDialog selectImageDialog;

    /**
     * Created lazily on the first picked image and then shared by every later upload.
     */
    private DataBackHander mDataBackHander;

    /**
     * Last in-app URL loaded through the link interceptor. setBackUrl seeds it with the start URL
     * only when no link has been followed yet.
     */
    String backUrl;
    QRUtil qrUtil;
    /**
     * Id taken from save_shopcode and handed to the QR saver together with the bitmap once the
     * image has loaded.
     */
    String spid;
    /**
     * Shop id from goChat. It is reused to request the chat token again after login and to report
     * the chat check after chat login succeeds.
     */
    String storeId;


    @Override
    public int getContentViewId() {
        return R.layout.page_global_web;
    }

    /**
     * Called by the base activity to build the screen. The broadcast receiver registered here is
     * unregistered in onDestroy, so the two calls must stay paired. The UI handler and both
     * runnables are created here, and the bridge methods imageupload and goback post them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();
        setInfoDrawable(R.mipmap.logo_share);
        url = AllUtil.getIntentValue("url", getIntent());
        advUtil = new AdvertisementUtil(this, this);
        shareModel = new ShareModel();
        initWeb();
        hideHead();
        // Listens for the pay-result action. onReceive treats any such broadcast as a successful
        // payment and routes it into onActivityResult.
        registerReceiver(broadcastReceiver, new IntentFilter("com.alvelix.happylife.wxpay.result"));

        customHelper = new CustomHelper();

        // The chosen picture comes back through takeSuccess, which uploads it according to
        // pImgType.
        selectImageDialog = new SelectImageDialog(this, new TakeOrSelPicListener() {
            @Override
            public void takePic() {
                TakePhoto takePhoto = getTakePhoto();
                customHelper.onClick(1, takePhoto);
            }

            @Override
            public void selectPic() {
                TakePhoto takePhoto = getTakePhoto();
                customHelper.onClick(3, takePhoto);
            }
        });


        // Created on the main thread, so runnables posted to it run there. This matters because
        // bridge methods are called on the WebView's own bridge thread, and dialogs and finish
        // must run on the main thread.
        mUIhandler = new Handler();
        mSelectImageDialogRunnable=new Runnable() {
            @Override
            public void run() {
                checkAppPermission();
            }
        };

        mActivityFinishRunnable=new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
    }

    /**
     * Configures the WebView and installs the link interceptor, the progress listener and both
     * JavaScript bridges. The start URL is loaded last, so the bridges already exist when the
     * page's scripts first run.
     */
    private void initWeb() {

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);//允许JS执行
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webView.setWebViewClient(new HelloWebViewClient());

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The back key walks the page history first. Returning false when there is no history lets
        // the activity handle back, which closes the screen.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;

            }
        });
        // Low density uses CLOSE, medium uses MEDIUM and high uses FAR; any other density, such as
        // xhdpi and above, keeps the MEDIUM default set on the line below.
        int density = this.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webView.getSettings().setDefaultZoom(zoomDensity);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Ignored once the page is closing, so no title or share work runs for an activity
                // that is going away.
                if (isFinishPage) return;
                if (isFinishing()) {
                    AllUtil.printMsg(getClass().getName() + "  finish");
                    return;
                }
                // Only a progress value of exactly 100 counts, and only for URLs longer than 10
                // characters, so shorter addresses never update the title or share data.
                if (newProgress == 100) {
                    if (webView != null && webView.getUrl() != null && webView.getUrl().length() > 10) {
                        String tempUrl = webView.getUrl();
                        // The marker is stripped so the same page with or without it counts as one
                        // URL; for example, host/index.php?ac=x&android=1 becomes
                        // host/index.php?ac=x.
                        if (tempUrl.contains("&android=1")) {
                            tempUrl = tempUrl.replace("&android=1", "");
                        }
                        // A new URL discards the old share data. The same URL keeps it, and the
                        // initShareData call below then finds a filled title and does nothing.
                        if (!tempUrl.equals(currenturl)) {
                            shareModel = new ShareModel();
                        }
                        currenturl = tempUrl;

                        headTitle = view.getTitle();
                        setPageTitle(headTitle);
                        initShareData();
                    }
                }
            }
        });


        // Exposed to page scripts as method_on_android_buy. Only clickOnAndroid carries the
        // JavascriptInterface annotation, so on API 17 and above bshare cannot be called from the
        // page.
        webView.addJavascriptInterface(new Inteface_Js() {
            @Override
            public void bshare() {

            }

            @JavascriptInterface
            @Override
            public void clickOnAndroid(String goodsId) {
                page.goProductDetailActivity(goodsId);
            }
        }, "method_on_android_buy");
        // Main bridge, exposed to scripts as app. Its methods run on the WebView's bridge thread,
        // so page loads are posted to the WebView and dialogs and finish go through mUIhandler.
        webView.addJavascriptInterface(new CommnonJs() {

            @Override
            @JavascriptInterface
            public void gotocash(String url) {
                print("[gotocash],url:" + url);
                // A relative path gets the API host in front, so index.php?ac=x becomes host +
                // index.php?ac=x. gocfmorder, gotoapply and goshopcenter repeat these steps with
                // flags 2 to 4 and login request codes 202 to 204.
                if (!url.startsWith(Api.getHost()))
                    url = Api.getHost() + url;
                acitonFlag = 1;
                if (isLogin()) {
                    // Each contains check adds the app marker and the login key at most once, so
                    // repeated calls do not stack parameters. The key is added only when a
                    // non-empty one is stored.
                    if (!url.contains("&android=1")) {
                        url = url + "&android=1";
                    }
                    if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                        url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
                    }
                    actionUrl = url;
                    // Posted because loadUrl must run on the WebView's thread. The runnable reads
                    // actionUrl when it runs, not when it is posted.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(actionUrl);
                        }
                    });

                } else {
                    // The URL is kept without the markers; onActivityResult adds them once login
                    // returns with result 100 and code 201.
                    actionUrl = url;
                    page.goLoginActivity(201);
                }
            }

            @Override
            @JavascriptInterface
            public void gocfmorder(String url) {
                print("[gocfmorder],url:" + url);
                // Same flow as gotocash, with flag 2 and login request code 202.
                if (!url.startsWith(Api.getHost()))
                    url = Api.getHost() + url;
                acitonFlag = 2;
                if (isLogin()) {
                    if (!url.contains("&android=1")) {
                        url = url + "&android=1";
                    }
                    if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                        url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
                    }
                    actionUrl = url;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(actionUrl);
                        }
                    });
                } else {
                    actionUrl = url;
                    page.goLoginActivity(202);
                }
            }

            @Override
            @JavascriptInterface
            public void gotoapply(String url) {
                print("[gotoapply],url:" + url);
                // Same flow as gotocash, with flag 3 and login request code 203.
                if (!url.startsWith(Api.getHost()))
                    url = Api.getHost() + url;
                acitonFlag = 3;
                if (isLogin()) {
                    if (!url.contains("&android=1")) {
                        url = url + "&android=1";
                    }
                    if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                        url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
                    }
                    actionUrl = url;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(actionUrl);
                        }
                    });
                } else {
                    actionUrl = url;
                    page.goLoginActivity(203);
                }
            }

            @Override
            @JavascriptInterface
            public void goshopcenter(String url) {
                print("[goshopcenter],url:" + url);
                // Same flow as gotocash, with flag 4 and login request code 204.
                if (!url.startsWith(Api.getHost()))
                    url = Api.getHost() + url;
                acitonFlag = 4;
                if (isLogin()) {
                    if (!url.contains("&android=1")) {
                        url = url + "&android=1";
                    }
                    if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                        url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
                    }
                    actionUrl = url;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(actionUrl);
                        }
                    });
                } else {
                    actionUrl = url;
                    page.goLoginActivity(204);
                }
            }

            @Override
            @JavascriptInterface
            public void share_shop(String shopShare) {
                print("[share_shop],info:" + shopShare);
                print(shopShare);
                // Builds a separate share model from the page's content_s, img, title_s and url
                // fields, putting the host before url. It opens the share screen directly and
                // leaves the page's own shareModel unchanged.
                JSONObject jsonObject = AllUtil.makeJsonObject(shopShare);
                ShareModel _model = new ShareModel();
                _model.setContent(getJsonValue(jsonObject, "content_s"));
                _model.setImageUrl(AllUtil.getImageUrl(getJsonValue(jsonObject, "img")));
                _model.setTitle(getJsonValue(jsonObject, "title_s"));
                _model.setUrl(Api.getHost() + getJsonValue(jsonObject, "url"));
                page.goShareActivity(_model);
            }

            @Override
            @JavascriptInterface
            public void save_shopcode(String shopCode) {
                print("[save_shopcode],imgUrl:" + shopCode);
                // Reads img and id from the JSON and starts loading the image; the save itself
                // happens later on the main thread through aliHandler message 1000.
                JSONObject jsonObject = AllUtil.makeJsonObject(shopCode);
                String _img = getJsonValue(jsonObject, "img");
                String _id = getJsonValue(jsonObject, "id");
                saveQR(AllUtil.getImageUrl(_img), _id);
            }

            @Override
            @JavascriptInterface
            public void tobl() {
                print("[tobl]");
                if (isLogin()) {
                    //已经登录
                    page.goMyAccontActivity();
                } else {
                    page.goLoginActivity();
                }
            }

            @Override
            @JavascriptInterface
            public void goIndex() {
                print("[goIndex]");
                // Sends the main action broadcast with action extra 1 and then closes this page;
                // goMemberIndex does the same with action extra 2.
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @Override
            @JavascriptInterface
            public void goMemberIndex() {
                print("[goMemberIndex]");

                Intent intent = new Intent();
                intent.putExtra("action", 2);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @Override
            @JavascriptInterface
            public void goShopCar() {
                print("[goShopCar]");
                // An empty login key counts as logged out and sends the user to login with code
                // 1000. When login returns, onActivityResult reloads the current page with the key
                // appended.
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                } else
                    page.goShopCarActivity();
            }

            @Override
            @JavascriptInterface
            public void goLoginPage() {
                print("[goLoginPage]");
                page.goLoginActivity(1000);
            }

            @Override
            @JavascriptInterface
            public void cfmorder(String str) {
                print("[cfmorder],str:" + str);
                // Same login check as goShopCar; a successful login reloads this page instead of
                // continuing to the order screen.
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                } else {
                    List<String> goodsIdList = new ArrayList<String>();
                    List<String> shopIdList = new ArrayList<String>();
                    List<String> goodsNumList = new ArrayList<String>();
                    List<String> cartIdList = new ArrayList<String>();
                    List<CheckOrderModel> dataList = new ArrayList<CheckOrderModel>();
                    // The cart JSON is keyed by shop id, and each value holds a store object and a
                    // glist of goods. Empty input leaves every list empty, so the tip below is
                    // shown instead of opening the order screen.
                    if (AllUtil.matchString(str)) {
                        JSONObject jsonObject = AllUtil.makeJsonObject(str);
                        Iterator shopIds = jsonObject.keys();
                        while (shopIds.hasNext()) {
                            String shopId = shopIds.next().toString();
                            JSONObject goodsObject = AllUtil.getJsonObject(jsonObject, shopId);

                            shopIdList.add(shopId);//将店铺id传递出去
                            JSONObject temp3 = AllUtil.getJsonObject(goodsObject, "store");
                            String shopName = AllUtil.getJsonValue(temp3, "ste_name");
                            String shopLogo = AllUtil.getJsonValue(temp3, "ste_image");

                            // Each shop contributes a header row of type 1. It is followed by one
                            // type-0 row per good, and then a type-2 footer row when its glist is
                            // not empty.
                            CheckOrderModel model1 = new CheckOrderModel();
                            model1.setItemType(1);
                            model1.setShopImageUrl(shopLogo);
                            model1.setShopName(shopName);
                            model1.setShopId(shopId);
                            dataList.add(model1);

                            JSONArray glist = AllUtil.getJsonArrayValue(goodsObject, "glist");
                            // A shop with a missing or empty glist keeps its header row but gets
                            // no goods rows and no footer.
                            if (glist != null && glist.length() > 0) {

                                int counttotal = 0;

                                for (int i = 0; i < glist.length(); i++) {
                                    JSONObject temp = AllUtil.getJsonArrayItem(glist, i);
                                    CheckOrderModel model = new CheckOrderModel();
                                    model.setItemType(0);
                                    model.setShopId(model1.getShopId());
                                    model.setShopName(model1.getShopName());

                                    String goodsNum = AllUtil.getJsonValue(temp, "cat_goods_num");
                                    String cartId = AllUtil.getJsonValue(temp, "cat_id");
                                    String goodsId = AllUtil.getJsonValue(temp, "cat_goods_id");
                                    String imageUrl = AllUtil.getJsonValue(temp, "cat_goods_img");
                                    String productName = AllUtil.getJsonValue(temp, "cat_goods_name");
                                    String productPrice = AllUtil.getJsonValue(temp, "cat_goods_price");
                                    String spec = AllUtil.getJsonValue(temp, "cat_goods_attrdesc");

                                    // The goods, cart and quantity lists grow in step, so index i
                                    // refers to the same cart line in all three.
                                    goodsIdList.add(goodsId);
                                    cartIdList.add(cartId);
                                    goodsNumList.add(goodsNum);

                                    model.setCount(goodsNum);
                                    model.setImageUrl(AllUtil.getImageUrl(imageUrl));
                                    model.setProductId(goodsId);
                                    model.setProductName(productName);
                                    model.setProductPrice(productPrice);
                                    model.setSpec(spec);

                                    dataList.add(model);


                                    // Quantities are summed as integers; for example, lines with
                                    // counts 2 and 3 give the shop footer a count of 5.
                                    int pcount = AllUtil.toInteger(model.getCount());
                                    counttotal += pcount;

                                }

                                CheckOrderModel model2 = new CheckOrderModel();
                                model2.setShopProductCount(counttotal);
                                model2.setShopId(shopId);
                                model2.setItemType(2);
                                dataList.add(model2);


                            }
                        }
                    }
                    // Opens the order screen with request code 1001; a result of 100 from it
                    // reloads the current page.
                    if (shopIdList.size() > 0)
                        page.goCheckOrderActivity(getGson(), dataList, goodsIdList, goodsNumList, cartIdList, shopIdList, 1, 1001);
                    else
                        showTip("请选择商品");
                }
            }

            @Override
            @JavascriptInterface
            public void tel(String str) {
                print("[tel],str:" + str);
                page.goCallPage(MainWebActivity.this, str);
            }

            @Override
            @JavascriptInterface
            public void goChat(String str) {
                print("[goChat],shopid:" + str);
                // The shop id is stored before the login check, so the retry after a code-2000
                // login uses the same shop. The token reply comes back with business wyToken.
                storeId = str;
                if (isLogin()) {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(),
                            storeId, MainWebActivity.this, "wyToken");
                } else
                    page.goLoginActivity(2000);
            }

            @Override
            @JavascriptInterface
            public void turnTo7() {
                print("[turnTo7]");
                page.go7Day(getInfoUtil().getAukey());
            }

            @Override
            @JavascriptInterface
            public void turnToshop(String shopId, String fen, String url) {
                print("[turnToshop],shopId:" + shopId + ",flag:" + fen + ",url:" + url);
                // Flag 0 opens the native shop screen. Otherwise the URL is made absolute when it
                // has no http or https scheme and opened in a new web screen; a null URL with any
                // other flag does nothing.
                if (AllUtil.matchString(fen) && fen.equals("0"))
                    page.goAStoreActivity(shopId);
                else if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = Api.getHost() + url;

                    print("url标杆==" + url);

                    page.goGlobalWebActivity(url);
                }
            }

            @Override
            @JavascriptInterface
            public void turnToshoppt(String shopId, String flag, String url) {
                print("[turnToshoppt],shopId:" + shopId + ",flag:" + flag + ",url:" + url);
                // Same rule as turnToshop, except that flag 0 opens the native product list for
                // the shop.
                if (AllUtil.matchString(flag) && flag.equals("0")) {
                    page.goShopProductListActivity_PT(context, shopId, "", "", "");
                } else if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = Api.getHost() + url;

                    print("url标杆==" + url);

                    page.goGlobalWebActivity(url);
                }

            }

            @Override
            @JavascriptInterface
            public void egg(String url) {
                print("[egg],url:" + url);
                page.goBreakEggActivity(url);
            }

            @Override
            @JavascriptInterface
            public void lucky_bag() {
                print("[lucky_bag]");
                page.goFuDaiActivity("");
            }

            @Override
            @JavascriptInterface
            public void cutPrice(String url) {
                print("[cutPrice],url:" + url);
                page.goMixOrderActivity(url);
            }

            @Override
            @JavascriptInterface
            public void goApp(String data) {
                print("[goApp],data:" + data);
                // Hands the JSON string to advHandler so that navigation runs on the main thread;
                // empty data is dropped.
                if (AllUtil.matchString(data)) {
                    Message msg = new Message();
                    msg.obj = data;
                    advHandler.sendMessage(msg);
                }
            }

            @Override
            @JavascriptInterface
            public void lotterygomyorder(String url) {
                print("[lotterygomyorder],url:" + url);
                page.goMyOrderActivity();
            }

            @Override
            @JavascriptInterface
            public void logout(String url) {
                print("[logout],url:" + url);
                // Only asks the server to log out; local cleanup happens in dataSuccess when the
                // logout business replies.
                Api.getApi().logout(context, MainWebActivity.this, "logout");
            }

            @Override
            @JavascriptInterface
            public void imageupload(int imgNum, int imgType) {
                print("[imageupload],imgNum:" + imgNum + ",imgType:" + imgType);

                // The requested type and count are stored and cropping is turned on. The
                // permission check is then posted to the UI handler, because it may show a dialog
                // and this method runs on the bridge thread.
                pImgNum = imgNum;
                pImgType = imgType;
                customHelper.setCrop(true);
                isTakeOrSel = false;

                new Thread() {
                    public void run() {
                        mUIhandler.post(mSelectImageDialogRunnable);
                    }
                }.start();
            }

            @Override
            @JavascriptInterface
            public void hjAlipay(String orderCode, String price) {
                print("[hjAlipay],ordercode:" + orderCode + ",price:" + price);
                // Flag 5 and the order code are kept so that a successful payment opens the
                // cashier notice page for this order. The serial number reply returns with
                // business aliCode and starts doAlipay.
                acitonFlag = 5;
                orderNum = orderCode;
                Api.getApi().getPaySerialNum(context, getInfoUtil().getAukey(), orderNum,
                        getInfoUtil().getUserAccount(), MainWebActivity.this, "aliCode");
            }

            @Override
            @JavascriptInterface
            public void hjWxpay(String orderCode, String price) {
                print("[hjWxpay],ordercode:" + orderCode + ",price:" + price);
                // Flag 6 with the same order code handling; the reply returns with business wxpay
                // and launches WeChat pay.
                acitonFlag = 6;
                orderNum = orderCode;
                Api.getApi().getWXPayCode(context, orderCode, MainWebActivity.this, "wxpay");
            }

            @Override
            @JavascriptInterface
            public void czAlipay(String jsonStr) {
                print("[czAlipay],jsonStr:" + jsonStr);
                // Top-up by Alipay with flag 7. An empty string is ignored and leaves the flag
                // unchanged; the reply returns with business czAlipay.
                if (AllUtil.matchString(jsonStr)) {
                    acitonFlag = 7;
                    Api.getApi().czAlipay(context, jsonStr, MainWebActivity.this, "czAlipay");
                }
            }

            @Override
            @JavascriptInterface
            public void czWxpay(String jsonStr) {
                print("[czWxpay],jsonStr:" + jsonStr);
                // Top-up by WeChat pay with flag 8; the reply returns with business czWXpay.
                if (AllUtil.matchString(jsonStr)) {
                    acitonFlag = 8;
                    Api.getApi().czWxpay(context, jsonStr, MainWebActivity.this, "czWXpay");
                }
            }

            @Override
            @JavascriptInterface
            public void shelfcashAlipay(String capSn) {
                print("[shelfcashAlipay],cap_sn:" + capSn);
                // Multi-shop payment by Alipay with flag 9; an empty capSn is ignored.
                if (AllUtil.matchString(capSn)) {
                    acitonFlag = 9;
                    Api.getApi().moreShopAlipay(context, capSn, MainWebActivity.this, "moreAlipay");
                }
            }

            @Override
            @JavascriptInterface
            public void shelfcashWxpay(String capSn) {
                print("[shelfcashWxpay],cap_sn:" + capSn);
                // Multi-shop payment by WeChat pay with flag 10; an empty capSn is ignored.
                if (AllUtil.matchString(capSn)) {
                    acitonFlag = 10;
                    Api.getApi().moreShopWXpay(context, capSn, MainWebActivity.this, "moreWXpay");
                }
            }

            @Override
            @JavascriptInterface
            public void goback(String url) {
                print("[goback],url:" + url);

                // History is checked on the WebView's thread. With no history, the finish runnable
                // is posted so the activity closes on the main thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack())
                            webView.goBack();
                       else
                            mUIhandler.post(mActivityFinishRunnable);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void callKefu(String tel) {
                print("[callKefu],tel:" + tel);
            }

            @Override
            @JavascriptInterface
            public void gotocashma(String url) {
                print("[gotocashma],url:" + url);
            }
        }, "app");

        loadUrl();

    }


    /**
     * Loads the start URL exactly as the intent supplied it, without adding the app marker or the
     * login key.
     */
    private void loadUrl() {
        AllUtil.printMsg("url--" + url);
        webView.loadUrl(url);
    }

    /**
     * Fetches share info on a new thread because getShareData performs a network read. Locking on
     * the activity stops two fetches from filling shareModel at once. The empty-title check makes
     * a second fetch for the same page a no-op once the first has succeeded.
     */
    public void initShareData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                synchronized (MainWebActivity.this) {
                try {
                    if (AllUtil.isNotNull(shareModel) && !AllUtil.matchString(shareModel.getTitle())) {


                        // An empty reply, for example after a read failure, leaves the model
                        // unfilled, so clickShare fetches again.
                        String getShareJSONData = getShareData();

                        if (AllUtil.matchString(getShareJSONData)) {
                            JSONObject jsonObject = new JSONObject(getShareJSONData);
                            AllUtil.printMsg("分享信息==" + jsonObject.toString());

                            // getString throws JSONException when flag or any info field is
                            // missing; the catch below then leaves the title empty, so a later
                            // fetch retries.
                            if (jsonObject.getString("flag").equals("1")) {
                                hasShareInfo = true;

                                JSONObject object = jsonObject.getJSONObject("info");

                                String shetitle = object.getString("she_title");
                                String shesummary = object.getString("she_summary");
                                String sheimage = object.getString("she_image");

                                shareModel.setTitle(headTitle);
                                // The content is the page title with the share title text removed,
                                // followed by the summary. For example, title "Shop A - Deals",
                                // she_title " - Deals" and summary "Save" give "Shop ASave".
                                shareModel.setContent(headTitle.replace(shetitle, "") + shesummary);
                                shareModel.setImageUrl(AllUtil.getImageUrl(sheimage));

                                // Logged-in users share a URL stripped of the app markers and
                                // tagged with their account as u_name, URL-encoded in UTF-8,
                                // unless u_name is already present. Logged-out users share the
                                // current URL as it is.
                                if (AllUtil.matchString(getInfoUtil().getAukey())) {

                                    String shareUrl = formatShareUrl(currenturl);

                                    try {
                                        if (shareUrl.contains("u_name"))
                                            shareModel.setUrl(shareUrl);
                                        else
                                            shareModel.setUrl(shareUrl + "&u_name=" + URLEncoder.encode(AllUtil.getSelfValue(getInfoUtil().getUserAccount()), "utf-8"));
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                } else {
                                    shareModel.setUrl(currenturl);
                                }

                                new ArrayList<>();
                                // An empty she_image is replaced by a fixed logo URL, overriding
                                // the value set a few lines above.
                                if (!AllUtil.matchString(sheimage))
                                    shareModel.setImageUrl("http://img.alvelix.com/default/images/logo.png");

                            } else {
                                hasShareInfo = false;
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                }
            }
        }.start();
    }

    /**
     * Takes the text of the current URL after vi= and requests that page's share record, returning
     * the raw reply body. It returns an empty string when there is no current URL or the read
     * throws IOException. It blocks, which is why initShareData runs it on its own thread.
     */
    public String getShareData() {
        String resultData = "";

        try {
            if (currenturl != null) {
                AllUtil.printMsg("===原始url==" + currenturl);
                String getIt = AllUtil.getCutValue(currenturl, "vi=");
                AllUtil.printMsg("===获取json流的url==" + getIt);
                resultData = Inputstream2String.exchange(httpget.getInputStream(Api.getHost() + "index.php?ac=actions_share&vi=" + getIt + "&android=1"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultData;
    }


    /**
     * Opens sharing only once a title exists. Otherwise it starts another fetch, and the user must
     * tap again after the fetch finishes.
     */
    @OnClick(R.id.btn_head_left)
    public void clickShare() {
        if (AllUtil.matchString(shareModel.getTitle())) {
            page.goShareActivity(shareModel);
        } else {
            initShareData();
        }
    }

    /**
     * Removes the app marker and the current user's exact &auKey= parameter. For example,
     * host?ac=x&android=1&auKey=K with stored key K gives host?ac=x; a key parameter with a
     * different value stays.
     */
    public String formatShareUrl(String currenturl) {
        if (currenturl.contains("&android=1"))
            currenturl = currenturl.replace("&android=1", "");

        if (currenturl.contains("&auKey=")) {
            currenturl = currenturl.replace("&auKey=" + getInfoUtil().getAukey(), "");
        }
        print(currenturl);
        return currenturl;
    }

    /**
     * Created as a field, so it is bound to the thread creating the activity, which is the main
     * thread. It reads adt_type, adt_url, val1 and val2 from the page JSON and passes them to
     * AdvertisementUtil; a missing adt_type becomes -1.
     */
    Handler advHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            if (AllUtil.matchString(data) && AllUtil.isNotNull(advUtil)) {
                JSONObject jsonObject = AllUtil.makeJsonObject(data);

                String adstype = AllUtil.getJsonValue(jsonObject, "adt_type");
                int adt_type = -1;
                if (AllUtil.matchString(adstype))
                    adt_type = AllUtil.toInteger(adstype);
                String adt_url = AllUtil.getJsonValue(jsonObject, "adt_url");
                String adt_val1 = AllUtil.getJsonValue(jsonObject, "val1");
                String adt_val2 = AllUtil.getJsonValue(jsonObject, "val2");
                advUtil.navigationItem(adt_type, adt_url, adt_val1, adt_val2);
            }
        }
    };

    /**
     * Main-thread sink for background results. Message 1 carries the Alipay result string, message
     * 2 only logs, and message 1000 saves the QR bitmap loaded by saveQR.
     */
    Handler aliHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AllUtil.tip(context, "支付成功");
                        // Success goes through onActivityResult with request and result code 100,
                        // the same path as the WeChat broadcast, so the follow-up page for both
                        // payment types is chosen in one place.
                        onActivityResult(100, 100, null);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AllUtil.tip(context, "支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            AllUtil.tip(context, "支付失败");
                        }
                    }
                    break;
                }

                case 2: {
                    AllUtil.printMsg("检查结果为：" + msg.obj);
                    break;
                }
                case 1000: {
                    // Depends on saveQR having set bitmapqr and spid before it sent message 1000.
                    qrUtil.saveQRToSDCard(bitmapqr, spid);
                    showTip("保存成功");
                    break;
                }
            }
        }
    };

    /**
     * Last QR image loaded by saveQR; written in the loader callback and read when message 1000 is
     * handled.
     */
    Bitmap bitmapqr;

    /**
     * Any broadcast with the pay-result action is treated as a successful payment; no extra of the
     * intent is checked.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alvelix.happylife.wxpay.result")) {
                onActivityResult(100, 100, null);
            }
        }
    };

    /**
     * Central handler after login, payment and order screens, and only result code 100 triggers
     * anything. Codes 201 to 204 load the pending action URL, 100 follows up a payment by
     * acitonFlag, 2000 retries the chat token, 1000 reloads the current page with the login key,
     * and 1001 reloads it as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (requestCode == 201 || requestCode == 202 || requestCode == 203 || requestCode == 204) {
                // Adds the markers that were skipped while the user was logged out; the login key
                // is appended only if login stored a non-empty one.
                if (!actionUrl.contains("&android=1")) {
                    actionUrl = actionUrl + "&android=1";
                }
                if (!actionUrl.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                    actionUrl = actionUrl.concat("&auKey=".concat(getInfoUtil().getAukey()));
                }
                webView.loadUrl(actionUrl);
            }
            if (requestCode == 100) {
                // Order payments open the cashier notice page; for example, order A1 and version
                // 12 give host +
                // index.php?ac=cashier_paynotice&android=1&order_code=A1&versioncode=12.
                if (acitonFlag == 5 || acitonFlag == 6) {
                    String host = Api.getHost() + "index.php?ac=cashier_paynotice&android=1";
                    String url = host + "&order_code=" + orderNum + "&versioncode=" + versionCode;
                    webView.loadUrl(url);
                } else if (acitonFlag == 7 || acitonFlag == 8 || acitonFlag == 9 || acitonFlag == 10) {
                    // Top-up and multi-shop payments open go_url from the payment reply, prefixed
                    // with the fixed site root when it does not already start with it.
                    if (!goUrl.startsWith("http://www.alvelix.com/"))
                        goUrl = "http://www.alvelix.com/" + goUrl;
                    webView.loadUrl(goUrl);
                } else {
                    // Any other flag, including 1 to 4 left over from earlier navigation, only
                    // shows a success tip.
                    showTip("成功");
                }
            }
        }
        if (requestCode == 2000 && resultCode == 100) {
            Api.getApi().getWY_Token(context, getInfoUtil().getUserId(),
                    storeId, MainWebActivity.this, "wyToken");
        }
        if (requestCode == 1000 && resultCode == 100) {
            // Appends the login key to the page that sent the user to login, so the page reloads
            // as logged in.
            String tempUrl = webView.getUrl();

            if (!tempUrl.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                tempUrl = tempUrl.concat("&auKey=".concat(getInfoUtil().getAukey()));
            }

            webView.loadUrl(tempUrl);
        }

        if (requestCode == 1001 && resultCode == 100) {

            // After the order screen returns 100, the current page reloads unchanged so it shows
            // the updated cart.
            String url = webView.getUrl();

            webView.loadUrl(url);
        }
    }

    /**
     * Destroys the WebView and unregisters the receiver; initView registers it once per creation,
     * so it is removed once per destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AllUtil.isNotNull(webView)) {
            webView.removeAllViews();
            webView.destroy();
        }
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Reads imaccid, imtoken and tagaccid from the msg object, stores the account and token,
     * caches the account in lower case and then starts chat login.
     */
    public void handChatData(JSONObject result) {
        JSONObject jsonObject = getJsonObj(result, "msg");
        String wyAccount = getJsonValue(jsonObject, "imaccid");
        String wyToken = getJsonValue(jsonObject, "imtoken");
        strWYOtherUserId = getJsonValue(jsonObject, "tagaccid");

        getInfoUtil().saveWYAccount(wyAccount);
        getInfoUtil().saveWYToken(wyToken);

        DemoCache.setAccount(wyAccount.toLowerCase());
        loginWYUser(wyAccount, wyToken);
    }

    /**
     * Logs in only when both the account and the token are non-empty. The SDK reports back through
     * onSuccess, onFailed or onException on this activity.
     */
    public void loginWYUser(String wyAccount, String wyToken) {
        if (AllUtil.matchString(wyAccount) && AllUtil.matchString(wyToken)) {
            getInfoUtil().saveWYAccount(wyAccount);
            getInfoUtil().saveWYToken(wyToken);

            DemoCache.setAccount(wyAccount.toLowerCase());
            // 登录
            LoginInfo info = new LoginInfo(wyAccount, wyToken);
            NIMClient.getService(AuthService.class).login(info).setCallback(this);

        }
    }

    /**
     * After chat login, reports the shop through checkChatMsg and opens the chat with the account
     * taken from tagaccid.
     */
    @Override
    public void onSuccess(Object param) {
        postCheckMsg(storeId);

        page.goChatActivity(context, strWYOtherUserId);// 进入到聊天界面
    }


    public void postCheckMsg(String id) {
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(id), MainWebActivity.this);
    }

    @Override
    public void getNoData(JSONObject result, String business) {

    }

    /**
     * Static helper that creates the cookie sync instance and then removes every cookie from the
     * shared cookie store.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Dispatches Api replies by business key. The keys tested are all distinct, so each reply runs
     * at most one branch, and unknown keys do nothing. Replies that arrive while the page is
     * closing are dropped before they touch any view.
     */
    @Override
    public void dataSuccess(JSONObject result, String business) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (business.equals("wyToken")) {
            AppContext.getInstance().initWYChat();
            handChatData(result);
        }
        // Alipay replies from order, multi-shop and top-up requests share one shape: sn becomes
        // the serial number, go_url the follow-up page, and pay the amount passed to doAlipay.
        if (business.equals("aliCode") || business.equals("moreAlipay") || business.equals("czAlipay")) {
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(result, "sn"));
            goUrl = AllUtil.getSelfValue(AllUtil.getJsonValue(result, "go_url"));
            doAlipay(AllUtil.getJsonValue(result, "pay"));
        }
        // WeChat replies carry the prepay data under tn and the timestamp as start at the top
        // level. Without tn nothing is launched and only a log line is written.
        if (business.equals("wxpay") || business.equals("moreWXpay") || business.equals("czWXpay")) {
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(result, "sn"));
            goUrl = AllUtil.getSelfValue(AllUtil.getJsonValue(result, "go_url"));
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(context);
            }
            if (result.has("tn")) {
                JSONObject jsonObject = AllUtil.getJsonObject(result, "tn");
                String appId = AllUtil.getJsonValue(jsonObject, "appid");
                String partnerId = AllUtil.getJsonValue(jsonObject, "mch_id");
                String noncestr = AllUtil.getJsonValue(jsonObject, "nonce_str");
                String prepayId = AllUtil.getJsonValue(jsonObject, "prepay_id");
                String sign = AllUtil.getJsonValue(jsonObject, "sign");
                String timestamp = AllUtil.getJsonValue(result, "start");
                shareUtil_WX.doWXPayAciton(appId, partnerId, prepayId, noncestr, timestamp, sign);
            } else {
                AllUtil.printMsg("微信支付失败==没有返回相关数据");
            }
        }

        // Logout ends the chat session, clears every stored account field and the WebView cookies,
        // then opens login and closes this page.
        if (business.equals("logout")) {
            // 清除云信
            NIMClient.getService(AuthService.class).logout();
            // 清除信息
            getInfoUtil().saveWYToken("");
            getInfoUtil().saveWYAccount("");
            getInfoUtil().saveWXNickname("");
            getInfoUtil().saveheadUrl("");
            getInfoUtil().saveUserId("");
            getInfoUtil().saveAukey("");
            getInfoUtil().saveWXUnionID("");
            getInfoUtil().saveWXNickname("");
            // 清除webview cookie
            GlobalWebActivity.clearCookies(context);
            page.goLoginActivity();
            finish();
        }
        // Upload replies receive the requested image type and are passed to the page's
        // imageupload_cb. JSONObject.quote turns the JSON into one escaped string literal, so the
        // callback receives a string that it must parse itself.
        if (business.equals("store-image") || business.equals("store-license") || business.equals("product-image")) {
            if (result != null) {
                try {
                    result.put("imgType", pImgType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 以转义后的字符串字面量传给页面
            webView.loadUrl("javascript:imageupload_cb(" + JSONObject.quote(result.toString()) + ")");
        }
    }

    @Override
    public void postData(int requestCode) {

    }

    @Override
    public void onException(Throwable throwable) {

    }

    @Override
    public void onFailed(int stateCode) {

    }

    /**
     * Builds the order string from the app name, the serial number and the amount, signs it, and
     * appends the sign and sign type. PayTask runs on a new thread because the pay call blocks
     * until the Alipay flow ends. The result returns through aliHandler message 1.
     */
    public void doAlipay(String payStr) {
        AllUtil.printMsg("start to pay");
        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }
        // Without a serial number no payment starts and the page receives no response.
        if (!AllUtil.matchString(strSerialNum)) {
            AllUtil.printMsg("流水号是空的");
            return;
        }

        String app_name = getResources().getString(R.string.app_name);
        payStr = AllUtil.getSelfValue(payStr);
        // An empty amount becomes "0".
        if (!AllUtil.matchString(payStr)) payStr = "0";
        final String payInfo;
        if (TextUtils.isEmpty(AllUtil.getSelfValue(app_name))) {
            payInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(app_name),
                    AllUtil.getSelfValue(app_name),
                    AllUtil.getSelfValue(strSerialNum), String.valueOf(payStr)); //String.valueOf(payStr)是多余的
        } else {
            payInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(app_name),
                    AllUtil.getSelfValue(app_name),
                    AllUtil.getSelfValue(strSerialNum), payStr);
        }
        // 对订单签名
        String sign = taoBaoUtil.getSign(payInfo);

        // The sign is wrapped in double quotes; for example, payInfo P and sign S give P&sign="S"&
        // followed by the sign-type text.
        final String info = payInfo + "&sign=" + "\"" + sign + "\"" + "&"
                + taoBaoUtil.getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MainWebActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info);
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
     * Loads the image asynchronously. On completion the bitmap goes to aliHandler message 1000 for
     * saving; cancellation or failure saves nothing and shows no tip.
     */
    public void saveQR(String imageUrl, String spid) {
        this.spid = spid;
        if (!AllUtil.isNotNull(qrUtil)) {
            qrUtil = new QRUtil(this);
        }
        AllUtil.getImageloader(this).loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bitmapqr = loadedImage;
                aliHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
        });
    }

    /**
     * On API 23 and above, a missing camera permission triggers a request for camera and storage
     * with code 10, and the dialog then waits for onRequestPermissionsResult. Otherwise the dialog
     * opens at once.
     */
    public void checkAppPermission() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, 10);

            } else {
                isTakeOrSel = true;
                selectImageDialog.show();
            }
        } else {
            isTakeOrSel = true;
            selectImageDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10: {
                // Only the first result, camera, decides. A denial shows a tip and closes the
                // whole page.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isTakeOrSel = true;
                    selectImageDialog.show();
                } else {
                    showTip("请手动打开相机或相册权限");
                    finish();
                }
                return;
            }
        }
    }

    /**
     * Uploads each compressed image with the business key chosen by pImgType, passing "4" for
     * store images and licences and "5" for product images. Each reply reaches dataSuccess, which
     * forwards it to the page.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<TImage> zlist = result.getImages();
        for (int i = 0; i < zlist.size(); i++) {
            TImage temp = result.getImages().get(i);
            print(temp.getCompressPath());

            // Created on the first image only, so all images in this and later results share one
            // handler.
            if (mDataBackHander == null) {
                mDataBackHander = new DataBackHander(this, "upload", false);
            }
            switch (pImgType) {
                case 1: { //门店图片
                    Api.getApi().uploadImageByMoreShop(context, temp.getCompressPath(), mDataBackHander, MainWebActivity.this, "store-image", "4");
                    break;
                }
                case 2: { //门店营业许可证
                    Api.getApi().uploadImageByMoreShop(context, temp.getCompressPath(), mDataBackHander, MainWebActivity.this, "store-license", "4");
                    break;
                }
                case 3: { //商品图
                    Api.getApi().uploadImageByMoreShop(context, temp.getCompressPath(), mDataBackHander, MainWebActivity.this, "product-image", "5");
                    break;
                }
            }
        }

    }

    private Handler mUIhandler = null;

    Runnable mSelectImageDialogRunnable=null;
    Runnable mActivityFinishRunnable=null;

    void logoutTask() {
}

    /**
     * Intercepts every navigation. Returning true stops the WebView from loading the URL itself,
     * so in-app pages are loaded explicitly with view.loadUrl in the final branch.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isFinishPage) return;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (isFinishPage) return;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isFinishPage) return true;
            AllUtil.printMsg("shouldOverrideUrlLoading-url:" + url);
            Utils uti = new Utils();
            // Schemes other than http, https and tel are swallowed without any action.
            if (!url.startsWith("http") && !url.startsWith("tel:")) {
                return true;
            } else {
                // The map branch below runs only when both lifeguide_getmap and address appear; a
                // URL missing either of them comes here.
                if (AllUtil.matchString(url) && (!url.contains("lifeguide_getmap") || !url.contains("address"))) {

                    // The first matching substring wins, in this order. The ac= prefix keeps a
                    // link such as ac=cvsgoods_mdetails from matching the ac=goods_mdetails test.
                    if (url.contains("?ac=auth_logout")) {
                        logoutTask();
                    } else if (url.contains("ac=member_register")) { // 我的二维码
                        if (AllUtil.matchString(getInfoUtil().getAukey())) {
                            page.goMyQRActivity();
                        } else {
                            page.goLoginActivity(1000);
                        }

                    } else if (url.contains("?ac=member_login")) {
                        // Login links are never loaded in the WebView. A logged-out user goes to
                        // native login with code 1000, and a logged-in user stays on the current
                        // page.
                        if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                            setBackUrl();
                            page.goLoginActivity(1000);
                        }
                        return true;
                    } else if (url.contains("ac=goods_mdetails")) {//商品详情
                        String gos_id = uti.subUrl(url, "gos_id=");
                        page.goProductDetailActivity(gos_id);
                        return true;
                    } else if (url.contains("ac=shop_goodlist")) {//店铺入口
                        // The shop id is the text between &id= and &sty_f, or everything after
                        // &id= when no category follows; for example, ...&id=7 gives 7. It stays
                        // empty without &id=.
                        String ste_id = "";
                        if (url.contains("&id=")) {
                            if (url.contains("&sty_f"))
                                ste_id = uti.subUrl(url, "&id=", "&sty_f");
                            else {
                                ste_id = url.substring(url.indexOf("&id=") + "&id=".length());
                            }
                        }
                        // Category ids are passed only when sty_fid is present, and the
                        // second-level id only when sty_sid is present as well.
                        if (!url.contains("sty_fid"))
                            page.goShopProductListActivity(context, ste_id, "", "", "");
                        else {
                            if (url.contains("sty_sid")) {
                                String sty_fid = uti.subUrl(url, "sty_fid=", "&sty_sid");
                                String sty_sid = uti.subUrl(url, "sty_sid=");
                                page.goShopProductListActivity(context, ste_id, "", sty_fid, sty_sid);
                            } else {
                                String sty_fid = uti.subUrl(url, "sty_fid=");
                                page.goShopProductListActivity(context, ste_id, "", sty_fid, "");
                            }
                        }
                    } else if (url.contains("ac=shop_infomb")) {//店铺信息
                        String ste_id = uti.subUrl(url, "ste_id=");
                        page.goAStoreActivity(ste_id);
                    } else if (url.contains("ac=goods_details")) {//商品详情
                        String gos_id = uti.subUrl(url, "goods_id=");
                        page.goProductDetailActivity(gos_id);
                    } else if (url.contains("ac=cvsindex")) {//到家Tab
                        // Links to the main tabs close this web screen after handing off, so it
                        // does not stay underneath the native screen.
                        finish();
                    } else if (url.contains("ac=league_index")) {//同城好店Tab
                        page.goCompanyUnionActivity();
                        finish();
                    } else if (url.contains("ac=cms_mbnewslist")) { //资讯Tab
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(25, "", "", "");
                        finish();
                    } else if (url.contains("ac=spike_home")) {//天天秒杀
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(5, "", "", "");
                        finish();
                    } else if (url.contains("ac=wholesalegoods")) {//爆款批发
                        page.goGlobalWebActivity(Api.getHost() + "index.php?ac=wholesalegoods");
                        finish();
                    } else if (url.contains("ac=lifeguide_index")) {//附近店家，不做处理
                    } else if (url.contains("ac=cart_lists")) {//购物车
                        if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                            page.goLoginActivity(1111);
                        } else
                            page.goShopCarActivity();
                    } else if (url.contains("ac=cms_mbnewsinfo")) {
                        String cms_id = uti.subUrl(url, "cms_id=");
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(4, "", cms_id, "");
                        finish();
                    } else if (url.contains("ac=cvsgoods_mdetails")) {//商品详情
                        String gos_id = uti.subUrl(url, "gos_id=");
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(12, "", gos_id, "");
                        finish();
                    } else if (url.contains("ac=cvsshop_infomb")) {//店铺信息
                        String ste_id = uti.subUrl(url, "ste_id=");
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(13, "", ste_id, "");
                        finish();
                    } else if (url.contains("ac=cvsgoods_search")) {//搜索
                        String keyword = uti.subUrl(url, "keyword=");
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(14, "", keyword, "");
                        finish();
                    } else if (url.contains("ac=store_forshop")) {//申请店铺
                        if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                            page.goLoginActivity(1000);
                        }
                    } else if (url.contains("ac=cvsstore_lists")) {//商铺列表页
                        // fid and cid are read together when both appear and singly otherwise;
                        // both stay empty when neither appears.
                        String fid = "";
                        String cid = "";
                        if (url.contains("fid=") && url.contains("cid=")) {
                            fid = uti.subUrl(url, "fid=", "&cid=");
                            cid = uti.subUrl(url, "cid=");
                        } else if (url.contains("fid=")) {
                            fid = uti.subUrl(url, "fid=");
                        } else if (url.contains("cid=")) {
                            cid = uti.subUrl(url, "cid=");
                        }
                        AdvertisementUtil adver = new AdvertisementUtil(MainWebActivity.this, MainWebActivity.this.context);
                        adver.navigationItem(15, "", fid, cid);
                        finish();
                    } else if (url.contains("tel:")) {
                        // Opens the dialer with the number that follows the scheme; the call is
                        // not placed automatically.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + url.substring("tel:".length(), url.length())));
                        startActivity(intent);
                    } else if (url.contains("www.zwzpyzc.com") || url.contains("v1.zwzpyzc.com")) {
                        page.goOutWebActivity(url);
                    } else if (!AllUtil.isTrustedUrl(url, MainWebActivity.this.url)) {
                        page.goOutWebActivity(url);
                    } else {
                        // Reached only by URLs that isTrustedUrl accepts against the start URL.
                        // These load here and become backUrl, while the two listed hosts and
                        // rejected URLs open in the outside web screen.
                        view.loadUrl(url);
                        backUrl = url;
                    }
                }
                else if (AllUtil.matchString(url)&&url.contains("lifeguide_getmap") && url.contains("address")){
                    // Decoded first so the parameters are read as text. They must appear as
                    // &address=...&longitude=...&latitude=..., with latitude last; for example,
                    // &address=Park&longitude=120.1&latitude=30.2 gives Park, 120.1 and 30.2.
                    url = URLDecoder.decode(url);
                    AllUtil.printMsg("解码后==" + url);
                    String posData= url.substring(url.indexOf("&address=")+"&address=".length(),url.indexOf("&longitude"));
                    String longitude = url.substring(url.indexOf("&longitude")+"&longitude=".length(),url.indexOf("&latitude"));
                    String latitude = url.substring(url.indexOf("&latitude=")+"&latitude=".length(), url.length());

                    AllUtil.printMsg("截取address"+posData);
                    AllUtil.printMsg("截取lng"+longitude);
                    AllUtil.printMsg("截取lat"+latitude);

                    String distName = AllUtil.getSelfValue(posData);
                    if(AllUtil.matchString(longitude) && AllUtil.matchString(latitude)){
                        // Coordinates of 0 and 0, or empty values, mean no location. Otherwise
                        // they open RoutePlan as doubles together with the place name.
                        if(longitude.equals("0") && latitude.equals("0")){
                            AllUtil.tip(context, "暂无定位");
                        }else{
                            Intent intent=new Intent(context,RoutePlan.class);
                            Bundle bundle=new Bundle();
                            bundle.putDouble("distLat",Double.valueOf(latitude));
                            bundle.putDouble("distLng",Double.valueOf(longitude));
                            bundle.putString("distName",distName);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }else {
                        AllUtil.tip(context, "暂无定位");
                    }

                }
            }
            return true;
        }

        /**
         * Keeps the first recorded back address; only when no link has been followed does it fall
         * back to the start URL.
         */
        private void setBackUrl() {
            if (backUrl == null) {
                backUrl = url;
            }
        }
    }
}
