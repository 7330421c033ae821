/*
 * Robolectric tests that drive the shop screens against the test server's tables. Each test builds
 * a starting activity, and `follow()` opens the intent it started last and checks its class. The
 * tests wait for text loaded from the server to appear, then check either the shown views or the
 * server's `favorites` rows for user 1. The `favorites` table is shared state: the app writes to
 * it, and the last test also seeds rows into it directly before the page loads.
 */
package com.alvelix.happylife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.MoreFunctionActivity;
import com.alvelix.happylife.ui.activity.MyCollectActivity;
import com.alvelix.happylife.ui.activity.SearchActivity;
import com.alvelix.happylife.ui.activity.ShopCouponProductListActivity;
import com.alvelix.happylife.ui.activity.ShopProductListActivity;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.PageUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Shop page, its product lists, and the favourites page. */
public class StoreTest extends ShopBase {

    @Test
    public void shopPageFavouriteAndItsProductList() throws Exception {
        // Favourite writes are checked through `favourites()`, which only counts rows of uid 1, so
        // the stored login must be user 1's.
        signIn();
        Activity host = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        new AdvertisementUtil(host, host).navigationItem(3, "", "1", "");
        // `follow()` asserts that the navigation helper started `AStoreActivity` rather than some
        // other page.
        AStoreActivity store = follow(host, AStoreActivity.class);
        waitFor(() -> text(root(store), "闽味优选旗舰店") != null);
        assertNotNull(text(root(store), "电话：0591-87650001"));
        assertNotNull(text(root(store), "福州市鼓楼区五四路88号"));

        // `btnInfo` toggles the favourite: the first click adds a store row with item id 1 and the
        // second removes it. Waiting on the table shows that the server changed, not just the
        // button.
        click(store.findViewById(R.id.btnInfo));
        waitFor(() -> favourites("store").equals(Arrays.asList("1")));
        waitFor(() -> "收藏店铺成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(store.findViewById(R.id.btnInfo));
        waitFor(() -> favourites("store").isEmpty());

        click(store.findViewById(R.id.rl_check_all_product));
        ShopProductListActivity list = follow(store, ShopProductListActivity.class);
        AdapterView<?> gv = list.findViewById(R.id.gvMain);
        // `names()` reads the adapter items, so the count covers all five products even if the
        // grid shows fewer.
        waitFor(() -> names(gv).size() == 5);
        settle(); // the shop's categories arrive apart from its products
        assertEquals("全店满99元，包邮！", ((TextView) list.findViewById(R.id.tvManBaoyouTxt)).getText().toString());

        // Search inside the shop returns the keyword to the list.
        click(list.findViewById(R.id.ivSearch));
        // The started intent is kept because `receiveResult` matches the result to the request
        // through this same intent.
        Intent toSearch = nextStarted(list);
        SearchActivity search = open(SearchActivity.class, toSearch);
        ((EditText) search.findViewById(R.id.etSearch)).setText("坚果");
        click(search.findViewById(R.id.ivSearch));
        // Opened from the shop list, the search page hands the keyword back and finishes instead
        // of showing its own results.
        assertTrue(search.isFinishing());
        // The two activities were built separately, so the result has to be handed to the list by
        // hand.
        shadowOf(list).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> names(gv).equals(Arrays.asList("每日混合坚果30包")));
        tap(gv, "每日混合坚果30包");
        assertEquals("1007", nextStarted(list).getStringExtra("productid"));

        // A category of the shop (茶叶 → 花茶) drops the keyword.
        click(list.findViewById(R.id.llType));
        // `llType` opens a two-level picker whose left list holds top categories and whose right
        // list holds their sub-categories.
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.lvLeft), "茶叶");
        tap(pop.getContentView().findViewById(R.id.lvRight), "花茶");
        waitFor(() -> names(gv).equals(Arrays.asList("福州茉莉花茶")));
    }

    @Test
    public void couponProductListShowsTheShopsCutRules() throws Exception {
        // No `signIn()` here, so the coupon list must load for a visitor who is not logged in.
        Activity host = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        new PageUtil(host).goShopCouponProductListActivity(host, "1", "闽味优选旗舰店", "shop/store1.png", "", "", "");
        ShopCouponProductListActivity list = follow(host, ShopCouponProductListActivity.class);
        AdapterView<?> gv = list.findViewById(R.id.gvMain);
        waitFor(() -> names(gv).size() == 5);
        // Both cut rules of the shop appear in one line, separated by a space.
        assertEquals("满100减10 满200减30", ((TextView) list.findViewById(R.id.tvManJianTxt)).getText().toString());
        assertEquals("闽味优选旗舰店", ((TextView) list.findViewById(R.id.tvShopName)).getText().toString());
        click(list.findViewById(R.id.llSellCount));
        // The size is checked together with the first name, so the wait ends only once the
        // re-sorted list has fully reloaded.
        waitFor(() -> names(gv).size() == 5 && names(gv).get(0).equals("福州手打鱼丸500g"));
    }

    @Test
    public void favouritesListBothKindsAndRemoveThem() throws Exception {
        signIn();
        // Each array gives col_id, kind and item id: two products (1001 and 2003) and the store
        // with id 2, all owned by uid 1.
        for (String[] f : new String[][]{{"1", "product", "1001"}, {"2", "product", "2003"}, {"3", "store", "2"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("col_id", f[0]);
            row.addProperty("uid", "1");
            row.addProperty("kind", f[1]);
            row.addProperty("col_item_id", f[2]);
            server.table("favorites").add(row);
        }
        // The page is built after the rows exist, so its first load already returns them.
        MyCollectActivity page = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> text(root(page), "快充充电宝10000mAh") != null && text(root(page), "武夷山大红袍礼盒250g") != null);
        tap(root(page), "武夷山大红袍礼盒250g");
        // Tapping the tea box opens product 1001, so the power bank is the favourite with id 2003.
        assertEquals("1001", nextStarted(page).getStringExtra("productid"));

        // Remove one product after confirming.
        click(near(root(page), "快充充电宝10000mAh", R.id.tvCancle));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(text(confirm.getWindow().getDecorView(), "确定删除这个商品吗？"));
        click(confirm.findViewById(R.id.tvRight));
        // Only 1001 remains, which shows that the confirmed delete removed exactly the tapped
        // item.
        waitFor(() -> favourites("product").equals(Arrays.asList("1001")));
        waitFor(() -> text(root(page), "快充充电宝10000mAh") == null);

        // `tvShop` switches to the store favourites, so the product names are no longer shown.
        click(page.findViewById(R.id.tvShop));
        waitFor(() -> text(root(page), "悦家数码生活馆") != null);
        assertEquals(null, text(root(page), "武夷山大红袍礼盒250g"));
        click(text(root(page), "取消收藏"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitFor(() -> favourites("store").isEmpty());
        // With the only store removed, the list is empty and the no-data view is shown instead.
        waitFor(() -> page.findViewById(R.id.llNoData).isShown());
    }
}
