/*
 * Drives the My orders screen against orders placed directly through the server's checkOrder and
 * platformPay actions. It moves through the status tabs and checks both the list rows and the
 * server's order rows. The second test changes tabs after the server has cancelled an order but
 * before the app has handled the answer. It checks that the list still shows the state the server
 * holds.
 */
package com.alvelix.happylife.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.MyOrderActivity;
import com.alvelix.happylife.ui.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My orders: the status tabs, cancelling an unpaid order, confirming receipt of a shipped one, and the order detail. */
public class MyOrderTest extends OrderBase {

    @Test
    public void ordersAreListedByStatusCancelledWhileUnpaidAndReceivedOnceShipped() throws Exception {
        signIn();
        String unpaid = order("1002", 1);
        String shipped = order("2003", 1);
        // Paying with the right pay password returns flag 1, and the order becomes paid.
        assertEquals(1, call("platformPay", "order_code", shipped, "pay_pw", "666666").get("flag").getAsInt());
        synchronized (server) {
            // Paid a minute ago: the merchant has shipped it by now.
            row("orders", "odr_code", shipped).addProperty("paytime", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class));
        ListView list = orders.findViewById(R.id.lvMain);
        // Two orders take six rows, three each.
        waitFor(() -> rows(list) == 6);
        View shippedFoot = item(list, "确认收货"), unpaidFoot = item(list, "去付款");
        // Shown totals include freight: 99.00 with 10.00 and 51.00 with 6.00.
        assertTrue(shows(shippedFoot, "￥99.00") && shows(shippedFoot, "（含运费￥10.00)"));
        assertTrue(shows(unpaidFoot, "￥51.00") && shows(unpaidFoot, "（含运费￥6.00)"));

        click(orders.findViewById(R.id.llWaitPay));
        waitFor(() -> rows(list) == 3 && shows(list, "福州茉莉花茶"));
        click(item(list, "去付款").findViewById(R.id.tvCancleOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitFor(() -> "取消成功".equals(toast()));
        // Cancelling sets the order to status -1 and the product's stock to 80.
        assertEquals("-1", str(row("orders", "odr_code", unpaid), "status"));
        assertEquals("80", str(row("products", "gos_id", "1002"), "gos_stock"));
        assertEquals(0, rows(list));
        // With the only unpaid order gone, the list is empty and the no-order view shows.
        assertTrue(orders.findViewById(R.id.rlNoOrder).isShown());

        click(orders.findViewById(R.id.llWaitReceive));
        waitFor(() -> rows(list) == 3 && shows(list, "快充充电宝10000mAh"));
        click(item(list, "确认收货").findViewById(R.id.tvAction));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // Confirming receipt moves the order to status 4, which the all tab later shows as
        // completed.
        waitFor(() -> "4".equals(str(row("orders", "odr_code", shipped), "status")));
        waitFor(() -> rows(list) == 0);

        click(orders.findViewById(R.id.llTotal));
        waitFor(() -> rows(list) == 6);
        assertTrue(shows(item(list, "悦家数码生活馆"), "已完成"));
        assertTrue(shows(item(list, "闽味优选旗舰店"), "已取消"));
        click(item(list, "还要买").findViewById(R.id.tvOrderDetail));
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        waitFor(() -> shows(root(detail), "已完成"));
        assertTrue(shows(root(detail), "快充充电宝10000mAh"));
        assertTrue(shows(root(detail), "￥99.00"));
    }

    @Test
    public void anOrderCancelledJustBeforeATabChangeIsTheOneShownCancelled() throws Exception {
        signIn();
        String unpaid = order("1002", 1);
        String paid = order("2003", 1);
        assertEquals(1, call("platformPay", "order_code", paid, "pay_pw", "666666").get("flag").getAsInt());
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class));
        ListView list = orders.findViewById(R.id.lvMain);
        click(orders.findViewById(R.id.llWaitPay));
        waitFor(() -> rows(list) == 3 && shows(list, "福州茉莉花茶"));
        click(item(list, "去付款").findViewById(R.id.tvCancleOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // The "all" tab is chosen once the server has cancelled the order, before the app has its answer.
        for (int i = 0; i < 500 && !"-1".equals(str(row("orders", "odr_code", unpaid), "status")); i++) {
            // Polls every 10 ms, for at most 500 tries, until the server row turns to -1.
            Thread.sleep(10);
        }
        // The pause lets the cancel answer arrive and wait on the main looper before the tab
        // click.
        Thread.sleep(200);
        // Calls performClick directly rather than click(). click() idles the main looper first and
        // would handle the pending cancel answer before the tab change.
        assertTrue(orders.findViewById(R.id.llTotal).performClick());
        settle();
        waitFor(() -> rows(list) == 6);
        // Only the cancelled order shows as cancelled; the paid one does not.
        assertTrue(shows(item(list, "闽味优选旗舰店"), "已取消"));
        assertFalse(shows(item(list, "悦家数码生活馆"), "已取消"));
    }
}
