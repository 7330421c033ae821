/*
 * Three scenarios over the address screens, all signed in as seed user 1. The first is the
 * delivery book reached from settings: set default, delete, validation, the area picker and add.
 * The second edits a delivery address, and the third covers the city-shopping book: add with a map
 * spot, edit and multi-delete. Each step acts on the UI, then checks both the screen and the
 * server's addresses table. Results between activities are handed over by hand with receiveResult.
 */
package com.alvelix.happylife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.AreaModel;
import com.alvelix.happylife.ui.activity.AddAddressActivity;
import com.alvelix.happylife.ui.activity.AddNormalAddressActivity;
import com.alvelix.happylife.ui.activity.BaiduMapLocationActivity;
import com.alvelix.happylife.ui.activity.ManagerAddressActivity;
import com.alvelix.happylife.ui.activity.SelectAreaActivity;
import com.alvelix.happylife.ui.activity.SelectNormalAddressActivity;
import com.alvelix.happylife.ui.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The delivery address book (list, default, delete, add with the area picker, edit) and the city-shopping address book. */
public class AddressTest extends AccountTestBase {

    @Test
    public void deliveryAddressBookFromSettings() throws Exception {
        signIn("1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_rec_goods);
        Intent toList = nextStarted(settings);
        SelectNormalAddressActivity book = Robolectric.buildActivity(SelectNormalAddressActivity.class, toList).setup().get();
        ListView lv = book.findViewById(R.id.lvMain);
        waitFor(() -> shows(lv, "湖滨南路100号") && shows(lv, "上渡路18号"));
        // The row reads province, city and district, then a double space before the street.
        assertEquals("福建省 厦门市 思明区  湖滨南路100号",
                ((TextView) rowWith(lv, "湖滨南路100号").findViewById(R.id.tvAddress)).getText().toString());

        // Making address 2 the default must clear the flag on address 1 on the server.
        click(rowWith(lv, "湖滨南路100号").findViewById(R.id.tvSetDefault));
        waitFor(() -> "设置成功".equals(toast()));
        assertEquals("1", str(row("addresses", "ads_id", "2"), "ads_default"));
        assertEquals("0", str(row("addresses", "ads_id", "1"), "ads_default"));

        click(rowWith(lv, "上渡路18号").findViewById(R.id.tvDelete));
        // Deleting asks first; tvRight is the confirming button of that dialog.
        click(dialogShowing("确定删除这条地址？").findViewById(R.id.tvRight));
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(row("addresses", "ads_id", "1"));

        click(book, R.id.rlAdd);
        Intent toAdd = nextStarted(book);
        AddNormalAddressActivity add = Robolectric.buildActivity(AddNormalAddressActivity.class, toAdd).setup().get();
        type(add, R.id.etName, "陈");
        type(add, R.id.etTel, "13900000011");
        type(add, R.id.etDetailAddress, "八一七北路88号");
        // Validation order: the one-character name fails first, then the missing area.
        click(add, R.id.tvOk);
        assertEquals("收货人姓名要求2-25个字", toast());
        type(add, R.id.etName, "陈小美");
        click(add, R.id.tvOk);
        assertEquals("请选择收货人所在区域", toast());

        click(add, R.id.tvArea);
        Intent toArea = nextStarted(add);
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, toArea).setup().get();
        ListView areas = picker.findViewById(R.id.lvMain);
        waitFor(() -> areas.getAdapter() != null);
        for (String name : new String[]{"福建省", "福州市", "鼓楼区"}) {
            // Each tap loads the next level into the same list; pick lets the looper run before
            // the next name is looked for.
            pick(areas, name);
        }
        // Choosing the district closes the picker.
        assertTrue(picker.isFinishing());
        // The picker's result reaches the add screen by hand, with request code 100.
        shadowOf(add).receiveResult(toArea, 100, shadowOf(picker).getResultIntent());
        assertTrue(shows(add.findViewById(R.id.tvArea), "福建省 福州市 鼓楼区"));
        click(add, R.id.tvOk);
        waitFor(add::isFinishing);
        JsonObject saved = row("addresses", "ads_consignee", "陈小美");
        assertEquals("1", str(saved, "uid"));
        assertEquals("鼓楼区", str(saved, "area"));
        assertEquals("八一七北路88号", str(saved, "ads_ads"));
        // Handing the add screen's result back makes the book reload, so the new consignee
        // appears.
        shadowOf(book).receiveResult(toAdd, 100, shadowOf(add).getResultIntent());
        waitFor(() -> shows(lv, "陈小美"));
    }

    @Test
    public void editingADeliveryAddressKeepsItsRegion() throws Exception {
        signIn("1");
        // Built by hand with an empty data extra and fromPage 1 instead of going through settings.
        Intent toList = new Intent(app(), SelectNormalAddressActivity.class).putExtra("data", "").putExtra("fromPage", 1);
        SelectNormalAddressActivity book = Robolectric.buildActivity(SelectNormalAddressActivity.class, toList).setup().get();
        ListView lv = book.findViewById(R.id.lvMain);
        waitFor(() -> shows(lv, "湖滨南路100号"));
        click(rowWith(lv, "湖滨南路100号").findViewById(R.id.tvEdit));
        Intent toEdit = nextStarted(book);
        AddNormalAddressActivity edit = Robolectric.buildActivity(AddNormalAddressActivity.class, toEdit).setup().get();
        // The edit screen starts with the row's region already filled in.
        assertTrue(shows(edit.findViewById(R.id.tvArea), "福建省 厦门市 思明区"));
        type(edit, R.id.etDetailAddress, "湖滨南路200号");
        click(edit, R.id.tvOk);
        waitFor(edit::isFinishing);
        assertEquals("修改地址成功", toast());
        JsonObject a = row("addresses", "ads_id", "2");
        assertEquals("湖滨南路200号", str(a, "ads_ads"));
        // Only the street changed; the stored city must stay.
        assertEquals("厦门市", str(a, "city"));
        shadowOf(book).receiveResult(toEdit, 100, shadowOf(edit).getResultIntent());
        waitFor(() -> shows(lv, "湖滨南路200号"));
    }

    @Test
    public void cityShoppingAddressBookAddEditAndDelete() throws Exception {
        signIn("1");
        ManagerAddressActivity book = Robolectric.buildActivity(ManagerAddressActivity.class,
                new Intent(app(), ManagerAddressActivity.class)).setup().get();
        ListView lv = book.findViewById(R.id.listview);
        waitFor(() -> shows(lv, "五四路100号8楼801"));
        // The deliverability check answers after the list: the row's "不在配送范围" tag then goes.
        waitFor(() -> rowWith(lv, "五四路100号").findViewById(R.id.tvState).getVisibility() == View.GONE);

        click(book, R.id.rl_add);
        Intent toAdd = nextStarted(book);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get();
        type(add, R.id.et_name, "陈小美");
        type(add, R.id.et_phone, "13900000011");
        type(add, R.id.et_city2, "3号楼201");
        // Saving before a spot is chosen on the map is refused.
        click(add, R.id.btnInfo);
        assertEquals("地址没选择", toast());
        click(add, R.id.tv_city2);
        Intent toMap = nextStarted(add);
        assertEquals(BaiduMapLocationActivity.class.getName(), toMap.getComponent().getClassName());
        // The map page's answer for a pinned spot.
        String spot = "{\"latitude\":26.0856,\"longitude\":119.2965,\"province\":\"福建省\",\"city\":\"福州市\","
                + "\"district\":\"鼓楼区\",\"locName\":\"东街口百货\"}";
        // Hands the add screen the map screen's reply directly, as JSON under "data".
        shadowOf(add).receiveResult(toMap, 100, new Intent().putExtra("data", spot));
        assertTrue(shows(add.findViewById(R.id.tv_city2), "东街口百货"));
        click(add, R.id.btnInfo);
        waitFor(add::isFinishing);
        JsonObject saved = row("addresses", "ads_consignee", "陈小美");
        // Addresses from this book are stored with kind hoursell, with the door number apart from
        // the place name.
        assertEquals("hoursell", str(saved, "kind"));
        assertEquals("3号楼201", str(saved, "ads_doornum"));
        assertEquals("26.0856", str(saved, "ads_lat"));
        // A null result intent is enough: the book reloads and shows place name and door number
        // joined.
        shadowOf(book).receiveResult(toAdd, 100, null);
        waitFor(() -> shows(lv, "东街口百货3号楼201"));

        click(rowWith(lv, "五四路100号").findViewById(R.id.tvEdit));
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(book)).setup().get();
        // The edit form fills from the server, so this waits for the current name first.
        waitFor(() -> shows(edit.findViewById(R.id.et_name), "林乐"));
        type(edit, R.id.et_name, "林乐乐");
        click(edit, R.id.btnInfo);
        waitFor(edit::isFinishing);
        assertEquals("林乐乐", str(row("addresses", "ads_id", "3"), "ads_consignee"));

        // The book's btnInfo is clicked; then each visible row holding the address is
        // item-clicked, and tv_confirm_btn deletes the selection.
        click(book, R.id.btnInfo);
        // The loop runs to getCount, but getChildAt covers only laid-out rows and returns null
        // past them, where shows is simply false.
        for (int i = 0; i < lv.getCount(); i++) {
            if (shows(lv.getChildAt(i), "五四路100号")) {
                lv.performItemClick(lv.getChildAt(i), i, i);
            }
        }
        click(book, R.id.tv_confirm_btn);
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(row("addresses", "ads_id", "3"));
        waitFor(() -> !shows(lv, "五四路100号"));
    }

    private static View rowWith(ListView lv, String text) throws Exception {
        // Waits up to the waitFor timeout for a laid-out row containing the text.
        waitFor(() -> find(lv, text) != null);
        return find(lv, text);
    }

    /**
     * Only laid-out children are searched, so rows scrolled off screen are not found.
     */
    private static View find(ListView lv, String text) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (shows(lv.getChildAt(i), text)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the picker's row with this name (the list may be longer than the screen). */
    private static void pick(ListView lv, String name) throws Exception {
        // Matches by model name across the whole adapter, so rows off screen count too; a click
        // with a null view still reaches the item listener.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((AreaModel) lv.getAdapter().getItem(i)).getName())) {
                lv.performItemClick(null, i, i);
                // The condition is already true, so this only runs the looper once for 50 ms
                // before returning.
                waitFor(() -> true);
                return;
            }
        }
        // A missing name fails the test.
        throw new AssertionError("no " + name);
    }
}
