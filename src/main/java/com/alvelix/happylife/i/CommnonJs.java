/*
 * Declares the native actions a web page can call: navigation (home, back, shop car, login, member
 * index, chat), order confirmation, image upload with a width and a height, logout, sharing, and
 * payment for several order kinds, each with an Alipay and a Wxpay variant. hjAlipay and hjWxpay
 * take a coupon id after the order id. turnToshop and turnToshoppt take storeId, flag and url in
 * that order.
 */
package com.alvelix.happylife.i;

public interface CommnonJs {
    public void goChat(String json);

    public void cfmorder(String orderId);

    public void imageupload(int width, int height);

    public void cutPrice(String goodsId);

    public void logout(String json);

    public void gotoapply(String json);

    public void goback(String json);

    public void egg(String json);

    public void goApp(String str);

    public void gotocash(String money);

    public void save_shopcode(String json);

    public void share_shop(String url);

    public void gocfmorder(String str);

    public void goshopcenter(String str);

    public void shelfcashWxpay(String order_id);

    public void shelfcashAlipay(String order_id);

    public void hjWxpay(String order_id, String coupon_id);

    public void hjAlipay(String order_id, String coupon_id);

    public void lotterygomyorder(String id);

    public void czAlipay(String order_id);

    public void czWxpay(String order_id);

    public void goShopCar();

    public void goIndex();

    public void tel(String phone);

    public void gotocashma(String str);

    public void goMemberIndex();

    public void goLoginPage();

    public void lucky_bag();

    public void callKefu(String tel);

    void tobl();

    void turnToshop(String storeId, String flag, String url);

    void turnTo7();

    void turnToshoppt(String storeId, String flag, String url);
}
