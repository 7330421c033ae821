/*
 * Shows a shop's service descriptions as a list, in a full-screen window with a transparent
 * background. initView sizes the window and its areas, then parses the JSON array passed in the
 * "data" extra into ShopServiceModel rows for the list. The blank area and the close controls
 * finish the screen, and it makes no network requests.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ShopServiceAdatper;
import com.alvelix.happylife.model.ShopServiceModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServiceActivity extends ModelActiviy {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvFinish)
    ImageView tvFinish;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.head)
    RelativeLayout head;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.rlContent)
    LinearLayout rlContent;
    @BindView(R.id.blank)
    TextView blank;
    @BindView(R.id.llMain)
    RelativeLayout llMain;

    @Override
    public int getContentViewId() {
        return R.layout.page_shopservie;
    }

    /**
     * Adapter for lvMain; it is attached only when the data extra parses.
     */
    ShopServiceAdatper adatper;

    private List<ShopServiceModel> datalist;

    private JSONArray pageDataArray;

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeadVisible(false);
        tvTitle.setText("服务说明");

        setWindow();
        setPageSize();

        setContentBackground(R.color.transparent);

        String dataStr = AllUtil.getIntentValue("data", getIntent());
        initListview(dataStr);

    }

    /**
     * Builds the list from a JSON array string. An empty string or malformed JSON leaves lvMain
     * without an adapter. The adapter is created before datalist is assigned and gets the rows
     * through updateList.
     */
    public void initListview(String dataStr) {
        if (!AllUtil.matchString(dataStr)) {
            return;
        }
        try {
            adatper = new ShopServiceAdatper(this, datalist);
            // Throws JSONException when the extra is not a JSON array, which skips everything
            // after it.
            pageDataArray = new JSONArray(dataStr);
            datalist = new ArrayList<ShopServiceModel>();

            if (AllUtil.isNotNull(pageDataArray)) {
                if (pageDataArray.length() > 0) {
                    for (int i = 0; i < pageDataArray.length(); i++) {
                        // Each entry's cos_* and stp_* fields become one model, and every model is
                        // marked open.
                        JSONObject jObject = AllUtil.getJsonArrayItem(pageDataArray, i);
                        ShopServiceModel model = new ShopServiceModel();
                        String serviceName = AllUtil.getJsonValue(jObject,
                                "cos_project");
                        String img = AllUtil.getJsonValue(jObject, "img");
                        String cosDes = AllUtil.getJsonValue(jObject, "cos_desbribe");
                        String cosDetailDes = AllUtil.getJsonValue(jObject, "cos_detail");
                        String cosShopId = AllUtil.getJsonValue(jObject, "stp_store_id");

                        String cosId = AllUtil.getJsonValue(jObject, "stp_id");
                        String cosShopName = AllUtil.getJsonValue(jObject, "stp_store_name");

                        model.setDes(cosDes);
                        model.setDesDetail(cosDetailDes);

                        model.setImageUrl(img);
                        model.setName(serviceName);

                        model.setOpen(true);

                        model.setServiceId(cosId);
                        model.setShopId(cosShopId);
                        model.setShopName(cosShopName);

                        datalist.add(model);
                    }
                }
            }

            adatper.updateList(datalist);
            lvMain.setAdapter(adatper);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits the window height 4 to 6: the blank area gets a minimum of 40% and llMain gets 60%,
     * using integer maths; e.g. a height of 1920 gives 768 and 1152.
     */
    private void setPageSize() {
        GetWindowSize size = new GetWindowSize(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blank.getLayoutParams();
        blank.setMinHeight(size.getWindowHeight() * 4 / 10);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) llMain.getLayoutParams();
        layoutParams2.height = size.getWindowHeight() * 6 / 10;
    }

    /**
     * Stretches the activity window to the display's full pixel width and height.
     */
    void setWindow() {
        int width, height;
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        getWindow().setLayout(width, height);
    }

    /**
     * Every bound view except llMain closes the screen. llMain is bound with an empty case, so
     * taps on the panel itself are taken without closing it.
     */
    @OnClick({R.id.rlContent, R.id.tvFinish, R.id.tvOk, R.id.llMain,
            R.id.blank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlContent:
                finish();
                break;
            case R.id.tvFinish:
                finish();
                break;
            case R.id.tvOk:
                finish();
                break;
            case R.id.llMain:
                break;
            case R.id.blank:
                finish();
                break;
        }
    }

    /**
     * Required by the base class; this screen sends no requests.
     */
    @Override
    public void postData(int state) {

    }
}
