package com.alvelix.happylife.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared helpers of the cart, check-out, pay, order and coupon tests. */
public abstract class OrderBase extends AppTest {

    @Before
    public void grantPermissions() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Stores seed user 1's login (林小乐, balance 1000.00, pay password 666666) as LoginActivity's success path does. */
    protected void signIn() {
        row("users", "mer_uid", "1").addProperty("aukey", "0123456789abcdef0123456789abcdef");
        Infoutil info = new Infoutil(app());
        info.saveAukey("0123456789abcdef0123456789abcdef");
        info.saveUserId("1");
        info.saveNickname("林小乐");
        info.saveUserAccount("13800000001");
        info.saveWYAccount("u1");
        info.saveWYToken("23f48148dc25f3bde915cfcafd85ebac");
    }

    /** Puts a product into user 1's cart on the server. */
    protected void inCart(String cartId, String gosId, int n) {
        JsonObject c = new JsonObject();
        c.addProperty("cat_id", cartId);
        c.addProperty("uid", "1");
        c.addProperty("cat_goods_id", gosId);
        c.addProperty("cat_goods_num", String.valueOf(n));
        server.table("cart").add(c);
    }

    /** Gives user 1 a claimed coupon of the seed (used or not, expiring at the given epoch second). */
    protected void holdCoupon(String corId, String conId, boolean used, long extTime) {
        JsonObject con = row("coupons", "con_id", conId), c = new JsonObject();
        c.addProperty("cor_id", corId);
        c.addProperty("uid", "1");
        c.addProperty("cor_con_id", conId);
        c.addProperty("cor_store_id", str(con, "con_store_id"));
        c.addProperty("cor_may_id", con.has("con_may_id") ? str(con, "con_may_id") : "0");
        c.addProperty("cor_add_time", "1700000000");
        c.addProperty("cor_ext_time", String.valueOf(extTime));
        c.addProperty("cor_used", used ? "1" : "0");
        server.table("user_coupons").add(c);
    }

    protected JsonObject row(String table, String key, String val) {
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsString().equals(val)) {
                    return o;
                }
            }
            return null;
        }
    }

    protected String str(JsonObject o, String key) {
        synchronized (server) {
            return o == null || !o.has(key) ? null : o.get(key).getAsString();
        }
    }

    /** Calls a server action as signed-in user 1 (to set up orders the way the app places them). */
    protected JsonObject call(String ac, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                server.url() + "apk.php?ac=" + ac + "&android=1&auKey=" + new Infoutil(app()).getAukey()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Places an order for one product at the default address, giving its number. */
    protected String order(String gosId, int n) throws Exception {
        return call("checkOrder", "from_type", "0", "gos_ids", gosId, "nums", String.valueOf(n), "ads_id", "1",
                "messages", "{}", "coupon_ids", "{}").get("order_code").getAsString();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the next activity of the given class that was started, waiting for it to be started. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next = nextStarted(from); next != null && found[0] == null; next = nextStarted(from)) {
                found[0] = next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return open(type, found[0]);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** The shown TextView holding the text. */
    protected static TextView text(View view, String text) {
        for (TextView t : all(view, TextView.class, new ArrayList<TextView>())) {
            if (t.isShown() && t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }

    /** The list row (a direct child of an AbsListView) that shows the text, scrolled into view. */
    protected static View item(AbsListView list, String text) {
        for (int pos = 0; pos < list.getCount(); pos++) {
            list.setSelection(pos);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no list row shows " + text);
    }

    /** The number of data rows of a list (without its header and footer views). */
    protected static int rows(android.widget.ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the list row that shows the text. */
    protected static void tapItem(AbsListView list, String text) {
        View row = item(list, text);
        int pos = list.getPositionForView(row);
        assertTrue(list.performItemClick(row, pos, list.getItemIdAtPosition(pos)));
    }
}
