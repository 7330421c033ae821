package com.alvelix.happylife.promo;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** Shared helpers of the promotion tests: the stored sign-in, bridges, views and server rows. */
abstract class PromoBase extends AppTest {

    /** Signs seed user 1 in the way LoginActivity stores a login, with a token the server knows. */
    void signIn() {
        server.db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("aukey", "promo-token-1");
        Infoutil info = new Infoutil(app());
        info.saveAukey("promo-token-1");
        info.saveUserId("1");
        info.saveUserAccount("13800000001");
        info.saveNickname("林小乐");
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife re-arms its clicks there). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Calls a server action as the signed-in user (a POST form, like the app's Api), giving the JSON reply. */
    JsonObject call(String ac, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                server.url() + "apk.php?ac=" + ac + "&android=1&auKey=promo-token-1").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    static Object bridge(WebView web, String name) {
        return shadowOf(web).getJavascriptInterface(name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first row of a server collection whose key holds the value, or null. */
    JsonObject row(String table, String key, String value) {
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Runs a read of the server's state under its lock. */
    <T> T locked(java.util.concurrent.Callable<T> read) throws Exception {
        synchronized (server) {
            return read.call();
        }
    }

    /** Whether the server still keeps an uploaded picture (AccountArea's store of uploads). */
    boolean kept(String path) throws Exception {
        java.lang.reflect.Method owner = Class.forName("shopserver.AccountArea")
                .getDeclaredMethod("uploadOwner", shopserver.ShopServer.class, String.class);
        owner.setAccessible(true);
        return !owner.invoke(null, server, path).equals("");
    }

    /** A small PNG picture in the app's cache, as a gallery would hand it over. */
    static java.io.File png(String name) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File file = new java.io.File(app().getCacheDir(), name);
        javax.imageio.ImageIO.write(img, "png", file);
        return file;
    }

    /** The TextView under the view whose text contains the given text, or null. */
    static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
