/*
 * Checks coupon claiming and the coupon lists against the test server. Shop and sale coupon lists
 * are opened by store or sale id, taps claim coupons, and the coupons and user_coupons tables show
 * the effect. The My coupons screen's tabs and counts follow the rows seeded by holdCoupon. Seed
 * rows are changed under the server's lock, the same lock the row and str helpers take.
 */
package com.alvelix.happylife.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.MyCouponActivity;
import com.alvelix.happylife.ui.activity.SaleCouponListActivity;
import com.alvelix.happylife.ui.activity.ShopCouponListActivity;

import org.junit.Test;

/** Claiming shop and sale coupons (once each, while stock lasts) and the My coupons tabs with their counts. */
public class CouponTest extends OrderBase {

    @Test
    public void shopAndSaleCouponsAreClaimedOncePerUserWhileStockLasts() throws Exception {
        signIn();
        synchronized (server) {
            // Raising coupon 2's sent count to 50 leaves it out of stock, which the sold-out toast
            // below confirms.
            row("coupons", "con_id", "2").addProperty("con_sent_count", "50");
        }
        ShopCouponListActivity shop = open(ShopCouponListActivity.class, new Intent(app(), ShopCouponListActivity.class).putExtra("shopid", "1"));
        ListView list = shop.findViewById(R.id.lvMain);
        waitFor(() -> shows(list, "满100元可用") && shows(list, "不限额使用"));
        tapItem(list, "满100元可用");
        waitFor(() -> "领取成功".equals(toast()));
        // A successful claim increments the coupon's sent count, here to 1.
        assertEquals("1", str(row("coupons", "con_id", "1"), "con_sent_count"));
        tapItem(list, "满100元可用");
        // A second claim of the same coupon by the same user is refused.
        assertEquals("不可重复领取", toast());
        tapItem(list, "不限额使用");
        assertEquals("抵用券已领完", toast());

        SaleCouponListActivity sale = open(SaleCouponListActivity.class, new Intent(app(), SaleCouponListActivity.class).putExtra("saleId", "51"));
        ListView saleList = sale.findViewById(R.id.lvMain);
        waitFor(() -> shows(saleList, "满100元可用"));
        tapItem(saleList, "满100元可用");
        waitFor(() -> "领取成功".equals(toast()));

        // Only the two successful claims are stored, in claim order: shop coupon 1, then sale
        // coupon 5, both for user 1.
        assertEquals(2, server.table("user_coupons").size());
        assertEquals("1", str(server.table("user_coupons").get(0).getAsJsonObject(), "cor_con_id"));
        assertEquals("5", str(server.table("user_coupons").get(1).getAsJsonObject(), "cor_con_id"));
        assertEquals("1", str(row("user_coupons", "cor_con_id", "5"), "uid"));
    }

    @Test
    public void saleCouponListLoadsItsNextPage() throws Exception {
        synchronized (server) {
            for (int i = 1; i <= 10; i++) {
                // Ten copies of sale coupon 5, with ids 51 to 60 and amounts 1 to 10, make eleven
                // coupons, one more than a first page of ten.
                com.google.gson.JsonObject con = row("coupons", "con_id", "5").deepCopy();
                con.addProperty("con_id", String.valueOf(50 + i));
                con.addProperty("con_money", String.valueOf(i));
                server.table("coupons").add(con);
            }
        }
        SaleCouponListActivity sale = open(SaleCouponListActivity.class, new Intent(app(), SaleCouponListActivity.class).putExtra("saleId", "51"));
        ListView list = sale.findViewById(R.id.lvMain);
        waitFor(() -> rows(list) == 10);
        sale.loadMore();
        waitFor(() -> rows(list) == 11);
        // Settling after the second page shows that no further load adds rows.
        settle();
        assertEquals(11, rows(list));
    }

    @Test
    public void myCouponsShowUnusedUsedAndExpiredTabsWithCounts() throws Exception {
        signIn();
        // Shop coupons 1 (unused), 3 (used) and 6 (already expired), plus sale coupon 5, give each
        // shop tab one row. The sale tabs then count 1, 0 and 0.
        holdCoupon("1", "1", false, 2000000000L);
        holdCoupon("2", "3", true, 2000000000L);
        holdCoupon("3", "6", false, 1700000000L);
        holdCoupon("4", "5", false, 2000000000L);
        MyCouponActivity coupons = open(MyCouponActivity.class, new Intent(app(), MyCouponActivity.class));
        ListView list = coupons.findViewById(R.id.lvMain);
        waitFor(() -> shows(list, "满100元可用") && shows(root(coupons), "未使用（1）") && shows(root(coupons), "已使用（1）")
                && shows(root(coupons), "已过期（1）"));
        assertTrue(shows(list, "仅限购买闽味优选旗舰店店铺商品可使用"));
        assertEquals(1, rows(list));

        click(coupons.findViewById(R.id.llUsed));
        waitFor(() -> shows(list, "满300元可用"));
        assertTrue(shows(list, "仅限购买悦家数码生活馆店铺商品可使用（已使用）"));
        click(coupons.findViewById(R.id.llOverdue));
        waitFor(() -> shows(list, "满50元可用"));
        assertTrue(shows(list, "（已过期）"));

        click(coupons.findViewById(R.id.tvSaleCoupon));
        waitFor(() -> shows(list, "仅限购买衣品服饰卖场商品可使用"));
        waitFor(() -> shows(root(coupons), "未使用（1）") && shows(root(coupons), "已使用（0）") && shows(root(coupons), "已过期（0）"));

        click(coupons.findViewById(R.id.tvShopCoupon));
        waitFor(() -> shows(list, "仅限购买闽味优选旗舰店店铺商品可使用"));
        // Tapping a shop coupon opens that coupon's store, here store 1.
        tapItem(list, "满100元可用");
        Intent toShop = nextStarted(coupons);
        assertEquals(AStoreActivity.class.getName(), toShop.getComponent().getClassName());
        assertEquals("1", toShop.getStringExtra(AStoreActivity.STOREID));
    }
}
