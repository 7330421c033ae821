/*
 * Drives MainActivity's tab pager and the screens around it against the test server and its
 * editable tables. Tests first change server data, such as the version code, cart rows or extra
 * products, then start the main screen through startMain so its permission requests are already
 * answered, and read the current page through tab. Local helpers tap with a looper drain before
 * each click, send tab-switch broadcasts, drag the home list down to refresh and store a login as
 * the login screen would, which the cart and mine tabs need before they open.
 */
package com.alvelix.happylife.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.HomePagerAdapter;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.MyAccontActivity;
import com.alvelix.happylife.ui.activity.MyCardActivity;
import com.alvelix.happylife.ui.activity.MyCollectActivity;
import com.alvelix.happylife.ui.activity.MyCouponActivity;
import com.alvelix.happylife.ui.activity.MyOrderActivity;
import com.alvelix.happylife.ui.activity.SettingActivity;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.widget.UpdateDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main screen's five tabs, tab switching by broadcast, the update check, the offline banner and the Mine entries. */
public class MainTabsTest extends AppTest {

    @Test
    public void tabsOpenAndCartAndMineAskForLoginFirst() throws Exception {
        // The controller is kept so the activity can be paused and resumed after signing in below.
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vpMain);
        // The home tab's icon starts as its checked drawable, matching the pager opening on page
        // 0.
        assertEquals(R.mipmap.homechecked, shadowOf(((ImageView) main.findViewById(R.id.ivMain)).getDrawable()).getCreatedFromResId());
        tap(main.findViewById(R.id.llKefu));
        // Pager pages follow the tab bar: home 0, service 1, news 2, cart 3, mine 4, as the index
        // checks through this test show.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(tab(pager), "乐活客服"));
        tap(main.findViewById(R.id.llNews));
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> shows(tab(pager), "福州地铁新线路开通试运营"));

        // Without a login, the cart and mine tabs each start LoginActivity for result with request
        // code 100 and leave the pager on the news page.
        for (int tab : new int[]{R.id.llShopCar, R.id.llMine}) {
            tap(main.findViewById(tab));
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(100, login.requestCode);
            assertEquals(2, pager.getCurrentItem());
        }

        signIn();
        // Pausing and resuming lets the activity pick up the login that signIn stored before the
        // mine tab is tapped again.
        controller.pause().resume();
        tap(main.findViewById(R.id.llMine));
        assertEquals(4, pager.getCurrentItem());
        waitFor(() -> shows(tab(pager), "林小乐,欢迎回到示例商店"));
        tap(main.findViewById(R.id.llShopCar));
        assertEquals(3, pager.getCurrentItem());
        tap(main.findViewById(R.id.llMain));
        assertEquals(0, pager.getCurrentItem());
        // homeShows scrolls the home list, since the recommended product can lie below the first
        // screen.
        waitFor(() -> homeShows(tab(pager), "武夷山大红袍礼盒250g"));
    }

    @Test
    public void mainActionBroadcastSwitchesTabsAndClearsTheCart() throws Exception {
        signIn();
        JsonObject row = new JsonObject();
        // A cart row for the first product is added to the server table, giving the cart page an
        // item that action 5 must clear.
        row.addProperty("cat_id", "1");
        row.addProperty("uid", "1");
        row.addProperty("cat_goods_id", server.table("products").get(0).getAsJsonObject().get("gos_id").getAsString());
        row.addProperty("cat_goods_num", "1");
        row.addProperty("cat_addtime", "1700000000");
        server.table("cart").add(row);
        String name = server.table("products").get(0).getAsJsonObject().get("gos_name").getAsString();
        MainActivity main = startMain().get();
        ViewPager pager = main.findViewById(R.id.vpMain);
        // Each pair is an action code and the page it must land on: 3 goes to news (2), 2 to mine
        // (4), 1 to home (0), and 2 again to mine (4).
        int[][] steps = {{3, 2}, {2, 4}, {1, 0}, {2, 4}};
        for (int[] step : steps) {
            send(step[0]);
            // The switch arrives by broadcast, so the page index is waited for rather than
            // asserted at once.
            waitFor(() -> pager.getCurrentItem() == step[1]);
        }
        tap(main.findViewById(R.id.llShopCar));
        waitFor(() -> pager.getCurrentItem() == 3 && shows(tab(pager), name));
        send(5);
        waitFor(() -> pager.getCurrentItem() == 0);
        // The cart fragment is taken from the adapter since home is now showing; after action 5 it
        // no longer lists the product.
        assertFalse(shows(((HomePagerAdapter) pager.getAdapter()).getItem(3).getView(), name));
    }

    @Test
    public void homeLoadsMoreRecommendedProductsAndRefreshes() throws Exception {
        // Five recommended copies of the first product, ids 901 to 905, are added; the first load
        // shows the fourth but not the fifth, so the fifth needs paging.
        for (int i = 1; i <= 5; i++) {
            JsonObject p = server.table("products").get(0).getAsJsonObject().deepCopy();
            p.addProperty("gos_id", "90" + i);
            p.addProperty("gos_name", "推荐好物" + i);
            p.addProperty("gos_rec", "1");
            server.table("products").add(p);
        }
        MainActivity main = startMain().get();
        RecyclerView list = main.findViewById(R.id.rvMain);
        waitFor(() -> shows(list, "推荐好物4"));
        assertFalse(shows(list, "推荐好物5"));

        // Scrolling far past the end brings in the next page; a second such scroll then reaches
        // the no-more footer.
        list.scrollBy(0, 100000);
        waitFor(() -> shows(list, "推荐好物5"));
        assertTrue(shows(list, "武夷山大红袍礼盒250g"));
        list.scrollBy(0, 100000);
        waitFor(() -> shows(list, "没有更多了"));

        // The product is renamed on the server only, so the new name can appear only after a
        // refresh reloads the list.
        for (JsonElement p : server.table("products")) {
            if (p.getAsJsonObject().get("gos_name").getAsString().equals("武夷山大红袍礼盒250g")) {
                p.getAsJsonObject().addProperty("gos_name", "武夷山大红袍礼盒500g");
            }
        }
        list.scrollToPosition(0);
        // The list is brought fully to the top first, so the drag below is read as a pull rather
        // than a scroll.
        waitFor(() -> !list.canScrollVertically(-1));
        pullDown((View) list.getParent());
        // The refresh counts as done once the list's vertical offset is back at 0.
        waitFor(() -> list.getTranslationY() == 0);
        list.scrollToPosition(3);
        waitFor(() -> shows(list, "武夷山大红袍礼盒500g"));
        // The refresh went back to the first page, so the fifth added product, which needed a
        // second page, is gone again.
        assertFalse(shows(list, "推荐好物5"));
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsTheDownloadedPackage() throws Exception {
        // Raising the server's version code to 2 makes the check run at startup offer the update
        // dialog.
        server.db.getAsJsonObject("version").addProperty("versioncode", "2");
        MainActivity main = startMain().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(shows(update.getWindow().getDecorView(), "优化同城购物地址管理"));
        tap(update.findViewById(R.id.tvOk));
        waitFor(() -> !update.isShowing());
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package file is looked for in the external cache, falling back to the internal cache
        // when there is none, and must not be empty.
        java.io.File apk = new java.io.File(main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir(), "happylife_update.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void currentVersionShowsNoUpdate() throws Exception {
        signIn();
        startMain();
        // The check is run by hand from settings; with the current version it only toasts, and no
        // dialog is created, not even at main screen startup.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.tv_check_update));
        waitFor(() -> "已经是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lostConnectionShowsTheOfflineBannerUntilReload() throws Exception {
        signIn();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View banner = page.findViewById(R.id.rlNoNetwork);
        assertFalse(banner.isShown());
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // The active network is replaced by a disconnected wifi info, and the connectivity
        // broadcast makes the page notice the change.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(banner::isShown);
        // While the banner shows, the page content beneath it is hidden.
        assertFalse(page.findViewById(R.id.tv_check_update).isShown());

        tap(page.findViewById(R.id.tvReload));
        // Reloading while still offline only repeats the no-network toast and keeps the banner up.
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
        assertTrue(banner.isShown());
        tap(page.findViewById(R.id.rlGoSetNet));
        // rlGoSetNet opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(page).getAction());

        // The saved network info is restored so the next reload finds a connection and hides the
        // banner.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        tap(page.findViewById(R.id.tvReload));
        waitFor(() -> !banner.isShown());
        assertTrue(page.findViewById(R.id.tv_check_update).isShown());
    }

    @Test
    public void mineEntriesOpenTheirScreens() throws Exception {
        signIn();
        MainActivity main = startMain().get();
        tap(main.findViewById(R.id.llMine));
        View mine = main.findViewById(R.id.svMine);
        waitFor(() -> shows(mine, "林小乐,欢迎回到示例商店"));
        // Each pair is a Mine view id and the screen its tap must start; tvOrder and llWaitPay
        // both lead to the order list.
        Object[][] entries = {{R.id.tvOrder, MyOrderActivity.class}, {R.id.llWaitPay, MyOrderActivity.class},
                {R.id.tvMyCollect, MyCollectActivity.class}, {R.id.tvVouchers, MyCouponActivity.class},
                {R.id.tvMySet, SettingActivity.class}, {R.id.tvMyWallet, MyAccontActivity.class}, {R.id.tvMyCar, MyCardActivity.class}};
        for (Object[] entry : entries) {
            tap(mine.findViewById((Integer) entry[0]));
            Intent opened = nextStarted(main);
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            // Each started intent is also used to build its screen, which must not finish straight
            // after setup.
            Activity screen = Robolectric.buildActivity(((Class<? extends Activity>) entry[1]), opened).setup().get();
            assertFalse(screen.isFinishing());
        }
        // llHome on the Mine page returns the pager to the home page.
        tap(mine.findViewById(R.id.llHome));
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem() == 0);
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks as a user does: one tap per frame, as the bindings' click listeners only take one click per frame. */
    private static void tap(View view) {
        // Draining the main looper first runs any work posted by the last tap; performClick
        // returns false when no click listener ran, which fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** Starts the main screen with the permissions it asks for already granted (it then checks the version at once). */
    private static ActivityController<MainActivity> startMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // setup runs create, start and resume, so the version check has begun before this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The page of the tab the pager shows. */
    private static View tab(ViewPager pager) {
        // Reads the view of the fragment the adapter returns for the current page index.
        return ((HomePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Whether the Home tab's list shows the text when scrolled through from its top, as a user looks
     * for it: the recommended products sit below the first screen, and where the list rests after
     * the tab switches depends on which of its views took the focus.
     */
    private static boolean homeShows(View home, String text) {
        RecyclerView list = home.findViewById(R.id.rvMain);
        // The large negative scroll brings the list to its top; it then moves half a list height
        // at a time, 400 pixels for an 800 pixel list, until the text shows or the end is reached.
        list.scrollBy(0, -100000);
        while (!shows(list, text) && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        return shows(list, text);
    }

    private static void send(int action) {
        // Broadcasts the action code through the app's own utility, so the activity receives it as
        // it would outside the test.
        new MainPageActionUtil().sendAciton(app(), action);
    }

    /** Drags the pull-to-refresh layout down far enough to start a refresh. */
    private static void pullDown(View frame) {
        // All events share one timestamp; the drag goes from y 100 to 700 in 20-pixel moves, 30 of
        // them from 120 to 700, then lifts at 700.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Stores the seed user 1's login the way LoginActivity's success path stores it. */
    private void signIn() {
        JsonObject u = server.table("users").get(0).getAsJsonObject();
        // The same key is written to the server's user row and saved locally, so requests made
        // with the stored login match that user.
        u.addProperty("aukey", "0123456789abcdef0123456789abcdef");
        Infoutil info = new Infoutil(app());
        info.saveAukey("0123456789abcdef0123456789abcdef");
        info.saveUserId(u.get("mer_uid").getAsString());
        info.saveNickname(u.get("mer_nickname").getAsString());
        info.saveUserAccount(u.get("mer_uname").getAsString());
    }
}
