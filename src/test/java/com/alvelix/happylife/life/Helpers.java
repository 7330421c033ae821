package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared helpers of the life, news, chat, map, share and deep-link tests. */
public abstract class Helpers extends AppTest {

    /** Stores the seed user 1's login the way LoginActivity's success path stores it. */
    protected void signIn() {
        table("users", "mer_uid", "1").addProperty("aukey", "0123456789abcdef");
        Infoutil info = new Infoutil(app());
        info.saveNickname("林小乐");
        info.saveUserId("1");
        info.saveAukey("0123456789abcdef");
        info.saveUserAccount("13800000001");
        info.saveWYAccount("u1");
        info.saveWYToken("23f48148dc25f3bde915cfcafd85ebac");
    }

    protected JsonObject table(String name, String key, String val) {
        for (JsonElement e : server.table(name)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(val)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Starts the activity the way the system starts it for this intent. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent startedScreen(Activity from, Class<?> screen) throws Exception {
        return started(from, screen.getName());
    }

    /** Waits for the activity to start the given screen or action (others, e.g. permission requests, are passed over). */
    static Intent started(Activity from, String screenOrAction) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(from); i != null && found[0] == null; i = nextStarted(from)) {
                if (screenOrAction.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().equals(screenOrAction)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands the finished child's result back to the parent that started it for a result. */
    static void giveResult(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The list row that shows the text, once shown. */
    static View row(AdapterView<?> list, String text) throws Exception {
        waitFor(() -> text(list, text) != null);
        View row = text(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void tapRow(AdapterView<?> list, String text) throws Exception {
        View row = row(list, text);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** The shown page of the given fragment type, once the activity has made it. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Runs the main thread's posted work. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view as a finger would: the nearest view (itself or an ancestor) that handles clicks. */
    static void tap(View v) {
        // a finger never taps twice in one frame: let posted work (ButterKnife's click debounce) run first
        idle();
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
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
    static TextView text(View view, String text) {
        for (TextView t : all(view, TextView.class, new ArrayList<TextView>())) {
            if (t.isShown() && t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }
}
