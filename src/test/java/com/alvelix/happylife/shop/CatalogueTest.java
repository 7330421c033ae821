/*
 * Drives the category grid end to end under Robolectric: a navigation call on a
 * MoreFunctionActivity host opens StoreTypeActivity, and the test then checks the grid's item
 * names after sorting by price, after narrowing through the two-level category popup, and after
 * paging under 全部. Every step changes the same grid, so the assertions depend on running in this
 * order.
 */
package com.alvelix.happylife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.MoreFunctionActivity;
import com.alvelix.happylife.ui.activity.StoreTypeActivity;
import com.alvelix.happylife.utils.AdvertisementUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/** Category grid: a category ad opens it; category tree, sort and paging. */
public class CatalogueTest extends ShopBase {

    @Test
    public void categoryGridFiltersSortsAndPages() throws Exception {
        Activity host = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        new AdvertisementUtil(host, host).navigationItem(2, "", "100", "");
        StoreTypeActivity grid = follow(host, StoreTypeActivity.class);
        AdapterView<?> gv = grid.findViewById(R.id.gvMain);
        // Three names are the unfiltered first page for this entry, and membership is checked
        // without relying on the order the first load returns.
        waitFor(() -> names(gv).size() == 3);
        settle(); // the page asks for its first page twice
        assertTrue(names(gv).containsAll(Arrays.asList("武夷山大红袍礼盒250g", "福州茉莉花茶", "每日混合坚果30包")));

        click(grid.findViewById(R.id.llPrice)); // first tap: price high to low
        // Order is judged only by the first name: high to low puts 武夷山大红袍礼盒250g first, and low to
        // high puts 福州茉莉花茶 first.
        waitFor(() -> names(gv).size() == 3 && names(gv).get(0).equals("武夷山大红袍礼盒250g"));
        click(grid.findViewById(R.id.llPrice)); // then low to high
        waitFor(() -> names(gv).size() == 3 && names(gv).get(0).equals("福州茉莉花茶"));

        // The category tree: 数码家电 → 生活电器
        click(grid.findViewById(R.id.llType));
        // The popup is read through the application shadow because a PopupWindow lives in its own
        // window, outside the activity's view tree.
        PopupWindow pop = Shadows.shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(pop.getContentView().findViewById(R.id.lvLeft), "数码家电");
        tap(pop.getContentView().findViewById(R.id.lvRight), "生活电器");
        waitFor(() -> names(gv).equals(Arrays.asList("家用电热水壶1.7L")));
        // Picking a leaf in the right list both filters the grid and dismisses the popup.
        assertFalse(pop.isShowing());

        // 全部: more than one page; the footer loads the next one
        click(grid.findViewById(R.id.llType));
        // The same pop reference is used for the second opening, so the test expects llType to
        // show that same PopupWindow again.
        tap(pop.getContentView().findViewById(R.id.lvLeft), "全部");
        // Ten names make a full first page, and settle lets pending requests finish before the
        // footer is asked for more.
        waitFor(() -> names(gv).size() == 10);
        settle();
        loadMore(gv);
        waitFor(() -> names(gv).size() > 10);
        List<String> all = names(gv);
        // The list's size equals the size of a HashSet of it only when the next page repeats no
        // item from the first.
        assertEquals(all.size(), new java.util.HashSet<>(all).size());
        // 闽侯青橄榄500g has to arrive with the later page, while 旧款桌面加湿器 must not show at all under
        // 全部.
        assertTrue(all.contains("闽侯青橄榄500g"));
        assertFalse(all.contains("旧款桌面加湿器"));
    }
}
