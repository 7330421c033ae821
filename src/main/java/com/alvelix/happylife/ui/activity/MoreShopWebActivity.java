/*
 * Shows the shop's mobile web pages in a WebView and connects them to native screens, payments,
 * chat login, QR saving and image upload. Page scripts call the two JavaScript bridge objects that
 * initWeb registers, and every link click passes through HelloWebViewClient. That client either
 * opens a native screen or reloads the link itself after adding the app's query parameters. Bridge
 * calls that need the server record a mode in acitonFlag and send Api requests, whose replies
 * reach dataSuccess by action name. Login and payment outcomes return through onActivityResult,
 * which uses acitonFlag, actionUrl, orderNum and goUrl to choose the next page to load.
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
import android.os.Build;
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
import android.webkit.GeolocationPermissions;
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
 * Implements RequestCallback so this activity receives the result of the chat login started in
 * loginWYUser. Implements GetDataListener so each Api reply reaches dataSuccess, keyed by the
 * action string passed with the request.
 */
public class MoreShopWebActivity extends TakePhotoActivity implements RequestCallback, GetDataListener {
    /**
     * Bound from the layout that getContentViewId returns. initWeb configures it, and every page
     * this class shows is loaded into this one view.
     */
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Offers taking a photo or picking one. It is shown only from checkAppPermission or from the
     * permission callback, after isTakeOrSel has been set to true.
     */
    private SelectImageDialog selectImageDialog;

    private VersionUtil versionUtil;
    /**
     * URL of the last fully loaded page with "&android=1" removed. onProgressChanged sets it, and
     * the share code reads it and may rewrite it.
     */
    public String currenturl;
    /**
     * Appended as the versioncode query parameter by loadUrl and by the in-shop branch of
     * shouldOverrideUrlLoading, and put into the payment notice URL.
     */
    private String versionCode;
    /**
     * Chat account of the other party, taken from the token reply and passed to the chat screen
     * once login succeeds.
     */
    private String strWYOtherUserId;
    /**
     * Shop id from goChat. It is reused when the login started with request 2000 returns, and it
     * is reported through postCheckMsg after chat login.
     */
    String storeId;
    private TaoBaoUtil taoBaoUtil;
    private ShareUtil_WX shareUtil_WX;
    /**
     * Serial number from a payment reply. doAlipay does nothing while this is blank.
     */
    public String strSerialNum;
    /**
     * Page to open after a top-up or shelf-cash payment succeeds (acitonFlag 7 to 10). It comes
     * from go_url in the payment reply.
     */
    public String goUrl;
    /**
     * Order code from hjAlipay or hjWxpay, placed into the payment notice URL when acitonFlag is 5
     * or 6.
     */
    private String orderNum;
    /**
     * Start URL from the launching intent. loadUrl rewrites it in place, and setBackUrl falls back
     * to it.
     */
    public String url;
    /**
     * Last in-shop URL that shouldOverrideUrlLoading loaded itself.
     */
    String backUrl;
    /**
     * Set to false while an imageupload request waits for the dialog, and set back to true just
     * before the dialog is shown.
     */
    public boolean isTakeOrSel = true;
    /**
     * Image type the page asked for. It is sent with each upload and written back into the reply
     * JSON for imageupload_cb; it stays -1 until the page calls imageupload.
     */
    public int pImgType = -1;
    public int pImgNum = 1;

    /**
     * Created in initView on the main thread. Bridge methods post to it so that dialogs and
     * finish() run on that thread.
     */
    private Handler mUIhandler = null;
    Runnable mSelectImageDialogRunnable = null;
    Runnable mActivityFinishRunnable = null;

    CustomHelper customHelper = null;


    AdvertisementUtil advUtil;
    /**
     * Records which bridge action started the current flow. Values 1 to 4 are login-gated page
     * loads, 5 and 6 are order payments, 7 and 8 are top-ups, and 9 and 10 are shelf-cash
     * payments. onActivityResult reads values 5 to 10 after a payment.
     */
    private int acitonFlag;
    /**
     * Target page of gotocash, gocfmorder, gotoapply or goshopcenter. onActivityResult loads it
     * again after login returns with request code 201 to 204.
     */
    private String actionUrl;
    /**
     * Created on the first upload and reused for every later upload.
     */
    private DataBackHander mDataBackHander;

    /**
     * Receives the JSON that goApp passes from the bridge thread and runs the navigation on this
     * handler's thread. For example, adt_type "5" with val1 "x" leads to navigationItem(5,
     * adt_url, "x", val2). A missing or blank adt_type leaves the type at -1.
     */
    Handler advHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strAdv = (String) msg.obj;
            if (AllUtil.matchString(strAdv) && AllUtil.isNotNull(advUtil)) {
                JSONObject json = AllUtil.makeJsonObject(strAdv);
                String strType = AllUtil.getJsonValue(json, "adt_type");
                int type = -1;
                if (AllUtil.matchString(strType)) {
                    type = AllUtil.toInteger(strType);
                }
                String url = AllUtil.getJsonValue(json, "adt_url");
                String v1 = AllUtil.getJsonValue(json, "val1");
                String v2 = AllUtil.getJsonValue(json, "val2");
                advUtil.navigationItem(type, url, v1, v2);
            }
        }
    };

    /**
     * Handles three kinds of message: SDK_PAY_FLAG from the payment thread, SDK_CHECK_FLAG, which
     * is only logged, and 1000, which saveQR's image listener sends once the bitmap is ready.
     */
    Handler aliHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AllUtil.tip(context, "支付成功");
                        // Calls onActivityResult(100, 100, null) directly, the same path the
                        // WeChat result broadcast uses, so the follow-up page chosen by acitonFlag
                        // is loaded.
                        onActivityResult(100, 100, null);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为"8000"则代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AllUtil.tip(context, "支付结果确认中");
                        } else {
                            AllUtil.tip(context, "支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    AllUtil.printMsg("检查结果为：" + msg.obj);
                    break;
                case 1000:
                    // Reads bitmapqr and spid, which saveQR sets before this message is sent.
                    qrUtil.saveQRToSDCard(bitmapqr, spid);
                    showTip("保存成功");
                    break;

            }
        }

        ;
    };
    /**
     * Last QR bitmap loaded by saveQR, kept until the handler writes it to storage.
     */
    Bitmap bitmapqr;
    QRUtil qrUtil;
    /**
     * Title of the last fully loaded page. It becomes the share title and the base of the share
     * content.
     */
    String headTitle;
    String spid;
    /**
     * Set by loadUrl to the URL after "&android=1" has been added. When the intent carries a
     * non-blank "shortcut" extra and this is already set, loadUrl uses it in place of url.
     */
    public String shortCutUrl;


    /**
     * Registered in initView and unregistered in onDestroy. The WeChat pay result broadcast takes
     * the same success path as an Alipay success.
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
     * Written from the initShareData background thread: true when the share endpoint answers with
     * flag "1", false for any other flag.
     */
    public boolean hasShareInfo;
    /**
     * Replaced by an empty model whenever the loaded page URL changes. The resulting blank title
     * is what makes initShareData fetch share data again.
     */
    public ShareModel shareModel;


    /**
     * Order matters here. The version code and start URL must be ready before initWeb, because
     * initWeb ends by calling loadUrl. The broadcast receiver, image dialog, handler and runnables
     * are created after the first load has been started.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();

        setInfoDrawable(R.mipmap.logo_share);

        url = AllUtil.getIntentValue("url", getIntent());

        // A start URL containing vi=backproduct hides the header back button.
        if (url.contains("vi=backproduct")) {
            setBackButtonVisible(false);
        }

        advUtil = new AdvertisementUtil(this, this);

        shareModel = new ShareModel();

        initWeb();

        hideHead();

        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("com.alvelix.happylife.wxpay.result"));

        customHelper = new CustomHelper();
        // takePic and selectPic hand the current TakePhoto instance to CustomHelper with codes 1
        // and 3. The chosen image comes back through takeSuccess.
        selectImageDialog = new SelectImageDialog(this, new TakeOrSelPicListener() {

            @Override
            public void takePic() {
                TakePhoto cr = getTakePhoto();
                customHelper.onClick(1, cr);
            }

            @Override
            public void selectPic() {
                TakePhoto cr = getTakePhoto();
                customHelper.onClick(3, cr);

            }
        });

        mUIhandler = new Handler();
        // JavaScript bridge methods run on a WebView background thread, so imageupload posts this
        // runnable to reach checkAppPermission on the main thread.
        mSelectImageDialogRunnable = new Runnable() {
            @Override
            public void run() {
                checkAppPermission();
            }
        };

        // Posted by goback when the WebView has no history left.
        mActivityFinishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_global_web;
    }

    /**
     * Creates the CookieSyncManager instance before clearing every cookie in the app's WebView
     * cookie store.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Enables JavaScript, DOM storage, the app cache, zoom and wide viewport. It then installs the
     * clients and the two bridges and calls loadUrl last, so the bridges exist before the first
     * page script runs.
     */
    private void initWeb() {
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // The back key is consumed only when the page history can go back. Returning false
        // otherwise lets the activity handle back normally.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {// 按下返回键且网页可以后退
                        webView.goBack();// 返回上一网页
                        return true;
                    }
                }
                return false;
            }
        });


        // Maps screen density to the default zoom: low gives CLOSE, medium gives MEDIUM and high
        // gives FAR. Any other density, such as xhdpi (320 dpi), keeps MEDIUM.
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

        int density = getResources().getDisplayMetrics().densityDpi;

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


        webView.setWebViewClient(new HelloWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // When the screen is closing, the callback returns at once, so no title or share
                // work starts.
                if (isFinishPage) {
                    return;
                }

                if (isFinishing()) {
                    AllUtil.printMsg(this.getClass().getName() + "  finish");
                    return;
                }
                // Runs only at 100 percent progress and only for URLs longer than 10 characters.
                if (newProgress == 100) {
                    if (webView != null && webView.getUrl() != null && webView.getUrl().length() > 10) {
                        String url = webView.getUrl();
                        // Normalises the URL, so "…?ac=x&android=1" becomes "…?ac=x". Comparing
                        // this form with currenturl resets shareModel only on a real page change,
                        // and that reset lets initShareData fetch new share data.
                        if (url.contains("&android=1")) {
                            url = url.replace("&android=1", "");
                        }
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

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin that asks, without retaining the grant.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Bridge exposed to pages as method_on_android_buy. clickOnAndroid opens the native
        // product detail for the given id.
        webView.addJavascriptInterface(new Inteface_Js() {
            @Override
            @JavascriptInterface
            public void clickOnAndroid(String id) {
                //商品ＩＤ
                page.goProductDetailActivity(id);
            }

            @Override
            @JavascriptInterface
            public void bshare() {
            }
        }, "method_on_android_buy");

        // Main bridge, exposed to pages as "app". Its methods run off the UI thread, so any
        // WebView call inside them goes through webView.post or a Handler.
        webView.addJavascriptInterface(new CommnonJs() {

            @Override
            @JavascriptInterface
            public void gotocash(String url) {
                print("[gotocash],url:" + url);
                if (!url.startsWith("http://m.shop.example/")) {
                    url = "http://m.shop.example/".concat(url);
                }

                acitonFlag = 1;

                if (isLogin()) {

                    if (!url.contains("&android=1")) {
                        url = url.concat("&android=1");
                    }

                    if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                        url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
                    }

                    actionUrl = url;

                    // loadUrl must run on the UI thread. The runnable reads the actionUrl field
                    // when it runs, not the local url.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(actionUrl);
                        }
                    });

                } else {
                    actionUrl = url;
                    page.goLoginActivity(201);
                }
            }

            @Override
            @JavascriptInterface
            public void gocfmorder(String url) {
                print("[gocfmorder],url:" + url);
                if (!url.startsWith("http://m.shop.example/")) {
                    url = "http://m.shop.example/".concat(url);
                }

                acitonFlag = 2;

                if (isLogin()) {

                    if (!url.contains("&android=1")) {
                        url = url.concat("&android=1");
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
                if (!url.startsWith("http://m.shop.example/")) {
                    url = "http://m.shop.example/".concat(url);
                }

                acitonFlag = 3;

                if (isLogin()) {

                    if (!url.contains("&android=1")) {
                        url = url.concat("&android=1");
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
                if (!url.startsWith("http://m.shop.example/")) {
                    url = "http://m.shop.example/".concat(url);
                }

                acitonFlag = 4;

                if (isLogin()) {

                    if (!url.contains("&android=1")) {
                        url = url.concat("&android=1");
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
            public void share_shop(String jsonStr) {
                print("[share_shop],info:" + jsonStr);
                print(jsonStr);
                JSONObject json = AllUtil.makeJsonObject(jsonStr);

                ShareModel shareModel = new ShareModel();

                shareModel.setContent(getJsonValue(json, "content_s"));
                shareModel.setImageUrl(AllUtil.getImageUrl(getJsonValue(json, "img")));

                shareModel.setTitle(getJsonValue(json, "title_s"));
                shareModel.setUrl("http://m.shop.example/".concat(getJsonValue(json, "url")));

                page.goShareActivity(shareModel);
            }

            @Override
            @JavascriptInterface
            public void save_shopcode(String jsonStr) {
                print("[save_shopcode],jsonStr:" + jsonStr);
                JSONObject json = AllUtil.makeJsonObject(jsonStr);

                saveQR(AllUtil.getImageUrl(getJsonValue(json, "img")), getJsonValue(json, "id"));
            }

            @Override
            @JavascriptInterface
            public void tobl() {
                print("[tobl]");
                if (isLogin()) {
                    page.goMyAccontActivity();
                } else {
                    page.goLoginActivity();
                }
            }


            @Override
            @JavascriptInterface
            public void goIndex() {
                print("[goIndex]");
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
                if (AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goShopCarActivity();
                } else {
                    page.goLoginActivity(1000);
                }
            }

            @Override
            @JavascriptInterface
            public void goLoginPage() {
                print("[goLoginPage]");
                page.goLoginActivity(1000);
            }

            @Override
            @JavascriptInterface
            public void cfmorder(String jsonstr) {
                print("[cfmorder],str:" + jsonstr);

                // Without an auKey it opens login with request 1000 and builds nothing.
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                    return;
                }

                List<String> productIds = new ArrayList<>();
                List<String> shopIds = new ArrayList<>();
                List<String> productCount = new ArrayList<>();
                List<String> productCateIds = new ArrayList<>();


                List<CheckOrderModel> productList = new ArrayList<>();

                if (AllUtil.matchString(jsonstr)) {
                    JSONObject jsonObject = AllUtil.makeJsonObject(jsonstr);

                    Iterator iterator = jsonObject.keys();

                    while (iterator.hasNext()) {
                        String shopId = iterator.next().toString();

                        JSONObject singleShopObj = AllUtil.getJsonObject(jsonObject, shopId);

                        shopIds.add(shopId);
                        JSONObject storeObj = AllUtil.getJsonObject(singleShopObj, "store");

                        String shopName = AllUtil.getJsonValue(storeObj, "ste_name");
                        String shopImage = AllUtil.getJsonValue(storeObj, "ste_image");

                        CheckOrderModel model = new CheckOrderModel();
                        model.setItemType(1);
                        model.setShopImageUrl(shopImage);
                        model.setShopName(shopName);
                        model.setShopId(shopId);

                        productList.add(model);

                        JSONArray productArray = AllUtil.getJsonArrayValue(singleShopObj, "glist");

                        int itemCount = 0;

                        // A shop with a missing or empty glist still adds its header and its shop
                        // id, but gets no products and no footer.
                        if (productArray != null && productArray.length() > 0) {

                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject productObj = AllUtil.getJsonArrayItem(productArray, i);

                                CheckOrderModel productModel = new CheckOrderModel();
                                productModel.setItemType(0);

                                productModel.setShopId(model.getShopId());
                                productModel.setShopName(model.getShopName());

                                String pCount = AllUtil.getJsonValue(productObj, "cat_goods_num");
                                String pCateId = AllUtil.getJsonValue(productObj, "cat_id");
                                String pId = AllUtil.getJsonValue(productObj, "cat_goods_id");
                                String pImage = AllUtil.getJsonValue(productObj, "cat_goods_img");
                                String pName = AllUtil.getJsonValue(productObj, "cat_goods_name");
                                String pPrice = AllUtil.getJsonValue(productObj, "cat_goods_price");
                                String pspec = AllUtil.getJsonValue(productObj, "cat_goods_attrdesc");

                                productIds.add(pId);
                                productCateIds.add(pCateId);
                                productCount.add(pCount);

                                productModel.setCount(pCount);
                                productModel.setImageUrl(AllUtil.getImageUrl(pImage));

                                productModel.setProductId(pId);
                                productModel.setProductName(pName);
                                productModel.setProductPrice(pPrice);
                                productModel.setSpec(pspec);

                                productList.add(productModel);
                                itemCount += AllUtil.toInteger(productModel.getCount());
                            }

                            CheckOrderModel endModel = new CheckOrderModel();
                            endModel.setShopProductCount(itemCount);
                            endModel.setShopId(shopId);

                            endModel.setItemType(2);

                            productList.add(endModel);
                        }


                    }
                }

                // Request 1001 is used so that a successful checkout reloads the current page in
                // onActivityResult. With no shops it only shows a tip.
                if (shopIds.size() > 0) {
                    page.goCheckOrderActivity(getGson(), productList, productIds, productCount, productCateIds, shopIds, 1, 1001);
                } else {
                    showTip("请选择商品");
                }
            }

            @Override
            @JavascriptInterface
            public void tel(String str) {
                print("[tel],str:" + str);
                page.goCallPage(MoreShopWebActivity.this, str);
            }

            @Override
            @JavascriptInterface
            public void goChat(String shopid) {
                print("[goChat],shopid:" + shopid);
                storeId = shopid;
                if (isLogin()) {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, MoreShopWebActivity.this, "wyToken");

                } else {
                    page.goLoginActivity(2000);
                }
            }

            @Override
            @JavascriptInterface
            public void turnTo7() {
                print("[turnTo7]");
                page.go7Day(getInfoUtil().getAukey());
            }

            @Override
            @JavascriptInterface
            public void turnToshop(String shopid, String shopstate, String url) {
                print("[turnToshop],shopId:" + shopid + ",flag:" + shopstate + ",url:" + url);
                if (AllUtil.matchString(shopstate) && shopstate.equals("0")) {
                    page.goAStoreActivity(shopid);
                } else if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://m.shop.example/".concat(url);
                    }
                    print("url标杆==" + url);

                    page.goGlobalWebActivity(url);
                }

            }

            @Override
            @JavascriptInterface
            public void turnToshoppt(String shopid, String shopstate, String url) {
                print("[turnToshoppt],shopId:" + shopid + ",flag:" + shopstate + ",url:" + url);
                if (AllUtil.matchString(shopstate) && shopstate.equals("0")) {
                    page.goShopProductListActivity_PT(context, shopid, "", "", "");
                } else if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://m.shop.example/".concat(url);
                    }
                    print("url标杆==" + url);

                    page.goGlobalWebActivity(url);
                }

            }

            /**
             * 砸蛋
             */
            @Override
            @JavascriptInterface
            public void egg(String url) {
                print("[egg],url:" + url);
                page.goBreakEggActivity(url);
            }

            /**
             * 福袋开奖
             */
            @Override
            @JavascriptInterface
            public void lucky_bag() {
                print("[lucky_bag]");
                page.goFuDaiActivity("");
            }

            /**
             * 组合并砍价
             */
            @Override
            @JavascriptInterface
            public void cutPrice(String params) {
                print("[cutPrice],url:" + params);
                page.goMixOrderActivity(params);
            }

            @Override
            @JavascriptInterface
            public void goApp(String str) {
                print("[goApp],data:" + str);
                if (AllUtil.matchString(str)) {
                    Message msg = new Message();
                    msg.obj = str;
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
            public void logout(String str) {
                print("[logout],url:" + str);
                Api.getApi().logout(context, MoreShopWebActivity.this, "logout");
            }

            @Override
            @JavascriptInterface
            public void imageupload(int imgnum, int imgtype) {
                print("[imageupload],imgNum:" + imgnum + ",imgType:" + imgtype);
                pImgNum = imgnum;
                pImgType = imgtype;
                customHelper.setCrop(true);
                isTakeOrSel = false;

                new Thread() {
                    @Override
                    public void run() {
                        mUIhandler.post(mSelectImageDialogRunnable);

                    }
                }.start();

            }

            @Override
            @JavascriptInterface
            public void hjAlipay(String ordercode, String price) {
                print("[hjAlipay],ordercode:" + ordercode + ",price:" + price);
                acitonFlag = 5;
                orderNum = ordercode;
                Api.getApi().getPaySerialNum(context, getInfoUtil().getAukey(), orderNum,
                        getInfoUtil().getUserAccount(), MoreShopWebActivity.this, "aliCode");
            }

            @Override
            @JavascriptInterface
            public void hjWxpay(String ordercode, String price) {
                print("[hjWxpay],ordercode:" + ordercode + ",price:" + price);
                acitonFlag = 6;
                orderNum = ordercode;
                Api.getApi().getWXPayCode(context, ordercode, MoreShopWebActivity.this, "wxpay");
            }

            @Override
            @JavascriptInterface
            public void czAlipay(String str) {
                print("[czAlipay],jsonStr:" + str);
                if (AllUtil.matchString(str)) {
                    acitonFlag = 7;
                    Api.getApi().czAlipay(context, str, MoreShopWebActivity.this, "czAlipay");
                }
            }

            @Override
            @JavascriptInterface
            public void czWxpay(String str) {
                print("[czWxpay],jsonStr:" + str);
                if (AllUtil.matchString(str)) {
                    acitonFlag = 8;
                    Api.getApi().czWxpay(context, str, MoreShopWebActivity.this, "czWXpay");
                }
            }

            @Override
            @JavascriptInterface
            public void shelfcashAlipay(String str) {
                print("[shelfcashAlipay],cap_sn:" + str);
                if (AllUtil.matchString(str)) {
                    acitonFlag = 9;
                    Api.getApi().moreShopAlipay(context, str, MoreShopWebActivity.this, "moreAlipay");
                }
            }

            @Override
            @JavascriptInterface
            public void shelfcashWxpay(String str) {
                print("[shelfcashWxpay],cap_sn:" + str);
                if (AllUtil.matchString(str)) {
                    acitonFlag = 10;
                    Api.getApi().moreShopWXpay(context, str, MoreShopWebActivity.this, "moreWXpay");
                }
            }

            @Override
            @JavascriptInterface
            public void goback(String url) {
                print("[goback],url:" + url);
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

            @Override
            @JavascriptInterface
            public void callKefu(String tel) {
                print("[callKefu],tel:" + tel);
                Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntentDial);
            }

            @Override
            @JavascriptInterface
            public void gotocashma(String url) {

                print("[gotocashma],url:" + url);
                page.goScanPage(200);

            }

        }, "app");
        loadUrl();
    }

    /**
     * Rewrites url in place. It strips the fragment, adds android=1 (or uses shortCutUrl), adds
     * auKey and versioncode when missing, puts the fragment back, and upgrades the scheme when
     * needhttps=1. For example, "…?ac=a#top" with key K and version 12 becomes
     * "…?ac=a&android=1&auKey=K&versioncode=12#top".
     */
    private void loadUrl() {
        String tag = null;

        // The fragment is removed first so that the appended parameters land before "#"; it is
        // added back near the end.
        if (url.contains("#")) {
            tag = url.substring(url.indexOf("#"));
            url = url.replace(tag, "");
        }

        if (AllUtil.matchString(shortCutUrl) && AllUtil.matchString(getIntent().getStringExtra("shortcut"))) {
            url = shortCutUrl;
        } else {
            if (!url.contains("&android=1")) {
                url = url.concat("&android=1");
            }

            shortCutUrl = url;
        }

        if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
            url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
        }

        if (AllUtil.matchString(url) && AllUtil.matchString(versionCode) && !url.contains("&versioncode=")) {
            url = url.concat("&versioncode=" + versionCode);
        }

        if (AllUtil.matchString(tag)) {
            url = url.concat(tag);
        }

        if (url.contains("needhttps=1") && !url.startsWith("https://") && url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }


        // 日志中隐藏 auKey
        AllUtil.printMsg("loadurl:" + replaceLink(url, "auKey", "***"));

        webView.loadUrl(url);
    }

    /**
     * Intercepts every link. shouldOverrideUrlLoading returns true on every path, so the WebView
     * never navigates by itself; in-shop links are loaded again explicitly with the app
     * parameters.
     */
    private class HelloWebViewClient extends WebViewClient {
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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Swallows all navigation while the screen is closing.
            if (isFinishPage) {
                return true;
            }


            // 日志中隐藏 auKey
            AllUtil.printMsg("shouldOverrideUrlLoading-url:" + replaceLink(url, "auKey", "***"));

            // Only http, https and tel links go further; the "http" prefix also covers https.
            // Every other scheme is ignored.
            if (!url.startsWith("http") && !url.startsWith("tel:")) {
                return true;
            }

            /**
             * 显示地图
             */
            if (AllUtil.matchString(url) && url.contains("lifeguide_getmap") && url.contains("address")) {

                String strDecode = URLDecoder.decode(url);
                AllUtil.printMsg("解码后==" + strDecode);

                int start = strDecode.indexOf("&address=") + "&address=".length();
                int end = strDecode.indexOf("&longitude");

                String strAddress = strDecode.substring(start, end);
                AllUtil.printMsg("截取address" + strAddress);


                start = strDecode.indexOf("&longitude") + "&longitude=".length();
                end = strDecode.indexOf("&latitude");

                String strLng = strDecode.substring(start, end);
                AllUtil.printMsg("截取lng" + strLng);

                start = strDecode.indexOf("&latitude=") + "&latitude=".length();
                end = strDecode.length();

                String strLat = strDecode.substring(start, end);
                AllUtil.printMsg("截取lat" + strLat);


                strAddress = AllUtil.getSelfValue(strAddress);

                if (AllUtil.matchString(strLng) && AllUtil.matchString(strLat)) {
                    if (strLng.equals("0") && strLat.equals("0")) {
                        AllUtil.tip(context, "暂无定位");
                        return true;
                    }

                    Intent intent1 = new Intent(context, RoutePlan.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("distLat", Double.valueOf(strLat));
                    bundle.putDouble("distLng", Double.valueOf(strLng));
                    bundle.putString("distName", strAddress);
                    intent1.putExtras(bundle);
                    startActivity(intent1);

                } else {
                    AllUtil.tip(context, "暂无定位");
                }

                return true;
            }

            // In this chain the first contains() match wins, so a new ac= route has to be placed
            // before any broader pattern that would also match its URL.
            if (url.contains("?ac=auth_logout")) {
                logoutTask();
            } else if (url.contains("ac=member_register")) {
                if (AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goMyQRActivity();
                } else {
                    page.goLoginActivity(1000);
                }
            } else if (url.contains("?ac=member_login")) {
                // When a key already exists, a login link loads nothing and the current page
                // stays.
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    setBackUrl();
                    page.goLoginActivity(1000);
                }
            } else if (url.contains("ac=goods_mdetails")) {
                Utils utils = new Utils();
                String id = utils.subUrl(url, "gos_id=");
                page.goProductDetailActivity(id);
            } else if (url.contains("ac=shop_goodlist")) {

                String strshopid = "";
                String strfId = "";
                String strSId = "";

                Utils utils = new Utils();

                // The shop id lies between "&id=" and "&sty_f", or runs to the end of the URL. For
                // example, "&id=12&sty_fid=3&sty_sid=4" opens the list with shop "12", first-level
                // id "3" and second-level id "4".
                if (url.contains("&id=")) {
                    if (url.contains("&sty_f")) {
                        strshopid = utils.subUrl(url, "&id=", "&sty_f");
                    } else {
                        int start = url.indexOf("&id=") + "&id=".length();

                        strshopid = url.substring(start, url.length());
                    }
                }


                if (!url.contains("sty_fid")) {
                    page.goShopProductListActivity(context, strshopid, "", "", "");
                } else {
                    if (url.contains("sty_sid")) {
                        strfId = utils.subUrl(url, "sty_fid=", "&sty_sid");
                        strSId = utils.subUrl(url, "sty_sid=");
                        page.goShopProductListActivity(context, strshopid, "", strfId, strSId);
                    } else {
                        strfId = utils.subUrl(url, "sty_fid=");
                        page.goShopProductListActivity(context, strshopid, "", strfId, "");
                    }

                }

            } else if (url.contains("ac=shop_infomb")) {
                Utils utils = new Utils();
                String shopid = utils.subUrl(url, "ste_id=");
                page.goAStoreActivity(shopid);
            } else if (url.contains("ac=goods_details")) {
                Utils utils = new Utils();
                String goodsId = utils.subUrl(url, "goods_id=");
                page.goProductDetailActivity(goodsId);
            } else if (url.contains("ac=cvsindex")) {
                finish();
                return true;
            } else if (url.contains("ac=league_index")) {
                page.goCompanyUnionActivity();
                finish();
            } else if (url.contains("ac=cms_mbnewslist")) {
                // Each route in this group hands a fixed navigation code and any extracted id to
                // AdvertisementUtil, then closes this screen.
                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(25, "", "", "");
                finish();
            } else if (url.contains("ac=spike_home")) {
                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(5, "", "", "");
                finish();
            }else if (url.contains("ac=wholesalegoods")) {
               page.goGlobalWebActivity("http://m.shop.example/index.php?ac=wholesalegoods");
                finish();
            } else if (url.contains("ac=lifeguide_index")) {
                return true;
            } else if (url.contains("ac=cart_lists")) {
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1111);
                } else {
                    page.goShopCarActivity();
                }
            } else if (url.contains("ac=cms_mbnewsinfo")) {
                Utils utils = new Utils();
                String cmsId = utils.subUrl(url, "cms_id=");
                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(4, "", cmsId, "");

                finish();
            } else if (url.contains("ac=cvsgoods_mdetails")) {
                Utils utils = new Utils();
                String goodsId = utils.subUrl(url, "gos_id=");
                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(12, "", goodsId, "");

                finish();
            } else if (url.contains("ac=cvsshop_infomb")) {
                Utils utils = new Utils();
                String shopId = utils.subUrl(url, "ste_id=");

                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(13, "", shopId, "");

                finish();

            } else if (url.contains("ac=cvsgoods_search")) {

                String keyWord = "";

                Utils utils = new Utils();
                keyWord = utils.subUrl(url, "keyword=");
                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(14, "", keyWord, "");

                finish();

            } else if (url.contains("ac=store_forshop")) {
                if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                    page.goLoginActivity(1000);
                }
            } else if (url.contains("ac=cvsstore_lists")) {

                String fId = "";
                String cId = "";

                Utils utils = new Utils();
                // When both ids are present, fid runs up to "&cid=". For example, "fid=2&cid=9"
                // gives "2" and "9"; with only one of them present, only that one is extracted.
                if (url.contains("fid=") && url.contains("cid=")) {
                    fId = utils.subUrl(url, "fid=", "&cid=");
                    cId = utils.subUrl(url, "cid=");
                } else {
                    if (url.contains("fid=")) {
                        fId = utils.subUrl(url, "fid=");
                    }
                    if (url.contains("cid=")) {
                        cId = utils.subUrl(url, "cid=");
                    }

                }


                new AdvertisementUtil(MoreShopWebActivity.this, context).navigationItem(15, "", fId, cId);

                finish();

            } else if (url.startsWith("tel:")) {
                int startIndex = "tel:".length();
                String tel = url.substring(startIndex, url.length());
                Intent intent1 = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + tel));
                startActivity(intent1);
            } else if (url.contains("www.partner.example") || url.contains("v1.partner.example")) {
                page.goOutWebActivity(url);
            } else if (!isShopHost(url)) {
                page.goOutWebActivity(url);
            } else {

                // For in-shop links, it adds "?" when there is no query, then android=1, auKey,
                // versioncode and the https upgrade as in loadUrl. For example, "…/index.php"
                // becomes "…/index.php?&android=1&auKey=K&versioncode=12". The result is loaded
                // and recorded in backUrl.
                String loadtUrl = url;
                if (!loadtUrl.contains("&android=1")) {
                    if (!loadtUrl.contains("?")) {
                        loadtUrl = loadtUrl.concat("?");
                    }
                    loadtUrl = loadtUrl.concat("&android=1");
                }

                if (!loadtUrl.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                    loadtUrl = loadtUrl.concat("&auKey=".concat(getInfoUtil().getAukey()));
                }

                if (AllUtil.matchString(loadtUrl) && AllUtil.matchString(versionCode) && !loadtUrl.contains("&versioncode=")) {
                    loadtUrl = loadtUrl.concat("&versioncode=" + versionCode);
                }

                if (loadtUrl.contains("needhttps=1") && !loadtUrl.startsWith("https://") && loadtUrl.startsWith("http://")) {
                    loadtUrl = loadtUrl.replace("http://", "https://");
                }

                view.loadUrl(loadtUrl);

                backUrl = loadtUrl;
            }


            return true;
        }


        /**
         * Only fills backUrl when no in-shop page has been loaded yet, so it falls back to the
         * start URL.
         */
        private void setBackUrl() {
            if (backUrl == null) {
                backUrl = url;
            }
        }
    }

    void logoutTask() {
    }

    /**
     * Accepts the base shop domain, any subdomain of it and the Api host. A subdomain must match
     * through the leading dot, so a host that only ends with the same letters does not count. A
     * URL with no host returns false.
     */
    private boolean isShopHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("shop.example") || host.endsWith(".shop.example") || host.equals(Uri.parse(Api.getHost()).getHost()));
    }

    /**
     * Runs on a new thread because getShareData blocks on the network. It skips the fetch when
     * shareModel already has a title. With flag "1", the title becomes headTitle and the content
     * becomes headTitle without she_title plus she_summary; for example, "Shop - Sale" minus "Shop
     * - " leaves "Sale". A blank she_image gets a default logo.
     */
    public void initShareData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (AllUtil.isNotNull(shareModel) && !AllUtil.matchString(shareModel.getTitle())) {
                        String strJsonShare = getShareData();
                        if (AllUtil.matchString(strJsonShare)) {
                            JSONObject jsonObject = new JSONObject(strJsonShare);
                            AllUtil.printMsg("分享信息==" + jsonObject.toString());
                            if (jsonObject.getString("flag").equals("1")) {
                                hasShareInfo = true;
                                JSONObject infoObject = jsonObject.getJSONObject("info");
                                String webTitle = infoObject.getString("she_title");
                                String webDescribe = infoObject.getString("she_summary");
                                String webIcon = infoObject.getString("she_image");

                                shareModel.setTitle(headTitle);
                                shareModel.setContent(headTitle.replace(webTitle, "") + webDescribe);
                                shareModel.setImageUrl(AllUtil.getImageUrl(webIcon));

                                // When logged in, it strips android=1 and the current auKey from
                                // currenturl and adds u_name with the URL-encoded account, unless
                                // u_name is already present.
                                if (AllUtil.matchString(getInfoUtil().getAukey())) {
                                    //有uk 需要添加 u_name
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

                                ArrayList<String> imageUrls = new ArrayList<>();

                                if (!AllUtil.matchString(webIcon)) {
                                    shareModel.setImageUrl("http://img.shop.example/default/images/logo.png");
                                }
                            } else {//没有分享
                                hasShareInfo = false;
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
     * 获取分享json
     */
    public String getShareData() {
        // Builds the request from the value AllUtil.getCutValue returns for "vi=" in currenturl
        // and fetches the actions_share response as a string. It returns "" when currenturl is
        // null or the read fails. The call blocks, so callers must run it off the main thread.
        String result = "";
        try {
            if (currenturl != null) {
                AllUtil.printMsg("===原始url==" + currenturl);
                String json_url = AllUtil.getCutValue(currenturl, "vi=");
                AllUtil.printMsg("===获取json流的url==" + json_url);
                result = Inputstream2String.exchange(httpget.getInputStream(Api.getHost() + "index.php?ac=actions_share&vi=" + json_url + "&android=1"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @OnClick(R.id.rl_info)
    public void clickShare() {
        // Without a title it only starts the fetch. The share screen opens on a later tap, once
        // the background thread has filled the model.
        if (AllUtil.matchString(shareModel.getTitle())) {
            page.goShareActivity(shareModel);
        } else {
            initShareData();
        }
    }

    /**
     * Removes "&android=1" and "&auKey=" followed by the current key. An auKey value that differs
     * from the stored key stays in the URL.
     */
    public String formatShareUrl(String shareurl) {
        if (shareurl.contains("&android=1")) {
            shareurl = shareurl.replace("&android=1", "");
        }
        if (shareurl.contains("&auKey=")) {
            shareurl = shareurl.replace("&auKey=" + getInfoUtil().getAukey(), "");
        }

        print(shareurl);

        return shareurl;
    }

    /**
     * Each request code has its own independent if block, and only the 2000 block returns early.
     * The codes are: 201 to 204 for login before actionUrl, 100 for payment success (also called
     * directly with null data), 2000 for chat login, 1000 for login or cart, 1001 for checkout and
     * 200 for scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 100 && (requestCode == 201 || requestCode == 202 || requestCode == 203 || requestCode == 204)) {

            if (!actionUrl.contains("&android=1")) {
                actionUrl = actionUrl.concat("&android=1");
            }

            if (!actionUrl.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                actionUrl = actionUrl.concat("&auKey=".concat(getInfoUtil().getAukey()));
            }

            webView.loadUrl(actionUrl);
        }


        if (resultCode == 100 && requestCode == 100) {
            if (acitonFlag == 5 || acitonFlag == 6) {
                // For order payments, it opens the payment notice page with the recorded order
                // code and the version code.
                String url = "http://m.shop.example/index.php?ac=cashier_paynotice&android=1&order_code=" + orderNum + "&versioncode=" + versionCode;
                webView.loadUrl(url);
            } else if (acitonFlag == 7 || acitonFlag == 8) {
                // Top-up and shelf-cash payments load the go_url from the payment reply, with the
                // shop site prefix added when it is missing.
                if (!goUrl.startsWith("http://www.shop.example/")) {
                    goUrl = "http://www.shop.example/" + goUrl;
                }
                webView.loadUrl(goUrl);
            } else if (acitonFlag == 9 || acitonFlag == 10) {
                if (!goUrl.startsWith("http://www.shop.example/")) {
                    goUrl = "http://www.shop.example/" + goUrl;
                }
                webView.loadUrl(goUrl);
            } else {
                showTip("成功");
            }


        }


        if (requestCode == 2000 && resultCode == 100) {
            Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), storeId, MoreShopWebActivity.this, "wyToken");
            return;
        }


        if (requestCode == 1000) {

            if (resultCode == 100) {

                String url = webView.getUrl();

                if (!url.contains("&android=1")) {
                    url = url.concat("&android=1");
                }

                // When the URL has no auKey parameter, it is appended. Otherwise replaceLink swaps
                // in the current key; it leaves the URL unchanged when the key is blank.
                if (!url.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                    url = url.concat("&auKey=".concat(getInfoUtil().getAukey()));
                } else {
                    url = replaceLink(url, "auKey", getInfoUtil().getAukey());
                }
                if (url.contains("needhttps=1") && !url.startsWith("https://") && url.startsWith("http://")) {
                    url = url.replace("http://", "https://");
                }

                webView.loadUrl(url);
            } else {
                // When login or cart with request 1000 ends without success, the main screen
                // opens.
                page.goMainActivity();
            }
        }

        if (requestCode == 1001 && resultCode == 100) {
            String url = webView.getUrl();
            webView.loadUrl(url);
        }


        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // The scanned text is used as the URL, with android=1, auKey and the https upgrade
                // applied as elsewhere.
                String str = AllUtil.getIntentValue("result", data);

                print("scan result==" + str);

                if (!str.contains("&android=1")) {
                    str = str.concat("&android=1");
                }

                if (!str.contains("&auKey=") && AllUtil.matchString(getInfoUtil().getAukey())) {
                    str = str.concat("&auKey=".concat(getInfoUtil().getAukey()));
                }

                if (str.contains("needhttps=1") && !str.startsWith("https://") && str.startsWith("http://")) {
                    str = str.replace("http://", "https://");
                }

                webView.loadUrl(str);
            }
        }

    }

    /**
     * Destroys the WebView and unregisters the receiver that initView registered.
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
     * Reads imaccid, imtoken and tagaccid from the reply's "msg" object. The peer account is kept
     * for onSuccess, and the account is lower-cased for DemoCache.
     */
    public void handChatData(JSONObject json) {
        json = getJsonObj(json, "msg");

        String strWYUserId = getJsonValue(json, "imaccid");
        String strWangYiToken = getJsonValue(json, "imtoken");
        strWYOtherUserId = getJsonValue(json, "tagaccid");

        getInfoUtil().saveWYAccount(strWYUserId);
        getInfoUtil().saveWYToken(strWangYiToken);
        DemoCache.setAccount(strWYUserId.toLowerCase());

        loginWYUser(strWYUserId, strWangYiToken);
    }

    /**
     * Does nothing when either value is blank. Otherwise it stores both values and starts the
     * NIMClient login with this activity as the callback.
     */
    public void loginWYUser(String wxAccount, String wxToken) {
        if (AllUtil.matchString(wxAccount) && AllUtil.matchString(wxToken)) {
            getInfoUtil().saveWYAccount(wxAccount);
            getInfoUtil().saveWYToken(wxToken);
            DemoCache.setAccount(wxAccount.toLowerCase());
            final LoginInfo info = new LoginInfo(wxAccount, wxToken);
            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(this);
        }
    }

    @Override
    public void onSuccess(Object param) {
        postCheckMsg(storeId);
        page.goChatActivity(context, strWYOtherUserId);
    }


    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }

    public void postCheckMsg(String otherUserId) {
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(otherUserId), this);
    }

    /**
     * what-code that doAlipay uses to send the payment result to aliHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Requires strSerialNum; a blank or missing amount becomes "0". It uses the app name as both
     * subject and body, signs the order text and appends the sign and sign type. PayTask.pay
     * blocks, so it runs on its own thread and returns the raw result to aliHandler.
     */
    public void doAlipay(String amount) {
        AllUtil.printMsg("start to pay");
        if (taoBaoUtil == null) {
            taoBaoUtil = new TaoBaoUtil();
        }
        // 订单
        String orderInfo = null;
        if (AllUtil.matchString(strSerialNum)) {
            // 商品名称
            String goodsName = getResources().getString(R.string.app_name);

            // 商品金额
            String price = "0";
            price = amount;
            price = AllUtil.getSelfValue(price);
            if (!AllUtil.matchString(price)) {
                price = "0";
            }

            // 构造支付订单参数信息

            if (TextUtils.isEmpty(AllUtil.getSelfValue(goodsName))) {
                orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(goodsName), AllUtil.getSelfValue(goodsName),
                        AllUtil.getSelfValue(strSerialNum), String.valueOf(price));
            } else {
                orderInfo = taoBaoUtil.getOrderInfo(AllUtil.getSelfValue(goodsName), AllUtil.getSelfValue(goodsName),
                        AllUtil.getSelfValue(strSerialNum), price);
            }

            // 对订单做RSA 签名
            String sign = taoBaoUtil.getSign(orderInfo);

            /**
             * 完整的符合支付宝参数规范的订单信息
             */
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                    + taoBaoUtil.getSignType();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(MoreShopWebActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo);
                    AllUtil.printMsg(result);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    aliHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            AllUtil.printMsg("流水号是空的");
        }
    }


    /**
     * Loads the image asynchronously. On completion it stores the bitmap and sends message 1000 so
     * that aliHandler writes it with the given id. A failed or cancelled load does nothing.
     */
    public void saveQR(String imgUrl, String id) {
        spid = id;
        if (!AllUtil.isNotNull(qrUtil)) {
            qrUtil = new QRUtil(this);
        }
        AllUtil.getImageloader(this).loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bitmapqr = loadedImage;
                aliHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public void postData(int TaskDo) {

    }

    @Override
    public void getNoData(JSONObject json, String action) {
    }

    /**
     * Dispatches on the action string given to each Api call. Nothing runs once the screen is
     * closing or finishing.
     */
    @Override
    public void dataSuccess(JSONObject json, String action) {
        if (isFinishPage) {
            return;
        }

        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }

        if (action.equals("wyToken")) {
            AppContext.getInstance().initWYChat();
            handChatData(json);
        }

        /**
         * 阿里支付
         */
        if (action.equals("aliCode") || action.equals("moreAlipay") || action.equals("czAlipay")) {
            // The reply supplies the serial number, the follow-up URL and the amount, which is
            // passed on to doAlipay.
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(json, "sn"));
            goUrl = AllUtil.getSelfValue(AllUtil.getJsonValue(json, "go_url"));
            String pay = AllUtil.getJsonValue(json, "pay");
            doAlipay(pay);
        }

        /**
         * 微信支付
         */
        if (action.equals("wxpay") || action.equals("moreWXpay") || action.equals("czWXpay")) {
            strSerialNum = AllUtil.getSelfValue(AllUtil.getJsonValue(json, "sn"));
            goUrl = AllUtil.getSelfValue(AllUtil.getJsonValue(json, "go_url"));
            if (!AllUtil.isNotNull(shareUtil_WX)) {
                shareUtil_WX = new ShareUtil_WX(context);
            }

            // Needs a "tn" object with appid, mch_id, nonce_str, prepay_id and sign, plus "start"
            // at the top level as the timestamp. The outcome later arrives as the wxpay result
            // broadcast.
            if (json.has("tn")) {
                JSONObject tnObject = AllUtil.getJsonObject(json, "tn");
                String app_id = AllUtil.getJsonValue(tnObject, "appid");
                String partnerId = AllUtil.getJsonValue(tnObject,
                        "mch_id");
                String nonceStr = AllUtil.getJsonValue(tnObject,
                        "nonce_str");
                String prepayId = AllUtil.getJsonValue(tnObject,
                        "prepay_id");
                String sign = AllUtil.getJsonValue(tnObject,
                        "sign");

                String time = AllUtil.getJsonValue(json,
                        "start");

                shareUtil_WX.doWXPayAciton(app_id, partnerId, prepayId, nonceStr, time, sign);
            } else {
                AllUtil.printMsg("微信支付失败==没有返回相关数据");
            }
        }

        /**
         * 退出登录
         */
        if (action.equals("logout")) {
            // Logs out of chat, blanks every stored credential, clears WebView cookies and opens
            // login with request 1000.
            NIMClient.getService(AuthService.class).logout();

            getInfoUtil().saveWYToken("");
            getInfoUtil().saveWYAccount("");
            getInfoUtil().saveWXNickname("");
            getInfoUtil().saveheadUrl("");
            getInfoUtil().saveUserId("");
            getInfoUtil().saveAukey("");
            getInfoUtil().saveWXUnionID("");
            getInfoUtil().saveWXNickname("");

            GlobalWebActivity.clearCookies(context);

            page.goLoginActivity(1000);
        }

        /*********** 上传图片获取 ***********/
        if (action.equals("upload-image")) {
            // Adds the image type to the reply and passes the reply text into the page's
            // imageupload_cb as a single-quoted string argument.
            if (json != null)
                try {
                    json.put("imgType", pImgType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            webView.loadUrl("javascript:imageupload_cb('" + json.toString() + "')");
        }
    }

    /**
     * 检查相机权限，已授权则显示选图对话框
     */
    public void checkAppPermission() {
        // On Android 6.0 and later, it checks only the camera but requests camera and storage
        // together with code 0x0A. Earlier versions show the dialog directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int haveCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (haveCameraPermission != PackageManager.PERMISSION_GRANTED) {// 没有权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x0A);
            } else {
                isTakeOrSel = true;
                selectImageDialog.show();
            }
        } else {
            isTakeOrSel = true;
            selectImageDialog.show();
        }
    }

    /**
     * Only the first result, the camera grant, is checked. A denial shows a tip and closes this
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x0A) {
            if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isTakeOrSel = true;
                selectImageDialog.show();
            } else {
                showTip("请手动打开相机或相册权限");
                finish();
            }
        }
    }

    /**
     * Uploads each compressed image separately with pImgType. Each reply arrives on its own as an
     * "upload-image" callback, and one DataBackHander is shared by all uploads.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<TImage> pathList = result.getImages();
        for (int i = 0; i < pathList.size(); i++) {
            TImage tImage = result.getImages().get(i);
            print(tImage.getCompressPath());

            if (mDataBackHander == null) {
                mDataBackHander = new DataBackHander(this, "upload", false);
            }
            Api.getApi().uploadImageByMoreShop(context, tImage.getCompressPath(), mDataBackHander, this, "upload-image", pImgType + "");
        }
    }

    /**
     * Replaces every key=value segment up to the next "&". For example, "?a=1&auKey=abc&b=2" with
     * "***" becomes "?a=1&auKey=***&b=2". It returns the URL unchanged when the URL or the value
     * is empty, and the key is used in the regular expression as given.
     */
    public static String replaceLink(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value))
            return url;
        else {
            return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
        }
    }
}
