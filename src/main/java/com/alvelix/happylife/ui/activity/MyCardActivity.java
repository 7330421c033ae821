/*
 * Shows the signed-in user's card page in a WebView and turns that page's links and script calls
 * into native screens. The card URL is built from the Base64 form of the user's account. While
 * pages load, the WebView callbacks record the current URL, title and shareFlag. The share button
 * or a script bshare call then requests share info keyed by shareFlag and builds a ShareModel from
 * the reply. A script chat request goes through a chat-token API call, an AuthService login and
 * then the chat screen, with shopId and strWYOtherUserId kept in fields between the asynchronous
 * steps.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.i.MyCard_Js;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Utils;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.utils.chat.util.DemoCache;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的名片页面
 */
public class MyCardActivity extends ModelActiviy implements RequestCallback, GetDataListener {

    Handler advHandler = new Handler() {
        // Created as a field, so it is bound to the thread that builds the activity, the main
        // thread; goApp posts ad data here so that advUtil navigates there and not on the script
        // bridge's thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String adData = (String) msg.obj;
            // Data that AllUtil.matchString rejects, or a missing advUtil, drops the message with
            // no navigation.
            if (AllUtil.matchString(adData)) {
                if (AllUtil.isNotNull(advUtil)) {
                    JSONObject json = AllUtil.makeJsonObject(adData);
                    String adt_id = AllUtil.getJsonValue(json, "adt_type");
                    // adt_type stays -1 when the JSON gives no value; otherwise its text is turned
                    // into the int code passed to navigationItem.
                    int adtId = -1;
                    if (AllUtil.matchString(adt_id)) {
                        adtId = AllUtil.toInteger(adt_id);
                    }
                    String adt_url = AllUtil.getJsonValue(json, "adt_url");
                    String val1 = AllUtil.getJsonValue(json, "val1");
                    String val2 = AllUtil.getJsonValue(json, "val2");
                    advUtil.navigationItem(adtId, adt_url, val1, val2);
                }
            }
        }
    };


    @BindView(R.id.jiuyiweb)
    WebView web;
    @BindView(R.id.ll_progressbar)
    LinearLayout ll_progress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Base card address without flags; loadUrl appends the flags, and initShareData falls back to
     * it when no page has finished loading yet.
     */
    String webUrl;
    private String versionCode;
    private String url;
    AdvertisementUtil advUtil;
    /**
     * Raw JSON of the last actions_share reply, stored by dataSuccess and parsed again by
     * initShareData on its own thread.
     */
    String strJson = "";
    private String cardName;
    /**
     * Left as the full load URL by loadUrl; it is reused only when the starting intent carries a
     * non-empty "shortcut" extra.
     */
    private String shortCutUrl;


    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private ArrayList<String> shareImgList;
    /**
     * Read by nothing in this class.
     */
    private boolean hasShareInfo;
    private String headTitle;
    private String shopId;
    private String strWYOtherUserId;
    private String userHeadImage;
    /**
     * Share key sent with the share request: "card" on the card page, or overwritten by the text
     * after "&view=" or "&vid=" in onPageFinished.
     */
    private String shareFlag;
    /**
     * URL of the last page that reached 100 percent progress; initShareData shares it in place of
     * webUrl.
     */
    private String currenturl;
    private VersionUtil versionUtil;

    @Override
    public int getContentViewId() {
        return R.layout.page_my_car;
    }

    /**
     * advUtil must exist before initDate, because initDate registers the goApp bridge that hands
     * data to advHandler, which uses advUtil.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.my_card_);
        advUtil = new AdvertisementUtil(this, this);
        initDate();

        setInfoDrawable(R.mipmap.logo_share);
        // Read after initDate, so it holds the avatar URL current when the page opens.
        userHeadImage = getInfoUtil().getheadUrl();
    }

    @OnClick(2131296338)
    void shareClick() {
        getShareData();
    }

    /**
     * Must run after the views are bound, as it configures web and starts the first load through
     * loadUrl, which needs versionCode set here.
     */
    private void initDate() {
        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();
        String account = getInfoUtil().getUserAccount();
        // The account bytes are Base64 encoded and then URL encoded because Base64.DEFAULT output
        // can hold '+', '/', '=' and a trailing newline; for example "abc" gives "YWJj\n", which
        // becomes "YWJj%0A".
        webUrl = "http://m.shop.example/index.php?ac=card&ucard=" + URLEncoder.encode(Base64.encodeToString(account.getBytes(), Base64.DEFAULT));
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.setWebViewClient(new HelloWebViewClient());
        web.getSettings().setSupportZoom(true);
        //设置出现缩放工具  
        web.getSettings().setBuiltInZoomControls(true);


        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setUseWideViewPort(true); // 关键点  
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setJavaScriptEnabled(true);
        // Low density maps to CLOSE, high to FAR, and medium or any other density keeps the MEDIUM
        // default set on the next line.
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (screenDensity) {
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
        web.getSettings().setDefaultZoom(zoomDensity);


        web.setWebChromeClient(new WebChromeClient() {
            // Hides the progress bar at 100 percent and shows it below that; the early returns
            // skip all view work once the page is finishing or the views are gone.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishPage) {
                    return;
                }
                if (isFinishing()) {
                    AllUtil.printMsg(getClass().getName() + "  finish");
                    return;
                }
                if (ll_progress == null || progressBar == null || view == null) {
                    return;
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失  
                    ll_progress.setVisibility(View.GONE);
                    // Only a URL longer than ten characters is recorded; when it holds
                    // "&android=1", its final ten characters, the length of that flag, are cut off
                    // before it is stored in currenturl.
                    if (web.getUrl() != null && web.getUrl().length() > 10) {
                        String curr_url = web.getUrl();
                        if (curr_url.contains("&android=1")) {
                            curr_url = curr_url.substring(0, curr_url.length() - 10);
                        }
                        currenturl = curr_url;
                        headTitle = view.getTitle();
                    }
                } else {
                    ll_progress.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条  
                    progressBar.setProgress(newProgress);//设置进度值  
                }
            }
        });

        // Script objects named "method_on_android_buy" and "app" are exposed to the page; methods
        // marked @JavascriptInterface are called on a WebView background thread, not the main
        // thread.
        web.addJavascriptInterface(new Inteface_Js() {

            @Override
            @JavascriptInterface
            public void clickOnAndroid(String gos_id) {
                print("商品id===" + gos_id);
                page.goProductDetailActivity(gos_id);
            }

            @Override
            @JavascriptInterface
            public void bshare() {
                // Same path as the share button: it requests share info for the current shareFlag.
                shareClick();
            }

        }, "method_on_android_buy");
        web.addJavascriptInterface(new MyCard_Js() {

            @Override
            @JavascriptInterface
            public void tobl() {
                // Signed-in users go to their account screen; others are sent to login.
                if (isLogin()) {
                    page.goMyAccontActivity();
                } else {
                    page.goLoginActivity();
                }
            }

            @Override
            @JavascriptInterface
            public void lotterygomyorder(String name) {
                page.goMyOrderActivity();
            }

            @Override
            @JavascriptInterface
            public void cutPrice(final String pageUrl) {
                print("砍价会链接==" + pageUrl);
                page.goMixOrderActivity(pageUrl);
            }

            @Override
            @JavascriptInterface
            public void goApp(String data) {
                print("广告数据==" + data);
                // Empty data is ignored; otherwise the string is posted to advHandler, which
                // parses it and navigates on the main thread.
                if (AllUtil.matchString(data)) {
                    Message msg = new Message();
                    msg.obj = data;
                    advHandler.sendMessage(msg);
                }
            }

            @Override
            @JavascriptInterface
            public void egg(String pageUrl) {
                print("砸蛋链接==" + pageUrl);
                page.goBreakEggActivity(pageUrl);
            }

            @Override
            @JavascriptInterface
            public void lucky_bag() {
                page.goFuDaiActivity("");
            }

            @Override
            @JavascriptInterface
            public void goIndex() {
                // Asks the receiver of "com.dsstore.main.action" to act with code 1 and closes
                // this page; the member URL branch sends code 2 to the same action.
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @Override
            @JavascriptInterface
            public void goChat(String ste_id) {
                AllUtil.printMsg(ste_id);
                // shopId is saved before the token request so that onSuccess and the login return
                // in onActivityResult can use it. Without a login, the login screen is opened with
                // request code 2000, which onActivityResult waits for.
                shopId = ste_id;
                if (isLogin()) {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), ste_id,
                            MyCardActivity.this, "wyToken");
                } else {
                    page.goLoginActivity(2000);
                }
            }

            /**
             * @param scaFlag 为"0"时进入店铺页，否则打开网页
             */
            @Override
            @JavascriptInterface
            public void turnToshop(String ste_id, String scaFlag, String thirdstoreurl) {
                AllUtil.printMsg(scaFlag + "==店铺id==" + ste_id);
                print("url==" + thirdstoreurl);
                // A scaFlag of "0" opens the native store; any other flag with a non-null URL
                // opens a web page, and a null URL does nothing.
                if (AllUtil.matchString(scaFlag) && scaFlag.equals("0")) {
                    page.goAStoreActivity(ste_id);
                } else if (thirdstoreurl != null) {

                    // A relative store path gets the site root put in front, so "index.php?x"
                    // becomes the site root plus "index.php?x".
                    if (!thirdstoreurl.startsWith("http://") && !thirdstoreurl.startsWith("https://")) {
                        thirdstoreurl = "http://m.shop.example/" + thirdstoreurl;
                    }
                    print("url标杆==" + thirdstoreurl);
                    page.goGlobalWebActivity(thirdstoreurl);
                }
            }

            /**
             * @param scaFlag 为"0"时进入拼团商品列表，否则打开网页
             */
            @Override
            @JavascriptInterface
            public void turnToshoppt(String ste_id, String scaFlag, String thirdstoreurl) {
                AllUtil.printMsg(scaFlag + "==拼团店铺id==" + ste_id);
                print("url==" + thirdstoreurl);
                // Same rule as turnToshop, but flag "0" opens the group-buy product list for the
                // store.
                if (AllUtil.matchString(scaFlag) && scaFlag.equals("0")) {
                    page.goShopProductListActivity_PT(context, ste_id, "", "", "");
                } else if (thirdstoreurl != null) {

                    if (!thirdstoreurl.startsWith("http://") && !thirdstoreurl.startsWith("https://")) {
                        thirdstoreurl = "http://m.shop.example/" + thirdstoreurl;
                    }
                    print("url标杆==" + thirdstoreurl);
                    page.goGlobalWebActivity(thirdstoreurl);
                }
            }

            @Override
            @JavascriptInterface
            public void turnTo7() {
                page.go7Day(getInfoUtil().getAukey());
            }

        }, "app");

        // Both bridges are registered before the first load, so the first page's scripts can
        // already call them.
        loadUrl();

    }

    /**
     * Builds the starting URL: the shortcut URL or webUrl with "&android=1", then "&auKey=<key>"
     * when a key exists, then "&versioncode=<code>" unless already present.
     */
    private void loadUrl() {
        // Takes the shortcut URL only when both it and the intent's "shortcut" extra are
        // non-empty; the other branch stores its result in shortCutUrl.
        if (AllUtil.matchString(shortCutUrl) && AllUtil.matchString(getIntent().getStringExtra("shortcut"))) {

            url = shortCutUrl;
        } else {
            url = webUrl + "&android=1";
            shortCutUrl = url;
        }
        if (AllUtil.matchString(getInfoUtil().getAukey())) {
            url = url + "&auKey=" + getInfoUtil().getAukey();
        }

        // The contains check keeps versioncode from being added twice when the shortcut URL
        // already carries it.
        if (AllUtil.matchString(url) && AllUtil.matchString(versionCode) && !url.contains("&versioncode=")) {
            url += "&versioncode=" + versionCode;
        }

        AllUtil.printMsg("url--" + url);
        web.loadUrl(url);

    }

    @Override
    @OnClick(R.id.back_btn)
    public void btnBack() {
        onBackPressed();
    }


    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Steps back through the WebView's history first and closes the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (web.canGoBack())
            web.goBack();
        else
            finish();
    }


    /**
     * 接口获取数据
     */
    @Override
    public void postData(int flag) {
        Api.getApi().getShareInfo(context, "kefu", MyCardActivity.this, "share");
    }

    /**
     * Splits replies by tag: "info" fills cardName, "actions_share" stores the JSON and starts the
     * share, and "wyToken" starts the chat login. Replies that arrive after the page has started
     * finishing are ignored.
     */
    @Override
    public void dataSuccess(JSONObject json, String type) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (type.equals("info")) {
            if (AllUtil.isNotNull(json)) {
                // cardName comes from info.cad_realname and is used only as the prefix of the card
                // share title.
                cardName = AllUtil.getJsonValue(AllUtil.getJsonObject(json, "info"), "cad_realname");
            }
        }

        if (type.equals("actions_share")) {
            strJson = json.toString();

            initShareData();
        }
        if (type.equals("wyToken")) {
            // Chat setup runs before handChatData so the chat client is ready when the login
            // starts.
            AppContext.getInstance().initWYChat();
            handChatData(json);
        }

    }

    @Override
    public void getNoData(JSONObject json, String type) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (type.equals("info")) {
        }
        if (type.equals("wyToken")) {

        }
    }


    /**
     * Parses strJson on a new thread. The user avatar is the share image unless its URL contains
     * "default", in which case the server's she_image is used. Signed-in users get a u_name
     * parameter and, on the card page, the card name in front of the title. It then opens the
     * share screen with the built model.
     */
    public void initShareData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (AllUtil.matchString(strJson)) {
                    JSONObject json = AllUtil.toJSONObject(strJson);
                    AllUtil.printMsg("分享信息==" + json.toString());
                    JSONObject info = getJsonObj(json, "info");
                    String she_title = getJsonValue(info, "she_title");
                    String she_summary = getJsonValue(info, "she_summary");
                    String she_image = getJsonValue(info, "she_image");
                    String headUrl = getInfoUtil().getheadUrl();
                    if (AllUtil.matchString(headUrl) && (headUrl.contains("default") || headUrl.contains("default_avatar"))) {
                        headUrl = she_image;
                    }
                    shareTitle = she_title;
                    shareContent = she_summary;
                    // currenturl is null until a page has finished loading, so the first share
                    // before that uses webUrl.
                    String pageUrl = currenturl != null ? currenturl : webUrl;
                    if (isLogin()) {
                        if ("card".equals(shareFlag)) {
                            shareTitle = AllUtil.getSelfValue(cardName) + she_title;
                        }
                        // A URL that already has u_name is shared unchanged, so the parameter is
                        // never added twice.
                        if (pageUrl.contains("u_name")) {
                            shareUrl = pageUrl;
                        } else {
                            shareUrl = pageUrl + "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount());
                        }
                    } else {
                        shareUrl = pageUrl;
                    }
                    // For card URLs, everything from "&android=1" is cut off and the u_name part
                    // is put back. For example, "...ac=card&ucard=X&android=1&u_name=A" becomes
                    // "...ac=card&ucard=X&u_name=A". With no u_name, the URL just ends before the
                    // flag, and with no flag it stays as it is.
                    if (shareUrl.contains("ac=card")) {
                        try {
                            int nameIdx = shareUrl.indexOf("&u_name=");
                            String u_name = nameIdx >= 0 ? shareUrl.substring(nameIdx, shareUrl.length()) : "";
                            int flagIdx = shareUrl.indexOf("&android=1");
                            if (flagIdx >= 0) {
                                shareUrl = shareUrl.substring(0, flagIdx) + u_name;
                            }
                        } catch (Exception e) {

                        }
                    }
                    AllUtil.printMsg("shareurl==" + shareUrl);

                    ShareModel model = new ShareModel();
                    model.setTitle(shareTitle);
                    model.setContent(shareContent);
                    model.setImageUrl(headUrl);
                    model.setUrl(shareUrl);
                    page.goShareActivity(model);

                }
            }
        }.start();
    }

    /**
     * The reply comes back to dataSuccess under "actions_share", which stores it and calls
     * initShareData.
     */
    private void getShareData() {
        Api.getApi().actions_share(this, shareFlag, this, "actions_share");

    }

    /**
     * 去掉&android=1标记
     *
     * @param url
     * @return
     */
    public String removeAndroidFlag(String url) {
        if (AllUtil.matchString(url)) {
            if (url.contains("&android=1")) {
                url = url.replace("&android=1", "");
            }
            return url;
        } else {
            return "";
        }
    }

    /**
     * 去掉&auKey标记
     *
     * @param url
     * @return
     */
    public String removeAukeyFlag(String url) {
        if (AllUtil.matchString(url)) {
            String waukey = "&auKey=" + getInfoUtil().getAukey();
            if (url.contains(waukey)) {
                url = url.replace(waukey, "");
            }
            return url;
        } else {
            return "";
        }
    }


    /**
     * Request 2000 is the login that goChat starts; result 100 repeats the token request for the
     * shopId saved before login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                if (resultCode == 100) {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), shopId, this, "wyToken");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads imaccid, imtoken and tagaccid from the reply's msg object. tagaccid is kept in
     * strWYOtherUserId as the chat partner for onSuccess, and the account and token are saved
     * before the login.
     */
    public void handChatData(JSONObject json) {
        JSONObject msg = getJsonObj(json, "msg");
        String imaccid = getJsonValue(msg, "imaccid");
        String imtoken = getJsonValue(msg, "imtoken");
        strWYOtherUserId = getJsonValue(msg, "tagaccid");

        getInfoUtil().saveWYAccount(imaccid);
        getInfoUtil().saveWYToken(imtoken);
        DemoCache.setAccount(imaccid.toLowerCase());
        //保存网易云信相关数据,并登录
        loginWYUser(imaccid, imtoken);
    }

    /**
     * Nothing happens unless both values are non-empty. The cache stores the account in lower
     * case, while the login uses it as given. Login results come back to this activity's
     * onSuccess, onFailed and onException.
     */
    public void loginWYUser(String account, String token) {
        //开始登录
        if (AllUtil.matchString(account) && AllUtil.matchString(token)) {
            getInfoUtil().saveWYAccount(account);
            getInfoUtil().saveWYToken(token);
            DemoCache.setAccount(account.toLowerCase());
            LoginInfo info = new LoginInfo(account, token);
            NIMClient.getService(AuthService.class).login(info).setCallback(this);
        }
    }

    /**
     * Called after the chat login succeeds. It reports the check for shopId and opens the chat
     * with the partner taken from the token reply.
     */
    @Override
    public void onSuccess(Object o) {
        postCheckMsg(shopId);
        page.goChatActivity(context, strWYOtherUserId);
    }

    @Override
    public void onFailed(int i) {

    }

    @Override
    public void onException(Throwable throwable) {

    }

    /**
     * 接口获取数据
     */
    public void postCheckMsg(String shopid) {
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(shopid),
                this);

    }

    /**
     * Handles every navigation in the WebView. shouldOverrideUrlLoading returns true on every
     * path, so pages never load on their own; site pages are reloaded through view.loadUrl after
     * the app parameters are added.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While the activity is closing, or once its views are gone, every navigation is
            // blocked.
            if (isFinishPage) {
                return true;
            }
            if (isFinishing()) {
                AllUtil.printMsg(getClass().getName() + "  finish");
                return true;
            }
            if (ll_progress == null) {
                return true;
            }
            // Any non-http scheme is blocked; tel: links open the dialer with the number filled
            // in, and others are dropped.
            if (!url.startsWith("http")) {
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                }
                return true;
            }
            AllUtil.printMsg("url--" + url);

            // Register and member pages are never shown here. A signed-in user is sent back
            // through the broadcast with code 2 and this page closes; others go to registration.
            if (url.contains("ac=member_register") || url.contains("ac=member_index")) {
                if (isLogin()) {
                    Intent it = new Intent();
                    it.putExtra("action", 2);
                    it.setAction("com.dsstore.main.action");
                    context.sendBroadcast(it);
                    finish();
                } else {
                    page.goRegistActivity2("");
                }
                return true;
            } else {
                // Appends "?" if missing, then versioncode, then "&android=1" when the URL has no
                // "android" text. For example, a URL ending "?ac=x" becomes
                // "?ac=x&versioncode=V&android=1". The checks below run on this extended URL.
                if (!url.contains("?")) {
                    url += "?";
                }
                if (AllUtil.matchString(url) && AllUtil.matchString(versionCode) && !url.contains("&versioncode=")) {
                    url += "&versioncode=" + versionCode;
                }
                if (!url.contains("android")) {
                    url += "&android=1";
                }
                // The branches test for the first matching "ac=" value in order, and the first
                // match wins; unmatched URLs fall to the last branch.
                if (url.contains("ac=groupbuy")) {
                    page.goMixOrderActivity(url);
                    return true;
                } else if (url.contains("ac=goods_mdetails")) {
                    Utils utils = new Utils();
                    String goods_id = utils.subUrl(url, "gos_id=");
                    page.goProductDetailActivity(goods_id);
                    return true;
                } else if (url.contains("ac=shop_goodlist")) {
                    //商品列表
                    String cat_id = "";
                    // The category id runs from "&id=" up to "&sty_f", or to the end of the URL;
                    // any android flag caught in it is removed.
                    if (url.contains("&id=")) {
                        if (url.contains("&sty_f")) {
                            cat_id = new Utils().subUrl(url, "&id=", "&sty_f");
                        } else {
                            cat_id = url.substring(url.indexOf("&id=") + "&id=".length());
                        }
                        cat_id = removeAndroidFlag(cat_id);
                    }
                    // No sty_fid opens the list by category only, sty_fid without sty_sid adds the
                    // first-level filter, and both add first- and second-level filters.
                    if (!url.contains("sty_fid")) {
                        page.goShopProductListActivity(context, cat_id, "", "", "");
                    } else if (!url.contains("sty_sid")) {
                        String fid_url = new Utils().subUrl(url, "sty_fid=");
                        String fid = removeAndroidFlag(fid_url);
                        page.goShopProductListActivity(context, cat_id, "", fid, "");
                    } else {
                        String fid_url = new Utils().subUrl(url, "sty_fid=", "&sty_sid");
                        String sid_url = new Utils().subUrl(url, "sty_sid=");
                        String fid = removeAndroidFlag(fid_url);
                        String sid = removeAndroidFlag(sid_url);
                        page.goShopProductListActivity(context, cat_id, "", fid, sid);
                    }

                    return true;
                } else if (url.contains("ac=shop_infomb")) {
                    page.goAStoreActivity(new Utils().subUrl(url, "ste_id="));
                    return true;
                } else if (url.contains("ac=goods_details")) {
                    //商品详情
                    Utils utils = new Utils();
                    String goods_id = utils.subUrl(url, "goods_id=");
                    page.goProductDetailActivity(goods_id);
                    return true;
                } else if (url.contains("ac=league_index")) {
                    //进入联盟首页
                    page.goCompanyUnionActivity();
                    finish();
                    return true;
                } else if (url.contains("ac=cms_mbnewslist")) {
                    //进入资讯栏目
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(25, "", "", "");
                    finish();
                    return true;
                } else if (url.contains("ac=spike_home")) {
                    //广告配置--秒杀
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(5, "", "", "");
                    finish();
                    return true;
                } else if (url.contains("ac=wholesalegoods")) {
                    page.goGlobalWebActivity("http://m.shop.example/index.php?ac=wholesalegoods");
                    finish();
                    return true;
                } else if (url.contains("ac=lifeguide_index")) {
                    // Site URLs reload in this WebView, and other hosts open in the general web
                    // screen.
                    if (isSiteUrl(url)) {
                        view.loadUrl(url);
                    } else {
                        page.goGlobalWebActivity(url);
                    }
                    return true;
                } else if (url.contains("ac=cart_lists")) {
                    //点击购物车图标进入购物车页面
                    if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                        page.goLoginActivity(1111);
                    } else {
                        page.goShopCarActivity();
                    }
                    return true;
                } else if (url.contains("ac=cms_mbnewsinfo")) {
                    //跳转到资讯内容页
                    String cmsId = new Utils().subUrl(url, "cms_id=");
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(4, "", cmsId, "");
                    finish();
                    return true;
                } else if (url.contains("ac=cvsgoods_mdetails")) {
                    //进入商品详情
                    String gos_id = new Utils().subUrl(url, "gos_id=");
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(12, "", gos_id, "");
                    finish();
                    return true;
                } else if (url.contains("ac=cvsshop_infomb")) {
                    //进入店铺详情
                    String ste_id = new Utils().subUrl(url, "ste_id=");
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(13, "", ste_id, "");
                    finish();
                    return true;
                } else if (url.contains("ac=cvsgoods_search")) {
                    //进入商品搜索
                    String keyword = new Utils().subUrl(url, "keyword=");
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(14, "", keyword, "");
                    finish();
                    return true;
                } else if (url.contains("ac=store_forshop")) {
                    //申请店铺
                    if (!AllUtil.matchString(getInfoUtil().getAukey())) {
                        page.goLoginActivity(100);
                    } else {
                        page.goIdentityActivity(0);
                    }
                    return true;
                } else if (url.contains("ac=cvsstore_lists")) {
                    //进入联盟店铺分类详情
                    String fid = "";
                    String cid = "";
                    // When both are present, fid is read up to "&cid=" and cid to its end;
                    // otherwise each found key is read alone and a missing one stays "".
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
                    new AdvertisementUtil(MyCardActivity.this, context).navigationItem(15, "", fid, cid);
                    finish();
                    return true;
                } else if (url.contains("tel:")) {
                    url = removeAndroidFlag(url);
                    Intent intent =
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                    + url.substring("tel:".length(), url.length())));
                    startActivity(intent);
                    return true;
                } else {
                    if (isSiteUrl(url)) {
                        view.loadUrl(url);
                    } else {
                        page.goGlobalWebActivity(url);
                    }
                    return true;
                }
            }
        }

        /**
         * Compares only the host, ignoring case, so any path or scheme on the site host counts.
         */
        private boolean isSiteUrl(String url) {
            Uri uri = Uri.parse(url);
            return "m.shop.example".equalsIgnoreCase(uri.getHost());
        }

        /**
         * Shows the header only on card pages. It then sets shareFlag: "card" for the card URL,
         * then the text after "&view=", then the text after "&vid=". Later matches overwrite
         * earlier ones, so "...&vid=7" gives "7".
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ll_progress == null) {
                return;
            }
            AllUtil.printMsg("finish--url--" + url);
            if (headlayout == null) {
                return;
            }

            if (url.contains("ac=card")) {
                showHead();
            } else {
                hideHead();
            }

            // The android flag is removed first, so it cannot end up in the shareFlag value read
            // after "&view=" or "&vid=".
            if (url.contains("&android=1")) {
                url = url.replace("&android=1", "");
            }

            if (url.contains("ac=card&ucard")) {
                shareFlag = "card";
            }
            if (url.contains("&view=")) {
                try {
                    String newsid = url.substring(url.indexOf("&view=") + "&view=".length(), url.length());
                    shareFlag = newsid;
                    AllUtil.printMsg("view==" + shareFlag);
                } catch (Exception ex) {

                }
            }
            if (url.contains("&vid=")) {
                try {
                    String newsid = url.substring(url.indexOf("&vid=") + "&vid=".length(), url.length());
                    shareFlag = newsid;
                    AllUtil.printMsg("vid==" + shareFlag);
                } catch (Exception ex) {

                }
            }

        }

        /**
         * For card pages, sends the ucard value to getCardInfo; the reply fills cardName through
         * dataSuccess under "info".
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//开始执行

            super.onPageStarted(view, url, favicon);
            if (ll_progress == null) {
                return;
            }
            AllUtil.printMsg("onPageStarted--url--" + url);

            if (url.contains("?ac=card")) {
                try {
                    // Takes the text between "&ucard=" and "&android="; if either is missing or
                    // they are out of order, substring throws, the error is dropped, and no card
                    // info is requested.
                    String gcard = url.substring(url.indexOf("&ucard=") + "&ucard=".length(), url.indexOf("&android="));
                    Api.getApi().getCardInfo(MyCardActivity.this, gcard, MyCardActivity.this, "info");
                } catch (Exception e) {

                }
            }

        }

    }


}
