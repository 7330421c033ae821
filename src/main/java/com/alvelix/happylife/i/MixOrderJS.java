package com.alvelix.happylife.i;

/**
 * appshare here takes a share key and a goods id, while BreakEggJS and TimeRobJS take the key
 * alone. Because the signatures differ, one method cannot implement both. The payment methods
 * take an order id.
 */
public interface MixOrderJS {
    public void groupbuyShare(String url);

    public void fcut(String url);

    public void cutPrice(String goodsId);

    public void callKefu(String tel);

    public void egg(String json);

    public void turnToshop(String storeId, String flag, String url);

    public void tobl();

    public void turnTo7();

    public void lotterygomyorder(String code);

    public void goChat(String chat);

    public void goback(String value);

    public void goIndex();

    public void bargainback(String code);

    public void goApp(String str);

    public void lucky_bag();

    void turnToshoppt(String storeId, String flag, String url);

    void groupbuyAlipay(String orderId);

    void groupbuyWxpay(String orderId);

    public void appshare(String shareKey, String goodsId);

    public void bargainWxpay(String orderId);

    public void bargainAlipay(String orderId);
}
