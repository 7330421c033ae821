package com.alvelix.happylife.i;

/**
 * A subset of the CommnonJs actions. turnToshop and turnToshoppt both take three strings in the
 * order q3, q4, q2.
 */
public interface HolJs {
    public void goChat(String json);

    public void cfmorder(String orderId);

    public void cutPrice(String goodsId);

    public void tel(String phone);

    public void goApp(String str);

    public void egg(String json);

    public void turnToshop(String q3, String q4, String q2);

    public void tobl();

    public void turnTo7();

    public void goIndex();

    public void goShopCar();

    public void goLoginPage();

    public void lucky_bag();

    public void goMemberIndex();

    public void lotterygomyorder(String id);

    void turnToshoppt(String q3, String q4, String q2);
}
