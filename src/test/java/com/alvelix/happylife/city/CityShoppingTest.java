/*
 * Drives the city-shopping home screen against the `server` tables. The first test turns location
 * off and checks the GPS dialog. Its settings button must open the location settings, and the
 * category pager must stay empty until location is back on and the page resumes. The second test
 * signs in and moves the delivery spot shown in the home title through the address manager, the
 * address picker and the other-city prompt. Both tests build the activity with an
 * ActivityController and end it with pause, stop and destroy. The `happylife.city` property is set
 * only inside a try block and cleared in finally, so a failed wait cannot carry it into later
 * tests.
 */
package com.alvelix.happylife.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.BaiduLocationModel;
import com.alvelix.happylife.model.DeliveryAddressBeen;
import com.alvelix.happylife.ui.activity.AddAddressActivity;
import com.alvelix.happylife.ui.activity.CityShopingActivity;
import com.alvelix.happylife.ui.activity.ManagerAddressActivity;
import com.alvelix.happylife.ui.activity.SelectAddressActivity;
import com.alvelix.happylife.utils.Infoutil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The city-shopping (one-hour delivery) home: the GPS gate, the home page, and picking the delivery spot (Fuzhou only). */
public class CityShoppingTest extends CityBase {

    /**
     * Switches the GPS and network providers together, so no provider is left enabled when
     * location is meant to be off.
     */
    private static void gps(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    @Test
    public void homePageWaitsBehindTheGpsPrompt() throws Exception {
        // Location is off before setup, so the prompt comes up during the activity's first start.
        gps(false);
        ActivityController<CityShopingActivity> c = Robolectric.buildActivity(CityShopingActivity.class,
                new Intent(app(), CityShopingActivity.class)).setup();
        CityShopingActivity page = c.get();
        tap(dialogShowing("未打开GPS定位").getWindow().getDecorView(), "开启定位");
        // The settings screen is recognised by its action alone, since it is a system screen with
        // no component in this app.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(page).getAction());
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Pending work is run first, so a null adapter shows the content really waits behind the
        // prompt rather than being merely late.
        settle();
        assertNull(pager.getAdapter());
        // Back from the settings with location on, the page loads.
        gps(true);
        // Pause then resume mimics coming back from the settings screen; the page must check
        // location again on resume for the categories to load.
        c.pause().resume();
        // Both labels are awaited before counting, so the grid count is read only once the first
        // page is filled.
        waitFor(() -> shows(pager, "生鲜果蔬") && shows(pager, "日用百货"));
        assertEquals(4, ((GridView) pager.getChildAt(0)).getCount()); // each of the four categories once
        View home = page.getSupportFragmentManager().getFragments().get(0).getView();
        TextView title = home.findViewById(R.id.tvPageTitle);
        // The title arrives after asynchronous work, so it is polled rather than read once.
        waitFor(() -> "上三路".equals(title.getText().toString()));
        c.pause().stop().destroy();
    }

    @Test
    public void theDeliverySpotComesFromSavedAddressesOrNearbyPlacesInFuzhouOnly() throws Exception {
        // Signs in so the address screens can load this user's saved addresses.
        signIn();
        ActivityController<CityShopingActivity> c = Robolectric.buildActivity(CityShopingActivity.class,
                new Intent(app(), CityShopingActivity.class)).setup();
        CityShopingActivity page = c.get();
        View home = page.getSupportFragmentManager().getFragments().get(0).getView();
        TextView title = home.findViewById(R.id.tvPageTitle);
        waitFor(() -> "上三路".equals(title.getText().toString()));
        click(home.findViewById(R.id.btnInfo));
        // btnInfo on the home page must start the address manager, checked by the class name of
        // the started component.
        assertEquals(ManagerAddressActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        click(home.findViewById(R.id.tvInfo));
        SelectAddressActivity pick = follow(page, SelectAddressActivity.class);
        ListView lv = pick.findViewById(R.id.listView);
        // Waits for a saved address and for a nearby place; the test nearby(lv) > 0 also rules out
        // -1 and position 0, so nearby(lv) - 1 below is a valid row.
        waitFor(() -> shows(lv, "五四路100号") && nearby(lv) > 0);
        // Nearby places come nearest first, after the "附近地址" title.
        assertEquals("附近地址", ((DeliveryAddressBeen) lv.getItemAtPosition(nearby(lv) - 1)).getTitle());
        // The row right after the title is the nearest place, so its position is nearby(lv)
        // itself.
        assertEquals("福建师范大学(仓山校区)", ((DeliveryAddressBeen) lv.getItemAtPosition(nearby(lv))).getLocName());

        // A new address added from here shows once the add page reports its save.
        click(pick.findViewById(R.id.btnInfo));
        Intent toAdd = nextStarted(pick);
        assertEquals(AddAddressActivity.class.getName(), toAdd.getComponent().getClassName());
        // The new row is a deep copy of the seed address 3, so every field the list reads is
        // present, and the seed row is left unchanged when the id and street are overwritten.
        JsonObject added = row("addresses", "ads_id", "3").deepCopy();
        added.addProperty("ads_id", "30");
        added.addProperty("ads_ads", "杨桥中路200号");
        server.table("addresses").add(added);
        // Sends result code 100 with no data for the add request; the picker must reload and show
        // the new street.
        shadowOf(pick).receiveResult(toAdd, 100, null);
        waitFor(() -> shows(lv, "杨桥中路200号"));

        // Picking a saved address closes the picker and writes the choice both to the home title
        // and to the stored selected location.
        tap(lv, "五四路100号");
        assertTrue(pick.isFinishing());
        assertEquals("五四路100号", title.getText().toString());
        BaiduLocationModel chosen = new Infoutil(app()).getSelectLocation();
        assertEquals("福州市", chosen.getCity());
        assertEquals("鼓楼区", chosen.getArea());
        // The latitude is compared as String.valueOf text, so the stored value must print exactly
        // as 26.0905 and needs no floating-point delta.
        assertEquals("26.0905", String.valueOf(chosen.getLat()));

        // A place in another city is refused with the city-switch prompt; "返回首页" leaves the page.
        System.setProperty("happylife.city", "厦门市");
        // Only the picks inside this block run with the property set; finally clears it even if a
        // wait times out.
        try {
            click(home.findViewById(R.id.tvInfo));
            SelectAddressActivity again = follow(page, SelectAddressActivity.class);
            ListView lv2 = again.findViewById(R.id.listView);
            waitFor(() -> nearby(lv2) > 0);
            // Clicks the first nearby row by position with a null view, instead of tapping it by
            // its text.
            lv2.performItemClick(null, nearby(lv2), 0);
            // "切换城市" opens the picker again.
            tap(dialogShowing("您当前城市，暂未开放功能").getWindow().getDecorView(), "切换城市");
            // The second picker is built from the home page's next started intent, so the
            // city-switch button must start a fresh picker from the home page.
            ListView lv3 = follow(page, SelectAddressActivity.class).findViewById(R.id.listView);
            waitFor(() -> nearby(lv3) > 0);
            lv3.performItemClick(null, nearby(lv3), 0);
        } finally {
            System.clearProperty("happylife.city");
        }
        // The prompt raised by the second refused pick is answered only after the property is
        // cleared.
        tap(dialogShowing("您当前城市，暂未开放功能").getWindow().getDecorView(), "返回首页");
        assertTrue(page.isFinishing());
        // The stored city is still the earlier pick, so the refused places did not overwrite the
        // saved choice.
        assertEquals("福州市", new Infoutil(app()).getSelectLocation().getCity());
        c.pause().stop().destroy();
    }

    /** The position of the first nearby place (row type 4), or -1. */
    private static int nearby(ListView lv) {
        for (int i = 0; i < lv.getCount(); i++) {
            // Each item is cast to DeliveryAddressBeen, so the adapter must hold only that type.
            if (((DeliveryAddressBeen) lv.getItemAtPosition(i)).getType() == 4) {
                return i;
            }
        }
        return -1;
    }
}
