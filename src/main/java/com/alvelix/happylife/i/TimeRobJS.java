/*
 * Declares the same callbacks as BreakEggJS with identical signatures, plus buynow and
 * share_flashsale, each taking one string. One class can therefore implement both interfaces with
 * a single set of methods.
 */
package com.alvelix.happylife.i;

public interface TimeRobJS {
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

    public void buynow(String val);

    public void share_flashsale(String val);
}
