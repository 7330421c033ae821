/*
 * Robolectric tests of the Cart tab inside MainActivity, with cart rows seeded on the test server
 * through inCart before sign-in. The tab's view comes from the ShopCarFragment2 held by the
 * fragment manager. The tests tap select, plus and minus controls and read totals, discounts and
 * the checkout button as the screen shows them. Server state is read back with row, str and
 * server.table to confirm count changes and deletes.
 */
package com.alvelix.happylife.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.fragment.ShopCarFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The Cart tab: ticking items, changing quantities, totals with the 满减 and free-shipping hints, check out and delete. */
public class CartTest extends OrderBase {

    /**
     * Returns the cart fragment's view, or null if that fragment has not been added.
     */
    private static View tab(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment2) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Runs the whole cart flow: selecting an item, changing a count, checking out, refusing an
     * invalid item and deleting the selected items.
     */
    @Test
    public void cartTabSelectsChangesCountsChecksOutAndDeletes() throws Exception {
        inCart("1", "1001", 1);
        inCart("2", "1002", 2);
        inCart("3", "2003", 1);
        inCart("4", "2005", 1);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping llShopCar switches the pager to page 3, the cart.
        click(main.findViewById(R.id.llShopCar));
        ViewPager pager = main.findViewById(R.id.vpMain);
        assertEquals(3, pager.getCurrentItem());
        View cart = tab(main);
        ListView list = cart.findViewById(R.id.lvMain);
        waitFor(() -> shows(list, "武夷山大红袍礼盒250g"));
        TextView total = cart.findViewById(R.id.tvTotalPrice), buy = cart.findViewById(R.id.tvBuy), cut = cart.findViewById(R.id.tvManjianPrice);
        assertTrue(shows(item(list, "闽味优选旗舰店"), "满100减10  满200减30"));
        assertTrue(shows(item(list, "再买99元"), "包邮"));
        assertTrue(shows(item(list, "旧款桌面加湿器"), "已失效"));

        click(item(list, "武夷山大红袍礼盒250g").findViewById(R.id.ivSelect));
        // Selecting only the 168 item crosses the 100 tier, so 10 comes off and one item is
        // counted.
        assertEquals("￥168", total.getText().toString());
        assertEquals("去结算(1)", buy.getText().toString());
        assertEquals("结算时可减10元", cut.getText().toString());
        click(item(list, "武夷山大红袍礼盒250g").findViewById(R.id.ivSelect));
        // Unselecting drops the total below every tier, so the discount reads 0.
        assertEquals("结算时可减0元", cut.getText().toString());
        click(item(list, "武夷山大红袍礼盒250g").findViewById(R.id.ivSelect));
        assertTrue(shows(item(list, "闽味优选旗舰店"), "已购满￥100元可减￥10"));
        item(list, "您已享受\"全店满99元，包邮\"优惠！");

        click(item(list, "福州茉莉花茶").findViewById(R.id.tvPlus));
        // Plus goes to the server first; the wait covers both the stored count (2 to 3) and the
        // loading spinner going away.
        waitFor(() -> "3".equals(str(row("cart", "cat_id", "2"), "cat_goods_num")) && !cart.findViewById(R.id.pbLoading).isShown());
        click(item(list, "福州茉莉花茶").findViewById(R.id.ivSelect));
        // The plus and minus steps show a unit price of 45: 168 + 3 × 45 = 303, which crosses the
        // 200 tier for 30 off.
        assertEquals("￥303", total.getText().toString());
        assertEquals("结算时可减30元", cut.getText().toString());
        click(item(list, "福州茉莉花茶").findViewById(R.id.tvMinus));
        waitFor(() -> "2".equals(str(row("cart", "cat_id", "2"), "cat_goods_num")));
        // After minus, 168 + 2 × 45 = 258. The button counts quantities, 1 + 2 = 3, not rows.
        waitFor(() -> "￥258".equals(total.getText().toString()));
        assertEquals("去结算(3)", buy.getText().toString());

        click(buy);
        ShadowActivity.IntentForResult checkout = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CheckOrderActivity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals(1001, checkout.requestCode);
        // The goods ids, counts and cart ids are passed as JSON arrays in the same order as the
        // selected items.
        assertEquals("[\"1001\",\"1002\"]", checkout.intent.getStringExtra("strIdData"));
        assertEquals("[\"1\",\"2\"]", checkout.intent.getStringExtra("countData"));
        assertEquals("[\"1\",\"2\"]", checkout.intent.getStringExtra("carIdData"));
        assertEquals(1, checkout.intent.getIntExtra("fromType", 0));

        // Adding the invalid item to the selection makes checkout refuse with a toast and start no
        // screen.
        click(item(list, "旧款桌面加湿器").findViewById(R.id.ivSelect));
        click(buy);
        assertEquals("失效的商品不能参与结算哦！", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        // Deleting the three selected items leaves only cart id 3 on the server and a total of 0.
        click(cart.findViewById(R.id.btnInfo));
        waitFor(() -> server.table("cart").size() == 1);
        assertEquals("3", str(server.table("cart").get(0).getAsJsonObject(), "cat_id"));
        waitFor(() -> shows(list, "快充充电宝10000mAh") && !shows(list, "福州茉莉花茶") && !shows(list, "旧款桌面加湿器"));
        assertEquals("￥0", total.getText().toString());
    }

    /**
     * A count reply that arrives after a pull-to-refresh must not break selection or totals in the
     * reloaded list.
     */
    @Test
    public void aCountReplyAfterARefreshLeavesTheCartWorking() throws Exception {
        inCart("1", "1001", 1);
        inCart("2", "1002", 2);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.llShopCar));
        View cart = tab(main);
        ListView list = cart.findViewById(R.id.lvMain);
        waitFor(() -> shows(list, "福州茉莉花茶"));

        // Plus, then a pull to refresh before the app has handled the count reply.
        click(item(list, "福州茉莉花茶").findViewById(R.id.tvPlus));
        // Polls the server for up to about 5 s until the plus is stored, then sleeps 200 ms so the
        // reply is likely in flight.
        for (int i = 0; i < 500 && !"3".equals(str(row("cart", "cat_id", "2"), "cat_goods_num")); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // Calls the refresh directly, as a pull gesture would.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment2) {
                ((ShopCarFragment2) f).onRefresh();
            }
        }
        waitFor(() -> shows(list, "福州茉莉花茶"));
        settle();
        // Selecting after the refresh must still give the single-item total, so the late reply has
        // left the list usable.
        click(item(list, "武夷山大红袍礼盒250g").findViewById(R.id.ivSelect));
        assertEquals("￥168", ((TextView) cart.findViewById(R.id.tvTotalPrice)).getText().toString());
    }
}
