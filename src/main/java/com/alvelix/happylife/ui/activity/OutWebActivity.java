/*
 * Loads the page named by the "url" intent extra into a WebView and sets it up with caching, zoom,
 * JavaScript and a bridge. The bridge lets the page open a product detail screen. A custom
 * WebViewClient catches payment-app schemes and sends them to external activities, and it blocks
 * other non-http schemes. The back button first goes back through the WebView history and only
 * finishes the activity when there is no history left. initShareData builds share data on a worker
 * thread from a server lookup keyed by the current page URL, and it fills shareModel and
 * hasShareInfo.
 */
package com.alvelix.happylife.ui.activity;

import com.alvelix.happylife.api.Api;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Inputstream2String;
import com.alvelix.happylife.utils.httpget;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutWebActivity extends ModelActiviy {


    @BindView(R.id.webView) WebView webView;
    String backUrl;
    private ShareModel shareModel;

    /**
     * Set to true only when the share lookup returns flag "1". Any other flag sets it to false. An
     * empty response leaves it unchanged.
     */
    private boolean hasShareInfo;//是否有分享数据

    Runnable mActivityFinishRunnable = null;
    /**
     * Created in initView together with mActivityFinishRunnable; btnBack uses both of them to
     * finish the page.
     */
    private Handler mUIhandler = null;//完成当前页面

    public String shortCutUrl;

    /**
     * getShareData reads this value and also trims it in place. When it is null, nothing is
     * fetched.
     */
    public String currenturl;// url链接


    String headTitle;

    /**
     * Read from the intent in initView, and then loaded by loadUrl.
     */
    public String url;




    /**
     * 初始化view
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be read before initWeb, because initWeb ends by loading this URL.
        url = AllUtil.getIntentValue("url", getIntent());
        shareModel = new ShareModel();

        setPageTitle("合作平台");
        initWeb();

        /**
         * 返回时用于关闭当前页面
         */

        mUIhandler = new Handler();
        mActivityFinishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

    }


    /**
     * web基础配置
     */
    private void initWeb() {

        webView.getSettings().setAppCacheEnabled(true);//设置可设置缓存
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置渲染的优先级
        // 让网页自适应屏幕宽度
        webView.setWebViewClient(new HelloWebViewClient());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Picks the default zoom from the screen dpi: low gives CLOSE, medium gives MEDIUM and
        // high gives FAR. Any other density keeps MEDIUM, for example 320 dpi.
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
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // 设置js可以直接调用原生函数
        webView.addJavascriptInterface(new Inteface_Js() {

            //分享调用
            @Override
            public void bshare() {

            }

            // 点击商品链接调用
            @Override
            @JavascriptInterface
            public void clickOnAndroid(String string) {
                // The string from the page is passed unchanged to the product detail navigation.
                page.goProductDetailActivity(string);
            }

        }, "method_on_android_buy");

        // Loading comes last, so the client, the settings and the bridge are all in place before
        // the first page starts.
        loadUrl();
    }

    //加载url
    private void loadUrl() {
        AllUtil.printMsg("url--"+url);
        webView.loadUrl(url);
    }



    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AllUtil.printMsg("onPageStarted--url--"+url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AllUtil.printMsg("finish--url--"+url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Returning true stops the WebView from loading the URL, so no navigation happens
            // while the page is finishing.
            if (isFinishPage) {
                 return true;
             }
             if (isFinishing()) {
                 AllUtil.printMsg(getClass().getName() + "  finish");
                 return true;
             }

             AllUtil.printMsg("url-shouldOverrideUrlLoading-" + url);
             // Hands the payment URL to whatever app handles it through ACTION_VIEW, and keeps it
             // out of the WebView.
             if (url.startsWith("weixin://wap/pay?")) {
                 Intent intent = new Intent();
                 intent.setAction(Intent.ACTION_VIEW);
                 intent.setData(Uri.parse(url));
                 startActivity(intent);
                 return true;
             }

            if (url.startsWith("alipays://platformapi/startApp?")) {
                startAlipayActivity(url);
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && url.contains("platformapi") && url.contains("startapp")) {
                startAlipayActivity(url);
            }

             // As its comment says, a non-empty URL whose scheme is not http or https is
             // swallowed. http and https URLs go on to the default handling.
             if (AllUtil.matchString(url) && !url.startsWith("http")) {//不为空, 并且不是http or https 则拦截, 不加载
                 return true;
             }
             // The default returns false, so the WebView loads the URL itself.
             return super.shouldOverrideUrlLoading(view, url);
         }
    }

    private void startAlipayActivity(String url) {
        print("alipay===" + url);
        try {
            // Parses the URL as an intent URI. Clearing the component and the selector makes the
            // system resolve the intent only from its action, data and the BROWSABLE category. Any
            // failure is logged and ignored.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            print("alipay==start intent = " + intent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            print("alipay==error " + e.getMessage());
        }
    }


    public void initShareData() {

        // Runs the network lookup off the main thread, because Android rejects network calls on
        // it. shareModel and hasShareInfo are written from this worker thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String response;
                try {
                    // A non-empty title means share data was already filled, so the lookup is
                    // skipped.
                    if (!AllUtil.matchString(shareModel.getTitle())) {
                        response = getShareData();
                        if (AllUtil.matchString(response)) {
                            JSONObject obj = new JSONObject(response);
                            AllUtil.printMsg("分享信息==" + obj.toString());
                            String status = obj.getString("flag");
                            if (status.equals("1")) {
                                hasShareInfo = true;
                                JSONObject json = obj.getJSONObject("info");
                                String she_title = json.getString("she_title");
                                String she_summary = json.getString("she_summary");
                                String she_image = json.getString("she_image");
                                shareModel.setTitle(headTitle);
                                // The content is headTitle with she_title removed, followed by the
                                // summary. For example, "Sale Shoes" with she_title "Sale" and
                                // summary " today" gives " Shoes today".
                                shareModel.setContent(headTitle.replace(she_title, "") + she_summary);
                                shareModel.setImageUrl(AllUtil.getImageUrl(she_image));
                                // When an aukey is present, the URL-encoded user account is
                                // appended as u_name, unless the URL already contains u_name.
                                if (AllUtil.matchString(getInfoUtil().getAukey())) {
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

                                List<String> lists = new ArrayList<>();
                                // Falls back to a fixed logo image when the response has no image.
                                if (!AllUtil.matchString(she_image)) {
                                    shareModel.setImageUrl("http://img.shop.example/default/images/logo.png");
                                }
                            } else {
                                hasShareInfo = false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On a JSON error, fields already set on shareModel stay set and the rest keep
                    // their old values.
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * 获取分享信息
     *
     * @return
     */
    private String getShareData() {
        // Returns an empty string when currenturl is null or the request fails with an
        // IOException.
        String currenturl_result = "";
        try {
            if (currenturl != null) {
                AllUtil.printMsg("===原始url==" + currenturl);
                // 屏蔽掉android该参数，http://127.0.0.1/mobile/index.php?ac=products_detials&pid=225&android=1#share
                if (currenturl.contains("&android=1")) {
                    // Cuts everything from "&android" to the end. For example,
                    // "...&vi=5&android=1#share" becomes "...&vi=5".
                    currenturl = currenturl.substring(0, currenturl.indexOf("&android"));
                }
                // Takes everything after the first "vi=", so "p.php?vi=12" gives "12". Without
                // "vi=", indexOf returns -1, and the substring starts at index 2.
                String viParam = currenturl.substring(currenturl.indexOf("vi=") + 3, currenturl.length());
                AllUtil.printMsg("===获取json流的url==" + viParam);
                InputStream in = httpget.getInputStream(Api.getHost() + "index.php?ac=actions_share&vi=" + viParam + "&android=1");
                currenturl_result = Inputstream2String.exchange(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currenturl_result;
    }



    @Override
    public int getContentViewId() {
        return R.layout.page_global_web;
    }

    @Override
    @OnClick(R.id.leftBtn)
    public void btnBack() {

        // Posted to the WebView, so the history check runs after any work already queued on it.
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
    public void postData(int tag) {

    }
}
