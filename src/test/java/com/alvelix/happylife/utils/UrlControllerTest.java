/*
 * Checks that `UrlController.distinguish` reads a shop web link's `ac` parameter.
 * `goods_mdetails`, `shop_infomb` and `cms_mbnewsinfo` give types 1, 3 and 4, each with the id
 * taken from `gos_id`, `ste_id` or `cms_id`. A register link gives the user name, and a foreign or
 * null link gives null.
 */
package com.alvelix.happylife.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class UrlControllerTest {

    @Test
    public void productShopAndNewsLinksGiveTheirTypeAndId() {
        // The extra `u_name` parameter on a product link does not turn it into a register link.
        HashMap<String, Object> product = UrlController.distinguish(
                "http://m.shop.example/index.php?ac=goods_mdetails&gos_id=123&u_name=a");
        // The literal 1 boxes to `Integer`, so the type must be an `Integer` 1; a `Long` or the
        // string "1" would fail.
        assertEquals(1, product.get("type"));
        assertEquals("123", product.get("id"));

        HashMap<String, Object> shop = UrlController.distinguish("http://m.shop.example/index.php?ac=shop_infomb&ste_id=45");
        assertEquals(3, shop.get("type"));
        assertEquals("45", shop.get("id"));

        HashMap<String, Object> news = UrlController.distinguish("http://m.shop.example/index.php?ac=cms_mbnewsinfo&cms_id=7");
        assertEquals(4, news.get("type"));
        assertEquals("7", news.get("id"));
    }

    @Test
    public void registerLinkKeepsTheNameAndUnknownLinksGiveNothing() {
        assertEquals("bob", UrlController.distinguish(
                "http://m.shop.example/index.php?ac=member_register&u_name=bob").get("uname"));
        // An unknown link gives null rather than an empty map, and so does null input, without
        // throwing.
        assertNull(UrlController.distinguish("http://elsewhere.example/"));
        assertNull(UrlController.distinguish(null));
    }
}
