/*
 * Drives the map screens end to end against the test server. A listing's address row opens the
 * route planner, whose drive and walk buttons fill one shared distance and duration panel. The
 * product page shows the city and district that a system property makes current, and the stored
 * location is then checked for its area and city ids.
 */
package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.BaiduLocationModel;
import com.alvelix.happylife.ui.activity.LifeProductDetailActivity;
import com.alvelix.happylife.ui.activity.ProductDetailActivity;
import com.alvelix.happylife.ui.activity.RoutePlan;
import com.alvelix.happylife.utils.Infoutil;

import org.junit.Test;

/** Map and location: a route to a listing's address, and the current city for delivery. */
public class MapTest extends Helpers {

    @Test
    public void routeFromHereToAListingsAddress() throws Exception {
        // The GOD_ID extra selects listing 2001, whose address the next wait expects to see once
        // its data has loaded.
        Intent toDetail = new Intent(app(), LifeProductDetailActivity.class).putExtra(LifeProductDetailActivity.GOD_ID, "2001");
        LifeProductDetailActivity detail = open(LifeProductDetailActivity.class, toDetail);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "鼓楼区五一北路128号"));
        tap(detail.findViewById(R.id.productdetail_addressln));

        // The route screen is built from the intent the address tap actually started, so its
        // extras come from the detail page.
        RoutePlan route = open(RoutePlan.class, nextStarted(detail));
        View panel = route.findViewById(R.id.rl_detail);
        TextView distance = route.findViewById(R.id.tv_distance);
        tap(route.findViewById(R.id.drive));
        // Waiting for the panel to show keeps the distance and duration checks from reading the
        // fields before the drive result is written.
        waitFor(panel::isShown);
        assertEquals("驾车距离：5.1公里", distance.getText().toString());
        assertEquals("约10分钟", ((TextView) route.findViewById(R.id.tv_duration)).getText().toString());
        tap(route.findViewById(R.id.walk));
        // The panel is already visible after the drive result, so the wait keys on the distance
        // text switching to its walking prefix instead.
        waitFor(() -> distance.getText().toString().startsWith("步行"));
        assertEquals("约61分钟", ((TextView) route.findViewById(R.id.tv_duration)).getText().toString());
    }

    @Test
    public void productDeliveryUsesTheCurrentCity() throws Exception {
        // The district property is set before the page opens and cleared in finally, so a failing
        // assertion cannot leave it set for later tests.
        System.setProperty("happylife.district", "鼓楼区");
        try {
            Intent toProduct = new Intent(app(), ProductDetailActivity.class).putExtra("productid", "1001");
            ProductDetailActivity product = open(ProductDetailActivity.class, toProduct);
            View root = product.getWindow().getDecorView();
            waitFor(() -> shows(root, "福州市  鼓楼区"));
            // A fresh Infoutil reads the stored location back, so the ids are checked as stored as
            // well as the names as shown.
            BaiduLocationModel here = new Infoutil(app()).getBaiduLocation();
            assertEquals("1161", here.getAreaId());
            assertEquals("1160", here.getCityId());
        } finally {
            System.clearProperty("happylife.district");
        }
    }
}
