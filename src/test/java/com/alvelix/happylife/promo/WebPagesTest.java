/*
 * Exercises the app's web containers by calling their JavaScript bridges and WebViewClient hooks
 * directly, since the shadow WebView runs no page script. Each test opens a screen with open(),
 * calls a bridge or hook, and reads the Intent it started or the URL the WebView loaded last.
 * Login is simulated by calling signIn() and then handing the container a result for the login
 * Intent it started, after which the container reloads with the token added. Server-side effects
 * are checked through the helper's row()/at() reads and call() requests, and the scanner test
 * feeds a generated QR picture back through the album result.
 */
package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.CommnonJs;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.activity.AboutCompentyCultureActivity;
import com.alvelix.happylife.ui.activity.BeProductSellerActivity;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.GlobalWebActivity;
import com.alvelix.happylife.ui.activity.HolidayBlessingActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MainWebActivity;
import com.alvelix.happylife.ui.activity.MipcaActivityCapture;
import com.alvelix.happylife.ui.activity.MoreShopWebActivity;
import com.alvelix.happylife.ui.activity.OutWebActivity;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.QRUtil;
import com.alvelix.happylife.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The web containers and their JavaScript bridges (called as the pages call them), the shelf
 * merchants' store center with the scanner, and the seller application.
 */
public class WebPagesTest extends PromoBase {

    /**
     * The store center address shared by the tests that open MoreShopWebActivity.
     */
    static final String CENTER = "http://m.shop.example/index.php?ac=store_center";

    @Test
    public void globalWebBridgesOpenTheNativePages() throws Exception {
        GlobalWebActivity page = open(GlobalWebActivity.class, "url", "http://m.shop.example/index.php?ac=goods_list");
        WebView web = page.findViewById(R.id.webView);
        // Containers add android=1 to the address they are given before loading it.
        assertEquals("http://m.shop.example/index.php?ac=goods_list&android=1", shadowOf(web).getLastLoadedUrl());
        CommnonJs app = (CommnonJs) bridge(web, "app");
        app.goShopCar();
        Intent login = nextStarted(page);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn();
        // Result code 100 for the login Intent makes the page reload with the new token at the end
        // of the url.
        shadowOf(page).receiveResult(login, 100, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&auKey=promo-token-1"));

        // A confirmed cart turns each goods id and count into a JSON array extra: cat_goods_id
        // 1001 gives ["1001"] and cat_goods_num 2 gives ["2"].
        app.cfmorder("{'1':{'store':{'ste_name':'闽味优选旗舰店'},'glist':[{'cat_id':'5','cat_goods_num':'2','cat_goods_id':'1001'}]}}");
        Intent checkout = nextStarted(page);
        assertEquals(CheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("[\"1001\"]", checkout.getStringExtra("strIdData"));
        assertEquals("[\"2\"]", checkout.getStringExtra("countData"));
        ((Inteface_Js) bridge(web, "method_on_android_buy")).clickOnAndroid("1002");
        assertEquals("1002", nextStarted(page).getStringExtra("productid"));
        // A goods detail link is intercepted, returning true, and its gos_id (1005) becomes the
        // productid extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/index.php?ac=goods_mdetails&gos_id=1005"));
        assertEquals("1005", nextStarted(page).getStringExtra("productid"));

        app.goChat("1");
        // goChat starts its screen later, so the test waits for a start before reading it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(nextStarted(page).getComponent().getClassName().endsWith("ChatActivity"));

        // A real order is placed through the API so that the payment bridges have an order code
        // the server knows.
        String order = call("checkOrder", "from_type", "0", "gos_ids", "1001", "nums", "1", "ads_id", "1", "messages", "{}",
                "coupon_ids", "{}", "coupon_types", "{}").get("order_code").getAsString();
        app.czAlipay(order);
        waitFor(() -> "支付失败".equals(toast()));
        // The WeChat path starts WXPayEntryActivity, which ends with the cancelled toast.
        app.shelfcashWxpay(order);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        next(page, WXPayEntryActivity.class);
        waitFor(() -> "支付已取消。".equals(toast()));
        // callKefu hands back an Intent whose data is a tel: URI for the number it was given.
        app.callKefu("059188880000");
        assertEquals("tel:059188880000", nextStarted(page).getDataString());
        // A tel: link is intercepted and turned into an ACTION_DIAL Intent for the same number.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:059187654321"));
        Intent dial = nextStarted(page);
        assertEquals(Intent.ACTION_DIAL + " tel:059187654321", dial.getAction() + " " + dial.getDataString());
        // logout clears the saved token and then starts login, so the test first waits for the
        // token to be empty.
        app.logout("");
        waitFor(() -> new Infoutil(app()).getAukey().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // goIndex broadcasts an Intent whose int extra action is 1 and finishes the page.
        app.goIndex();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("action", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksToOtherSitesOpenOutsideThePagesWithBridges() throws Exception {
        String other = "http://www.elsewhere.example/page.html";
        GlobalWebActivity global = open(GlobalWebActivity.class, "url", "http://m.shop.example/index.php?ac=goods_list");
        MainWebActivity main = open(MainWebActivity.class, "url", "http://m.shop.example/index.php?ac=store_apply");
        HolidayBlessingActivity blessing = open(HolidayBlessingActivity.class, "url", "http://m.shop.example/index.php?ac=blessing");
        // The same check runs on three containers; the blessing page keeps its WebView under a
        // different id.
        for (Activity page : new Activity[]{global, main, blessing}) {
            WebView web = page.findViewById(page == blessing ? R.id.jiuyiweb : R.id.webView);
            String shown = shadowOf(web).getLastLoadedUrl();
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
            Intent out = nextStarted(page);
            assertEquals(OutWebActivity.class.getName(), out.getComponent().getClassName());
            assertEquals(other, out.getStringExtra("url"));
            // Comparing the last loaded URL shows that the outside link was not loaded in the
            // container itself.
            assertEquals(shown, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void globalWebSharesThePageItShows() throws Exception {
        GlobalWebActivity page = open(GlobalWebActivity.class, "url", "http://m.shop.example/index.php?ac=food&vi=food");
        WebView web = page.findViewById(R.id.webView);
        // Full progress is what makes the page fill its share model with the address shown.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        waitFor(() -> page.shareModel.getUrl() != null);
        // Moving to another in-site page and finishing its load must leave that page's address as
        // the one shared.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/index.php?ac=spike_list&vi=onepoint");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        waitFor(() -> page.shareModel.getUrl() != null);
        click(page.findViewById(R.id.btn_remen_button));
        ShareModel shared = new Gson().fromJson(nextStarted(page).getStringExtra("data"), ShareModel.class);
        assertEquals("http://m.shop.example/index.php?ac=spike_list&vi=onepoint", shared.getUrl());
    }

    @Test
    public void outsidePagesLoadInPlaceAndHandPaymentLinksToOtherApps() throws Exception {
        OutWebActivity page = open(OutWebActivity.class, "url", "http://www.outlet.example/index.html");
        WebView web = page.findViewById(R.id.webView);
        // Returning false lets the outside page follow links on its own site in place.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.outlet.example/cart.html"));
        // A weixin: link is intercepted and passed to other apps as an ACTION_VIEW Intent carrying
        // the same URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        Intent wx = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx1", wx.getDataString());
    }

    @Test
    public void registrationAgreementComesWithTheAppAndThePrivacyPolicyFromTheSite() throws Exception {
        // An Integer extra, type 1, makes the page show the registration agreement from the app's
        // assets.
        AboutCompentyCultureActivity agreement = open(AboutCompentyCultureActivity.class, "type", 1);
        assertTrue(showsOn(agreement, "注册协议"));
        assertEquals("file:///android_asset/zwzpyprotacal.html", shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        // The asset the page loads must really ship in the app's assets folder.
        assertTrue(Arrays.asList(app().getAssets().list("")).contains("zwzpyprotacal.html"));
        AboutCompentyCultureActivity privacy = open(AboutCompentyCultureActivity.class, "type", 0);
        // Type 0 loads the privacy policy from the site instead.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.web)).getLastLoadedUrl().endsWith("vi=appprivacy"));
    }

    @Test
    public void mainWebSavesTheShopQrCode() throws Exception {
        // The QR picture is fetched from the test server's upload folder.
        MainWebActivity page = open(MainWebActivity.class, "url", "http://m.alvelix.com/index.php?ac=store_apply");
        String qr = server.url() + "upload/shop/store1.png";
        ((CommnonJs) bridge(page.findViewById(R.id.webView), "app")).save_shopcode("{'img':'" + qr + "','id':'shop1'}");
        waitFor(() -> "保存成功".equals(toast()));
        // The saved file takes the id from the bridge's JSON as its name, with a .jpg ending, and
        // must not be empty.
        assertTrue(new File(QRUtil.imageUrl, "shop1.jpg").length() > 0);
    }

    @Test
    public void storeCenterBridgesLogInPayUploadAndLogOut() throws Exception {
        MoreShopWebActivity center = open(MoreShopWebActivity.class, "url", CENTER);
        WebView web = center.findViewById(R.id.webView);
        CommnonJs js = (CommnonJs) bridge(web, "app");
        // gotocash gets a relative path; signed out, it first sends the user to login.
        js.gotocash("index.php?ac=cashier");
        Intent login = nextStarted(center);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn();
        shadowOf(center).receiveResult(login, 100, null);
        // After login the relative path is joined to the site address and given android=1 and the
        // token.
        assertEquals("http://m.shop.example/index.php?ac=cashier&android=1&auKey=promo-token-1", shadowOf(web).getLastLoadedUrl());

        String order = call("checkOrder", "from_type", "0", "gos_ids", "1001", "nums", "1", "ads_id", "1", "messages", "{}",
                "coupon_ids", "{}", "coupon_types", "{}").get("order_code").getAsString();
        js.hjAlipay(order, "168.00");
        waitFor(() -> "支付失败".equals(toast()));
        // A failed Alipay payment leaves its payment row with status 0.
        assertEquals("0", at("payments", "orders", order, "status"));

        // imageupload(1, 4) opens the picture dialog, and the imgType 4 passed here comes back in
        // the callback.
        js.imageupload(1, 4);
        pickPhoto(center);
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:imageupload_cb("));
        String callback = shadowOf(web).getLastLoadedUrl();
        // The callback passes JSON to the page's imageupload_cb; JSON writes the stored path's
        // slash as \/, so the expected text has an escaped slash.
        assertTrue(callback, callback.contains("\"imgType\":4") && callback.contains("\"img\":\"store\\/1_"));

        js.logout("");
        waitFor(() -> new Infoutil(app()).getAukey().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(center).getComponent().getClassName());
    }

    @Test
    public void cashierScanOfAnAlbumQrCodeOpensItsPageInTheStoreCenter() throws Exception {
        signIn();
        MoreShopWebActivity center = open(MoreShopWebActivity.class, "url", CENTER);
        ((CommnonJs) bridge(center.findViewById(R.id.webView), "app")).gotocashma("");
        // The scan Intent is kept before next() takes it, because the center's result must be
        // matched to that same request.
        Intent scan = shadowOf(center).peekNextStartedActivity();
        MipcaActivityCapture capture = next(center, MipcaActivityCapture.class);
        click(capture.findViewById(R.id.imgInfo));
        Intent album = nextStarted(capture);
        // The scanner's album button starts an ACTION_PICK Intent, and its result is a generated
        // QR picture of the cashier address.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        String code = "http://m.shop.example/index.php?ac=cashier_pay&ste_id=1";
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr(code))));
        waitFor(capture::isFinishing);
        Intent result = shadowOf(capture).getResultIntent();
        // The scanner finishes with the decoded text in the result extra.
        assertEquals(code, result.getStringExtra("result"));

        shadowOf(center).receiveResult(scan, shadowOf(capture).getResultCode(), result);
        // The center loads the scanned address with android=1 and the token added.
        assertEquals(code + "&android=1&auKey=promo-token-1", shadowOf((WebView) center.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void sellerApplicationNeedsBothPicturesAndAVerifiedIdentity() throws Exception {
        signIn();
        BeProductSellerActivity apply = open(BeProductSellerActivity.class, null, null);
        // The page shows the identity number from user 1's record once its reply has arrived.
        waitFor(() -> showsOn(apply, "350104199001012313"));
        click(apply.findViewById(R.id.tvOk));
        // A submit with no pictures stops at the shop picture check.
        assertEquals("请选择店铺图片", toast());

        // Each slot is filled in turn; resetting toasts after each upload makes the next wait see
        // a new success toast rather than the earlier one.
        for (int slot : new int[]{R.id.ivShopImage, R.id.ivZhiZhao}) {
            click(apply.findViewById(slot));
            pickPhoto(apply);
            waitFor(() -> "上传成功".equals(toast()));
            ShadowToast.reset();
        }
        ((EditText) apply.findViewById(R.id.etShopName)).setText("林记茶铺");
        ((EditText) apply.findViewById(R.id.etShopAddress)).setText("福州市仓山区上渡路20号");
        ((EditText) apply.findViewById(R.id.etTel)).setText("13800000001");
        // With identity status 1 the submit is refused with a toast; status 2 lets it through.
        identityStatus("1");
        click(apply.findViewById(R.id.tvOk));
        waitFor(() -> "审核失败".equals(toast()));

        identityStatus("2");
        click(apply.findViewById(R.id.tvOk));
        waitFor(apply::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject seller = row("users", "mer_uid", "1").getAsJsonObject("seller");
        assertEquals("林记茶铺", seller.get("ste_name").getAsString());
        // The seller record takes the shop name typed in and a license path under the store/1_
        // uploads.
        assertTrue(seller.get("ste_license").getAsString().startsWith("store/1_"));
    }

    private void identityStatus(String status) {
        synchronized (server) {
            // Edits the identity record of user 1 in place, under the server lock like other
            // server writes.
            row("users", "mer_uid", "1").getAsJsonObject("identity").addProperty("mex_ic_status", status);
        }
    }

    /** A QR code picture of the text, as a phone's album would hold it. */
    private static File qr(String text) throws Exception {
        // Encodes the text as a 300 by 300 QR bit matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < m.getWidth() * m.getHeight(); i++) {
            // Walks the matrix one pixel index at a time: x is i % width and y is i / width, so i
            // = 301 with width 300 gives (1, 1); set bits are black and the rest white.
            img.setRGB(i % m.getWidth(), i / m.getWidth(), m.get(i % m.getWidth(), i / m.getWidth()) ? 0 : 0xFFFFFF);
        }
        File file = new File(app().getCacheDir(), "qr.png");
        ImageIO.write(img, "png", file);
        return file;
    }
}
