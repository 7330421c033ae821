package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.CommnonJs;
import com.alvelix.happylife.i.Inteface_Js;
import com.alvelix.happylife.ui.activity.AboutCompentyCultureActivity;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.GlobalWebActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MainWebActivity;
import com.alvelix.happylife.ui.activity.OutWebActivity;
import com.alvelix.happylife.utils.QRUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/** The web containers and their JavaScript bridges, called as the pages call them. */
public class WebPagesTest extends PromoBase {

    @Test
    public void globalWebBridgesOpenTheNativePages() throws Exception {
        GlobalWebActivity page = Robolectric.buildActivity(GlobalWebActivity.class,
                new Intent(app(), GlobalWebActivity.class).putExtra("url", "http://m.shop.example/index.php?ac=goods_list")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://m.shop.example/index.php?ac=goods_list&android=1", shadowOf(web).getLastLoadedUrl());
        CommnonJs app = (CommnonJs) bridge(web, "app");
        app.goShopCar();
        Intent login = nextStarted(page);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn();
        shadowOf(page).receiveResult(login, 100, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&auKey=promo-token-1"));

        app.cfmorder("{\"1\":{\"store\":{\"ste_name\":\"闽味优选旗舰店\",\"ste_image\":\"shop/store1.png\"},\"glist\":[{\"cat_id\":\"5\","
                + "\"cat_goods_num\":\"2\",\"cat_goods_id\":\"1001\",\"cat_goods_name\":\"武夷山大红袍礼盒250g\",\"cat_goods_price\":\"168.00\"}]}}");
        Intent checkout = nextStarted(page);
        assertEquals(CheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("[\"1001\"]", checkout.getStringExtra("strIdData"));
        assertEquals("[\"2\"]", checkout.getStringExtra("countData"));

        ((Inteface_Js) bridge(web, "method_on_android_buy")).clickOnAndroid("1002");
        assertEquals("1002", nextStarted(page).getStringExtra("productid"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/index.php?ac=goods_mdetails&gos_id=1005"));
        assertEquals("1005", nextStarted(page).getStringExtra("productid"));

        app.goChat("1");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(nextStarted(page).getComponent().getClassName().endsWith("ChatActivity"));

        app.goIndex();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals("com.dsstore.main.action", sent.get(sent.size() - 1).getAction());
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("action", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void outsidePagesHandPaymentLinksToOtherAppsAndProductsToTheApp() throws Exception {
        OutWebActivity page = Robolectric.buildActivity(OutWebActivity.class,
                new Intent(app(), OutWebActivity.class).putExtra("url", "http://www.outlet.example/index.html")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://www.outlet.example/index.html", shadowOf(web).getLastLoadedUrl());
        ((Inteface_Js) bridge(web, "method_on_android_buy")).clickOnAndroid("1001");
        assertEquals("1001", nextStarted(page).getStringExtra("productid"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.outlet.example/cart.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        Intent wx = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx1", wx.getDataString());
    }

    @Test
    public void registrationAgreementComesFromTheAppAndThePrivacyPolicyFromTheSite() throws Exception {
        AboutCompentyCultureActivity agreement = Robolectric.buildActivity(AboutCompentyCultureActivity.class,
                new Intent(app(), AboutCompentyCultureActivity.class).putExtra("type", 1)).setup().get();
        assertTrue(shows(agreement.getWindow().getDecorView(), "注册协议"));
        assertEquals("file:///android_asset/zwzpyprotacal.html", shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        try (InputStream in = app().getAssets().open("zwzpyprotacal.html")) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户注册协议"));
        }
        AboutCompentyCultureActivity privacy = Robolectric.buildActivity(AboutCompentyCultureActivity.class,
                new Intent(app(), AboutCompentyCultureActivity.class).putExtra("type", 0)).setup().get();
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.web)).getLastLoadedUrl().endsWith("vi=appprivacy"));
    }

    @Test
    public void mainWebUploadsStorePicturesAndSavesTheShopQrCode() throws Exception {
        signIn();
        MainWebActivity page = Robolectric.buildActivity(MainWebActivity.class,
                new Intent(app(), MainWebActivity.class).putExtra("url", "http://m.alvelix.com/index.php?ac=store_apply")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://m.alvelix.com/index.php?ac=store_apply", shadowOf(web).getLastLoadedUrl());
        CommnonJs app = (CommnonJs) bridge(web, "app");

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.imageupload(1, 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        shadowOf(page).receiveResult(nextStarted(page), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("licence.png"))));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:imageupload_cb("));
        String callback = shadowOf(web).getLastLoadedUrl();
        assertTrue(callback, callback.contains("\\\"img\\\":\\\"store") && callback.contains("imgType\\\":2"));

        app.save_shopcode("{\"img\":\"" + server.url() + "upload/shop/store1.png\",\"id\":\"shop1\"}");
        waitFor(() -> "保存成功".equals(toast()));
        assertTrue(new File(QRUtil.imageUrl, "shop1.jpg").length() > 0);
    }
}
