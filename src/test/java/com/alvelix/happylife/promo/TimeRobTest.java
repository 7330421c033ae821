package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.TimeRobJS;
import com.alvelix.happylife.ui.activity.CheckOrderTimeRobActivity;
import com.alvelix.happylife.ui.activity.MyOrderTimeRobActivity;
import com.alvelix.happylife.ui.activity.OrderDetailTimeRobActivity;
import com.alvelix.happylife.ui.activity.PaySuccessActivity;
import com.alvelix.happylife.ui.activity.PayTypeActivity;
import com.alvelix.happylife.ui.activity.TimeRobWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Time-limited sales: buy now from the sale page, check out, pay from the balance, and the orders list. */
public class TimeRobTest extends PromoBase {

    static final String NUTS = "{\"ste_image\":\"shop/store1.png\",\"ste_name\":\"闽味优选旗舰店\",\"store_id\":\"1\",\"gos_id\":\"1007\","
            + "\"goods_img\":\"shop/goods/1007.png\",\"goods_price\":\"45.00\",\"goods_name\":\"每日混合坚果30包\",\"goods_num\":\"1\",\"fle_id\":\"1\"}";

    @Test
    public void flashSaleBuyNowChecksOutPaysFromTheBalanceAndShowsTheOrder() throws Exception {
        signIn();
        Intent open = new Intent(app(), TimeRobWebActivity.class).putExtra("url", "http://m.shop.example/index.php?ac=flashsale");
        TimeRobWebActivity sale = Robolectric.buildActivity(TimeRobWebActivity.class, open).setup().get();
        ((TimeRobJS) bridge(sale.findViewById(R.id.webView), "app")).buynow(NUTS);
        Intent toCheckout = nextStarted(sale);
        assertEquals("1", toCheckout.getStringExtra("acid"));

        CheckOrderTimeRobActivity checkout = Robolectric.buildActivity(CheckOrderTimeRobActivity.class, toCheckout).setup().get();
        View page = checkout.getWindow().getDecorView();
        waitFor(() -> shows(page, "上渡路18号金山花园3座502") && shows(page, "每日混合坚果30包"));
        assertTrue(shows(page, "45.00"));
        click(checkout.findViewById(R.id.tvOk));
        waitFor(() -> checkout.isFinishing());
        JsonObject order = locked(() -> row("flash_orders", "flr_gos_id", "1007"));
        assertEquals("45.00", order.get("flr_price").getAsString());
        Intent toPay = nextStarted(checkout);
        assertEquals(PayTypeActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("1", toPay.getStringExtra("acId"));

        PayTypeActivity pay = Robolectric.buildActivity(PayTypeActivity.class, toPay).setup().get();
        click(pay.findViewById(R.id.tvOk));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "￥ 1000.00"));
        ((EditText) dialog.findViewById(R.id.etPw)).setText("123456");
        click(dialog.findViewById(R.id.tvOk));
        waitFor(() -> "支付密码错误".equals(toast()));
        ((EditText) dialog.findViewById(R.id.etPw)).setText("666666");
        click(dialog.findViewById(R.id.tvOk));
        waitFor(() -> pay.isFinishing());
        assertEquals("支付成功", toast());
        assertEquals("2", locked(() -> order.get("status").getAsString()));
        assertEquals("955.00", locked(() -> row("users", "mer_uid", "1").get("mer_balance").getAsString()));

        Intent toResult = nextStarted(pay);
        assertEquals(PaySuccessActivity.class.getName(), toResult.getComponent().getClassName());
        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class, toResult).setup().get();
        waitFor(() -> shows(result.getWindow().getDecorView(), "收货人：林乐"));
        click(result.findViewById(R.id.tvCheckDetail));
        Intent toDetail = nextStarted(result);
        OrderDetailTimeRobActivity detail = Robolectric.buildActivity(OrderDetailTimeRobActivity.class, toDetail).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "待发货"));
        assertTrue(shows(detail.getWindow().getDecorView(), "每日混合坚果30包"));
        assertTrue(shows(detail.getWindow().getDecorView(), "￥45.00"));
    }

    @Test
    public void flashSaleOrdersAreCancelledWhileUnpaidAndReceivedOnceShipped() throws Exception {
        signIn();
        String unpaid = order();
        String shipped = order();
        assertEquals("1", call("platformPayTimeRob", "order_code", shipped, "pay_pw", "666666").get("flag").getAsString());
        synchronized (server) {
            // The merchant ships orders paid a while ago.
            row("flash_orders", "flr_code", shipped).addProperty("paytime", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        MyOrderTimeRobActivity orders = Robolectric.buildActivity(MyOrderTimeRobActivity.class,
                new Intent(app(), MyOrderTimeRobActivity.class)).setup().get();
        ListView list = orders.findViewById(R.id.lvMain);
        waitFor(() -> list.getAdapter().getCount() == 6);

        // Newest first: the shipped order's rows, then the unpaid one's.
        View shippedFoot = list.getAdapter().getView(2, null, list), unpaidFoot = list.getAdapter().getView(5, null, list);
        assertEquals("确认收货", ((TextView) shippedFoot.findViewById(R.id.tvAction)).getText().toString());
        assertEquals(View.GONE, shippedFoot.findViewById(R.id.tvCancleOrder).getVisibility());
        click(unpaidFoot.findViewById(R.id.tvCancleOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitFor(() -> "取消成功".equals(toast()));
        assertEquals("-1", locked(() -> row("flash_orders", "flr_code", unpaid).get("status").getAsString()));
        assertEquals("已取消", text(list.getAdapter().getView(3, null, list), "已取消").getText().toString());

        click(shippedFoot.findViewById(R.id.tvAction));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        waitFor(() -> locked(() -> row("flash_orders", "flr_code", shipped).get("status").getAsString()).equals("4"));
        waitFor(() -> text(list.getAdapter().getView(0, null, list), "已完成") != null);
    }

    /** Places a flash-sale order for the nuts at the default address, giving its number. */
    private String order() throws Exception {
        return call("checkOrderTimeRob", "gos_ids", "1007", "nums", "1", "ads_id", "1", "messages", "{}", "fle_id", "1")
                .get("order_code").getAsString();
    }
}
