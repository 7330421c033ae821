/*
 * Three scenarios each start from a MoreFunctionActivity host and call
 * AdvertisementUtil.navigationItem with a different number to reach a screen, and then check that
 * screen's lists by the names they show. The food test goes from the specialties grid into one
 * category and on to a product. The merchant test combines the star-only toggle with keyword
 * search. The last test checks which screen three tiles of the functions grid start.
 */
package com.alvelix.happylife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.CompanyUnionActivity;
import com.alvelix.happylife.ui.activity.GoodFoodActivity;
import com.alvelix.happylife.ui.activity.GoodFoodDetailActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MoreFunctionActivity;
import com.alvelix.happylife.ui.activity.ShareActivity;
import com.alvelix.happylife.utils.AdvertisementUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Food specialties, partner merchants and the more-functions grid. */
public class FoodUnionMoreTest extends ShopBase {

    @Test
    public void foodSpecialtiesByCategoryAndSort() throws Exception {
        Activity host = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        new AdvertisementUtil(host, host).navigationItem(39, "", "", "");
        GoodFoodActivity food = follow(host, GoodFoodActivity.class);
        AdapterView<?> gv = food.findViewById(R.id.gvProduct);
        // Before any sort the grid shows these two products in this order.
        waitFor(() -> names(gv).equals(Arrays.asList("福州手打鱼丸500g", "平和琯溪蜜柚2个装")));
        // The category index fills apart from the products, so its 生鲜水果 entry is awaited before it
        // is tapped further down.
        waitFor(() -> text(food.findViewById(R.id.gridIndex), "生鲜水果") != null);
        click(food.findViewById(R.id.llPriceSort));
        // After the price sort the list holds four items, and the two earlier names keep their
        // relative order at the end.
        waitFor(() -> names(gv).equals(Arrays.asList("闽侯青橄榄500g", "福州肉燕400g", "福州手打鱼丸500g", "平和琯溪蜜柚2个装")));
        click(food.findViewById(R.id.btnInfo));
        // The start is awaited with peekNextStartedActivity, which leaves the intent queued so
        // that nextStarted can still take it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(food).peekNextStartedActivity() != null);
        Intent share = nextStarted(food);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The shared text in the data extra must include the 实惠到家 title.
        assertTrue(share.getStringExtra("data").contains("实惠到家"));

        tap(food.findViewById(R.id.gridIndex), "生鲜水果");
        GoodFoodDetailActivity cate = follow(food, GoodFoodDetailActivity.class);
        // The category page shows the tapped category's name.
        assertNotNull(text(root(cate), "生鲜水果"));
        AdapterView<?> cgv = cate.findViewById(R.id.gvProduct);
        // Only 平和琯溪蜜柚2个装 is listed at first, and the new-product view adds 闽侯青橄榄500g ahead of it.
        waitFor(() -> names(cgv).equals(Arrays.asList("平和琯溪蜜柚2个装")));
        click(cate.findViewById(R.id.llNewProduct));
        waitFor(() -> names(cgv).equals(Arrays.asList("闽侯青橄榄500g", "平和琯溪蜜柚2个装")));
        tap(cgv, "闽侯青橄榄500g");
        // Tapping 闽侯青橄榄500g passes product id 4002.
        assertEquals("4002", nextStarted(cate).getStringExtra("productid"));
    }

    @Test
    public void partnerMerchantsSortFilterSearchAndOpen() throws Exception {
        Activity host = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        new AdvertisementUtil(host, host).navigationItem(22, "", "", "");
        CompanyUnionActivity union = follow(host, CompanyUnionActivity.class);
        AdapterView<?> lv = union.findViewById(R.id.lvMain);
        // Unfiltered, three merchants are listed, and the star-only toggle then drops 仓山鲜果铺.
        waitFor(() -> names(lv).equals(Arrays.asList("闽味优选旗舰店", "悦家数码生活馆", "仓山鲜果铺")));

        click(union.findViewById(R.id.tv_starOnly));
        waitFor(() -> names(lv).equals(Arrays.asList("闽味优选旗舰店", "悦家数码生活馆")));

        ((EditText) union.findViewById(R.id.etSearch)).setText("鲜果");
        click(union.findViewById(R.id.ivSearch));
        // only star shops are kept, and 仓山鲜果铺 has none: the empty row shows
        waitFor(() -> lv.findViewById(R.id.img_error) != null && lv.findViewById(R.id.img_error).isShown());
        ((EditText) union.findViewById(R.id.etSearch)).setText("闽味");
        click(union.findViewById(R.id.ivSearch));
        // The star-only filter still applies, so 闽味 matches just the one star shop, and tapping it
        // passes storeId 1 to AStoreActivity.
        waitFor(() -> names(lv).equals(Arrays.asList("闽味优选旗舰店")));
        tap(lv, "闽味优选旗舰店");
        Intent shop = nextStarted(union);
        assertEquals(AStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("storeId"));
    }

    @Test
    public void moreFunctionEntriesOpenTheirScreens() throws Exception {
        Activity host = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        new AdvertisementUtil(host, host).navigationItem(36, "", "", "");
        MoreFunctionActivity more = follow(host, MoreFunctionActivity.class);
        // Tiles are located by their label text, so both section labels must be present before the
        // logo next to each label is clicked.
        waitFor(() -> text(root(more), "生活服务") != null && text(root(more), "合作商家") != null);
        click(near(root(more), "合作商家", R.id.logo));
        assertEquals(CompanyUnionActivity.class.getName(), nextStarted(more).getComponent().getClassName());
        click(near(root(more), "实惠到家", R.id.logo));
        // 实惠到家 opens the same GoodFoodActivity that navigation item 39 reaches in the first test.
        assertEquals(GoodFoodActivity.class.getName(), nextStarted(more).getComponent().getClassName());
        click(near(root(more), "我的二维码", R.id.logo)); // signed out: login first
        assertEquals(LoginActivity.class.getName(), nextStarted(more).getComponent().getClassName());
    }
}
