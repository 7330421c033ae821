/*
 * Shows a holiday-blessing web page in a WebView and links the page's JavaScript to native
 * screens. The page calls objects registered under fixed names ("method_on_android_login",
 * "method_on_android_seckill", "get_meta", "get_img", "app") to open login, cart, order, store,
 * chat and ad screens. Navigations and finished loads update the share fields (shareVi, shareName,
 * currenturl). The share button then requests share info, and either dataSuccess or the getNoData
 * fallback builds a ShareModel from those fields. Chat runs as a chain: goChat requests a token,
 * dataSuccess "wyToken" logs into the NIM SDK, and onSuccess opens the chat screen.
 */
package com.alvelix.happylife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.alvelix.happylife.LuncherActivity;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.HolJs;
import com.alvelix.happylife.i.InJavaScriptLocalObj;
import com.alvelix.happylife.i.IntefaceFor_Webview;
import com.alvelix.happylife.model.CheckOrderModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Login;
import com.alvelix.happylife.utils.chat.util.DemoCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayBlessingActivity extends ModelActiviy implements GetDataListener, RequestCallback
{
    private TextView tvTitle;        //标题
    WebView web;
    /**
     * Share key sent with the share-info request: it starts as "holiday", takes the "vi" value
     * from navigated URLs, and is reset to "holiday" by btnInfoClick when the page URL has no
     * "&vi=".
     */
    protected String shareVi ="holiday";
    public boolean isGo = false;
    /**
     * Start URL from the launching intent; it is loaded first and used as the base for the trust
     * check on links.
     */
    public String url;
    final Activity context = this;
    protected String shareImgUrl;
    protected String shareName;
    protected String shareClickUrl;
    protected String sharedTitle;

    protected String sharedcontent;
    /**
     * Replaced after every finished page load with the page URL minus "&android=1"; btnInfoClick
     * copies it into shareClickUrl.
     */
    public String currenturl = "http://www.mall.example/index.php?ac=blessing";
    /**
     * Rewritten after each load as "<vi>.<type>" when the page URL has both parameters.
     */
    String sharepic = "/default/images/logo.png";
    String title = "乐活网分享";
    String content = "点击查看  乐活网，节日祝福";
    String imagehost = "http://img.mall.example/";
    AdvertisementUtil advUtil;
    LinearLayout back;
    ImageView iv;
    LinearLayout share;

    ProgressBar progressBar;
    String shopId;
    /**
     * Chat partner account ("tagaccid") from the token response; onSuccess opens chat with it.
     */
    String strWYOtherUserId;

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setPageTitle(R.string.holidy_bless);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        web = (WebView) findViewById(R.id.jiuyiweb);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Used by advHandler to navigate to the targets of ad data sent by the page.
        advUtil = new AdvertisementUtil(this, this);

        // 开启webview中js功能
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.getSettings().setJavaScriptEnabled(true);

        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An http(s) link that AllUtil.isTrustedUrl rejects against the start URL opens in
                // a separate web activity. Returning true stops this WebView from loading it.
                if (url.startsWith("http") && !AllUtil.isTrustedUrl(url, HolidayBlessingActivity.this.url)) {
                    page.goOutWebActivity(url);
                    return true;
                }
                // A "&vi" parameter marks a share target, so the share key is taken from it and
                // the share name goes back to the default.
                if (url.contains("&vi")) {//分享功能的
                    shareVi = AllUtil.getCutValue(url, "vi");
                    shareName="乐活网";
                    isGo=false;
                }
                // Any URL containing the text "title" sets the share name from its URL-decoded
                // "title" value.
                if (url.contains("title")){//调换分享的title与content
                    shareName=AllUtil.getCutValue(url, "title");
                    shareName= URLDecoder.decode(shareName);
                }

                // The whole URL is decoded before "stra" is read, so the share name comes out
                // decoded.
                if (url.contains("stra=")){
                    url=URLDecoder.decode(url);
                    shareName=AllUtil.getCutValue(url, "stra");
                    isGo=false;
                }
                lodurl(view,url);
                // Returning false lets the WebView go on loading the URL itself.
                return false;
            }
        });


        // 设置可以支持缩放
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setUseWideViewPort(true);

        web.getSettings().setLoadWithOverviewMode(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        WebSettings.ZoomDensity zd = WebSettings.ZoomDensity.MEDIUM;
        // Maps screen density to a default zoom: 240 gives FAR, 160 gives MEDIUM, 120 gives CLOSE.
        // Any other density, such as 320 or 480, keeps MEDIUM.
        switch (mDensity)
        {
            case 240:
                zd = WebSettings.ZoomDensity.FAR;
                break;
            case 160:
                zd = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 120:
                zd = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        web.getSettings().setDefaultZoom(zd);

        web.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // Work here runs only once loading reaches 100; lower values only update the
                // progress bar.
                if (progress == 100)
                {
                    // 网页加载完成
                    title = view.getTitle();
                    progressBar.setVisibility(View.GONE);

                    // URLs of 10 characters or fewer are not recorded, so currenturl keeps its
                    // last value.
                    if (null != web.getUrl() && web.getUrl().length() > 10)
                    {
                        String url = web.getUrl().replace("&android=1","");
                        currenturl = url;
                    }
                    //调用js 方法
                    view.loadUrl("javascript:window.get_meta.showmeta(getdes());");
                    view.loadUrl("javascript:window.get_img.showmeta(getImg());");

                    // \w matches letters, digits and underscore, so each value stops at the next
                    // '&'. For example "...&vi=spring&type=jpg" gives sharepic "spring.jpg". Both
                    // patterns must match, otherwise sharepic stays unchanged.
                    String regEx = "vi=([\\w]*)";
                    Pattern p = Pattern.compile(regEx);

                    String typeRegex = "type=([\\w]*)";
                    Pattern pType = Pattern.compile(typeRegex);

                    Matcher m = p.matcher(web.getUrl());
                    Matcher m2 = pType.matcher(web.getUrl());

                    if (m.find() && m2.find()) {
                        sharepic = m.group(1)  + "." + m2.group(1);
                    }
                } else
                {
                    // 网页正在加载
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });

        web.addJavascriptInterface(new IntefaceFor_Webview()
        {
            //模拟登录
            @Override
            @JavascriptInterface
            public void clickOnAndroid()
            {
                // A non-empty auth key counts as logged in. In that case only a toast is shown;
                // otherwise login starts with parameter 17.
                if(AllUtil.matchString(getInfoUtil().getAukey()))
                {
                    Toast.makeText(HolidayBlessingActivity.this, "您已登录！", Toast.LENGTH_SHORT).show();
                } else
                {
                    Login.loginbypara(17, HolidayBlessingActivity.this);
                }
            }
        }, "method_on_android_login");

        //限时抢购列表页
        web.addJavascriptInterface(new IntefaceFor_Webview()
        {
            @Override
            @JavascriptInterface
            public void clickOnAndroid()
            {
                // Opens the launcher activity with flag 12 for the limited-time sale list.
                Intent i = new Intent(HolidayBlessingActivity.this, LuncherActivity.class);
                i.putExtra("flag", 12);
                startActivity(i);
            }
        }, "method_on_android_seckill");

        web.addJavascriptInterface(new InJavaScriptLocalObj()
        {
            @Override
            @JavascriptInterface
            public void showmeta(String text)
            {
                // Receives the page description from getdes() after each load.
                content = text;
            }
        }, "get_meta");

        // Main page bridge, reached from JavaScript as window.app. JavaScript bridge methods run
        // on a WebView background thread, which is why goApp hands its data to advHandler.
        web.addJavascriptInterface(new HolJs()
        {
            @Override
            @JavascriptInterface
            public void tobl()
            {
                // Logged-in users go to their account page, others to login.
                if(isLogin())
                {
                    page.goMyAccontActivity();
                } else
                {
                    page.goLoginActivity();
                }

            }

            @Override
            @JavascriptInterface
            public void goIndex()
            {
                // Asks the main screen through the "com.dsstore.main.action" broadcast to switch
                // to tab action 1, then closes this page. goMemberIndex does the same with action
                // 2.
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @Override
            @JavascriptInterface
            public void goMemberIndex()
            {
                Intent intent = new Intent();
                intent.putExtra("action", 2);
                intent.setAction("com.dsstore.main.action");
                context.sendBroadcast(intent);
                finish();
            }

            @Override
            @JavascriptInterface
            public void goShopCar()
            {
                // Without an auth key the user goes to login with request code 1000 instead of the
                // cart.
                if(!AllUtil.matchString(getInfoUtil().getAukey()))
                {
                    //未登录
                    page.goLoginActivity(1000);
                    return;
                }
                page.goShopCarActivity();
            }

            @Override
            @JavascriptInterface
            public void goLoginPage()
            {
                page.goLoginActivity(1000);
            }

            @Override
            @JavascriptInterface
            public void cfmorder(String json)
            {
                print(json);

                // Login is checked before the JSON is parsed, so a logged-out user's order data is
                // dropped.
                if(!AllUtil.matchString(getInfoUtil().getAukey()))
                {
                    //未登录
                    page.goLoginActivity(1000);
                    return;
                }

                // The four string lists are filled in parallel, one entry per goods item, except
                // shopIds, which gets one entry per store. Index i in shopProductIds, shopCatIds
                // and shopCounts refers to the same item.
                List<String> shopProductIds = new ArrayList<>();
                List<String> shopIds = new ArrayList<>();
                List<String> shopCounts = new ArrayList<>();
                List<String> shopCatIds = new ArrayList<>();
                List<CheckOrderModel> selPros = new ArrayList<>();

                if(AllUtil.matchString(json))
                {
                    // Expected shape: an object keyed by store id, each value holding "store"
                    // {ste_name, ste_image} and a "glist" array of goods. selPros becomes a flat
                    // list per store: a header (type 1), one row per goods item (type 0), then a
                    // footer (type 2) with the summed quantity.
                    JSONObject object = AllUtil.makeJsonObject(json);
                    Iterator keysIterator = object.keys();
                    while (keysIterator.hasNext())
                    {
                        String ste_id = keysIterator.next().toString();

                        JSONObject obj = AllUtil.getJsonObject(object, ste_id);
                        shopIds.add(ste_id);

                        JSONObject store = AllUtil.getJsonObject(obj, "store");
                        String storeName = AllUtil.getJsonValue(store, "ste_name");
                        String storeImage = AllUtil.getJsonValue(store, "ste_image");

                        CheckOrderModel itemStore = new CheckOrderModel();
                        itemStore.setItemType(1);
                        itemStore.setShopImageUrl(storeImage);
                        itemStore.setShopName(storeName);
                        itemStore.setShopId(ste_id);
                        selPros.add(itemStore);

                        int countTemp = 0;

                        // A store with a missing or empty glist still adds its header and its
                        // shopIds entry, but gets no footer.
                        JSONArray glist = AllUtil.getJsonArrayValue(obj, "glist");
                        if (null!=glist&&glist.length()>0)
                        {
                            for (int i = 0; i <glist.length() ; i++)
                            {
                                JSONObject glistItem = AllUtil.getJsonArrayItem(glist, i);

                                CheckOrderModel item = new CheckOrderModel();
                                item.setItemType(0);
                                item.setShopId(itemStore.getShopId());
                                item.setShopName(itemStore.getShopName());

                                String cat_goods_num = AllUtil.getJsonValue(glistItem, "cat_goods_num");
                                String cat_id = AllUtil.getJsonValue(glistItem, "cat_id");
                                String cat_goods_id = AllUtil.getJsonValue(glistItem, "cat_goods_id");
                                String cat_goods_img = AllUtil.getJsonValue(glistItem, "cat_goods_img");
                                String cat_goods_name = AllUtil.getJsonValue(glistItem, "cat_goods_name");
                                String cat_goods_price = AllUtil.getJsonValue(glistItem, "cat_goods_price");
                                String cat_goods_attrdesc = AllUtil.getJsonValue(glistItem, "cat_goods_attrdesc");

                                shopProductIds.add(cat_goods_id);
                                shopCatIds.add(cat_id);
                                shopCounts.add(cat_goods_num);

                                item.setCount(cat_goods_num);
                                item.setImageUrl(AllUtil.getImageUrl(cat_goods_img));
                                item.setProductId(cat_goods_id);
                                item.setProductName(cat_goods_name);
                                item.setProductPrice(cat_goods_price);
                                item.setSpec(cat_goods_attrdesc);

                                selPros.add(item);

                                // Adds this item's quantity to the footer total. For example,
                                // items with "2" and "3" give a footer count of 5.
                                int count = AllUtil.toInteger(item.getCount());
                                countTemp += count;
                            }

                            CheckOrderModel backModel = new CheckOrderModel();
                            backModel.setShopProductCount(countTemp);

                            backModel.setShopId(ste_id);
                            backModel.setItemType(2);
                            selPros.add(backModel);
                        }
                    }
                }

                // At least one store is needed to open order confirmation, with flag 1 and request
                // code 1001; otherwise a "please choose goods" tip is shown.
                if(shopIds.size() > 0)
                {
                    page.goCheckOrderActivity(getGson(),
                            selPros,
                            shopProductIds,
                            shopCounts,
                            shopCatIds,
                            shopIds,
                            1,
                            1001
                    );
                }else
                {
                    showTip("请选择商品");
                }
            }

            @Override
            @JavascriptInterface
            public void tel(String tel)
            {
                page.goCallPage(HolidayBlessingActivity.this,tel);
            }

            @Override
            @JavascriptInterface
            public void turnTo7()
            {
                // Opens the 7-day page with the current auth key.
                page.go7Day(getInfoUtil().getAukey());
            }

            @Override
            @JavascriptInterface
            public void turnToshop(String storeid, String state, String url)
            {
                AllUtil.printMsg(state+"==店铺id=="+storeid);
                print("url=="+url);


                if (AllUtil.matchString(state)&&state.equals("0"))
                {
                    page.goAStoreActivity(storeid);
                }else if (url != null)
                {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                    {
                        url = "http://m.mall.example/"+url;
                    }
                    print("url标杆=="+url);
                    page.goGlobalWebActivity(url);
                }
            }

            @Override
            @JavascriptInterface
            public void turnToshoppt(String storeid, String state, String url)
            {
                AllUtil.printMsg(state+"==拼团店铺id=="+storeid);
                print("url=="+url);
                // Same routing as turnToshop, but state "0" opens the group-buy product list of
                // the store.
                if (AllUtil.matchString(state)&&state.equals("0"))
                {
                    page.goShopProductListActivity_PT(context,storeid,"","","");
                }else if (url != null)
                {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                    {
                        url = "http://m.mall.example/"+url;
                    }
                    print("url标杆=="+url);
                    page.goGlobalWebActivity(url);
                }
            }

            @JavascriptInterface
            @Override
            public void egg(String link)
            {
                print("砸蛋链接=="+link);
                page.goBreakEggActivity(link);
            }

            @JavascriptInterface
            @Override
            public void lucky_bag()
            {
                page.goFuDaiActivity("");
            }

            @JavascriptInterface
            @Override
            public void cutPrice(String link)
            {
                print("砍价会链接=="+link);
                page.goMixOrderActivity(link);
            }

            @Override
            @JavascriptInterface
            public void goApp(String obj)
            {
                print("广告数据=="+obj);
                // Only non-empty ad JSON is forwarded, through advHandler to the main thread.
                if (AllUtil.matchString(obj)){
                    Message message=new Message();
                    message.obj=obj;
                    advHandler.sendMessage(message);
                }
            }

            @Override
            @JavascriptInterface
            public void lotterygomyorder(String s)
            {
                page.goMyOrderActivity();
            }

            @JavascriptInterface
            @Override
            public void goChat(String s)
            {
                AllUtil.printMsg(s);
                // The store id is kept so onActivityResult can repeat the token request after
                // login. A logged-out user goes to login with request code 2000.
                shopId = s;
                if (isLogin())
                {
                    Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), s, HolidayBlessingActivity.this, "wyToken");
                } else
                {
                    page.goLoginActivity(2000);
                }
            }
        }, "app");

        web.addJavascriptInterface(new InJavaScriptLocalObj()
        {
            @Override
            @JavascriptInterface
            public void showmeta(String text)
            {
                // Receives the page's getImg() result after each load.
                imagehost = text;
            }
        }, "get_img");

        Intent intent = getIntent();
        url = getIntentValue(intent, "url");
        print(url);
        // Loads the start page; later navigations go through the WebViewClient above.
        web.loadUrl(url);

        // Sets the share icon on the info button, whose clicks reach btnInfoClick.
        setInfoDrawable(R.mipmap.logo_share);
    }

    @OnClick(R.id.btnInfo)
    void btnInfoClick(){
        // Takes a snapshot of the current page URL as the share link before the share request goes
        // out.
        shareClickUrl = currenturl;
        if (!web.getUrl().contains("&vi=")){
            shareVi="holiday";
        }
        isGo = true;
        postData(0);
    }

    @Override
    public void postData(int page)
    {
        // The page argument is ignored. The "action_share" tag routes the response to the share
        // branch of dataSuccess.
        Api.getApi().getShareInfo(context, shareVi,this, "action_share");
    }

    @Override
    public void dataSuccess(JSONObject obj, String method)
    {
        // Responses that arrive after the page is closing are dropped, so no share or chat screen
        // opens over a finished activity.
        if (isFinishPage)
        {
            return;
        }

        if (isFinishing())
        {
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }

        if (method.equals("action_share")){
            String flag ;
            JSONObject info;
            try {
                // A missing "flag", "info" or she_* key throws JSONException, and getNoData then
                // builds the default share. The share name is put in front: name "N" with title
                // "T" gives "NT", and summary "S" gives "N--S".
                JSONObject objCopy = new JSONObject(obj.toString());
                flag = objCopy.getString("flag");
                info=objCopy.getJSONObject("info");
                sharedTitle=info.getString("she_title");
                sharedcontent=info.getString("she_summary");
                shareImgUrl=info.getString("she_image");
                sharedTitle = AllUtil.getSelfValue(shareName) + sharedTitle;
                sharedcontent = AllUtil.getSelfValue(shareName) + "--" + sharedcontent;

                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(sharedTitle);
                shareModel.setContent(sharedcontent);
                shareModel.setImageUrl(shareImgUrl);
                shareModel.setUrl(getClickUrl());

                page.goShareActivity(shareModel);
            } catch (JSONException e) {
                getNoData(obj, method);
            }
        }
        if (method.equals("wyToken"))
        {
            // Chat support is set up before the token is used to log in.
            AppContext.getInstance().initWYChat();
            handChatData(obj);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the chat token request with the saved store id when the login screen started by
        // goChat (request 2000) returns result code 100.
        if (requestCode == 2000 && resultCode == 100)
        {
            Api.getApi().getWY_Token(context, getInfoUtil().getUserId(), shopId, this, "wyToken");
        }
    }

    /**
     * Reads imaccid, imtoken and tagaccid from the "msg" object. Only when account and token are
     * both non-empty are they saved, cached (account in lower case) and used for the NIM login,
     * with this activity as the callback.
     */
    public void handChatData(JSONObject json)
    {
        JSONObject msg = getJsonObj(json, "msg");
        String imaccid = getJsonValue(msg, "imaccid");
        String imtoken = getJsonValue(msg, "imtoken");
        strWYOtherUserId = getJsonValue(msg, "tagaccid");
        //保存网易云信相关数据,并登录
        if (AllUtil.matchString(imaccid) && AllUtil.matchString(imtoken))
        {
            getInfoUtil().saveWYAccount(imaccid);
            getInfoUtil().saveWYToken(imtoken);
            DemoCache.setAccount(imaccid.toLowerCase());
            NIMClient.getService(AuthService.class).login(new LoginInfo(imaccid, imtoken)).setCallback(this);
        }
    }

    @Override
    public void onSuccess(Object o)
    {
        // After the NIM login succeeds, calls checkChatMsg with the stored store id and opens chat
        // with the tagaccid account.
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(shopId), this);
        page.goChatActivity(context, strWYOtherUserId);
    }

    @Override
    public void onFailed(int i)
    {
    }

    @Override
    public void onException(Throwable throwable)
    {
    }

    /**
     * Logged-in users get "&u_name=" plus their encoded account added to the snapshot link. For
     * example "...?ac=blessing" becomes "...?ac=blessing&u_name=user1"; guests get the link
     * unchanged.
     */
    public String getClickUrl()
    {
        boolean isLogin = isLogin();
        if (isLogin)
        {
            return shareClickUrl + "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount());
        } else
        {
            return shareClickUrl;
        }
    }

    /**
     * Fallback share with a fixed title, summary and logo image, prefixed with shareName in the
     * same way as dataSuccess.
     */
    @Override
    public void getNoData(JSONObject obj, String method)
    {
        if (isFinishPage)
        {
            return;
        }

        if (isFinishing())
        {
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }

        sharedTitle = "乐活网分享";
        sharedcontent = "点击查看  乐活网，节日祝福";
        shareImgUrl = "http://img.mall.example"+"/default/images/logo.png";

        sharedTitle = AllUtil.getSelfValue(shareName) + sharedTitle;
        sharedcontent = AllUtil.getSelfValue(shareName) + "--" + sharedcontent;

        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(sharedTitle);
        shareModel.setContent(sharedcontent);
        shareModel.setImageUrl(shareImgUrl);
        shareModel.setUrl(getClickUrl());

        page.goShareActivity(shareModel);
    }

    /**
     * Created on the main thread as an instance field, so ad handling runs on the UI thread. A
     * missing "adt_type" gives type -1, which is passed with adt_url, val1 and val2 to
     * advUtil.navigationItem.
     */
    Handler advHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data= (String) msg.obj;
            if (AllUtil.matchString(data)){
                if (AllUtil.isNotNull(advUtil)){
                    JSONObject object = AllUtil.makeJsonObject(data);
                    String typestr = AllUtil.getJsonValue(object, "adt_type");
                    int type = -1;
                    if (AllUtil.matchString(typestr))
                    {
                        type = AllUtil.toInteger(typestr);
                    }
                    String adtUrl = AllUtil.getJsonValue(object, "adt_url");
                    String val1 = AllUtil.getJsonValue(object, "val1");
                    String val2 = AllUtil.getJsonValue(object, "val2");
                    advUtil.navigationItem(type, adtUrl, val1, val2);
                }
            }
        }
    };
    public void lodurl(final WebView v, final String url){
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                v.loadUrl(url);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the WebView history first and closes the page only when no history is
        // left.
        if (web.canGoBack()){
            web.goBack();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Exceptions thrown by WebView.destroy are ignored so that teardown finishes.
        if(web != null)
        {
            try
            {
                web.destroy();
            }catch (Exception e){}
        }
    }

    private void toGetShare()
    {
        // Another share request, using actionsShare but the same "action_share" tag, so its
        // response takes the same dataSuccess path.
        Api.getApi().actionsShare(HolidayBlessingActivity.this, shareVi, HolidayBlessingActivity.this, "action_share");
    }

    /**
     * Does a blocking GET with a 5-second connect timeout. It returns the decoded bitmap on HTTP
     * 200 and null on any other status, and always closes the stream and disconnects. Network I/O
     * must not run on the Android main thread, so callers need a worker thread.
     */
    public static Bitmap getImage(String urlpath) throws Exception {
        URL url = new URL(urlpath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inStream = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(inStream);
                } finally {
                    inStream.close();
                }
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }


    @Override
    public int getContentViewId()
    {
        return R.layout.page_holiday_blessing;
    }
}
