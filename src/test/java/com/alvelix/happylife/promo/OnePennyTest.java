package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.CurrentPeriodBottomActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.ui.activity.PayTypeActivity;
import com.alvelix.happylife.ui.activity.Seckill_DescriptionAcivity;
import com.alvelix.happylife.ui.fragment.OnePennyGraphicDetailFragment;
import com.alvelix.happylife.ui.fragment.OnePennyProductParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

/** One-penny buy: the current round, the next rounds, the product tabs, and joining a seckill round. */
public class OnePennyTest extends PromoBase {

    private JsonArray opened;

    @Test
    public void onePennyPageShowsTheCurrentRoundTheNextRoundsAndTheProductTabs() throws Exception {
        openRound();
        OneSecondBuyActivity buy = open(OneSecondBuyActivity.class, null, null);
        View root = buy.getWindow().getDecorView();
        waitFor(() -> shows(root, "武夷岩茶品鉴装 一分钱抢") && shows(root, "闽味优选旗舰店"));
        assertEquals("市场价：¥68.00", ((TextView) root.findViewById(R.id.oldprice)).getText().toString());
        click(buy.findViewById(R.id.tv_next_period));
        waitFor(() -> shows(root, "距开抢"));

        click(buy.findViewById(R.id.tv_current_period));
        settle(); // the product's parameters arrive after its round
        // The tabs sit in the list's footer, below the page's first screen.
        click(text(root.findViewById(R.id.tl_1), "商品参数"));
        CurrentPeriodBottomActivity bottom = next(buy, CurrentPeriodBottomActivity.class);
        assertEquals("501", bottom.getIntent().getStringExtra(CurrentPeriodBottomActivity.GOOID));
        ViewPager pager = bottom.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        String params = shadowOf((WebView) tab(bottom, OnePennyProductParams.class).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(params, params.contains("产地：福建武夷山") && params.contains("净含量：50g") && !params.contains("@#@"));
        pager.setCurrentItem(2, false);
        waitFor(() -> shows(pager, "林小乐") && shows(pager, "乐活家"));
        settle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        WebView detail = tab(bottom, OnePennyGraphicDetailFragment.class).getView().findViewById(R.id.web);
        assertTrue(shadowOf(detail).getLastLoadedUrl().endsWith("goods_appdesc&gos_id=501"));
        // Leaving the winners' tab before its list arrives: the reply finds the tab's views gone.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        settle();
        pager.setCurrentItem(2, false);
        waitFor(() -> shows(pager, "林小乐"));
    }

    @Test
    public void seckillTakesOneEntryPerUserAndDrawsTheWinnerWhenTheRoundEnds() throws Exception {
        signIn();
        openRound();
        Seckill_DescriptionAcivity page = open(Seckill_DescriptionAcivity.class, null, null);
        TextView button = join(page), t1 = page.findViewById(R.id.t1);
        waitFor(() -> t1.getText().toString().startsWith("请耐心等待"));
        assertEquals(1, entries());
        join(open(Seckill_DescriptionAcivity.class, null, null));
        waitFor(() -> "您已参与过该商品的抢购,稍后再进来查看结果吧！".equals(toast()));
        assertEquals(1, entries());

        // The round closes; after the page's 60 seconds the draw names this user.
        synchronized (server) {
            for (JsonElement e : opened) {
                e.getAsJsonObject().addProperty("start", String.valueOf(System.currentTimeMillis() / 1000 - 61));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> t1.getText().toString().equals("恭喜，您是抢购得主！,请立即支付"));
        assertEquals("立即支付", button.getText().toString());

        // Paying opens the checkout for the won item at the round's price, then the pay page.
        click(button);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        CheckOrderActivity checkout = next(page, CheckOrderActivity.class);
        assertEquals("[\"501\"]", checkout.getIntent().getStringExtra("strIdData"));
        assertEquals("[\"1\"]", checkout.getIntent().getStringExtra("countData"));
        waitFor(() -> showsOn(checkout, "武夷岩茶品鉴装 一分钱抢") && showsOn(checkout, "￥6.01"));
        settle();
        click(checkout.findViewById(R.id.tvOk));
        waitFor(() -> row("orders", "odr_payprice", "6.01") != null);
        assertEquals("0.01", at("orders", "odr_payprice", "6.01", "odr_cost"));
        // The checkout itself was started for a result too: wait for the newest start to be the pay page.
        waitFor(() -> PayTypeActivity.class.getName().equals(shadowOf(checkout).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
    }

    /** Waits for the round to open on the page and taps to join it. */
    private static TextView join(Seckill_DescriptionAcivity page) throws Exception {
        TextView button = page.findViewById(R.id.waitbutton);
        waitFor(() -> button.getText().toString().equals("抢购进行中"));
        click(button);
        return button;
    }

    private static Fragment tab(CurrentPeriodBottomActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** Opens goods 501's round now, in this and the next period (the server counts either as current). */
    private void openRound() {
        opened = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        synchronized (server) {
            for (long k = now / 600; k <= now / 600 + 1; k++) {
                opened.add(JsonParser.parseString("{'round':'" + k + "','got_old_gosid':'501','start':'" + (now - 5) + "','users':[],'drawn':'0'}"));
                server.table("spike_rounds").add(opened.get(opened.size() - 1));
            }
        }
    }

    /** How many times user 1 joined the rounds opened by openRound. */
    private int entries() {
        synchronized (server) {
            return opened.toString().split("\"spc_uid\":\"1\"", -1).length - 1;
        }
    }
}
