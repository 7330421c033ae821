package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.WebStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

/** Browser links (happylife://...?json=) open the app at home or at a product. */
public class DeepLinkTest extends Helpers {

    @Test
    public void aProductLinkOpensTheProduct() throws Exception {
        Intent link = view("{\"type\":\"1\",\"value1\":\"1001\"}");
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebStartActivity.class.getName(), handler.activityInfo.name);
        WebStartActivity start = Robolectric.buildActivity(WebStartActivity.class, link).setup().get();
        Intent toProduct = nextStarted(start);
        assertEquals("1001", toProduct.getStringExtra("productid"));
        ProductDetailActivity product = open(ProductDetailActivity.class, toProduct);
        waitFor(() -> shows(product.getWindow().getDecorView(), "武夷山大红袍礼盒250g"));
        assertEquals(true, start.isFinishing());
    }

    @Test
    public void homeLinksAndLinksWithoutDataOpenTheMainScreen() throws Exception {
        for (Intent link : new Intent[]{view("{\"type\":\"0\"}"),
                new Intent(Intent.ACTION_VIEW, Uri.parse("happylife://open"))}) {
            WebStartActivity start = Robolectric.buildActivity(WebStartActivity.class, link).setup().get();
            Intent next = nextStarted(start);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    private static Intent view(String json) throws Exception {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("happylife://open?json=" + URLEncoder.encode(json, "UTF-8")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
    }
}
