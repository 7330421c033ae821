/*
 * Drives the flash-sale, group-buy and bargain pages through their JavaScript bridges and checks
 * the screens they start and the server rows they write. A flash-sale purchase goes bridge,
 * checkout, pay type with a balance password, pay success and order detail, each screen started
 * from the Intent the one before it left. Orders for the list test are placed straight through the
 * server's API with call(), so the list screen only reads them. Group-buy and bargain payments are
 * checked for the payment rows they create and for the order status they leave unchanged.
 */
package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.MixOrderJS;
import com.alvelix.happylife.i.TimeRobJS;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.activity.CheckOrderTimeRobActivity;
import com.alvelix.happylife.ui.activity.MixOrderActivity;
import com.alvelix.happylife.ui.activity.MyOrderTimeRobActivity;
import com.alvelix.happylife.ui.activity.OrderDetailTimeRobActivity;
import com.alvelix.happylife.ui.activity.PaySuccessActivity;
import com.alvelix.happylife.ui.activity.PayTypeActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.ui.activity.ShareActivity;
import com.alvelix.happylife.ui.activity.TimeRobWebActivity;
import com.alvelix.happylife.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Time-limited sales (buy now, checkout, balance pay, the orders list) and the group-buy and
 * bargain pages (share, pay through the stand-ins, which answer cancelled).
 */
public class SalesTest extends PromoBase {

    @Test
    public void flashSaleBuyNowChecksOutPaysFromTheBalanceAndShowsTheOrder() throws Exception {
        signIn();
        // The url extra is the sale page address; its bridge is reached through the WebView's
        // "app" interface.
        TimeRobWebActivity sale = open(TimeRobWebActivity.class, "url", "http://m.shop.example/index.php?ac=flashsale");
        ((TimeRobJS) bridge(sale.findViewById(R.id.webView), "app")).goApp("{'adt_type':'5'}");
        // goApp starts its screen later, so the test waits for a start to exist before reading it.
        waitFor(() -> shadowOf(sale).peekNextStartedActivity() != null);
        assertEquals(OneSecondBuyActivity.class.getName(), nextStarted(sale).getComponent().getClassName());
        ((TimeRobJS) bridge(sale.findViewById(R.id.webView), "app")).buynow("{'ste_name':'闽味优选旗舰店','store_id':'1','gos_id':'1007',"
                + "'goods_price':'45.00','goods_name':'每日混合坚果30包','goods_num':'1','fle_id':'1'}");
        // buynow hands the goods as JSON, and the checkout is built from the Intent the sale page
        // started.
        CheckOrderTimeRobActivity checkout = next(sale, CheckOrderTimeRobActivity.class);
        waitFor(() -> showsOn(checkout, "上渡路18号金山花园3座502") && showsOn(checkout, "每日混合坚果30包"));
        // Settling lets the freight and coupon replies land before the order is submitted, so the
        // order carries the final amounts.
        settle(); // freight and coupons follow the address
        click(checkout.findViewById(R.id.tvOk));
        waitFor(checkout::isFinishing);
        // Flash sales ship free: the order is what the checkout showed.
        JsonObject order = row("flash_orders", "flr_gos_id", "1007");
        // The stored price 45.00 is the goods price for one unit.
        assertEquals("45.00", order.get("flr_price").getAsString());

        PayTypeActivity pay = next(checkout, PayTypeActivity.class);
        // The pay page receives acId 1 from the checkout it follows.
        assertEquals("1", pay.getIntent().getStringExtra("acId"));
        click(pay.findViewById(R.id.tvOk));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password dialog is ready once it shows the user's balance of 1000.00.
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "￥ 1000.00"));
        ((EditText) dialog.findViewById(R.id.etPw)).setText("123456");
        click(dialog.findViewById(R.id.tvOk));
        // Password 123456 is expected to be refused with a toast, and the dialog stays up for a
        // second try with 666666.
        waitFor(() -> "支付密码错误".equals(toast()));
        ((EditText) dialog.findViewById(R.id.etPw)).setText("666666");
        click(dialog.findViewById(R.id.tvOk));
        waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals("2", at("flash_orders", "flr_gos_id", "1007", "status"));
        // Balance after paying: 1000.00 minus 45.00 gives 955.00, and the order's status moves to
        // 2.
        assertEquals("955.00", at("users", "mer_uid", "1", "mer_balance"));

        PaySuccessActivity result = next(pay, PaySuccessActivity.class);
        waitFor(() -> showsOn(result, "收货人：林乐"));
        click(result.findViewById(R.id.tvCheckDetail));
        OrderDetailTimeRobActivity detail = next(result, OrderDetailTimeRobActivity.class);
        // The detail page shows the order as waiting for shipment, which matches the paid status.
        waitFor(() -> showsOn(detail, "待发货"));
        assertTrue(showsOn(detail, "每日混合坚果30包") && showsOn(detail, "￥45.00"));
    }

    @Test
    public void aFlashSaleOrderTakesTheCouponTheCheckoutApplies() throws Exception {
        signIn();
        // A coupon held by user 1, seeded straight into the server's table with an expiry far in
        // the future so it is still valid.
        JsonObject held = new JsonObject(); // 满100减10元 of store 1
        held.addProperty("uid", "1");
        held.addProperty("cor_id", "9");
        held.addProperty("cor_con_id", "1");
        held.addProperty("cor_ext_time", "2000000000");
        server.table("user_coupons").add(held);
        TimeRobWebActivity sale = open(TimeRobWebActivity.class, "url", "http://m.shop.example/index.php?ac=flashsale");
        ((TimeRobJS) bridge(sale.findViewById(R.id.webView), "app")).buynow("{'ste_name':'闽味优选旗舰店','store_id':'1','gos_id':'1007',"
                + "'goods_price':'45.00','goods_name':'每日混合坚果30包','goods_num':'2','fle_id':'1'}");
        CheckOrderTimeRobActivity checkout = next(sale, CheckOrderTimeRobActivity.class);
        // The checkout must show the coupon before submit, so that it has applied it.
        waitFor(() -> showsOn(checkout, "满100减10元"));
        settle();
        click(checkout.findViewById(R.id.tvOk));
        waitFor(checkout::isFinishing);
        // Two units at 45.00 come to 90.00; the stored pay price of 80.00 is 10.00 lower, and the
        // coupon row is marked used.
        assertEquals("80.00", at("flash_orders", "flr_gos_id", "1007", "flr_payprice"));
        assertEquals("1", at("user_coupons", "cor_con_id", "1", "cor_used"));
    }

    @Test
    public void flashSaleOrdersAreCancelledWhileUnpaidAndReceivedOnceShipped() throws Exception {
        signIn();
        // Both orders are placed through the API; only the second is paid, with the balance
        // password, and flag 1 is the server's success answer.
        String unpaid = order(), shipped = order();
        assertEquals("1", call("platformPayTimeRob", "order_code", shipped, "pay_pw", "666666").get("flag").getAsString());
        // The server table is edited under its lock, like every other direct write to it.
        synchronized (server) {
            // The merchant ships orders paid a while ago.
            row("flash_orders", "flr_code", shipped).addProperty("paytime", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        MyOrderTimeRobActivity orders = open(MyOrderTimeRobActivity.class, null, null);
        ListView list = orders.findViewById(R.id.lvMain);
        // Two orders with three rows each give 6 rows once the list has loaded.
        waitFor(() -> list.getAdapter().getCount() == 6);

        // Newest first, three rows an order: the shipped order, then the unpaid one.
        View shippedFoot = list.getAdapter().getView(2, null, list), unpaidFoot = list.getAdapter().getView(5, null, list);
        // Row 2 is the footer of the shipped order; it offers confirm-receipt and hides cancel.
        assertEquals("确认收货", ((TextView) shippedFoot.findViewById(R.id.tvAction)).getText().toString());
        assertEquals(View.GONE, shippedFoot.findViewById(R.id.tvCancleOrder).getVisibility());
        // Row 5 is the footer of the unpaid order; cancelling it needs the confirm button of the
        // dialog it opens.
        click(unpaidFoot.findViewById(R.id.tvCancleOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitFor(() -> "取消成功".equals(toast()));
        // A cancelled order gets status -1, and row 3, the unpaid order's first row, now shows it
        // as cancelled.
        assertEquals("-1", at("flash_orders", "flr_code", unpaid, "status"));
        assertTrue(text(list.getAdapter().getView(3, null, list), "已取消") != null);

        click(shippedFoot.findViewById(R.id.tvAction));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // After confirming receipt the shipped order's first row reads completed and its status
        // becomes 4.
        waitFor(() -> text(list.getAdapter().getView(0, null, list), "已完成") != null);
        assertEquals("4", at("flash_orders", "flr_code", shipped, "status"));
    }

    /** Places a flash-sale order for the nuts at the default address, giving its number. */
    private String order() throws Exception {
        // Orders goods 1007, one unit, to address 1, with no messages and sale 1, and returns the
        // order_code from the reply.
        return call("checkOrderTimeRob", "gos_ids", "1007", "nums", "1", "ads_id", "1", "messages", "{}", "fle_id", "1")
                .get("order_code").getAsString();
    }

    @Test
    public void groupSharesItsProgressAndPaymentsGetATradeNumberButStayUnpaid() throws Exception {
        signIn();
        // The group-buy page loads with the signed-in user's token added to the url.
        MixOrderActivity mix = open(MixOrderActivity.class, "url", "http://m.mall.example/mmm.php?ac=groupbuy");
        WebView web = mix.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.contains("&auKey=promo-token-1"));
        // onPageStarted is called by hand, as the shadow WebView does not load pages or run their
        // callbacks.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        MixOrderJS js = (MixOrderJS) bridge(web, "app");

        js.groupbuyShare("http://m.mall.example/mmm.php?ac=groupbuy_groupdetail&gryid=1");
        waitFor(() -> shadowOf(mix).peekNextStartedActivity() != null);
        Intent share = nextStarted(mix);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share data travels as ShareModel JSON in the data extra; its url ends with the
        // account that signIn saved.
        ShareModel model = new Gson().fromJson(share.getStringExtra("data"), ShareModel.class);
        assertEquals("快来和我一起拼团", model.getTitle());
        assertEquals("拼团价更优惠，3人团，差2人成团，已拼128.00元", model.getContent());
        assertTrue(model.getUrl().endsWith("&u_name=13800000001"));

        // The Alipay call writes a payment row with channel alipay, amount 128.00 and status 0,
        // then shows the failure toast.
        js.groupbuyAlipay("GB20241201001");
        waitFor(() -> "支付失败".equals(toast()));
        JsonObject trade = row("payments", "orders", "GB20241201001");
        assertEquals("alipay", trade.get("channel").getAsString());
        assertEquals("128.00", trade.get("amount").getAsString());
        assertEquals("0", trade.get("status").getAsString());

        // The bargain payment goes through WeChat, ends in the cancelled toast, and records amount
        // 36.50.
        js.bargainWxpay("KJ20241201001");
        waitFor(() -> shadowOf(mix).peekNextStartedActivity() != null);
        next(mix, WXPayEntryActivity.class);
        waitFor(() -> "支付已取消。".equals(toast()));
        assertEquals("36.50", at("payments", "orders", "KJ20241201001", "amount"));
        // Neither mix order leaves status 1, since neither payment completed.
        assertEquals("1", at("mix_orders", "code", "KJ20241201001", "status"));
        assertEquals("1", at("mix_orders", "code", "GB20241201001", "status"));
    }
}
