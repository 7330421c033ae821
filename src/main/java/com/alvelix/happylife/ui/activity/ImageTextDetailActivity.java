/*
 * Opens a web page inside the base page with JavaScript enabled, and lets Back step through the
 * page's history before leaving. initView configures the WebView, calls initWeb before anything
 * loads, and then loads the address from getPageUrl.
 */
package com.alvelix.happylife.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

/**
 * 图文详情：带标题栏和返回键的网页，加载 "url"。
 */
public class ImageTextDetailActivity extends ModelActiviy {

    WebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.view_web;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(Bundle savedInstanceState) {
        setPageTitle("图文详情");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode scales pages designed for a wider screen to fit the
        // view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        initWeb(webView);
        webView.loadUrl(getPageUrl());
    }

    /** 加载前的网页设置，子类可添加JS接口 */
    protected void initWeb(WebView webView) {
    }

    /** 要加载的地址 */
    protected String getPageUrl() {
        return getIntentValue(getIntent(), "url");
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is nulled after destroy, so a later onBackPressed skips it.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void postData(int loadingType) {

    }
}
