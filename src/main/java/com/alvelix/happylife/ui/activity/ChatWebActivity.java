/*
 * Reuses the web page activity to open a shop's customer chat page. The JS object app lets the
 * page call goIndex, which sends main page action 1, brings the main activity to the top and
 * closes this page.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alvelix.happylife.i.ChatJs;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.MainPageActionUtil;

/**
 * 网页客服：与 "chatid" 店铺的网页聊天；页面通过JS接口 "app" 的 goIndex 回到首页。
 */
public class ChatWebActivity extends ImageTextDetailActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView, so it replaces any title set there.
        setPageTitle("在线客服");
    }

    @Override
    protected void initWeb(WebView webView) {
        webView.addJavascriptInterface(new ChatJs() {
            @Override
            @JavascriptInterface
            public void goIndex() {
                new MainPageActionUtil().sendAciton(context, 1);
                page.goMainActivity_To_Top();
                finish();
            }
        }, "app");
    }

    @Override
    protected String getPageUrl() {
        // Inferred: the shop's web chat page on the mobile site, signed in with the user's auKey.
        String url = "http://m.shop.example/index.php?ac=chat&shop_id=" + AllUtil.getSelfValue(getIntentValue(getIntent(), "chatid")) + "&android=1";
        // auKey is added only for a logged-in user, so a guest gets the page with just shop_id and
        // android=1.
        if (isLogin()) {
            url += "&auKey=" + getInfoUtil().getAukey();
        }
        return url;
    }
}
