package com.alvelix.happylife.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import shopserver.ShopServer;

/** Helpers of the promotion tests. */
abstract class PromoBase extends AppTest {

    /** The user has allowed the camera and the storage. */
    @Before
    public void allowCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs seed user 1 in as LoginActivity stores a login, with a token the server knows. */
    void signIn() {
        server.db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("aukey", "promo-token-1");
        Infoutil info = new Infoutil(app());
        info.saveAukey("promo-token-1");
        info.saveUserId("1");
        info.saveUserAccount("13800000001");
        info.saveNickname("林小乐");
    }

    /** Starts a screen with the Intent the app builds: the class and one extra. */
    static <T extends Activity> T open(Class<T> type, String key, Object value) {
        Intent i = new Intent(app(), type);
        if (value instanceof Integer) {
            i.putExtra(key, (Integer) value);
        } else if (value != null) {
            i.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Checks which screen the activity started last and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = nextStarted(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static boolean showsOn(Activity page, String text) {
        return shows(page.getWindow().getDecorView(), text);
    }

    /** Taps a view and runs what the tap posted (ButterKnife re-arms clicks there). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the album in the page's picture dialog and hands a picture back. */
    static void pickPhoto(Activity page) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        shadowOf(page).receiveResult(nextStarted(page), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("photo.png"))));
    }

    /** A small PNG picture in the app's cache. */
    static File png(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static Object bridge(WebView web, String name) {
        return shadowOf(web).getJavascriptInterface(name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The TextView under the view whose text contains the given text, or null. */
    static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Calls a server action as the signed-in user with a POST form, like the app's Api. */
    JsonObject call(String ac, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "apk.php?ac=" + ac + "&auKey=promo-token-1").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The first row of a server collection whose key holds the value, or null. */
    JsonObject row(String table, String key, String value) {
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** A field of that row. */
    String at(String table, String key, String value, String field) {
        synchronized (server) {
            return row(table, key, value).get(field).getAsString();
        }
    }

    /** Whether the server still keeps an uploaded picture. */
    boolean kept(String path) throws Exception {
        java.lang.reflect.Method owner = Class.forName("shopserver.AccountArea").getDeclaredMethod("uploadOwner", ShopServer.class, String.class);
        owner.setAccessible(true);
        return !owner.invoke(null, server, path).equals("");
    }
}
