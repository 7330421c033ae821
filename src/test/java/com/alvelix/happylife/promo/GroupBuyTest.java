package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.MixOrderJS;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.activity.MixOrderActivity;
import com.alvelix.happylife.ui.activity.ShareActivity;
import com.alvelix.happylife.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Group-buy and bargain pages: sharing a group, and paying by Alipay or WeChat (whose stand-ins answer cancelled). */
public class GroupBuyTest extends PromoBase {

    @Test
    public void groupSharesItsProgressAndPaymentsGetATradeNumberButStayUnpaid() throws Exception {
        signIn();
        Intent open = new Intent(app(), MixOrderActivity.class).putExtra("url", "http://m.mall.example/mmm.php?ac=groupbuy");
        MixOrderActivity mix = Robolectric.buildActivity(MixOrderActivity.class, open).setup().get();
        WebView web = mix.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.contains("&auKey=promo-token-1"));
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        MixOrderJS js = (MixOrderJS) bridge(web, "app");

        js.groupbuyShare("http://m.mall.example/mmm.php?ac=groupbuy_groupdetail&gryid=1");
        waitFor(() -> shadowOf(mix).peekNextStartedActivity() != null);
        Intent share = nextStarted(mix);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareModel model = new Gson().fromJson(share.getStringExtra("data"), ShareModel.class);
        assertEquals("快来和我一起拼团", model.getTitle());
        assertEquals("拼团价更优惠，3人团，差2人成团，已拼128.00元", model.getContent());
        assertTrue(model.getUrl().endsWith("&u_name=13800000001"));

        js.groupbuyAlipay("GB20241201001");
        waitFor(() -> "支付失败".equals(toast()));
        JsonObject trade = locked(() -> row("payments", "orders", "GB20241201001"));
        assertEquals("alipay", trade.get("channel").getAsString());
        assertEquals("128.00", trade.get("amount").getAsString());
        assertEquals("0", trade.get("status").getAsString());

        js.bargainWxpay("KJ20241201001");
        waitFor(() -> shadowOf(mix).peekNextStartedActivity() != null);
        Intent wx = nextStarted(mix);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        waitFor(() -> "支付已取消。".equals(toast()));
        assertEquals("36.50", locked(() -> row("payments", "orders", "KJ20241201001").get("amount").getAsString()));
        assertEquals("1", locked(() -> row("mix_orders", "code", "KJ20241201001").get("status").getAsString()));
        assertEquals("1", locked(() -> row("mix_orders", "code", "GB20241201001").get("status").getAsString()));
    }
}
