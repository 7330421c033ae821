/*
 * Drives three promotion game screens against the test server and checks both what they show and
 * the server rows they change. The lucky-bag test signs in, buys, uploads two album photos, takes
 * one back and publishes a comment. The egg test calls the page's JavaScript bridge directly, as
 * the web page would, both signed out and signed in. The shake test decides each result ahead of
 * time by rewriting prize rates in the server's table, and changes to server tables happen under
 * the server's lock.
 */
package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.BreakEggJS;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.ui.activity.BreakEggActivity;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.Ernie;
import com.alvelix.happylife.ui.activity.FuDaiActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Lucky bag, egg and shake games. */
public class GamesTest extends PromoBase {

    @Test
    public void luckyBagShowsItsGoodsAndCommentsAndPublishesACommentWithPhotos() throws Exception {
        signIn();
        // The bag screen opens with an empty fudaiID extra, and the test waits for a seeded
        // comment to appear as the sign that the page's replies have arrived.
        FuDaiActivity bag = open(FuDaiActivity.class, "fudaiID", "");
        waitFor(() -> showsOn(bag, "福袋里的茶叶很香，下次还买！"));
        assertTrue(showsOn(bag, "￥9.90 抢福袋") && showsOn(bag, "已有 1 条评论"));
        click(bag.findViewById(R.id.tvBuy));
        // Tapping buy starts a goods page whose productid extra names the bag's goods, 1001.
        assertEquals("1001", nextStarted(bag).getStringExtra("productid"));

        // Two photos from the album, uploaded one after the other.
        click(bag.findViewById(R.id.tvUpload));
        // Picks the album option in the picture dialog that the upload tap opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        Intent pick = nextStarted(bag);
        Intent picked = new Intent();
        // A result holding two items in its ClipData is how an album hands back several picked
        // pictures; here they are a.png and b.png.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(png("a.png"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(png("b.png"))));
        shadowOf(bag).receiveResult(pick, Activity.RESULT_OK, picked);
        GridView photos = bag.findViewById(R.id.svUpload);
        // The grid count must reach 2 before the first item is read below, or getItem(0) could run
        // before any upload has finished.
        waitFor(() -> "上传成功".equals(toast()) && photos.getAdapter().getCount() == 2);

        // The first one is taken back: the server deletes it.
        String first = ((ImageModel) photos.getAdapter().getItem(0)).getImageUrl().replace(server.url() + "upload/", "");
        assertTrue(kept(first));
        // Builds the row view for item 0 to reach its delete button, since the grid itself may not
        // have laid out its children.
        click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.tvDelete));
        waitFor(() -> !kept(first));
        assertEquals(1, photos.getAdapter().getCount());

        ((EditText) bag.findViewById(R.id.etComment)).setText("福袋很划算");
        click(bag.findViewById(R.id.tvPublish));
        waitFor(() -> "发布成功".equals(toast()));
        // The comment row is found by its text; its lut_img holds one entry because only the
        // second photo is left.
        JsonObject mine = row("fudai_comments", "lut_content", "福袋很划算");
        assertEquals("1", mine.get("lug_id").getAsString());
        assertEquals(1, mine.getAsJsonArray("lut_img").size());
        // The remaining photo's path must still be kept by the server after the comment uses it.
        assertTrue(kept(mine.getAsJsonArray("lut_img").get(0).getAsString()));
    }

    @Test
    public void eggPrizesGoToCheckoutWithTheirAwardIds() throws Exception {
        BreakEggActivity egg = open(BreakEggActivity.class, "url", "http://m.shop.example/index.php?ac=lottery_egg");
        BreakEggJS js = (BreakEggJS) bridge(egg.findViewById(R.id.webView), "app");
        String prize = "{'1':{'store':{'ste_name':'闽味优选旗舰店'},'glist':[{'cat_goods_num':'1','cat_goods_id':'1001',"
                + "'cat_goods_name':'武夷山大红袍礼盒250g','cat_goods_price':'9.90','cat_goods_loyid':'7','cat_goods_lorids':'31'}]}}";
        // Signed out, a confirmed prize sends the user to login rather than to checkout.
        js.lotterycfm(prize);
        assertEquals(LoginActivity.class.getName(), nextStarted(egg).getComponent().getClassName());
        js.goApp("{'adt_type':'5'}");
        // goApp starts its screen later, so the test waits for a start before reading it.
        waitFor(() -> shadowOf(egg).peekNextStartedActivity() != null);
        assertEquals(OneSecondBuyActivity.class.getName(), nextStarted(egg).getComponent().getClassName());

        signIn();
        js.lotterycfm(prize);
        CheckOrderActivity order = next(egg, CheckOrderActivity.class);
        // acid comes from the prize's cat_goods_loyid (7) and awardId from cat_goods_lorids (31).
        assertEquals("7", order.getIntent().getStringExtra("acid"));
        assertEquals("31", order.getIntent().getStringExtra("awardId"));
        waitFor(() -> showsOn(order, "上渡路18号金山花园3座502"));
        assertTrue(showsOn(order, "武夷山大红袍礼盒250g"));

        // The Alipay path is expected to end in the failure toast, while the WeChat path starts
        // WXPayEntryActivity.
        js.breakAlipay("GB20241201001");
        waitFor(() -> "支付失败".equals(toast()));
        js.breakWxpay("GB20241201001");
        waitFor(() -> shadowOf(egg).peekNextStartedActivity() != null);
        next(egg, WXPayEntryActivity.class);
    }

    @Test
    public void shakeLosesDrawsAPrizeForTheCartAndRefusesASecondWin() throws Exception {
        signIn();
        // Gives every data source an empty MediaInfo so the shadow player accepts the sound the
        // shake page plays.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // With the rate of the first three prizes set to 0 the shake is set up to lose; setting
        // the first to 100 later sets it up to win that prize.
        setPrizeRates("0", "0", "0");
        Ernie ernie = open(Ernie.class, null, null);
        // Waits for the participant count and Ernie.ren_id, which must be loaded before a shake
        // counts.
        waitFor(() -> showsOn(ernie, "已经有0人参加活动") && "1163".equals(Ernie.ren_id));

        // The result dialog shows on the reply's own looper thread, two seconds after the shake.
        Dialog lose = shake(ernie, null);
        assertEquals("温馨提示！", textOf(lose, R.id.shake_text));
        click(lose.findViewById(R.id.ok1));

        setPrizeRates("100", "0", "0");
        Dialog win = shake(ernie, lose);
        assertEquals("中奖啦！", textOf(win, R.id.shake_text));
        assertEquals("获得武夷山大红袍礼盒一件", textOf(win, R.id.txt1));
        // One tap on the cart line adds the prize once its goods reply has come.
        click(win.findViewById(R.id.txt2));
        waitFor(() -> "奖品已加入购物车".equals(toast()));
        assertEquals("1001", at("cart", "uid", "1", "cat_goods_id"));
        click(win.findViewById(R.id.ok1));

        // User 1 has already won, so this shake gets the refusal text instead of a prize, even
        // though the first prize's rate is still 100.
        Dialog again = shake(ernie, win);
        assertEquals("你已经中将过了，不能重复中奖！", textOf(again, R.id.txt1));
    }

    /**
     * Writes rates[i] into the i-th row of mmgift_prizes; rows after rates.length keep their rate.
     */
    private void setPrizeRates(String... rates) {
        synchronized (server) {
            for (int i = 0; i < rates.length; i++) {
                server.table("mmgift_prizes").get(i).getAsJsonObject().addProperty("rate", rates[i]);
            }
        }
    }

    /** Taps the shake area until a new result dialog shows (a tap counts once the one before is dismissed). */
    private static Dialog shake(Ernie ernie, Dialog before) throws Exception {
        View fram = ernie.findViewById(R.id.fram);
        // Each poll taps only while the latest dialog is still the old one (both null on the first
        // shake) and stops once a different dialog is showing, so a tap is not repeated after the
        // new dialog appears.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == before) {
                fram.performClick();
            }
            return d != before && d.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
