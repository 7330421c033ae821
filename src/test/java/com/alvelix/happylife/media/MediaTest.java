/*
 * Robolectric tests that drive the app's media, map, album, chat and web screens against the
 * in-process shop server held in the inherited server field. Each test opens a screen with open,
 * which checks the intent's target class. It fires clicks with tap, drains the main looper with
 * idle, and passes a child screen's result back to its parent with giveResult. The upload tests
 * register holdUploads so every picture upload blocks on a queue the test fills; a semaphore
 * counts arrivals, so the test decides when each reply lands. Pictures are real PNGs written into
 * the app cache dir by png, and Album.paths is static state that must be set before the provider
 * is registered.
 */
package com.alvelix.happylife.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.AppTest;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.PublishRecycleGridAdapter;
import com.alvelix.happylife.i.MixOrderJS;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.ChatHistoryActivity;
import com.alvelix.happylife.ui.activity.CloudWebActivity;
import com.alvelix.happylife.ui.activity.GalleryActivity;
import com.alvelix.happylife.ui.activity.IdentityActivity;
import com.alvelix.happylife.ui.activity.LocationActivity;
import com.alvelix.happylife.ui.activity.MyAlbumActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.ui.activity.PublishImageListActivity;
import com.alvelix.happylife.ui.activity.PublishImmediatelyActivity;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.PageUtil;
import com.alvelix.happylife.utils.SelectImageUtil;
import com.alvelix.happylife.widget.dialog.SelectManualImageDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jph.takephoto.model.TImage;
import com.netease.nim.uikit.session.ChatActivity;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import shopserver.ShopServer;

/** The picture viewer, the map location picker, the phone album, chat history and the cloud-shelf page. */
public class MediaTest extends AppTest {

    /**
     * Picks three pictures, opens the second in the gallery, deletes the third there, and expects
     * the list screen to hand back only the first two.
     */
    @Test
    public void galleryPagesThroughPicturesRemovesOneAndHandsBackTheRest() throws Exception {
        ArrayList<TImage> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            // Each TImage wraps the path of a real 40x30 PNG, so the screens can decode it.
            picked.add(new TImage(png(name).getPath()));
        }
        Intent toList = new Intent(app(), PublishImageListActivity.class).putExtra(PublishImageListActivity.LISTPICINFO, picked)
                .putStringArrayListExtra(PublishImageListActivity.ALREAD_PIC, new ArrayList<String>());
        PublishImageListActivity list = open(PublishImageListActivity.class, toList);
        RecyclerView grid = list.findViewById(R.id.rc_pic_gridview);
        idle();
        // Tapping the picture at position 1 should start the gallery for result with request code
        // 11; that intent is reused below to return the result.
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_grida_image));
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(11, req.requestCode);
        GalleryActivity gallery = open(GalleryActivity.class, req.intent);
        TextView title = gallery.findViewById(R.id.tvPageTitle);
        // The title is the one-based page over the count: position 1 of 3 reads 2/3.
        assertEquals("2/3", title.getText().toString());
        ViewPager pager = all(gallery.getWindow().getDecorView(), ViewPager.class).get(0);
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        // tvInfo deletes the page on show (the third), so the count drops to 2 and the pager lands
        // on the last remaining page, 2/2.
        tap(gallery.findViewById(R.id.tvInfo));
        assertEquals("2/2", title.getText().toString());
        gallery.onBackPressed();
        // The gallery's result must reach the list before the list's own back press, or the list
        // would still hold all three pictures.
        giveResult(list, req.intent, gallery);
        list.onBackPressed();
        List<TImage> kept = (List<TImage>) shadowOf(list).getResultIntent().getSerializableExtra(PublishImageListActivity.LISTPICINFO);
        assertEquals(2, kept.size());
        assertEquals(picked.get(0).getOriginalPath(), kept.get(0).getOriginalPath());
        assertEquals(picked.get(1).getOriginalPath(), kept.get(1).getOriginalPath());
    }

    /**
     * Steps through three uploads one reply at a time: the first succeeds, the second fails, the
     * third succeeds. It checks each cell's spinner and tick and that confirm stays disabled until
     * the last reply.
     */
    @Test
    public void eachPictureShowsItsUploadAndConfirmWaitsForTheLastResult() throws Exception {
        Semaphore arrived = new Semaphore(0);
        BlockingQueue<JsonObject> answers = holdUploads(arrived);
        PublishImageListActivity list = imageList(3, new ArrayList<String>());
        RecyclerView grid = list.findViewById(R.id.rc_pic_gridview);
        Button confirm = list.findViewById(R.id.btn_confirm);
        tap(confirm);
        // A permit here means the server handler for the first picture has been entered and is now
        // blocked waiting on answers.
        assertTrue(arrived.tryAcquire(15, TimeUnit.SECONDS));
        idle();
        assertEquals(View.VISIBLE, cell(grid, 0).pb.getVisibility());
        // Answering the first upload lets the worker move to the second picture, which the next
        // tryAcquire observes.
        answers.add(uploaded("life/a.png"));
        assertTrue(arrived.tryAcquire(15, TimeUnit.SECONDS));
        idle();
        assertEquals(View.INVISIBLE, cell(grid, 0).pb.getVisibility());
        assertNotNull(cell(grid, 0).image_del.getDrawable());
        assertEquals(View.VISIBLE, cell(grid, 1).pb.getVisibility());
        // A failure reply must leave cell 1 without a tick while the worker still goes on to cell
        // 2.
        answers.add(ShopServer.fail(0, "上传失败"));
        assertTrue(arrived.tryAcquire(15, TimeUnit.SECONDS));
        idle();
        assertEquals(View.INVISIBLE, cell(grid, 1).pb.getVisibility());
        assertNull(cell(grid, 1).image_del.getDrawable());
        assertEquals(View.VISIBLE, cell(grid, 2).pb.getVisibility());
        assertFalse(confirm.isEnabled());
        answers.add(uploaded("life/c.png"));
        // uploading reads the worker Thread from the activity's private field; join waits up to 15
        // s, and idle then runs the UI updates it posted.
        uploading(list).join(15000);
        idle();
        assertNotNull(cell(grid, 2).image_del.getDrawable());
        assertTrue(confirm.isEnabled());
    }

    /**
     * In landscape with nine pictures and the grid scrolled to the bottom, cell 0 is no longer
     * bound. Each upload must still update its own item rather than a recycled holder.
     */
    @Test
    @Config(qualifiers = "land")
    public void aPictureBelowTheVisibleRowsGetsItsOwnUploadTick() throws Exception {
        BlockingQueue<JsonObject> answers = holdUploads(new Semaphore(0));
        // All nine replies are queued before confirm, so no upload blocks and the semaphore is not
        // used.
        for (int i = 0; i < 9; i++) {
            answers.add(uploaded("life/" + i + ".png"));
        }
        PublishImageListActivity list = imageList(9, new ArrayList<String>());
        RecyclerView grid = list.findViewById(R.id.rc_pic_gridview);
        grid.scrollBy(0, 10000);
        idle();
        // Null means position 0 has scrolled off and its holder was recycled.
        assertNull(grid.findViewHolderForAdapterPosition(0));
        tap(list.findViewById(R.id.btn_confirm));
        uploading(list).join(15000);
        idle();
        for (int pos = 0; pos < 9; pos++) {
            // Only cells still bound can be checked; cell returns null for the rest.
            if (cell(grid, pos) != null) {
                assertNotNull(cell(grid, pos).image_del.getDrawable());
            }
        }
        // Position 9 follows the nine pictures; in these tests the cell after the last picture
        // opens the picker sheet and must not show a spinner.
        assertEquals(View.INVISIBLE, cell(grid, 9).pb.getVisibility());
    }

    /**
     * pic0 is passed as already uploaded, so only cell 0 shows a tick at first. After uploading,
     * cell 1 gains one. A picture then picked from the album arrives without a tick.
     */
    @Test
    public void onlyUploadedPicturesShowTheirTickAfterTheListIsShownAgain() throws Exception {
        BlockingQueue<JsonObject> answers = holdUploads(new Semaphore(0));
        ArrayList<String> already = new ArrayList<>();
        // The path must equal the one imageList writes for pic0, because the screen matches
        // uploaded pictures by path.
        already.add(new File(app().getCacheDir(), "pic0.png").getPath());
        PublishImageListActivity list = imageList(2, already);
        RecyclerView grid = list.findViewById(R.id.rc_pic_gridview);
        idle();
        assertNotNull(cell(grid, 0).image_del.getDrawable());
        assertNull(cell(grid, 1).image_del.getDrawable());
        answers.add(uploaded("life/a.png"));
        answers.add(uploaded("life/b.png"));
        tap(list.findViewById(R.id.btn_confirm));
        uploading(list).join(15000);
        idle();
        assertNotNull(cell(grid, 1).image_del.getDrawable());

        // Cell 2 follows the two pictures; tapping it shows the sheet whose tvAlbum entry starts
        // the album picker.
        tap(cell(grid, 2).item_grida_image);
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAlbum));
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        Intent result = new Intent();
        // The picker result carries its single picture as ClipData rather than as the intent's
        // data.
        result.setClipData(new ClipData("new", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(png("new.png")))));
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The grid rebinds asynchronously, so the test waits until the adapter reports two items
        // and position 0 is bound again.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && cell(grid, 0) != null);
        assertNull(cell(grid, 0).image_del.getDrawable());
    }

    /**
     * While an upload is held open, neither the add cell nor a picture reacts to taps; once the
     * worker thread ends, the add cell shows its sheet again.
     */
    @Test
    public void theListCannotBeChangedWhileItsPicturesUpload() throws Exception {
        Semaphore arrived = new Semaphore(0);
        BlockingQueue<JsonObject> answers = holdUploads(arrived);
        PublishImageListActivity list = imageList(2, new ArrayList<String>());
        RecyclerView grid = list.findViewById(R.id.rc_pic_gridview);
        tap(list.findViewById(R.id.btn_confirm));
        // With no answer queued, the first upload stays blocked inside the handler, so the screen
        // is mid-upload for the taps below.
        assertTrue(arrived.tryAcquire(15, TimeUnit.SECONDS));
        tap(cell(grid, 2).item_grida_image);
        assertNull(shadowOf(app()).getLatestPopupWindow());
        tap(cell(grid, 0).item_grida_image);
        assertNull(shadowOf(list).getNextStartedActivityForResult());
        answers.add(uploaded("life/a.png"));
        answers.add(uploaded("life/b.png"));
        uploading(list).join(15000);
        // Only after join has the worker finished; tapping earlier could still hit the
        // upload-in-progress guard.
        tap(cell(grid, 2).item_grida_image);
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        assertTrue(sheet != null && sheet.isShowing());
    }

    /**
     * Picks a place on the map for listing 2004 and checks that its address and coordinates reach
     * the server row when the listing is published.
     */
    @Test
    public void aPlacePickedOnTheMapIsPublishedWithTheListing() throws Exception {
        signIn();
        Intent toEdit = new Intent(app(), PublishImmediatelyActivity.class).putExtra("productId", "2004");
        PublishImmediatelyActivity form = open(PublishImmediatelyActivity.class, toEdit);
        EditText address = form.findViewById(R.id.et_lifeguide_pub_my_address);
        // The address field is first filled from the listing the server returns, and the test
        // waits for that value.
        waitFor(() -> "仓山区浦上大道272号".equals(address.getText().toString()));
        settle(); // the user's own details answer apart from the listing
        tap(form.findViewById(R.id.iv_gotoselectplace));
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        // The map is started for result with request code 1001 and gets the current latitude as a
        // string extra.
        assertEquals(1001, req.requestCode);
        assertEquals("26.0390", req.intent.getStringExtra("latitude"));
        LocationActivity map = open(LocationActivity.class, req.intent);
        ListView places = map.findViewById(R.id.lvMain);
        // The place list fills asynchronously, so it must be non-empty before tapItem searches it.
        waitFor(() -> places.getAdapter().getCount() > 0);
        tapItem(places, "三坊七巷");
        waitFor(() -> shows(map.findViewById(R.id.tvLocationName), "鼓楼区南后街"));
        tap(map.findViewById(R.id.tvInfo));
        // tvInfo finishes the map with the chosen place's latitude, which giveResult then delivers
        // to the form.
        assertEquals("26.0866", shadowOf(map).getResultIntent().getStringExtra("latitude"));
        giveResult(form, req.intent, map);
        // The form joins the region prefix with the picked street into one address.
        assertEquals("福建省福州市鼓楼区南后街", address.getText().toString());

        ((EditText) form.findViewById(R.id.et_service_base_price)).setText("2000");
        tap(form.findViewById(R.id.btn_publish));
        waitFor(form::isFinishing);
        // row looks up the listing the server saved on publish, by its gos_id.
        JsonObject listing = row("life_listings", "gos_id", "2004");
        assertEquals("福建省福州市鼓楼区南后街", listing.get("gos_business_address").getAsString());
        assertEquals("26.0866", listing.get("gos_lat").getAsString());
        assertEquals("119.2977", listing.get("gos_lng").getAsString());
    }

    /** The phone's media store, as a content provider holding the given picture paths. */
    public static class Album extends ContentProvider {
        /**
         * Rows served by query, one per path; static so a test can set it before the provider is
         * created.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds one row per path over exactly the requested columns: the DATA column gets the
            // path and every other column gets the row's 1-based index as a string. With three
            // paths the ids are 1, 2 and 3.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < paths.length; i++) {
                MatrixCursor.RowBuilder row = c.newRow();
                for (String column : projection) {
                    row.add(column.equals(MediaStore.Images.Media.DATA) ? paths[i] : String.valueOf(i + 1));
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports PNG; the screens only read from this provider.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Chooses a picture from the phone album on the identity page and expects the page to start
     * the system crop action on that picture's file.
     */
    @Test
    public void albumPictureGoesBackToTheIdentityPageForCropping() throws Exception {
        signIn();
        File front = png("id-front.png");
        // png does not create parent folders, so the subfolder must exist before writing into it.
        new File(app().getCacheDir(), "xiaoye").mkdirs();
        Album.paths = new String[]{front.getPath(), png("xiaoye/cached.png").getPath(), png("id-back.png").getPath()};
        // Registers Album under the MediaStore authority, so queries on the media store are served
        // from Album.paths.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        IdentityActivity identity = open(IdentityActivity.class, new Intent(app(), IdentityActivity.class));
        SelectManualImageDialog choose = new SelectManualImageDialog(identity, new SelectImageUtil(identity), new PageUtil(identity));
        choose.setSingleSelect(true);
        choose.show();
        tap(choose.findViewById(R.id.tvAlbum));
        ShadowActivity.IntentForResult req = shadowOf(identity).getNextStartedActivityForResult();
        MyAlbumActivity album = open(MyAlbumActivity.class, req.intent);
        GridView pictures = album.findViewById(R.id.gvMain);
        // Three rows are served, but the grid is expected to show only two.
        assertEquals(2, pictures.getAdapter().getCount());
        // Clicking the first cell picks the front picture and finishes the album at once.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        assertTrue(album.isFinishing());
        giveResult(identity, req.intent, album);
        Intent crop = shadowOf(identity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(front), crop.getData());
    }

    /**
     * Sends two messages in a chat with store 2, puts a message in a different session, then opens
     * that chat's history and expects only its own two messages.
     */
    @Test
    public void historyButtonOfAChatShowsThatChatsMessages() throws Exception {
        signIn();
        AStoreActivity shop = open(AStoreActivity.class, new Intent(app(), AStoreActivity.class).putExtra("storeId", "2"));
        waitFor(() -> shows(shop.getWindow().getDecorView(), "悦家数码生活馆"));
        tap(shop.findViewById(R.id.ll_call_seller));
        ChatActivity chat = open(ChatActivity.class, started(shop, ChatActivity.class));
        View root = chat.getWindow().getDecorView();
        for (String said : new String[]{"耳机还有货吗", "明天能送到吗"}) {
            // The first EditText in the chat view is the input box; the button showing 发送 sends
            // what it holds.
            all(root, EditText.class).get(0).setText(said);
            tap(text(root, "发送"));
        }
        // Written straight into the message store for another account, so the history must filter
        // by session.
        NimStore.INSTANCE.send("store3", SessionTypeEnum.P2P, "另一个会话");
        // The first ImageView in the chat view is the button that opens the history screen.
        tap(all(root, ImageView.class).get(0));
        Intent toHistory = started(chat, ChatHistoryActivity.class);
        ChatHistoryActivity history = open(ChatHistoryActivity.class, toHistory);
        View list = history.findViewById(R.id.lvMain);
        idle();
        assertTrue(shows(history.getWindow().getDecorView(), "聊天记录"));
        assertTrue(shows(list, "耳机还有货吗"));
        assertTrue(shows(list, "明天能送到吗"));
        assertFalse(shows(list, "另一个会话"));
    }

    /**
     * Opens a cloud-shelf ad. The page URL must carry the signed-in key, a bridge call must open
     * the quick-buy screen, and back must step through web history before closing the page.
     */
    @Test
    public void cloudShelfAdOpensTheSignedInPageAndBackWalksItsHistory() throws Exception {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Ad type 29 with this URL makes AdvertisementUtil start CloudWebActivity, which
        // nextStarted picks up.
        new AdvertisementUtil(host, host).navigationItem(29, "http://m.shop.example/index.php?ac=cloud_shelf&id=3", "", "");
        CloudWebActivity page = open(CloudWebActivity.class, nextStarted(host));
        WebView web = page.findViewById(R.id.webView);
        String first = shadowOf(web).getLastLoadedUrl();
        // The page appends android=1 and the key stored by signIn to the ad URL.
        assertTrue(first, first.startsWith("http://m.shop.example/index.php?ac=cloud_shelf&id=3&android=1&auKey=0123456789abcdef"));
        ((MixOrderJS) shadowOf(web).getJavascriptInterface("app")).goApp("{\"adt_type\":\"5\"}");
        started(page, OneSecondBuyActivity.class);
        // the test's WebView keeps no history by itself: record each page it lands on
        shadowOf(web).pushEntryToHistory(first);
        // Links followed inside the page are rewritten with the same parameters as the first load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/index.php?ac=goods_mdetails&gos_id=1002");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("gos_id=1002&android=1&auKey=0123456789abcdef"));
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // The first back returns to the previous history entry and keeps the page open; the second
        // finds no history and finishes it.
        tap(page.findViewById(R.id.btnBack));
        assertEquals(first, web.getUrl());
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.btnBack));
        assertTrue(page.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The image list screen opened on count fresh pictures pic0.png, pic1.png, ... */
    private static PublishImageListActivity imageList(int count, ArrayList<String> alreadyUploaded) throws Exception {
        // Writes pic0.png, pic1.png and so on into the cache dir, overwriting earlier files of the
        // same name.
        ArrayList<TImage> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            picked.add(new TImage(png("pic" + i + ".png").getPath()));
        }
        Intent toList = new Intent(app(), PublishImageListActivity.class).putExtra(PublishImageListActivity.LISTPICINFO, picked)
                .putStringArrayListExtra(PublishImageListActivity.ALREAD_PIC, alreadyUploaded);
        PublishImageListActivity list = open(PublishImageListActivity.class, toList);
        // Runs posted layout work, so the grid's holders are bound before the caller looks up
        // cells.
        idle();
        return list;
    }

    /** Makes the server hold each picture upload, counting it in arrived, until the test queues its answer. */
    private BlockingQueue<JsonObject> holdUploads(Semaphore arrived) {
        BlockingQueue<JsonObject> answers = new LinkedBlockingQueue<>();
        // Handler runs on the server's thread. It releases one permit as each upload arrives, then
        // blocks up to 15 s for a reply; if none is queued, poll returns null as the reply.
        server.on("upload_saveCameraAndroid", r -> {
            arrived.release();
            return answers.poll(15, TimeUnit.SECONDS);
        });
        return answers;
    }

    /**
     * Success reply for one upload, with the saved path under both url and imgfiles.
     */
    private static JsonObject uploaded(String path) {
        JsonObject o = ShopServer.ok();
        o.addProperty("url", path);
        o.addProperty("imgfiles", path);
        return o;
    }

    private static PublishRecycleGridAdapter.ViewHolder cell(RecyclerView grid, int position) {
        // Null when the position is not bound, e.g. scrolled off.
        return (PublishRecycleGridAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static Thread uploading(PublishImageListActivity list) throws Exception {
        // The upload worker lives only in this private field, so reflection is the only way to
        // join it.
        java.lang.reflect.Field task = PublishImageListActivity.class.getDeclaredField("task_");
        task.setAccessible(true);
        return (Thread) task.get(list);
    }

    /** Stores the seed user 1's login the way LoginActivity's success path stores it. */
    private void signIn() {
        // Gives seed user 1 this key on the server so requests signed with it are accepted.
        row("users", "mer_uid", "1").addProperty("aukey", "0123456789abcdef");
        Infoutil info = new Infoutil(app());
        info.saveNickname("林小乐");
        info.saveUserId("1");
        // The same key is stored locally, so the app appends it to requests and page URLs.
        info.saveAukey("0123456789abcdef");
        info.saveUserAccount("13800000001");
        info.saveWYAccount("u1");
        info.saveWYToken("23f48148dc25f3bde915cfcafd85ebac");
    }

    private JsonObject row(String table, String key, String val) {
        // Holds the server's monitor while scanning, since server handlers run on other threads.
        // It returns the first row whose key, read as a string, equals val, or null if there is
        // none.
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(val)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    private static File png(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // A new all-black 40x30 RGB image, enough for decoders and thumbnails.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early when an intent targets a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start the given screen (other starts are passed over). */
    private static Intent started(Activity from, Class<?> screen) throws Exception {
        // A one-slot array lets the lambda passed to waitFor record its find.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains started intents in order until a match is found. Non-matching ones are
            // consumed, so a later call cannot see them.
            for (Intent i = nextStarted(from); i != null && found[0] == null; i = nextStarted(from)) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void giveResult(Activity parent, Intent request, Activity child) {
        // Delivers the child's result code and intent as the answer to the parent's request.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps as a finger would: the view or its nearest clickable ancestor, after posted work has run. */
    private static void tap(View v) {
        // Posted work runs first so the view has its listeners; work triggered by the click runs
        // afterwards.
        idle();
        // Climbs to the nearest ancestor that has a click listener or is clickable, as a touch on
        // a child inside a clickable row would reach it.
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the list row that would show the text (the row is made as the list makes it, scrolled into view or not). */
    private static void tapItem(AdapterView<?> list, String text) {
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            // Builds the row with a null convertView, so rows never laid out on screen can still
            // be searched.
            View row = list.getAdapter().getView(pos, null, list);
            for (TextView t : all(row, TextView.class)) {
                if (t.getText().toString().contains(text)) {
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                    return;
                }
            }
        }
        // No row's text contains the given text.
        throw new AssertionError("no row " + text);
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> into = new ArrayList<>();
        // Pre-order, depth first: the view itself comes before its children, so get(0) is the
        // first match in layout order.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            into.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return into;
    }

    private static TextView text(View view, String text) {
        for (TextView t : all(view, TextView.class)) {
            // Only visible TextViews count; the first whose text contains the given text is
            // returned, or null.
            if (t.isShown() && t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }
}
