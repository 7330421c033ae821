/*
 * Exercises the sharing paths of the app. The customer service tab's web view hands tel: links to
 * the dialer and opens the share sheet, whose buttons either finish with a cancellation toast,
 * finish silently or copy the shared link. The QR screen's invite reaches an SMS through a contact
 * picked from the PhoneBook provider, and the card and blessing pages build their share data from
 * page state and route calls from their pages to native screens. The helpers loaded and decode
 * replay a web view's load events and read the QR image back into text.
 */
package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.HolJs;
import com.alvelix.happylife.i.MyCard_Js;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.activity.HolidayBlessingActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.MyCardActivity;
import com.alvelix.happylife.ui.activity.MyContactActivity;
import com.alvelix.happylife.ui.activity.MyQRActivity;
import com.alvelix.happylife.ui.activity.OneSecondBuyActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.SendMsgActivity;
import com.alvelix.happylife.ui.activity.ShareActivity;
import com.alvelix.happylife.ui.fragment.KefuFragment;
import com.alvelix.happylife.ui.fragment.MineFragment;
import com.alvelix.happylife.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.uikit.session.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Customer service, the share sheet (its WeChat, QQ and Weibo stand-ins answer "cancelled"), invites, card and blessing. */
public class ShareTest extends Helpers {

    @Test
    public void customerServiceDialsAndSharesThroughTheSheet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.llKefu));
        KefuFragment kefu = fragment(main, KefuFragment.class);
        WebView web = kefu.getView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("ac=actions&vi=kefu"));
        // A true return means the page's client took the tel: link itself instead of loading it;
        // the next line checks what it did with it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567"));
        // ACTION_DIAL opens the dialer with the number filled in without placing the call.
        assertEquals("tel:4001234567", started(main, Intent.ACTION_DIAL).getDataString());

        tap(kefu.getView().findViewById(R.id.head_info_img));
        // This intent is kept and reused below to open fresh share sheets for the ivWeibo and
        // ivCopy cases, since each sheet finishes after one action.
        Intent toShare = startedScreen(main, ShareActivity.class);

        ShareActivity sheet = open(ShareActivity.class, toShare);
        tap(sheet.findViewById(R.id.ivQQ));
        // The toast is awaited rather than asserted at once, so a result delivered after the tap
        // is still caught.
        waitFor(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sheet.isFinishing());

        ShadowToast.reset(); // WeChat friends, from a product's sheet: its cover picture comes from the server
        ProductDetailActivity product = open(ProductDetailActivity.class, new Intent(app(), ProductDetailActivity.class).putExtra("productid", "1001"));
        // Waiting for the product name makes sure the product has loaded before its share button
        // builds the sheet's data.
        waitFor(() -> shows(product.getWindow().getDecorView(), "武夷山大红袍礼盒250g"));
        tap(product.findViewById(R.id.btnInfo));
        sheet = open(ShareActivity.class, startedScreen(product, ShareActivity.class));
        tap(sheet.findViewById(R.id.ivWXfriend));
        // The ivWXfriend button hands off to WXEntryActivity, so that screen, not the sheet, posts
        // the toast and finishes.
        WXEntryActivity wechat = open(WXEntryActivity.class, startedScreen(sheet, WXEntryActivity.class));
        waitFor(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wechat.isFinishing());

        // Toasts are reset so the null check below cannot see the earlier cancellation toast.
        ShadowToast.reset();
        sheet = open(ShareActivity.class, toShare);
        tap(sheet.findViewById(R.id.ivWeibo));
        waitFor(sheet::isFinishing);
        // The ivWeibo path finishes the sheet without posting any toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        sheet = open(ShareActivity.class, toShare);
        tap(sheet.findViewById(R.id.ivCopy));
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the customer service page address on the server base plus an
        // android=1 flag, the same page the tab loaded.
        assertEquals(server.url() + "index.php?ac=actions&vi=kefu&android=1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void myQrCodeInvitesAPhoneContactBySms() throws Exception {
        signIn();
        // Contacts permission is granted and PhoneBook registered under the contacts authority
        // before the QR screen opens, so the picker below reads PhoneBook's two rows.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        MyQRActivity qr = open(MyQRActivity.class, new Intent(app(), MyQRActivity.class));
        String invite = "http://m.shop.example/index.php?ac=member_register&type=1&u_name=13800000001";
        // The QR bitmap is decoded back into text, proving the image carries the invite link with
        // the signed-in account name.
        assertEquals(invite, decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQR)).getDrawable()).getBitmap()));
        // The inviter's 11-digit account is shown masked: its first and last digit kept and the
        // nine between replaced by stars.
        assertTrue(shows(qr.getWindow().getDecorView(), "邀请人：1*********1"));

        tap(qr.findViewById(R.id.btnInfo));
        // The share button opens a popup; its tvMsg entry starts the SMS screen.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvMsg));
        SendMsgActivity sms = open(SendMsgActivity.class, startedScreen(qr, SendMsgActivity.class));
        tap(sms.findViewById(R.id.tvOk));
        // Confirming before a contact is chosen is refused with a prompt toast.
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        tap(sms.findViewById(R.id.ivContact));
        // The picker is started for a result, so its intent is taken from the for-result queue,
        // both to build the picker and to route its reply.
        ShadowActivity.IntentForResult pick = shadowOf(sms).getNextStartedActivityForResult();
        MyContactActivity book = open(MyContactActivity.class, pick.intent);
        tapRow((ListView) book.findViewById(R.id.lvMain), "王小明");
        // giveResult delivers the picker's result back to the SMS screen under the same intent it
        // was started with.
        giveResult(sms, pick.intent, book);
        // The picked number 139 1234 5678 arrives in the field with its spaces removed.
        assertEquals("13912345678", ((EditText) sms.findViewById(R.id.etContact)).getText().toString());

        tap(sms.findViewById(R.id.tvOk));
        Intent send = nextStarted(sms);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:13912345678", send.getDataString());
        // The SMS body ends with the same invite link the QR code carries, so both paths share one
        // link.
        assertTrue(send.getStringExtra("sms_body").endsWith(invite));
    }

    @Test
    public void myCardAndTheHolidayBlessingAreShared() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.llMine));
        View mine = fragment(main, MineFragment.class).getView();
        tap(mine.findViewById(R.id.tvMyCar));
        MyCardActivity card = open(MyCardActivity.class, startedScreen(main, MyCardActivity.class));
        WebView page = card.findViewById(R.id.jiuyiweb);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.startsWith("http://m.shop.example/index.php?ac=card&ucard=MTM4MDAwMDAwMDE%3D"));
        // loaded replays a finished page load, so the card screen runs its load handling before
        // the name is read.
        loaded(page, url);
        Field name = MyCardActivity.class.getDeclaredField("cardName");
        name.setAccessible(true);
        // cardName is private, so reflection reads it; waiting until it is non-null makes the
        // share below run only after the card screen has filled it.
        waitFor(() -> name.get(card) != null);
        tap(card.findViewById(R.id.btnInfo));
        Intent toShare = startedScreen(card, ShareActivity.class);
        ShareModel shared = new Gson().fromJson(toShare.getStringExtra("data"), ShareModel.class);
        assertEquals("林乐的名片", shared.getTitle());
        // The shared URL is the loaded card URL with %0A and the user name appended; the next test
        // expects the same URL when the page never loaded.
        assertEquals("http://m.shop.example/index.php?ac=card&ucard=MTM4MDAwMDAwMDE%3D%0A&u_name=13800000001", shared.getUrl());
        ((MyCard_Js) shadowOf(page).getJavascriptInterface("app")).goApp("{\"adt_type\":\"5\"}");
        // The page's app interface call with adt_type 5 is checked to have started
        // OneSecondBuyActivity.
        startedScreen(card, OneSecondBuyActivity.class);

        tap(mine.findViewById(R.id.tvHolidy));
        HolidayBlessingActivity blessing = open(HolidayBlessingActivity.class, startedScreen(main, HolidayBlessingActivity.class));
        WebView web = blessing.findViewById(R.id.jiuyiweb);
        // The blessing page's load is replayed with the URL it actually loaded, before its share
        // button is tapped.
        loaded(web, shadowOf(web).getLastLoadedUrl());
        tap(blessing.findViewById(R.id.btnInfo));
        shared = new Gson().fromJson(startedScreen(blessing, ShareActivity.class).getStringExtra("data"), ShareModel.class);
        assertEquals("好物推荐", shared.getTitle());
        assertEquals("http://m.shop.example/index.php?ac=blessing&u_name=13800000001", shared.getUrl());
        ((HolJs) shadowOf(web).getJavascriptInterface("app")).goChat("1");
        // goChat through the blessing page's app interface is checked to have started the chat
        // screen.
        startedScreen(blessing, ChatActivity.class);
    }

    @Test
    public void myCardSharedBeforeItsPageHasLoadedSharesTheCard() throws Exception {
        signIn();
        // The card is shared right after opening, with no page load replayed, so cardName was
        // never set; the shared URL must still match the one shared after loading.
        MyCardActivity card = open(MyCardActivity.class, new Intent(app(), MyCardActivity.class));
        tap(card.findViewById(R.id.btnInfo));
        ShareModel shared = new Gson().fromJson(startedScreen(card, ShareActivity.class).getStringExtra("data"), ShareModel.class);
        assertEquals("http://m.shop.example/index.php?ac=card&ucard=MTM4MDAwMDAwMDE%3D%0A&u_name=13800000001", shared.getUrl());
    }

    /** The web view reports a finished page load, as a real one does. */
    private static void loaded(WebView web, String url) {
        // The three callbacks are replayed in a real load's order: started, progress reaching 100,
        // then finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static String decode(Bitmap qr) throws Exception {
        // The pixels are copied row by row into one array of width times height entries, the
        // layout RGBLuminanceSource expects.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px);
        // HybridBinarizer thresholds the grey levels and QRCodeReader returns the decoded text,
        // throwing if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The phone's contacts, as the contacts provider answers GetContactUtil's query. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, while each row fills three
            // values in order: name, spaced number, name in Latin letters; the projection must
            // therefore have exactly three columns in that order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"李华", "138 0000 1111", "LI HUA"});
            c.addRow(new Object[]{"王小明", "139 1234 5678", "WANG XIAO MING"});
            return c;
        }

        /**
         * onCreate returns true so the provider counts as ready; the write methods do nothing, as
         * only query is used here.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
