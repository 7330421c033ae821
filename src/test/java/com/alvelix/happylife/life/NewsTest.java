/*
 * Walks the News tab through one session on a single fragment. It opens the tab from the main
 * screen, switches category through a popup grid, opens a story's detail screen and checks its web
 * body's address, then taps the list's share button and inspects the data handed to the share
 * screen. Every step reuses the views of the same fragment, so the steps must run in this order.
 */
package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.NewsDetailActivity;
import com.alvelix.happylife.ui.activity.ShareActivity;
import com.alvelix.happylife.ui.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The News tab: the list, its categories, a story's page and sharing the list. */
public class NewsTest extends Helpers {

    @Test
    public void readTheNewsByCategoryAndOpenAStory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.llNews));
        NewsFragment news = fragment(main, NewsFragment.class);
        View page = news.getView();
        ListView list = page.findViewById(R.id.lvMain);
        waitFor(() -> shows(page, "一分钱抢购每十分钟一轮"));
        assertTrue(shows(page, "福州地铁新线路开通试运营"));

        tap(page.findViewById(R.id.ivMenu));
        // The category menu is a popup window, so it is found through the application shadow's
        // latest popup rather than among the page's views.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        tapRow((GridView) menu.getContentView().findViewById(R.id.lv_newscate), "生活百科");
        assertEquals("生活百科", ((android.widget.TextView) page.findViewById(R.id.tvType)).getText().toString());
        waitFor(() -> shows(page, "租房签约前要核对的五件事"));
        // The default category's story must be gone, which shows the list was replaced by the new
        // category rather than appended to.
        assertFalse(shows(page, "福州地铁新线路开通试运营"));
        // Header and footer rows are subtracted so only data rows are counted: the chosen category
        // holds two stories.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        tapRow(list, "租房签约前要核对的五件事");
        // The story screen is started from the main activity, so its intent is looked up there and
        // used to build the screen.
        NewsDetailActivity story = open(NewsDetailActivity.class, startedScreen(main, NewsDetailActivity.class));
        View storyRoot = story.getWindow().getDecorView();
        assertTrue(shows(storyRoot, "租房签约前要核对的五件事"));
        assertTrue(shows(storyRoot, "阅读:150"));
        WebView body = story.findViewById(R.id.web);
        // Only the end of the loaded URL is compared, so the server's base address does not enter
        // the check; cms_id 4 is the tapped story.
        assertTrue(shadowOf(body).getLastLoadedUrl().endsWith("ac=cms_mbnewsinfo&view=1&cms_id=4"));

        tap(news.getView().findViewById(R.id.btnInfo));
        Intent share = startedScreen(main, ShareActivity.class);
        // The share payload is a plain string extra, so a substring check is enough without
        // parsing it.
        assertTrue(share.getStringExtra("data").contains("本地新鲜事"));
    }
}
