/*
 * Helpers for account-area tests. UI steps act like a user: typing, clicking and then idling the
 * looper, reading the latest toast or dialog. Others read fields by reflection and look rows up in
 * the shop server's tables by column value. signIn stores a seed user's credentials in Infoutil as
 * a successful login would, so activities start signed in.
 */
package com.alvelix.happylife.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the account, profile and address tests. */
abstract class AccountTestBase extends AppTest {

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run, so ButterKnife's one-click-per-frame guard opens again. */
    static void click(View v) {
        // performClick returns false when no click listener is attached, so a miswired id fails
        // here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String toast() {
        // valueOf turns a missing toast into the string "null", so comparisons never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The latest dialog, once it shows the text. */
    static Dialog dialogShowing(String text) throws Exception {
        // Waits until the latest dialog exists, is showing, and holds the text anywhere under its
        // window.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = null;
        // Walks from the runtime class up through superclasses until one declares the name; if
        // none does, c becomes null and the next lookup throws NullPointerException.
        for (Class<?> c = o.getClass(); f == null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                f = null;
            }
        }
        f.setAccessible(true);
        return f.get(o);
    }

    static String str(JsonObject o, String key) {
        // A missing object or key reads as the empty string.
        return o == null || !o.has(key) ? "" : o.get(key).getAsString();
    }

    JsonObject user(String uid) {
        return row("users", "mer_uid", uid);
    }

    JsonObject row(String table, String key, String value) {
        // Linear scan returning the first row whose column string equals the value, or null.
        for (JsonElement e : server.table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String smsCode(String mobile) {
        // The code the server stored for this number, or empty if none was stored.
        return str(row("sms_codes", "mobile", mobile), "code");
    }

    /** Stores a signed-in seed user the way LoginActivity's success path stores it; the server knows the token. */
    Infoutil signIn(String uid) {
        // The token is also put on the server's user row, so the server sees the token the app
        // will send.
        JsonObject u = user(uid);
        u.addProperty("aukey", "test-token-" + uid);
        Infoutil info = new Infoutil(app());
        info.saveNickname(str(u, "mer_nickname"));
        // Both nickname keys get the same value.
        info.saveWXNickname(str(u, "mer_nickname"));
        info.saveUserId(uid);
        info.saveAukey("test-token-" + uid);
        info.saveUserAccount(str(u, "mer_uname"));
        info.saveUserPassword(str(u, "password"));
        info.saveIsRememberPw(true);
        return info;
    }
}
