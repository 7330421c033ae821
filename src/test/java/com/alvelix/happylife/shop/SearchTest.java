/*
 * Covers SearchActivity as the way into goods and shop search, checking which screen each action
 * starts and which extras it passes. Results are judged by visible text: a matching name must
 * appear and a non-matching one must not. A new SearchActivity is opened for each step, which
 * shows that the keyword history, and clearing it, carry over between instances. Hot-word tags and
 * the goods/shop type popup are covered in the second test.
 */
package com.alvelix.happylife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.SearchActivity;
import com.alvelix.happylife.ui.activity.SearchProductListActivity;
import com.alvelix.happylife.ui.activity.SearchShopActivity;

import org.junit.Test;

/** Search: hot words, keyword search of goods and shops, the local history per type. */
public class SearchTest extends ShopBase {

    @Test
    public void keywordSearchShowsMatchingGoodsAndIsKeptInHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent(app(), SearchActivity.class));
        // A hot word is awaited so that the page's first load is done before typing.
        waitFor(() -> text(root(search), "仓山鲜果铺") != null);
        ((EditText) search.findViewById(R.id.etSearch)).setText("茉莉");
        click(search.findViewById(R.id.ivSearch));

        SearchProductListActivity list = follow(search, SearchProductListActivity.class);
        // The typed keyword reaches the result list through the keyWord extra.
        assertEquals("茉莉", list.getIntent().getStringExtra("keyWord"));
        waitFor(() -> text(root(list), "福州茉莉花茶") != null);
        assertNull(text(root(list), "武夷山大红袍"));
        tap(root(list), "福州茉莉花茶");
        // Tapping 福州茉莉花茶 passes product id 1002.
        assertEquals("1002", nextStarted(list).getStringExtra("productid"));

        // The keyword is in this type's history the next time search opens, and a tap repeats it.
        SearchActivity again = open(SearchActivity.class, new Intent(app(), SearchActivity.class));
        // A fresh instance still shows 茉莉, so the history is stored outside the activity.
        assertNotNull(text(again.findViewById(R.id.tagHistory), "茉莉"));
        tap(again.findViewById(R.id.tagHistory), "茉莉");
        assertEquals("茉莉", nextStarted(again).getStringExtra("keyWord"));
        click(again.findViewById(R.id.tvDelete));
        // Deleting empties the tag view at once, and the third instance confirms the empty history
        // was stored too.
        assertEquals(0, ((android.view.ViewGroup) again.findViewById(R.id.tagHistory)).getChildCount());
        SearchActivity third = open(SearchActivity.class, new Intent(app(), SearchActivity.class));
        assertNull(text(third.findViewById(R.id.tagHistory), "茉莉"));
    }

    @Test
    public void hotWordsOpenTheirTargetAndShopTypeSearchesShops() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent(app(), SearchActivity.class));
        waitFor(() -> text(root(search), "大红袍") != null);
        tap(search.findViewById(R.id.tagHot), "大红袍");
        Intent detail = nextStarted(search);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A product hot word opens ProductDetailActivity with its id, and a shop hot word instead
        // passes storeId 4.
        assertEquals("1001", detail.getStringExtra("productid"));
        tap(search.findViewById(R.id.tagHot), "仓山鲜果铺");
        assertEquals("4", nextStarted(search).getStringExtra("storeId"));

        click(search.findViewById(R.id.tvType));
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        // Choosing tvShop in the type popup switches tvType to 店铺, after which the same search
        // field opens SearchShopActivity instead of the goods list.
        pop.getContentView().findViewById(R.id.tvShop).performClick();
        assertEquals("店铺", ((android.widget.TextView) search.findViewById(R.id.tvType)).getText().toString());
        ((EditText) search.findViewById(R.id.etSearch)).setText("鲜果");
        click(search.findViewById(R.id.ivSearch));
        SearchShopActivity shops = follow(search, SearchShopActivity.class);
        waitFor(() -> text(root(shops), "仓山鲜果铺") != null);
        // 衣品服饰 doesn't match 鲜果, so it must be absent from the shop results.
        assertNull(text(root(shops), "衣品服饰"));
        tap(root(shops), "仓山鲜果铺");
        Intent store = nextStarted(shops);
        assertEquals(AStoreActivity.class.getName(), store.getComponent().getClassName());
        // The shop list opens AStoreActivity with the same storeId 4 that the 仓山鲜果铺 hot word
        // passed.
        assertEquals("4", store.getStringExtra("storeId"));
    }
}
