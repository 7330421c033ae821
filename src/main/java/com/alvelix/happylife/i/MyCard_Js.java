/*
 * Declares native actions a web page can call. Only turnToshop and turnToshoppt take three
 * strings, in the order storeId, flag, url.
 */
package com.alvelix.happylife.i;

public interface MyCard_Js {

    void tobl();


    void lucky_bag();


    void cutPrice(String goodsId);


    void turnToshop(String storeId, String flag, String url);

    public void turnTo7();


    void lotterygomyorder(String code);


    void goApp(String url);


    void goChat(String json);


    void egg(String json);

    void turnToshoppt(String storeId, String flag, String url);

    void goIndex();
}
