package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.CommnonJs;
import com.alvelix.happylife.ui.activity.BeProductSellerActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MipcaActivityCapture;
import com.alvelix.happylife.ui.activity.MoreShopWebActivity;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The shelf merchants' store center, the scanner's hand-back, and applying to become a shelf merchant. */
public class ShelfTest extends PromoBase {

    static final String CENTER = "http://m.shop.example/index.php?ac=store_center";

    @Test
    public void storeCenterBridgesLogInPayUploadAndLogOut() throws Exception {
        MoreShopWebActivity center = Robolectric.buildActivity(MoreShopWebActivity.class,
                new Intent(app(), MoreShopWebActivity.class).putExtra("url", CENTER)).setup().get();
        WebView web = center.findViewById(R.id.webView);
        CommnonJs js = (CommnonJs) bridge(web, "app");
        js.gotocash("index.php?ac=cashier");
        Intent login = nextStarted(center);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn();
        shadowOf(center).receiveResult(login, 100, null);
        assertEquals("http://m.shop.example/index.php?ac=cashier&android=1&auKey=promo-token-1", shadowOf(web).getLastLoadedUrl());

        String order = call("checkOrder", "from_type", "0", "gos_ids", "1001", "nums", "1", "ads_id", "1", "messages", "{}",
                "coupon_ids", "{}", "coupon_types", "{}").get("order_code").getAsString();
        js.hjAlipay(order, "168.00");
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals("0", locked(() -> row("payments", "orders", order).get("status").getAsString()));

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        js.imageupload(1, 4);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        shadowOf(center).receiveResult(nextStarted(center), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("shop.png"))));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:imageupload_cb("));
        String callback = shadowOf(web).getLastLoadedUrl();
        assertTrue(callback, callback.contains("\"imgType\":4") && callback.contains("\"img\":\"store\\/1_"));

        js.logout("");
        waitFor(() -> new Infoutil(app()).getAukey().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(center).getComponent().getClassName());
    }

    @Test
    public void cashierScanOfAnAlbumQrCodeOpensItsPageInTheStoreCenter() throws Exception {
        signIn();
        MoreShopWebActivity center = Robolectric.buildActivity(MoreShopWebActivity.class,
                new Intent(app(), MoreShopWebActivity.class).putExtra("url", CENTER)).setup().get();
        ((CommnonJs) bridge(center.findViewById(R.id.webView), "app")).gotocashma("");
        Intent scan = nextStarted(center);
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        click(capture.findViewById(R.id.imgInfo));
        Intent album = nextStarted(capture);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        String code = "http://m.shop.example/index.php?ac=cashier_pay&ste_id=1";
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr(code))));
        waitFor(capture::isFinishing);
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(code, result.getStringExtra("result"));

        shadowOf(center).receiveResult(scan, shadowOf(capture).getResultCode(), result);
        assertEquals(code + "&android=1&auKey=promo-token-1", shadowOf((WebView) center.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void sellerApplicationNeedsBothPicturesAndAVerifiedIdentity() throws Exception {
        signIn();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BeProductSellerActivity apply = Robolectric.buildActivity(BeProductSellerActivity.class,
                new Intent(app(), BeProductSellerActivity.class)).setup().get();
        waitFor(() -> shows(apply.getWindow().getDecorView(), "350104199001012313"));
        click(apply.findViewById(R.id.tvOk));
        assertEquals("请选择店铺图片", toast());

        for (int slot : new int[]{R.id.ivShopImage, R.id.ivZhiZhao}) {
            click(apply.findViewById(slot));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
            shadowOf(apply).receiveResult(nextStarted(apply), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("p.png"))));
            waitFor(() -> "上传成功".equals(toast()));
            ShadowToast.reset();
        }
        ((EditText) apply.findViewById(R.id.etShopName)).setText("林记茶铺");
        ((EditText) apply.findViewById(R.id.etShopAddress)).setText("福州市仓山区上渡路20号");
        ((EditText) apply.findViewById(R.id.etTel)).setText("13800000001");
        identityStatus("1");
        click(apply.findViewById(R.id.tvOk));
        waitFor(() -> "审核失败".equals(toast()));

        identityStatus("2");
        click(apply.findViewById(R.id.tvOk));
        waitFor(apply::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject seller = locked(() -> row("users", "mer_uid", "1").getAsJsonObject("seller"));
        assertEquals("林记茶铺", seller.get("ste_name").getAsString());
        assertTrue(seller.get("ste_image").getAsString().startsWith("store/1_") && seller.get("ste_license").getAsString().startsWith("store/1_"));
    }

    private void identityStatus(String status) {
        synchronized (server) {
            row("users", "mer_uid", "1").getAsJsonObject("identity").addProperty("mex_ic_status", status);
        }
    }

    /** A QR code picture of the text, as a phone's album would hold it. */
    private static File qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = new File(app().getCacheDir(), "qr.png");
        ImageIO.write(img, "png", file);
        return file;
    }
}
