/*
 * Drives the launch flow in Robolectric against the local shop server. A first run goes splash,
 * guide, then the main screen's Home tab, where a product, a banner's shop and a must-buy tile are
 * opened; a later run skips the guide. Each screen is built by hand from the intent the previous
 * one started, and waitFor advances the main looper until server data appears. find and findText
 * walk the view tree depth first.
 */
package com.alvelix.happylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.GuideActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.utils.Infoutil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The app starts as a phone starts it: splash, the first-run guide, then the Home tab with the server's data. */
public class StartTest extends AppTest {

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToTheHomeTab() throws Exception {
        LuncherActivity splash = Robolectric.buildActivity(LuncherActivity.class).setup().get();
        // Advances the clock 600 ms so whatever the splash posts with a delay up to that runs
        // before the next started activity is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent toGuide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        // The splash must also finish itself.
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        // Jumps to the last guide page without animation, where the button is looked for.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // The page's views may only exist once the pager has laid it out, so this waits instead of
        // looking at once.
        waitFor(() -> shows(pager, "立即体验"));
        findText(pager, "立即体验").performClick();
        Intent toMain = nextStarted(guide);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Tapping the button records the first run as done, so isFirst reads 1.
        assertEquals(1, new Infoutil(app()).isFirst());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.rvMain);
        // The product sits below the first screen: look through the list as a user scrolls it.
        waitFor(() -> {
            // Each attempt restarts from the top and scrolls half a screen at a time until the
            // product shows or the list can scroll no further; waitFor retries while server data
            // is still arriving.
            list.scrollBy(0, -100000);
            while (!shows(list, "武夷山大红袍礼盒250g") && list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return shows(list, "武夷山大红袍礼盒250g");
        });
        StringBuilder shown = new StringBuilder();
        // Only feeds the printed summary: gathers the shown texts of the Home fragment.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.alvelix.happylife.ui.fragment.HomeFragment_) {
                texts(tab.getView(), shown);
            }
        }
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + ", Home tab; it shows:" + shown);
        // A tap on the product opens its own page; the second banner (ad type 3) and the first must-buy tile (type 2) open theirs.
        ((View) findText(list, "武夷山大红袍礼盒250g").getParent()).performClick();
        Intent toProduct = nextStarted(main);
        assertEquals("1001", toProduct.getStringExtra("productid"));
        View detail = Robolectric.buildActivity(ProductDetailActivity.class, toProduct).setup().get().getWindow().getDecorView();
        // The detail page loads its own data, and both name and price must be on screen.
        waitFor(() -> shows(detail, "武夷山大红袍礼盒250g") && shows(detail, "168.00"));
        // Back to the top so the banner pager is in the view tree again.
        list.scrollBy(0, -100000);
        ViewPager banner = find(list, ViewPager.class);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Pages are matched by their banner tag rather than by child position, and each match
            // is clicked.
            if ("1".equals(banner.getChildAt(i).getTag(R.id.tag_home_banner))) {
                banner.getChildAt(i).performClick();
            }
        }
        Intent toShop = nextStarted(main);
        assertEquals(AStoreActivity.class.getName(), toShop.getComponent().getClassName());
        assertEquals("1", toShop.getStringExtra(AStoreActivity.STOREID));
        list.findViewById(R.id.img1).performClick();
        // findViewById searches depth first, so the first img1 in the list is the one clicked.
        assertEquals("100", nextStarted(main).getStringExtra("typeId_first"));
    }

    /**
     * Appends every shown non-empty text in tree order, each in brackets, e.g. " [a] [b]".
     */
    static void texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            into.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void laterRunsGoStraightToTheMainScreen() throws Exception {
        // Marking the first run done beforehand makes the splash skip the guide.
        new Infoutil(app()).saveFirst();
        LuncherActivity splash = Robolectric.buildActivity(LuncherActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /**
     * Pre-order search: returns the root itself if it matches, else the first descendant of the
     * type, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Needs an exact text match, unlike shows, which accepts a substring and requires the view to
     * be shown.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
