/*
 * Base class for the city tests, giving them a one-call sign-in, direct lookup of server rows, and
 * navigation helpers that open the activity a screen started or return a child's result to its
 * parent. Text-based tapping searches the shown view tree, so tests can act on labels without view
 * ids and tap list items through their adapter view. Clicks and taps idle the main looper before
 * and after, so posted work has run before the next check. Dialog and toast checks read
 * Robolectric's latest shown dialog or toast.
 */
package com.alvelix.happylife.city;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the city-shopping, place-picker and product-extras tests. */
abstract class CityBase extends AppTest {

    /** Stores the seed user 1's login the way LoginActivity's success path stores it. */
    void signIn() {
        // The same token goes into the server row and local storage, so requests carrying it match
        // user 1 on the server.
        row("users", "mer_uid", "1").addProperty("aukey", "city-token-1");
        Infoutil info = new Infoutil(app());
        info.saveNickname("林小乐");
        info.saveUserId("1");
        info.saveAukey("city-token-1");
        info.saveUserAccount("13800000001");
    }

    /**
     * Returns the first row of the table whose value under the key, read as a string, equals val;
     * rows without the key are skipped, and null means no match.
     */
    JsonObject row(String table, String key, String val) {
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(val)) {
                return o;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // views are ready when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, opened; checks its class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        // Fails with the starting screen's name if nothing was started, and with the actual class
        // name if the wrong activity was started.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return open(type, next);
    }

    /** Hands the finished child's result to the parent that started it with this intent. */
    static void giveResult(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        // Passes the child's result code and result intent unchanged, as the system would on
        // finishing, so the parent's onActivityResult sees them.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void click(View v) {
        // Idling before the click runs pending posts that may still be attaching listeners; the
        // assertion requires a listener to handle the click; idling afterwards runs what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView holding the text, or null. */
    static TextView text(View view, String text) {
        // Searches depth-first, checking a view before its children and children in order;
        // matching is by substring, so the first shown view containing the text wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = text(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the shown text; inside a list or grid, taps that item. */
    static void tap(View root, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = text(root, label);
        assertNotNull("no shown text " + label, v);
        // Climbs from the matched text up to the view whose parent is an AdapterView, or to the
        // top of the tree when there is none.
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // An item click goes through the adapter view with the row's position and id, so its
            // item listener fires even if the row view has no click listener.
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            // Outside a list the text view is found again and clicked directly, which requires it
            // to have a click listener.
            click(text(root, label));
        }
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so comparisons fail instead
        // of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The latest dialog, once it shows the text. */
    static Dialog dialogShowing(String text) throws Exception {
        // Waits until the latest dialog exists, is showing and has the text somewhere in its
        // window.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }
}
