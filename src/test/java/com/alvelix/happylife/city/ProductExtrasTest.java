/*
 * Checks side screens of two detail pages against server data: the service-badges overlay of a
 * product, and a life listing's full-screen image viewer and merchant page. Each screen is reached
 * by clicking the detail page and following the activity it started.
 */
package com.alvelix.happylife.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.ImageShowActivity;
import com.alvelix.happylife.ui.activity.LifeProductDetailActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.ShopServiceActivity;
import com.alvelix.happylife.ui.activity.StoreDetailActivity;

import org.junit.Test;

/** The service badges of a product, and a life listing's merchant page and image viewer. */
public class ProductExtrasTest extends CityBase {

    @Test
    public void serviceBadgesOverlayClosesOnTheBlankArea() throws Exception {
        ProductDetailActivity product = open(ProductDetailActivity.class,
                new Intent(app(), ProductDetailActivity.class).putExtra("productid", "1001"));
        waitFor(() -> shows(root(product), "武夷山大红袍礼盒250g"));
        // Lets outstanding page work finish after the title shows and before the badge row is
        // clicked.
        settle();
        click(product.findViewById(R.id.llShopService));
        ShopServiceActivity services = follow(product, ShopServiceActivity.class);
        ListView lv = services.findViewById(R.id.lvMain);
        assertTrue(shows(lv, "正品保障") && shows(lv, "假一赔十"));
        click(services.findViewById(R.id.llMain));
        // A click on the content panel llMain must leave the overlay open, while the blank area
        // around it closes it.
        assertFalse(services.isFinishing());
        click(services.findViewById(R.id.blank));
        assertTrue(services.isFinishing());
    }

    @Test
    public void aListingOpensItsMerchantPageAndItsImagesFullScreen() throws Exception {
        // Adds a second image to listing 2001 before the page opens, so the viewer counts two
        // pictures.
        row("life_listings", "gos_id", "2001").getAsJsonArray("imgfiles").add("info/life/g2001c.png");
        LifeProductDetailActivity listing = open(LifeProductDetailActivity.class,
                new Intent(app(), LifeProductDetailActivity.class).putExtra(LifeProductDetailActivity.GOD_ID, "2001"));
        waitFor(() -> shows(root(listing), "林师傅（企业）"));

        ViewPager banner = listing.findViewById(R.id.myviewpager);
        // Clicking the first banner page opens the viewer at the first picture.
        click(banner.getChildAt(0));
        ImageShowActivity viewer = follow(listing, ImageShowActivity.class);
        TextView now = viewer.findViewById(R.id.image_count);
        assertEquals("1", now.getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(R.id.image_all)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moving the pager to index 1 turns the counter to 2, since the counter is one-based.
        assertEquals("2", now.getText().toString());

        click(listing.findViewById(R.id.productdetail_storeln));
        StoreDetailActivity store = follow(listing, StoreDetailActivity.class);
        waitFor(() -> shows(root(store), "林师傅（企业）") && shows(root(store), "持证保洁员上门"));
        // The store page carries the same productdetail row ids as the listing, and both of these
        // rows must be hidden there.
        assertFalse(store.findViewById(R.id.productdetail_priseln).isShown());
        assertFalse(store.findViewById(R.id.productdetail_storeln).isShown());
    }
}
