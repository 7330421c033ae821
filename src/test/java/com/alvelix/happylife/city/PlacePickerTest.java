/*
 * Exercises the place-picking screens of a city-shopping address: the map opened from the
 * add-address form, the keyword search opened from the map, and the city picker opened either
 * directly or from the search. Each child screen is opened from the intent its parent started.
 * giveResult hands the child's result code and intent back to that parent, so a chain such as
 * search to map to form needs one giveResult per hop, in that order. Small helpers read and set
 * TextView text by id. touch sends a down and up pair at a fraction of a view's height to drive
 * the letter side bar.
 */
package com.alvelix.happylife.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.SortModel;
import com.alvelix.happylife.ui.activity.AddAddressActivity;
import com.alvelix.happylife.ui.activity.BaiduMapLocationActivity;
import com.alvelix.happylife.ui.activity.SearchLocationActivity;
import com.alvelix.happylife.ui.activity.SelectCityActivity;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/** Picking the place of a city-shopping address: the map pin, the place search, and the city picker. */
public class PlacePickerTest extends CityBase {

    /**
     * Returns the text of the view with this id as a String; the view must be a TextView or the
     * cast throws ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, which skips key events but still fires any TextWatcher attached to
     * an EditText.
     */
    private static void type(android.app.Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void theMapPinsTheSpotAndReturnsATappedNearbyPlace() throws Exception {
        // Signs in, since the form is saved at the end as this user's address.
        signIn();
        AddAddressActivity add = open(AddAddressActivity.class, new Intent(app(), AddAddressActivity.class));
        click(add.findViewById(R.id.tv_city2));
        // The intent started by tv_city2 is kept so that the map's result can later be delivered
        // against the form's own request.
        Intent toMap = nextStarted(add);
        BaiduMapLocationActivity map = open(BaiduMapLocationActivity.class, toMap);
        ListView pois = map.findViewById(R.id.lvMain);
        // The pin drops on the located spot; its nearest place names it and the list holds the places around.
        waitFor(() -> "福建师范大学(仓山校区)".equals(text(map, R.id.tvLocationName)) && pois.getCount() == 9);
        tap(pois, "烟台山公园");
        waitFor(map::isFinishing);
        giveResult(add, toMap, map);
        // Tapping a nearby place finishes the map, and its result sets tv_city2 on the form to
        // that place's name.
        assertEquals("烟台山公园", text(add, R.id.tv_city2));

        // Reopened, the map centres on the chosen spot; "locate me" moves the pin back to the device's spot.
        click(add.findViewById(R.id.tv_city2));
        BaiduMapLocationActivity map2 = open(BaiduMapLocationActivity.class, nextStarted(add));
        ListView pois2 = map2.findViewById(R.id.lvMain);
        // Row 0 is cast to PoiInfo and its name field must be the place chosen first.
        waitFor(() -> pois2.getCount() == 9 && "烟台山公园".equals(((PoiInfo) pois2.getItemAtPosition(0)).name));
        assertEquals("烟台山公园", text(map2, R.id.tvLocationName));
        click(map2.findViewById(R.id.tv_location_btn));
        waitFor(() -> "福建师范大学(仓山校区)".equals(text(map2, R.id.tvLocationName)));
        // The second map is closed without handing back a result, so the form keeps the place
        // chosen first.
        map2.finish();

        // Fills the consignee, phone and detail fields through setText before saving with btnInfo.
        type(add, R.id.et_name, "陈小美");
        type(add, R.id.et_phone, "13900000011");
        type(add, R.id.et_city2, "2号楼101");
        click(add.findViewById(R.id.btnInfo));
        waitFor(add::isFinishing);
        // Finds the saved row by consignee in the addresses table; its street, latitude and area
        // must come from the place tapped on the first map.
        JsonObject saved = row("addresses", "ads_consignee", "陈小美");
        assertEquals("烟台山公园", saved.get("ads_ads").getAsString());
        assertEquals("26.0495", saved.get("ads_lat").getAsString());
        assertEquals("仓山区", saved.get("area").getAsString());
    }

    @Test
    public void aSearchedPlaceGoesBackThroughTheMapToTheAddress() throws Exception {
        // No sign-in here, because nothing is saved in this test.
        AddAddressActivity add = open(AddAddressActivity.class, new Intent(app(), AddAddressActivity.class));
        click(add.findViewById(R.id.tv_city2));
        Intent toMap = nextStarted(add);
        BaiduMapLocationActivity map = open(BaiduMapLocationActivity.class, toMap);
        // Clicking the map's search field starts the search screen rather than editing text in
        // place.
        click(map.findViewById(R.id.etSearch));
        Intent toSearch = nextStarted(map);
        SearchLocationActivity search = open(SearchLocationActivity.class, toSearch);
        // The search's city label starts as the located city.
        waitFor(() -> "福州市".equals(text(search, R.id.tvCity)));

        click(search.findViewById(R.id.tvSearch));
        // An empty keyword gets the enter-a-keyword toast.
        assertEquals("请输入关键字", toast());
        type(search, R.id.etSearch, "火星");
        click(search.findViewById(R.id.tvSearch));
        // A keyword with no hits shows the empty view ll_none together with the no-more-data
        // toast.
        waitFor(() -> search.findViewById(R.id.ll_none).isShown());
        assertEquals("没有更多数据", toast());

        type(search, R.id.etSearch, "公园");
        click(search.findViewById(R.id.tvSearch));
        ListView found = search.findViewById(R.id.lvMain);
        waitFor(() -> found.isShown() && shows(found, "西湖公园") && shows(found, "烟台山公园"));
        // Footer rows are subtracted, so only the two matched places are counted.
        assertEquals(2, found.getCount() - found.getFooterViewsCount());
        tap(found, "西湖公园");
        waitFor(search::isFinishing);
        // The search result goes to the map first, and the map finishes on its own once it has it;
        // the map's result then reaches the form.
        giveResult(map, toSearch, search);
        assertTrue(map.isFinishing());
        giveResult(add, toMap, map);
        assertEquals("西湖公园", text(add, R.id.tv_city2));
    }

    @Test
    public void theCityPickerOffersHotCitiesAnIndexedListAndSearch() throws Exception {
        // As the life guide's city label opens it.
        SelectCityActivity pick = open(SelectCityActivity.class, new Intent(app(), SelectCityActivity.class));
        ExpandableStickyListHeadersListView lv = pick.findViewById(R.id.guider_select_city_list);
        // Ten rows: the located-city row, the hot-cities row and eight cities, as the asserted
        // string below lays out.
        waitFor(() -> lv.getCount() == 10);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SortModel m = (SortModel) lv.getItemAtPosition(i);
            // A row holding a city list, such as the hot-cities row, is summarised by the list's
            // size and any other row by its name, so the whole layout fits one string comparison.
            rows.add(m.getSortLetters() + ":" + (m.getCityList() == null ? m.getName() : m.getCityList().size()));
        }
        // The located city, the five hot cities, then all cities sorted by pinyin under their letters.
        assertEquals("[定位城市:福州市, 热门城市:5, B:北京市, F:福州市, G:广州市, H:杭州市, N:宁波市, Q:泉州市, S:深圳市, X:厦门市]",
                rows.toString());

        // Touching a letter of the bar jumps to its section; a letter without cities leaves the list.
        View bar = pick.findViewById(R.id.guider_select_city_sidrbar);
        // Shenzhen starts off screen, so showing it afterwards proves the jump.
        assertFalse(shows(lv, "深圳市"));
        // A fraction (n + 0.5) / 30 hits the middle of zero-based slot n when the bar's height is
        // split into 30 equal slots; slot 21 must be S, and the letter dialog shows it.
        touch(bar, 21.5f / 30);
        assertEquals("S", text(pick, R.id.guider_select_city_dialog));
        assertTrue(shows(lv, "深圳市"));
        int at = lv.getFirstVisiblePosition();
        touch(bar, 3.5f / 30);
        // After touching slot 3, the first visible position must be unchanged from the one
        // recorded before.
        assertEquals(at, lv.getFirstVisiblePosition());
        touch(bar, 1.5f / 30);
        // Slot 1 moves the list to position 1, which is the hot-cities row.
        assertEquals(1, lv.getFirstVisiblePosition());

        type(pick, R.id.query, "quan");
        click(pick.findViewById(R.id.tv_search));
        tap(pick.findViewById(R.id.selectcity_search_result), "泉州市");
        assertTrue(pick.isFinishing());
        // Picking a search hit finishes the picker with the city serialised as JSON in the data
        // extra.
        assertTrue(shadowOf(pick).getResultIntent().getStringExtra("data").contains("\"name\":\"泉州市\""));

        // From the place search (same-city shopping) the hot cities stay away and the recent city leads.
        SearchLocationActivity search = open(SearchLocationActivity.class, new Intent(app(), SearchLocationActivity.class));
        click(search.findViewById(R.id.tvCity));
        Intent toCity = nextStarted(search);
        SelectCityActivity pick2 = open(SelectCityActivity.class, toCity);
        ExpandableStickyListHeadersListView lv2 = pick2.findViewById(R.id.guider_select_city_list);
        waitFor(() -> lv2.getCount() == 10);
        // Opened from the search, row 1 is the recent-city row where the direct open had hot
        // cities, yet the count is still ten.
        assertEquals("常用城市", ((SortModel) lv2.getItemAtPosition(1)).getSortLetters());
        tap(lv2, "泉州");
        giveResult(search, toCity, pick2);
        // The picked city is written back to the search's city label.
        assertEquals("泉州市", text(search, R.id.tvCity));
        type(search, R.id.etSearch, "公园");
        click(search.findViewById(R.id.tvSearch));
        // The same keyword that found parks in the located city now finds nothing, so the search
        // follows the picked city.
        waitFor(() -> search.findViewById(R.id.ll_none).isShown());
    }

    /**
     * Sends one gesture at x 5. Down and up share down time t, and the up event follows 50 ms
     * later, both at the given fraction of the height. The looper is idled after each event so the
     * bar's posted work runs in order. The view must already be laid out, or getHeight is 0 and
     * every touch lands at y 0.
     */
    private static void touch(View v, float at) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() * at;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
