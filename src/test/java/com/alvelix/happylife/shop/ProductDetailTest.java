/*
 * Exercises ProductDetailActivity against the fake server: opening a product by id, choosing a
 * variant in SpecActivity, changing the delivery area, adding to the cart, buying, favouriting,
 * and the out-of-area, off-shelf and signed-out cases. Child screens are built by hand from the
 * intent the detail page started. Their result code and intent are then handed back with
 * receiveResult, because the test plays the system's part in returning results. openProduct and
 * pick wrap the two waits that recur.
 */
package com.alvelix.happylife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.CheckOrderActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.SelectAreaRangeActivity;
import com.alvelix.happylife.ui.activity.SpecActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Product detail: spec choice, delivery area and fee, add to cart, buy now, favourite. */
public class ProductDetailTest extends ShopBase {

    /**
     * Opens the detail page for a product id and returns once it shows a delivery-fee text and a
     * price starting with ￥, which the tests treat as loaded.
     */
    private ProductDetailActivity openProduct(String id) throws Exception {
        Intent intent = new Intent(app(), ProductDetailActivity.class);
        intent.putExtra("productid", id);
        ProductDetailActivity detail = open(ProductDetailActivity.class, intent);
        waitFor(() -> shown(detail, R.id.tvSendFee).length() > 0 && shown(detail, R.id.tvPrice).startsWith("￥"));
        settle(); // the spec look-up answers apart from the fee and may still reset the price
        return detail;
    }

    /**
     * Reads a TextView's current text by id; this throws ClassCastException if the view isn't a
     * TextView and NullPointerException if the id isn't found.
     */
    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the spec picker the detail page opened with the given button and hands its result back. */
    private SpecActivity pick(ProductDetailActivity detail, int button) throws Exception {
        // The picker is built from the intent the detail page itself started, so it gets exactly
        // the extras that page passed.
        Intent next = nextStarted(detail);
        SpecActivity spec = open(SpecActivity.class, next);
        // A bare ￥ means the picker's price hasn't been filled yet, so confirming waits until a
        // number appears.
        waitFor(() -> !shown(spec, R.id.tvPrice).equals("￥"));
        click(spec.findViewById(button));
        // Without this hand-off the detail page never sees the picker's choice, since the test
        // runs no real activity stack.
        shadowOf(detail).receiveResult(next, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
        return spec;
    }

    @Test
    public void chooseVariantAndAreaThenAddToCartAndBuy() throws Exception {
        signIn();
        ProductDetailActivity detail = openProduct("3001");
        // Product 3001 opens with white M as its default spec at 59.00.
        assertEquals("纯棉圆领T恤", shown(detail, R.id.tvTitle));
        assertEquals("￥59.00", shown(detail, R.id.tvPrice));
        assertEquals("白色  M", shown(detail, R.id.tvSpec));
        assertEquals("衣品服饰", shown(detail, R.id.tvShopName));
        assertEquals("商家收取运费5.0元", shown(detail, R.id.tvSendFee)); // default area: Fuzhou

        // Spec: black, then the sold-out L is refused; OK keeps black M at its own price and stock.
        click(detail.findViewById(R.id.rlSpec));
        Intent next = nextStarted(detail);
        SpecActivity spec = open(SpecActivity.class, next);
        settle(); // the picker's own first look-up is answered before the user taps
        tap(spec.findViewById(R.id.tagColorView), "黑色");
        settle();
        assertEquals("￥62.00", shown(spec, R.id.tvPrice));
        tap(spec.findViewById(R.id.tagSizeView), "L");
        // L in black has no stock, so the toast shows and the count stays at 1 until tvPlus raises
        // it to 2.
        assertEquals("当前规格无库存", ShadowToast.getTextOfLatestToast());
        assertEquals("1", shown(spec, R.id.tvCount));
        click(spec.findViewById(R.id.tvPlus));
        assertEquals("2", shown(spec, R.id.tvCount));
        click(spec.findViewById(R.id.tvOk));
        assertTrue(spec.isFinishing());
        shadowOf(detail).receiveResult(next, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
        // The detail page takes black M's own price 62.00 and its stock 15 from the picker's
        // result.
        assertEquals("黑色  M", shown(detail, R.id.tvSpec));
        assertEquals("￥62.00", shown(detail, R.id.tvPrice));
        assertEquals("剩余15件", shown(detail, R.id.tvStock));
        assertEquals("2件", shown(detail, R.id.tvSelectCount));

        // Delivery area: Xiamen costs this shop 8 yuan.
        click(detail.findViewById(R.id.rlSendLocation));
        Intent toArea = nextStarted(detail);
        SelectAreaRangeActivity area = open(SelectAreaRangeActivity.class, toArea);
        waitFor(() -> text(area.findViewById(R.id.lvProvince), "福建省") != null);
        tap(area.findViewById(R.id.lvProvince), "福建省");
        tap(area.findViewById(R.id.lvCity), "厦门市");
        tap(area.findViewById(R.id.lvArea), "思明区");
        // Picking a district finishes the area screen with no separate confirm step.
        assertTrue(area.isFinishing());
        shadowOf(detail).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("福建省  厦门市  思明区", shown(detail, R.id.tvSendLocation));
        // The fee is looked up again for the new area, so it is awaited: 5.0 for Fuzhou becomes
        // 8.0 for Xiamen.
        waitFor(() -> shown(detail, R.id.tvSendFee).equals("商家收取运费8.0元"));

        // Add to cart goes through the picker with the chosen variant and count.
        click(detail.findViewById(R.id.llAddToCar));
        pick(detail, R.id.tvAddShopCar);
        waitFor(() -> server.table("cart").size() == 1);
        JsonObject row = server.table("cart").get(0).getAsJsonObject();
        // The row stores 3003, the chosen black M variant rather than the 3001 the page opened,
        // with the count 2 carried over from the earlier choice.
        assertEquals("3003", row.get("cat_goods_id").getAsString());
        assertEquals("2", row.get("cat_goods_num").getAsString());
        // One cart row with quantity 2 makes the badge read 2.
        waitFor(() -> shown(detail, R.id.tvCarNum).equals("2"));

        // Buy now opens checkout with that variant.
        click(detail.findViewById(R.id.llBuy));
        SpecActivity buy = pick(detail, R.id.tvOk);
        // Checkout is started by the picker rather than the detail page, so nextStarted reads from
        // buy.
        Intent checkout = nextStarted(buy);
        assertEquals(CheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // Ids and counts travel as JSON arrays of strings, one entry per line item.
        assertEquals("[\"3003\"]", checkout.getStringExtra("strIdData"));
        assertEquals("[\"2\"]", checkout.getStringExtra("countData"));
    }

    @Test
    public void descriptionPageLoadsTheProductsDescription() throws Exception {
        ProductDetailActivity detail = openProduct("1001");
        // The first WebView under flBottom must have loaded the description URL for product 1001.
        android.webkit.WebView below = all(detail.findViewById(R.id.flBottom), android.webkit.WebView.class, new java.util.ArrayList<>()).get(0);
        assertTrue(shadowOf(below).getLastLoadedUrl().endsWith("ac=goods_appdesc&gos_id=1001"));
        click(detail.findViewById(R.id.tvImageTextDetail));
        com.alvelix.happylife.ui.activity.ImageTextDetailActivity page =
                follow(detail, com.alvelix.happylife.ui.activity.ImageTextDetailActivity.class);
        assertNotNull(text(root(page), "图文详情"));
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The full-page view loads exactly the URL the embedded view loaded.
        assertEquals(shadowOf(below).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void favouriteFollowsTheServer() throws Exception {
        signIn();
        ProductDetailActivity detail = openProduct("1002");
        click(detail.findViewById(R.id.llCollect));
        // The favourite is checked in the server table first and then by its toast.
        waitFor(() -> favourites("product").contains("1002"));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ProductDetailActivity again = openProduct("1003"); // another variant of the same product
        // logo_sc2 on ivCollect means 1003 already counts as favourited through 1002; tapping it
        // then clears the server entry, and the icon goes back to logo_sc.
        waitFor(() -> shadowOf(((android.widget.ImageView) again.findViewById(R.id.ivCollect)).getDrawable()).getCreatedFromResId() == R.mipmap.logo_sc2);
        click(again.findViewById(R.id.llCollect));
        waitFor(() -> favourites("product").isEmpty());
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.logo_sc, shadowOf(((android.widget.ImageView) again.findViewById(R.id.ivCollect)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void outOfAreaSoldOutAndSignedOutCases() throws Exception {
        // 鲜果铺 delivers in Fuzhou only.
        signIn();
        ProductDetailActivity fruit = openProduct("4001");
        // Product 4001 ships free in the default area and is in stock there.
        assertEquals("店铺包邮免运费", shown(fruit, R.id.tvSendFee));
        assertEquals("有货", shown(fruit, R.id.tvHasProduct));
        click(fruit.findViewById(R.id.rlSendLocation));
        Intent toArea = nextStarted(fruit);
        SelectAreaRangeActivity area = open(SelectAreaRangeActivity.class, toArea);
        waitFor(() -> text(area.findViewById(R.id.lvProvince), "福建省") != null);
        tap(area.findViewById(R.id.lvProvince), "福建省");
        tap(area.findViewById(R.id.lvCity), "泉州市");
        tap(area.findViewById(R.id.lvArea), "鲤城区");
        shadowOf(fruit).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // Outside the shop's area the fee reads 暂无配送 and availability turns to 无货.
        waitFor(() -> shown(fruit, R.id.tvSendFee).equals("暂无配送"));
        assertEquals("无货", shown(fruit, R.id.tvHasProduct));

        // An off-shelf product says so.
        Intent off = new Intent(app(), ProductDetailActivity.class).putExtra("productid", "2005");
        // The off-shelf notice comes as a dialog, so it is found through the dialog's decor view.
        ProductDetailActivity gone = open(ProductDetailActivity.class, off);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该商品已下架") != null);

        // Signed out, favourite and cart ask for login first.
        new com.alvelix.happylife.utils.Infoutil(app()).saveAukey("");
        // With the saved key blanked the page opens as a guest, and a favourite tap starts
        // LoginActivity and writes nothing to the server.
        ProductDetailActivity guest = openProduct("1001");
        click(guest.findViewById(R.id.llCollect));
        Intent login = nextStarted(guest);
        assertEquals(com.alvelix.happylife.ui.activity.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(favourites("product").isEmpty());
    }
}
