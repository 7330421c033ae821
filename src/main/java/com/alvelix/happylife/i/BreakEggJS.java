/*
 * Declares the callbacks a web page can invoke natively: going back, home, to chat, a shop or the
 * coupon page, lottery steps, sharing, and payment for bargain, break and group-buy orders, each
 * with an Alipay and a Wxpay variant. Most methods take one string. goIndex, turnTo7, tobl,
 * goCounponPage and lucky_bag take none, and turnToshop takes three.
 */
package com.alvelix.happylife.i;

/**
 * Native actions for this page. Payment methods take an order id. turnToshop takes its three
 * strings in the order storeId, flag, url.
 */
public interface BreakEggJS {
    public void fcut(String url);

    public void goIndex();

    public void cutPrice(String goodsId);

    public void goback(String str);

    public void lotterygochance(String str);

    public void egg(String str);

    public void lotterycfm(String str);

    public void appshare(String shareKey);

    public void bargainWxpay(String orderId);

    public void bargainAlipay(String olderId);

    public void breakAlipay(String orderId);

    public void breakWxpay(String orderId);

    public void goApp(String str);

    public void turnTo7();

    public void tobl();

    public void goChat(String chat);

    public void turnToshop(String storeId, String flag, String url);

    public void goCounponPage();

    public void lotterygoback(String code);

    public void lotterygomyorder(String code);

    public void lotterygoprize(String code);

    public void groupbuyShare(String url);

    public void groupbuyAlipay(String orderId);

    public void groupbuyWxpay(String orderId);

    public void lucky_bag();

    public void callKefu(String tel);
}
