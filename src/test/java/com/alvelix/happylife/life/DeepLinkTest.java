package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alvelix.happylife.Manifest;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.WebStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

/** Browser links (happylife://...?json=) and push messages open the app at home, at a product or at a shop. */
public class DeepLinkTest extends Helpers {

    @Test
    public void aProductLinkOpensTheProduct() throws Exception {
        Intent link = view("{\"type\":\"1\",\"value1\":\"1001\"}");
        // Resolving through the package manager confirms the manifest sends a browsable happylife
        // link to WebStartActivity.
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebStartActivity.class.getName(), handler.activityInfo.name);
        WebStartActivity start = Robolectric.buildActivity(WebStartActivity.class, link).setup().get();
        Intent toProduct = nextStarted(start);
        assertEquals("1001", toProduct.getStringExtra("productid"));
        ProductDetailActivity product = open(ProductDetailActivity.class, toProduct);
        waitFor(() -> shows(product.getWindow().getDecorView(), "武夷山大红袍礼盒250g"));
        // The start screen finishes after passing the product on.
        assertEquals(true, start.isFinishing());
    }

    @Test
    public void homeLinksAndLinksWithoutDataOpenTheMainScreen() throws Exception {
        // Type 0, type 2 and a link with no json parameter must all lead to the main screen.
        for (Intent link : new Intent[]{view("{\"type\":\"0\"}"), view("{\"type\":\"2\",\"value1\":\"1001\"}"),
                new Intent(Intent.ACTION_VIEW, Uri.parse("happylife://open"))}) {
            WebStartActivity start = Robolectric.buildActivity(WebStartActivity.class, link).setup().get();
            Intent next = nextStarted(start);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Masking with the flag checks that reorder-to-front is set, whatever other flags are
            // present.
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    @Test
    public void pushMessagesOpenTheProductTheShopOrTheMainScreen() throws Exception {
        // routed types need a weblink (ReceiveMsgControlUtil); a message without one opens the main screen
        String[][] pushes = {{"{\"linktype\":\"1\",\"linkval1\":\"1001\",\"weblink\":\"-\"}", ProductDetailActivity.class.getName()},
                {"{\"linktype\":\"3\",\"linkval1\":\"1\",\"weblink\":\"-\"}", AStoreActivity.class.getName()},
                {"{\"linktype\":\"1\"}", MainActivity.class.getName()}};
        for (String[] push : pushes) {
            // Sent with the app's RECEIVE_MSG permission, so only receivers holding that
            // permission get the broadcast.
            app().sendBroadcast(new Intent("com.alvelix.happylife.action.RECEIVE_MSG").putExtra("data", push[0]), Manifest.permission.RECEIVE_MSG);
            // Runs the receiver on the main looper before the started activity is read.
            idle();
            // Read from the application's shadow, where an activity started by the receiver
            // appears.
            assertEquals(push[1], shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static Intent view(String json) throws Exception {
        // Form-encodes the JSON as UTF-8 so braces and quotes survive in the query string; the
        // browsable category matches how browsers send links.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("happylife://open?json=" + URLEncoder.encode(json, "UTF-8")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
    }
}
