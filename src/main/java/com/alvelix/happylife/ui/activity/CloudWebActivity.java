package com.alvelix.happylife.ui.activity;

/**
 * 云货架：与拼团/砍价页相同的网页容器（view_web、JS接口 "app"、微信/支付宝支付、分享、进店、客服、登录），
 * 加载 "url"。CloudWebActivity_ViewBinding binds the inherited webView, rlmain and btnBackClick.
 */
public class CloudWebActivity extends MixOrderActivity {
}
