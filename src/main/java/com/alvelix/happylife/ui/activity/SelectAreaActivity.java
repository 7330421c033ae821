/*
 * Lets the user drill down province, then city, then district, with pageIndex 1, 2 or 3 marking
 * the level shown. A background thread reads area.json from assets and parses its "provinces"
 * array; it then signals the handler, which builds the adapter on the main thread. Each tap either
 * moves one level down or, when there is nothing below or the district is chosen, calls goBack.
 * goBack returns the chosen names and ids with result code 100. Back moves one level up, and at
 * the province level it closes without a result.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SelectAreaAdapter;
import com.alvelix.happylife.model.AreaModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetAreaUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAreaActivity extends ModelActiviy {
    @BindView(R.id.lvMain)
    ListView lvMain;
    private List<AreaModel> list_province;
    private List<AreaModel> list_city;
    private List<AreaModel> list_area;
    /**
     * Current choices at each level; goBack puts only the non-null ones into the result.
     */
    private AreaModel province = null;
    private AreaModel city = null;
    private AreaModel area = null;

    @Override
    public int getContentViewId() {
        return R.layout.page_selectarea;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("选择地址");
        // Level 1 is the province list; itemclick and onBackPressed both switch on this value.
        pageIndex = 1;
        getAreaData();
    }

    SelectAreaAdapter adapter;
    /**
     * Built while the activity is being created, so its messages run on the main thread, where the
     * list can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Drops the message if the page has already been closed, since the thread may finish
            // after that.
            if (isFinishPage) {
                return;
            }
            if (isFinishing()) {
                AllUtil.printMsg(getClass().getName() + "  finish");
                return;
            }

            switch (msg.what) {
                case 1:

                    // Assumes at least one province with at least one city, because index 0 is
                    // read at both levels.
                    list_city = list_province.get(0).getNext();
                    list_area = list_city.get(0).getNext();
                    adapter = new SelectAreaAdapter(context, list_province);
                    lvMain.setAdapter(adapter);
                    break;

                default:
                    break;
            }

        }
    };

    private void getAreaData() {
        // File reading and JSON parsing run off the main thread; only the handler message goes
        // back to the UI.
        new Thread() {
            @Override
            public void run() {
                super.run();
                GetAreaUtil area_util = new GetAreaUtil();
                String json = area_util.getFromAssets(context, "area.json");

                JSONObject str = null;
                try {
                    str = new JSONObject(json);
                    list_province = getGson()
                            .fromJson(AllUtil.getJsonValue(str, "provinces"),
                                    new TypeToken<List<AreaModel>>() {
                                    }.getType());


                    // Message 1 is the one case the handler acts on.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                }

                // retry until the province list has been loaded
                if (!AllUtil.matchList(list_province)) {
                    // Each retry starts yet another thread running this method.
                    getAreaData();
                }
            }
        }.start();
    }

    @OnItemClick(R.id.lvMain)
    void itemclick(int position) {

        switch (pageIndex) {
            case 1:
                // Position indexes whichever list is shown at the current level.
                province = list_province.get(position);
                // Cleared so that a city from an earlier pass is not returned with the new
                // province.
                city = null;
                list_city = province.getNext();
                if (list_city == null || list_city.size() == 0) {
                    // A province with no cities ends the selection at once, and the result holds
                    // only the province keys.
                    goBack();
                } else {
                    adapter.updateList(list_city);
                    pageIndex = 2;
                }

                break;
            case 2:
                city = list_city.get(position);
                list_area = city.getNext();
                if (list_area == null || list_area.size() == 0) {
                    goBack();
                } else {
                    adapter.updateList(list_area);
                    pageIndex = 3;
                }
                break;
            case 3:
                area = list_area.get(position);
                // Stays at level 3; goBack then closes the screen.
                pageIndex = 3;
                goBack();
                break;
            default:

                break;
        }
    }

    @Override
    @OnClick(R.id.btnBack)
    public void btnBack() {
        onBackPressed();
    }

    /**
     * For a full pick, the bundle holds area/areaid, city/cityid and province/provinceid; for a
     * province without cities, only province/provinceid.
     */
    void goBack() {
        Bundle bundle = new Bundle();

        if (area != null) {
            bundle.putString("area", area.getName());
            bundle.putString("areaid", area.getId());
        }
        if (city != null) {
            bundle.putString("city", city.getName());
            bundle.putString("cityid", city.getId());
        }
        if (province != null) {
            bundle.putString("province", province.getName());
            bundle.putString("provinceid", province.getId());
        }

        Intent data = new Intent();
        data.putExtras(bundle);

        setResult(100, data);

        finish();
    }

    @Override
    public void postData(int requestCode) {

    }

    /**
     * Going up a level restores that level's list and scrolls to the top; only at level 1 does
     * back close the screen, with no result set.
     */
    @Override
    public void onBackPressed() {
        if (pageIndex == 3) {
            pageIndex = 2;
            adapter.updateList(list_city);
            lvMain.setSelection(0);
        } else if (pageIndex == 2) {
            pageIndex = 1;
            adapter.updateList(list_province);
            lvMain.setSelection(0);
        } else if (pageIndex == 1) {
            finish();
        }
    }
}
