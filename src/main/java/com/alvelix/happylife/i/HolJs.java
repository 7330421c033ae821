package com.alvelix.happylife.i;

/**
 * A subset of the CommnonJs actions. turnToshop and turnToshoppt both take three strings in the
 * order storeId, flag, url.
 */
public interface HolJs {
    public void goChat(String json);

    public void cfmorder(String orderId);

    public void cutPrice(String goodsId);

    public void tel(String phone);

    public void goApp(String str);

    public void egg(String json);

    public void turnToshop(String storeId, String flag, String url);

    public void tobl();

    public void turnTo7();

    public void goIndex();

    public void goShopCar();

    public void goLoginPage();

    public void lucky_bag();

    public void goMemberIndex();

    public void lotterygomyorder(String id);

    void turnToshoppt(String storeId, String flag, String url);
}
