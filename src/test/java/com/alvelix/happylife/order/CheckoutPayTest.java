/*
 * Drives the order flow from the cart to the order detail under Robolectric, against the test
 * server that OrderBase seeds. Each activity is opened from the intent its predecessor started.
 * Results are handed back with receiveResult, so each screen reacts as it would on a device. After
 * each step the server's orders, user_coupons, cart, users and payments tables are read to check
 * what the app sent. Each test signs in before opening its first screen.
 */
package com.alvelix.happylife.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.MyOrderActivity;
import com.alvelix.happylife.ui.activity.OrderDetailActivity;
import com.alvelix.happylife.ui.activity.PaySuccessActivity;
import com.alvelix.happylife.ui.activity.PayTypeActivity;
import com.alvelix.happylife.ui.activity.SelectNormalAddressActivity;
import com.alvelix.happylife.ui.activity.SelectShopCouponListActivity;
import com.alvelix.happylife.ui.activity.ShopCarActivity;
import com.alvelix.happylife.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Check out from the cart (address, default coupon, freight, note), then pay with the balance and the pay password. */
public class CheckoutPayTest extends OrderBase {

    @Test
    public void cartCheckoutPaysWithBalanceAndShowsTheOrder() throws Exception {
        // Two cart lines from different shops, product 1002 twice and 2003 once, which become the
        // two orders checked below.
        inCart("1", "1002", 2);
        inCart("2", "2003", 1);
        // Coupon 2 is held unused with an expiry far ahead, so check-out picks it as the default.
        // It shows as the free-shipping coupon and is marked used once the order is placed.
        holdCoupon("1", "2", false, 2000000000L);
        signIn();
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        // Waiting for a shop name ensures the cart list has loaded from the server before anything
        // is tapped.
        waitFor(() -> shows(root(cart), "悦家数码生活馆"));
        View bar = cart.findViewById(R.id.bottom);
        // The bottom bar's selector ticks the cart lines, so both products go to check-out and the
        // cart table ends up empty.
        click(bar.findViewById(R.id.ivSelect));
        click(cart.findViewById(R.id.tvBuy));
        // Taken as a started-for-result intent so that check-out's result code can later be
        // delivered back to the cart with it.
        ShadowActivity.IntentForResult toCheckout = shadowOf(cart).getNextStartedActivityForResult();
        CheckOrderActivity checkout = open(CheckOrderActivity.class, toCheckout.intent);
        TextView total = checkout.findViewById(R.id.tvTotalPrice);
        // 189.00 is the sum of the two shop subtotals: 90.00 with free shipping plus 99.00
        // including 10.0 freight.
        waitFor(() -> "￥189.00".equals(total.getText().toString()));
        settle(); // the freight is asked again once the default coupons arrive
        View page = root(checkout);
        assertTrue(shows(page, "收货人：林乐"));
        assertTrue(shows(page, "上渡路18号金山花园3座502"));
        assertTrue(shows(page, "省0元:闽味优选包邮券"));
        assertTrue(shows(page, "快递包邮"));
        assertTrue(shows(page, "快递 ￥10.0"));
        assertTrue(shows(page, "小计：￥90.00"));
        assertTrue(shows(page, "小计：￥99.00"));
        ((EditText) checkout.findViewById(R.id.etLeaveMsg)).setText("周末送货");

        click(checkout.findViewById(R.id.tvOk));
        // Submitting creates one order per shop on the server. Index 0 is the tea shop's order and
        // index 1 the other shop's.
        waitFor(() -> server.table("orders").size() == 2);
        JsonObject tea = server.table("orders").get(0).getAsJsonObject(), power = server.table("orders").get(1).getAsJsonObject();
        assertEquals("90.00", str(tea, "odr_payprice"));
        assertEquals("0.00", str(tea, "odr_transprice"));
        assertEquals("周末送货", str(tea, "odr_message"));
        // The note typed in the first shop's footer belongs to that shop only, so the other order
        // gets an empty message.
        assertEquals("", str(power, "odr_message"));
        assertEquals("99.00", str(power, "odr_payprice"));
        assertEquals("1", str(row("user_coupons", "cor_id", "1"), "cor_used"));
        assertEquals(0, server.table("cart").size());
        // Check-out starts the pay screen only after the server has answered, hence the wait.
        waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toPay = shadowOf(checkout).getNextStartedActivityForResult();
        // Request code 500 is used when pay is started from check-out; from the order list it is
        // 200.
        assertEquals(500, toPay.requestCode);
        String codes = str(tea, "odr_code") + "," + str(power, "odr_code");
        // Both orders are paid together, so orderNum joins their codes with a comma in order.
        assertEquals(codes, toPay.intent.getStringExtra("orderNum"));

        PayTypeActivity pay = open(PayTypeActivity.class, toPay.intent);
        assertTrue(shows(root(pay), "￥189.00元"));
        click(pay.findViewById(R.id.tvOk));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The balance dialog loads the user's 1000.00 balance before the password is entered.
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "￥ 1000.00"));
        EditText pw = dialog.findViewById(R.id.etPw);
        pw.setText("111111");
        click(dialog.findViewById(R.id.tvOk));
        // A wrong pay password is refused and leaves the balance untouched.
        waitFor(() -> "支付密码错误".equals(toast()));
        assertEquals("1000.00", str(row("users", "mer_uid", "1"), "mer_balance"));
        pw.setText("666666");
        click(dialog.findViewById(R.id.tvOk));
        waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        // 1000.00 minus the combined 189.00 gives 811.00, a single charge covering both orders.
        assertEquals("811.00", str(row("users", "mer_uid", "1"), "mer_balance"));
        // Status 2 is the paid state, which the order detail below shows as awaiting shipment.
        assertEquals(2, tea.get("status").getAsInt());
        assertEquals(2, power.get("status").getAsInt());
        // Result code 100 is the one check-out reacts to by finishing itself.
        assertEquals(100, shadowOf(pay).getResultCode());

        PaySuccessActivity done = follow(pay, PaySuccessActivity.class);
        waitFor(() -> shows(root(done), "收货人：林乐"));
        assertTrue(shows(root(done), "支付金额：￥189.0"));
        click(done.findViewById(R.id.tvCheckDetail));
        OrderDetailActivity detail = follow(done, OrderDetailActivity.class);
        waitFor(() -> shows(root(detail), "待发货"));
        assertTrue(shows(root(detail), "福州茉莉花茶"));
        assertTrue(shows(root(detail), "周末送货"));

        // Results are handed back by hand: pay's result goes to check-out, then check-out's own
        // result goes to the cart. The cart then reloads without the bought product and shows its
        // recommendations.
        shadowOf(checkout).receiveResult(toPay.intent, 100, null);
        assertTrue(checkout.isFinishing());
        shadowOf(cart).receiveResult(toCheckout.intent, shadowOf(checkout).getResultCode(), null);
        waitFor(() -> !shows(root(cart), "福州茉莉花茶") && shows(root(cart), "为你推荐"));
    }

    @Test
    public void aFooterReusedForAnotherShopShowsAndTakesThatShopsNote() throws Exception {
        inCart("1", "1002", 1);
        inCart("2", "2003", 1);
        signIn();
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitFor(() -> shows(root(cart), "悦家数码生活馆"));
        click(cart.findViewById(R.id.bottom).findViewById(R.id.ivSelect));
        click(cart.findViewById(R.id.tvBuy));
        CheckOrderActivity checkout = follow(cart, CheckOrderActivity.class);
        waitFor(() -> shows(root(checkout), "上渡路18号金山花园3座502"));
        settle();
        ListView list = checkout.findViewById(R.id.lvMain);
        ListAdapter rows = list.getAdapter();
        // View type 2 marks a shop footer row holding the note field. first and second stay -1
        // until a footer is found.
        int first = -1, second = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemViewType(i) == 2) {
                if (first < 0) first = i; else second = i;
            }
        }
        // Binding with a null convertView creates a fresh footer, which the next two calls then
        // reuse.
        View foot = rows.getView(first, null, list);
        EditText note = foot.findViewById(R.id.etLeaveMsg);
        note.setText("周末送货");
        // Scrolling hands the same footer to the other shop, then back.
        rows.getView(second, foot, list);
        // The second shop has no note yet, so the reused field must be cleared rather than keep
        // the first shop's text.
        assertEquals("", note.getText().toString());
        // append types into the field while it is bound to the second shop.
        note.append("下午送");
        rows.getView(first, foot, list);
        // Rebinding to the first shop restores its note, so each note is kept per shop and not
        // only in the view.
        assertEquals("周末送货", note.getText().toString());

        click(checkout.findViewById(R.id.tvOk));
        waitFor(() -> server.table("orders").size() == 2);
        assertEquals("周末送货", str(server.table("orders").get(0).getAsJsonObject(), "odr_message"));
        // Each order gets the note typed while its shop owned the footer.
        assertEquals("下午送", str(server.table("orders").get(1).getAsJsonObject(), "odr_message"));
    }

    @Test
    public void otherAddressAndNoCouponChangeFreightAndTotal() throws Exception {
        // A single product from one shop. The 59.00 total at the default address is its price plus
        // 5.0 freight minus the 5-yuan coupon, so the price is 59.
        inCart("1", "3001", 1);
        holdCoupon("1", "4", false, 2000000000L);
        signIn();
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitFor(() -> shows(root(cart), "纯棉圆领T恤"));
        click(cart.findViewById(R.id.bottom).findViewById(R.id.ivSelect));
        click(cart.findViewById(R.id.tvBuy));
        CheckOrderActivity checkout = follow(cart, CheckOrderActivity.class);
        TextView total = checkout.findViewById(R.id.tvTotalPrice);
        waitFor(() -> "￥59.00".equals(total.getText().toString()));
        settle(); // the freight is asked again once the default coupons arrive
        assertTrue(shows(root(checkout), "省5元:无门槛5元券"));
        assertTrue(shows(root(checkout), "快递 ￥5.0"));

        click(checkout.findViewById(R.id.rlAddressDetail));
        ShadowActivity.IntentForResult toAddress = shadowOf(checkout).getNextStartedActivityForResult();
        SelectNormalAddressActivity address = open(SelectNormalAddressActivity.class, toAddress.intent);
        ListView addresses = address.findViewById(R.id.lvMain);
        waitFor(() -> shows(addresses, "湖滨南路100号"));
        tapItem(addresses, "湖滨南路100号");
        assertTrue(address.isFinishing());
        // The chosen address comes back in the result intent. Check-out then asks for the freight
        // again.
        shadowOf(checkout).receiveResult(toAddress.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The new address raises the freight to 8.0, so the total becomes 59 + 8 - 5 = 62.00.
        waitFor(() -> "￥62.00".equals(total.getText().toString()));
        settle();
        assertTrue(shows(root(checkout), "快递 ￥8.0"));

        click(checkout.findViewById(R.id.rlCoupon));
        ShadowActivity.IntentForResult toCoupons = shadowOf(checkout).getNextStartedActivityForResult();
        SelectShopCouponListActivity coupons = open(SelectShopCouponListActivity.class, toCoupons.intent);
        ListView list = coupons.findViewById(R.id.lvMain);
        waitFor(() -> shows(list, "无门槛5元券"));
        // Choosing the opt-out row and then OK returns no coupon.
        tapItem(list, "不使用抵用券");
        click(coupons.findViewById(R.id.tvOk));
        assertTrue(coupons.isFinishing());
        shadowOf(checkout).receiveResult(toCoupons.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // No wait is needed because dropping the coupon updates the total at once: 59 + 8 = 67.00.
        assertEquals("￥67.00", total.getText().toString());

        click(checkout.findViewById(R.id.tvOk));
        waitFor(() -> server.table("orders").size() == 1);
        JsonObject order = server.table("orders").get(0).getAsJsonObject();
        assertEquals("67.00", str(order, "odr_payprice"));
        assertEquals("8.00", str(order, "odr_transprice"));
        assertTrue(str(order, "odr_address").contains("湖滨南路100号"));
        // The coupon was dropped, so its held row stays unused.
        assertEquals("0", str(row("user_coupons", "cor_id", "1"), "cor_used"));
        // The cart's start of this checkout is still on Robolectric's stack of started activities.
        waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null
                && shadowOf(checkout).peekNextStartedActivityForResult().requestCode == 500);
        // The price extra carries the total in double form, 67.0, not the two-decimal form shown
        // on screen.
        assertEquals("67.0", shadowOf(checkout).getNextStartedActivityForResult().intent.getStringExtra("price"));
    }

    @Test
    public void unionPayWeChatAndAlipayEndCancelledAndLeaveTheOrderUnpaid() throws Exception {
        signIn();
        // The order is placed straight through the server action, so the list holds one unpaid
        // order, which fills three list rows.
        String code = order("1002", 1);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class));
        ListView list = orders.findViewById(R.id.lvMain);
        waitFor(() -> rows(list) == 3);
        click(item(list, "去付款").findViewById(R.id.tvAction));
        ShadowActivity.IntentForResult toPay = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(200, toPay.requestCode);
        assertEquals(code, toPay.intent.getStringExtra("orderNum"));
        PayTypeActivity pay = open(PayTypeActivity.class, toPay.intent);
        // 51.00 is the unpaid order's total, freight included.
        assertTrue(shows(root(pay), "￥51.00元"));

        // Each method is chosen by its icon before OK, and the same pay screen is reused for all
        // three tries.
        click(pay.findViewById(R.id.imgBank));
        click(pay.findViewById(R.id.tvOk));
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toUnion = shadowOf(pay).getNextStartedActivityForResult();
        // The UnionPay SDK activity is built from the started intent and finishes at once. The pay
        // screen turns its result into the cancel toast.
        com.unionpay.uppay.PayActivity union = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, toUnion.intent).setup().get();
        assertTrue(union.isFinishing());
        shadowOf(pay).receiveResult(toUnion.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        assertEquals("支付取消", toast());

        click(pay.findViewById(R.id.imgWX));
        click(pay.findViewById(R.id.tvOk));
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        waitFor(wx::isFinishing);
        assertEquals("支付已取消。", toast());

        click(pay.findViewById(R.id.imgAli));
        click(pay.findViewById(R.id.tvOk));
        // The Alipay try starts no activity to follow here; its failure appears only as a toast.
        waitFor(() -> "支付失败".equals(toast()));

        assertEquals(1, row("orders", "odr_code", code).get("status").getAsInt());
        assertEquals("1000.00", str(row("users", "mer_uid", "1"), "mer_balance"));
        // Each of the three tries recorded a payment row for 51.00, each left at status 0, while
        // the order stays at status 1, unpaid, and the balance is unchanged.
        assertEquals(3, server.table("payments").size());
        for (com.google.gson.JsonElement p : server.table("payments")) {
            assertEquals("0", str(p.getAsJsonObject(), "status"));
            assertEquals("51.00", str(p.getAsJsonObject(), "amount"));
        }
        // A cancelled or failed payment keeps the pay screen open for another try.
        assertTrue(!pay.isFinishing());
    }
}
