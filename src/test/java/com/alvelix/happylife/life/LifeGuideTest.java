/*
 * Covers the life-guide screens against the test server's tables. It browses a category down to a
 * listing and opens a listing id whose address row starts nothing. It publishes a new listing
 * through the form and its sub-pickers, edits one of the signed-in user's listings and uploads
 * gallery photos. Publishing and editing open each sub-screen from the intent the form started for
 * a result and return it with giveResult, then check the row the server stored. The upload helper
 * fakes a gallery pick with files written to the cache directory. It confirms the image list and
 * joins that screen's upload thread before going back, so uploads finish before the form
 * publishes.
 */
package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.GuiderSecondCateActivity;
import com.alvelix.happylife.ui.activity.LifeGuideActivity;
import com.alvelix.happylife.ui.activity.LifeProductDetailActivity;
import com.alvelix.happylife.ui.activity.ProductListActivity;
import com.alvelix.happylife.ui.activity.PublishAreaSelect;
import com.alvelix.happylife.ui.activity.PublishDescActivity;
import com.alvelix.happylife.ui.activity.PublishImageListActivity;
import com.alvelix.happylife.ui.activity.PublishImmediatelyActivity;
import com.alvelix.happylife.ui.activity.PublishTypeSelect;
import com.alvelix.happylife.ui.fragment.LifeUpdateFragment;
import com.alvelix.happylife.ui.fragment.PublishFragment;
import com.google.gson.JsonObject;
import com.jph.takephoto.model.TImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/** The life-guide module: browse, publish and manage local-service listings. */
public class LifeGuideTest extends Helpers {

    @Test
    public void browseACategoryAndOpenAListing() throws Exception {
        LifeGuideActivity guide = Robolectric.buildActivity(LifeGuideActivity.class).setup().get();
        View root = guide.getWindow().getDecorView();
        waitFor(() -> shows(root, "保洁清洗"));
        // The grid is two parents above the label TextView, and tapRow clicks the grid item that
        // shows the text.
        tapRow((GridView) text(root, "保洁清洗").getParent().getParent(), "保洁清洗");
        ProductListActivity list = open(ProductListActivity.class, nextStarted(guide));
        View listRoot = list.getWindow().getDecorView();
        waitFor(() -> shows(listRoot, "专业家庭日常保洁"));
        assertTrue(shows(listRoot, "空调油烟机家电深度清洗"));
        // A listing from another category must not appear in this list.
        assertFalse(shows(listRoot, "居民搬家"));
        tap(text(listRoot, "专业家庭日常保洁"));
        LifeProductDetailActivity detail = open(LifeProductDetailActivity.class, nextStarted(list));
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> shows(detailRoot, "持证保洁员上门"));
        assertTrue(shows(detailRoot, "157人浏览"));
    }

    @Test
    public void aListingTakenDownOpensNoRoute() throws Exception {
        LifeProductDetailActivity detail = open(LifeProductDetailActivity.class,
                new Intent(app(), LifeProductDetailActivity.class).putExtra(LifeProductDetailActivity.GOD_ID, "9999"));
        settle();
        tap(detail.findViewById(R.id.productdetail_addressln));
        // With id 9999 the page loads no listing, and tapping the address row must start no
        // activity.
        assertNull(nextStarted(detail));
    }

    @Test
    public void publishAListingFromTheGuide() throws Exception {
        signIn();
        LifeGuideActivity guide = Robolectric.buildActivity(LifeGuideActivity.class).setup().get();
        // gb_send switches the guide to the publish fragment, which is awaited before its
        // categories are read.
        tap(guide.findViewById(R.id.gb_send));
        View publishPage = fragment(guide, PublishFragment.class).getView();
        waitFor(() -> shows(publishPage, "家政服务"));
        tap(text(publishPage, "家政服务"));
        GuiderSecondCateActivity second = open(GuiderSecondCateActivity.class, nextStarted(guide));
        waitFor(() -> shows(second.getWindow().getDecorView(), "保洁清洗"));
        tapRow((ListView) second.findViewById(R.id.list), "保洁清洗");

        PublishImmediatelyActivity form = open(PublishImmediatelyActivity.class, nextStarted(second));
        EditText person = form.findViewById(R.id.et_lifeguide_pub_contact_person);
        // The contact person is filled in from the shop's data before the user's own details
        // arrive.
        waitFor(() -> "林师傅".equals(person.getText().toString()));
        settle(); // the user's own details answer apart from the shop's
        ((EditText) form.findViewById(R.id.et_lifeguide_pub_title)).setText("周末家庭深度保洁");
        ((EditText) form.findViewById(R.id.et_service_base_price)).setText("50");
        ((EditText) form.findViewById(R.id.et_lifeguide_pub_price)).setText("80");

        tap(form.findViewById(R.id.ll_lifeguide_pub_describe));
        // Each sub-screen is started for a result; its request is taken from the shadow and reused
        // for giveResult, so the form gets the result against that same request.
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        PublishDescActivity desc = open(PublishDescActivity.class, req.intent);
        ((EditText) desc.findViewById(R.id.et_pub_describe)).setText("自带工具上门，厨房卫生间深度清洁。");
        tap(desc.findViewById(R.id.btn_complete));
        giveResult(form, req.intent, desc);

        tap(form.findViewById(R.id.ll_lifeguide_pub_type));
        req = shadowOf(form).getNextStartedActivityForResult();
        PublishTypeSelect type = open(PublishTypeSelect.class, req.intent);
        waitFor(() -> shows(type.getWindow().getDecorView(), "日常保洁"));
        tapRow((ListView) type.findViewById(R.id.list), "日常保洁");
        giveResult(form, req.intent, type);

        tap(form.findViewById(R.id.llregion));
        req = shadowOf(form).getNextStartedActivityForResult();
        PublishAreaSelect area = open(PublishAreaSelect.class, req.intent);
        ListView areas = area.findViewById(R.id.mylist);
        // Goes down from province to city, then ticks two districts; the label joins all four
        // names with spaces.
        tapRow(areas, "福建省");
        tapRow(areas, "福州市");
        tapRow(areas, "鼓楼区");
        tapRow(areas, "仓山区");
        tap(area.findViewById(R.id.tvInfo));
        giveResult(form, req.intent, area);
        assertEquals("福建省 福州市 鼓楼区 仓山区", ((TextView) form.findViewById(R.id.tv_lifeguide_pub_service_area)).getText().toString());
        // Two pictures go to the top slot and one to the bottom slot, matching the two path arrays
        // checked after publishing.
        upload(form, R.id.fl_take_photo, "top1.jpg", "top2.jpg");
        upload(form, R.id.ll_bottom_take_sel_pic, "bottom.jpg");

        tap(form.findViewById(R.id.btn_publish));
        waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject listing = table("life_listings", "gos_name", "周末家庭深度保洁");
        assertEquals("111", listing.get("gos_category_id").getAsString());
        assertEquals("1", listing.get("mer_uid").getAsString());
        // The stored price is the listing price 80 written with two decimals, not the base price
        // 50.
        assertEquals("80.00", listing.get("gos_price").getAsString());
        assertEquals("1161,1163", listing.get("gos_ser_renid3").getAsString());
        assertEquals("13905910001", listing.get("gos_contact_num").getAsString());
        assertEquals("10001", listing.get("gos_qq").getAsString());
        // the server's paths of the uploaded pictures: two top ones and one bottom one
        assertTrue(listing.get("imgfiles").toString().matches("\\[\"life/[^\"]+\",\"life/[^\"]+\"]"));
        assertTrue(listing.get("lifeguide_img").toString().matches("\\[\"life/[^\"]+\"]"));
    }

    @Test
    public void myListingsOpenAndEdit() throws Exception {
        signIn();
        LifeGuideActivity guide = Robolectric.buildActivity(LifeGuideActivity.class).setup().get();
        tap(guide.findViewById(R.id.gb_update));
        View mine = fragment(guide, LifeUpdateFragment.class).getView();
        waitFor(() -> shows(mine, "仓山万达附近两室一厅整租"));
        tap(text(mine, "编辑"));
        ShadowActivity.IntentForResult req = shadowOf(guide).getNextStartedActivityForResult();
        PublishImmediatelyActivity form = open(PublishImmediatelyActivity.class, req.intent);
        EditText price = form.findViewById(R.id.et_lifeguide_pub_price);
        // A non-empty price means the listing has been loaded into the form.
        waitFor(() -> price.getText().length() > 0);
        settle(); // the user's own details answer apart from the listing
        // Both picture strips show the listing's existing images.
        assertTrue(form.findViewById(R.id.rc_top_pic_show).isShown() && form.findViewById(R.id.rc_bottom_pic_show).isShown());
        price.setText("2200");
        ((EditText) form.findViewById(R.id.et_service_base_price)).setText("2000");
        tap(form.findViewById(R.id.btn_publish));
        waitFor(form::isFinishing);
        JsonObject listing = table("life_listings", "gos_id", "2004");
        assertEquals("2200.00", listing.get("gos_price").getAsString());
        assertEquals("仓山万达附近两室一厅整租", listing.get("gos_name").getAsString());
        // The table still holds six rows, so the edit updated listing 2004 rather than adding a
        // new one.
        assertEquals(6, server.table("life_listings").size());
        // Images not touched in the edit keep their original server paths.
        assertEquals("[\"info/life/g2004.png\"]", listing.get("imgfiles").toString());
        assertEquals("[\"info/life/g2004b.png\"]", listing.get("lifeguide_img").toString());

        // The edited price also shows on the listing page opened from the user's own listings.
        tap(text(mine, "仓山万达附近两室一厅整租"));
        LifeProductDetailActivity detail = open(LifeProductDetailActivity.class, nextStarted(guide));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "2200.00"));
    }

    @Test
    public void aListingServingAWholeProvinceOpensForEditing() throws Exception {
        signIn();
        // Sets the listing's service region to 1159 before the form opens, so the form has to load
        // a region given at province level.
        table("life_listings", "gos_id", "2004").addProperty("business_region_id", "1159");
        Intent toEdit = new Intent(app(), PublishImmediatelyActivity.class).putExtra("productId", "2004");
        PublishImmediatelyActivity form = open(PublishImmediatelyActivity.class, toEdit);
        EditText price = form.findViewById(R.id.et_lifeguide_pub_price);
        waitFor(() -> price.getText().length() > 0);
        // The address field still fills from the listing despite the province-wide region.
        assertEquals("仓山区浦上大道272号", ((EditText) form.findViewById(R.id.et_lifeguide_pub_my_address)).getText().toString());
    }

    @Test
    public void photosPickedForAListingAreUploaded() throws Exception {
        signIn();
        Intent toForm = new Intent(app(), PublishImmediatelyActivity.class).putExtra("cateid", "11").putExtra("catename", "保洁清洗");
        PublishImmediatelyActivity form = open(PublishImmediatelyActivity.class, toForm);
        // The helper returns the image list screen, whose result intent carries the picked
        // pictures.
        Intent back = shadowOf(upload(form, R.id.fl_take_photo, "shop-front.jpg")).getResultIntent();
        ArrayList<TImage> pictures = (ArrayList<TImage>) back.getSerializableExtra(PublishImageListActivity.LISTPICINFO);
        assertEquals(1, pictures.size());
        // The first already-uploaded path equals the original path of the only picture.
        assertEquals(pictures.get(0).getOriginalPath(), back.getStringArrayListExtra(PublishImageListActivity.ALREAD_PIC).get(0));
        assertTrue(form.findViewById(R.id.rc_top_pic_show).isShown());
    }

    /** Picks the named pictures from the gallery for a photo slot of the form, uploads them on the image list and goes back. */
    private static PublishImageListActivity upload(PublishImmediatelyActivity form, int slot, String... names) throws Exception {
        // The slot opens a popup sheet whose album entry starts a gallery request for a result.
        tap(form.findViewById(slot));
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        tap(sheet.getContentView().findViewById(R.id.tvAlbum));
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Builds one ClipData holding every named file; each file gets four bytes, so it exists
        // and is not empty. With a single name the ClipData has one item.
        ClipData picked = null;
        for (String name : names) {
            File picture = new File(app().getCacheDir(), name);
            Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked == null) {
                picked = new ClipData(name, new String[]{"image/*"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // Answers the gallery request with RESULT_OK, after which the form must start the image
        // list screen.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, result);

        Intent toList = startedScreen(form, PublishImageListActivity.class);
        PublishImageListActivity list = open(PublishImageListActivity.class, toList);
        Button confirm = list.findViewById(R.id.btn_confirm);
        tap(confirm);
        // Reads the private task_ thread by reflection and joins it for up to 15 s. join returns
        // at the timeout even if the thread still runs, so waitFor then polls until confirm is
        // enabled again.
        Field uploading = PublishImageListActivity.class.getDeclaredField("task_");
        uploading.setAccessible(true);
        ((Thread) uploading.get(list)).join(15000);
        waitFor(confirm::isEnabled);
        // Leaves by back press, and the result the list set is then passed to the form.
        list.onBackPressed();
        giveResult(form, toList, list);
        return list;
    }
}
