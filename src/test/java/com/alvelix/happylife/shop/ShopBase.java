package com.alvelix.happylife.shop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared helpers of the shopping tests (search, catalogue, product, shop, favourites). */
public abstract class ShopBase extends AppTest {

    /** Clicks the view as a user would: after the frames before it have run. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
    }

    /** Stores the seed user 1's login the way LoginActivity's success path stores it. */
    protected void signIn() {
        JsonObject u = row("users", "mer_uid", "1");
        u.addProperty("aukey", "0123456789abcdef0123456789abcdef");
        Infoutil info = new Infoutil(app());
        info.saveNickname(u.get("mer_nickname").getAsString());
        info.saveUserId("1");
        info.saveAukey("0123456789abcdef0123456789abcdef");
        info.saveUserAccount(u.get("mer_uname").getAsString());
        info.saveWYAccount(u.get("imaccid").getAsString());
        info.saveWYToken(u.get("imtoken").getAsString());
    }

    protected JsonObject row(String table, String key, String val) {
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(val)) {
                return o;
            }
        }
        return null;
    }

    /** The favourites of user 1 of one kind (product|store), as their item ids. */
    protected List<String> favourites(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.table("favorites")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsString().equals("1") && o.get("kind").getAsString().equals(kind)) {
                out.add(o.get("col_item_id").getAsString());
            }
        }
        return out;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return open(type, next);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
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

    /** The shown TextView whose text holds the given text. */
    protected static TextView text(View view, String text) {
        for (TextView t : all(view, TextView.class, new ArrayList<TextView>())) {
            if (t.isShown() && t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }

    /** Taps the shown TextView holding the text; inside a list or grid, taps that list item. */
    protected static void tap(View root, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView t = text(root, label);
        assertNotNull("no shown text " + label, t);
        View v = t;
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            shadowOf(Looper.getMainLooper()).idle();
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            click(t);
        }
    }

    /** The view with the id inside the nearest container around the shown text (e.g. a row's button). */
    protected static View near(View root, String label, int id) {
        View v = text(root, label);
        assertNotNull("no shown text " + label, v);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** The names of the products or shops an adapter view holds (all of them, shown or not). */
    protected static List<String> names(AdapterView<?> list) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item;
            try {
                item = list.getAdapter().getItem(i);
            } catch (IndexOutOfBoundsException placeholderRow) {
                continue;
            }
            if (item instanceof com.alvelix.happylife.model.ProductModel) {
                out.add(((com.alvelix.happylife.model.ProductModel) item).getName());
            } else if (item != null) {
                out.add(String.valueOf(item.getClass().getMethod("getSte_name").invoke(item)));
            }
        }
        return out;
    }

    /** Scrolls the list to its end and taps the load-more footer. */
    protected static void loadMore(AdapterView<?> list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(text(list, "点击加载更多"));
    }
}
