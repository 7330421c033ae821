/*
 * Lets the user pick a province, then a city, then an area from a three-level tree parsed from a
 * JSON asset, and returns the chosen names and IDs to the caller. initView reads the names chosen
 * earlier from the intent and starts a background thread that parses the tree and finds the index
 * of each name, then sends message 0 so mHandler builds the three adapters on the main thread and
 * shows the province list. Item clicks walk down the levels, moving one selected flag per level
 * and refilling the lower lists, and a tap on an area ends the page with result code 100. The tab
 * headers only switch which list and which underline are visible.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SelectAreaAdapter;
import com.alvelix.happylife.model.AreaModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetAreaUtil;

import java.util.List;

/**
 * 选择地址
 * <p>
 * 地址选择后以 resultCode 100 返回以下字段:
 * province, provinceID, city, cityID, area, areaID
 */
public class SelectAreaRangeActivity extends ModelActiviy {
    @BindView(R.id.llProvinceTxt)
    TextView llProvinceTxt;
    @BindView(R.id.llProvinceLine)
    View llProvinceLine;
    @BindView(R.id.llProvince)
    LinearLayout llProvince;
    @BindView(R.id.llCityTxt)
    TextView llCityTxt;
    @BindView(R.id.llCityLine)
    View llCityLine;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.llAreaTxt)
    TextView llAreaTxt;
    @BindView(R.id.llAreaLine)
    View llAreaLine;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.lvProvince)
    ListView lvProvince;
    @BindView(R.id.lvCity)
    ListView lvCity;
    @BindView(R.id.lvArea)
    ListView lvArea;

    /**
     * Lists behind the three ListViews; list_city and list_area are the getNext() child lists of
     * the chosen province and city.
     */
    private List<AreaModel> list_province;
    private List<AreaModel> list_city;
    private List<AreaModel> list_area;

    private SelectAreaAdapter adapter_province;
    private SelectAreaAdapter adapter_city;
    private SelectAreaAdapter adapter_area;

    /**
     * Names passed in by the caller; used only to find the starting indices in the background
     * scan.
     */
    private String defindProvince, defindCity, defindArea;
    /**
     * Index of the current choice at each level; as int fields they start at 0, so a name that is
     * not found leaves the first entry chosen.
     */
    private int position_province, position_city, position_area;
    /**
     * Entries currently flagged as selected; each click clears the old flag before setting the new
     * one, so at most one item per level is shown as selected.
     */
    private AreaModel privinceAreaModel, cityAreaModel, areaModel;


    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("选择地址");
        //得到上一页传入进来的地址
        defindArea = AllUtil.getIntentValue("area", getIntent());
        defindCity = AllUtil.getIntentValue("city", getIntent());
        defindProvince = AllUtil.getIntentValue("province", getIntent());

        // The ListViews get no adapter, and so show no rows, until mHandler runs after this load.
        getAreaData();
    }

    /**
     * 从json获取省市区数据
     */
    private void getAreaData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                GetAreaUtil util = new GetAreaUtil();
                String cityJson = util.getFromAssets(context, "area.json");//读取assets文件,得到JSON格式的地区数据

                // If AllUtil.matchString rejects the extracted string, the thread returns and no
                // message is sent, so the lists are never filled.
                String cityListData = util.getAreaInfo(cityJson);
                if (!AllUtil.matchString(cityListData)) {
                    return;
                }
                list_province = new Gson().fromJson(cityListData, new TypeToken<List<AreaModel>>() {
                }.getType());
                //json转换array失败
                if (!AllUtil.matchList(list_province)) {
                    // An empty parse result ends the load here. Message 0 is sent only once a
                    // non-empty list is obtained.
                    return;
                } else {
                    // Cities are scanned only under the matched province, and areas only under the
                    // matched city. At each level the last name match sets the index.
                    for (int i = 0; i < list_province.size(); i++) {
                        AreaModel provinceModel = list_province.get(i);
                        // Example: if defindProvince equals the name at index 3, position_province
                        // becomes 3 and only that province's cities are scanned; every other
                        // province hits continue.
                        if (provinceModel.getName().equals(defindProvince)) {
                            position_province = i;
                        } else {
                            continue;
                        }
                        for (int j = 0; j < provinceModel.getNext().size(); j++) {
                            AreaModel cityModel = provinceModel.getNext().get(j);
                            if (cityModel.getName().equals(defindCity)) {
                                position_city = j;
                            } else {
                                continue;
                            }
                            for (int k = 0; k < cityModel.getNext().size(); k++) {
                                AreaModel areaModel = cityModel.getNext().get(k);
                                if (areaModel.getName().equals(defindArea)) {
                                    position_area = k;
                                }
                            }
                        }
                    }
                    // Sent only after the scan, because the handler reads the positions it sets.
                    mHandler.sendEmptyMessage(0);
                }


            }
        }.start();
    }

    /**
     * 初始化列表
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips setup when the page is already marked finished or is finishing, so no adapters
            // are attached to a closing page.
            if (isFinishPage) {
                return;
            }
            if (isFinishing()) {
                AllUtil.printMsg(getClass().getName() + "  finish");
                return;
            }
            // Derives the visible city and area lists from the scanned indices; with no matches
            // these are the first city of the first province and its areas.
            list_city = list_province.get(position_province).getNext();
            list_area = list_city.get(position_city).getNext();

            adapter_province = new SelectAreaAdapter(context, list_province);
            adapter_city = new SelectAreaAdapter(context, list_city);
            adapter_area = new SelectAreaAdapter(context, list_area);

            lvProvince.setAdapter(adapter_province);
            lvCity.setAdapter(adapter_city);
            lvArea.setAdapter(adapter_area);

            // Records the starting entries so the first click has something to clear; they are not
            // flagged as selected here.
            privinceAreaModel = list_province.get(position_province);
            cityAreaModel = list_city.get(position_city);
            areaModel = list_area.get(position_area);
            lvProvince.setVisibility(View.VISIBLE);
            lvCity.setVisibility(View.GONE);
            lvArea.setVisibility(View.GONE);
            selectTag(1);
            //滚动到上级页面传入地址对应的省的位置
            lvProvince.setSelection(position_province);

        }
    };


    /**
     * Choosing a province resets city and area to index 0, flags the first city and its first area
     * as selected, and switches to the city list; each adapter is refreshed so the moved flags are
     * redrawn.
     */
    @OnItemClick(R.id.lvProvince)
    void provinceItem(int postion) {
        position_province = postion;
        position_city = 0;
        position_area = 0;
        if (privinceAreaModel != null) {
            privinceAreaModel.setSelected(false);
        }
        if (cityAreaModel != null) {
            cityAreaModel.setSelected(false);
        }
        if (areaModel != null) {
            areaModel.setSelected(false);
        }
        // postion indexes list_province because adapter_province was built on that list.
        privinceAreaModel = list_province.get(postion);
        privinceAreaModel.setSelected(true);

        lvProvince.setVisibility(View.GONE);
        lvCity.setVisibility(View.VISIBLE);
        lvArea.setVisibility(View.GONE);
        selectTag(2);

        list_city = list_province.get(position_province).getNext();
        // Only a non-empty city list, and below it a non-empty area list, is pushed to its
        // adapter.
        if (AllUtil.matchList(list_city)) {
            cityAreaModel = list_city.get(0);
            cityAreaModel.setSelected(true);
            adapter_city.updateList(list_city);

            list_area = list_city.get(0).getNext();
            if (AllUtil.matchList(list_area)) {
                areaModel = list_area.get(0);
                areaModel.setSelected(true);
                adapter_area.updateList(list_area);
            }
        }
        adapter_province.updateList(list_province);
    }


    /**
     * Picking a city resets the area index to 0, flags the first area and shows the area list;
     * when the city has no areas the area list is hidden instead.
     */
    @OnItemClick(R.id.lvCity)
    void cityItem(int postion) {
        position_city = postion;
        position_area = 0;
        lvProvince.setVisibility(View.GONE);
        lvCity.setVisibility(View.GONE);
        lvArea.setVisibility(View.VISIBLE);
        selectTag(3);
        if (cityAreaModel != null) {
            cityAreaModel.setSelected(false);
        }
        cityAreaModel = list_city.get(postion);
        cityAreaModel.setSelected(true);

        list_area = cityAreaModel.getNext();
        if (AllUtil.matchList(list_area)) {
            lvArea.setVisibility(View.VISIBLE);
            if (AllUtil.isNotNull(areaModel)) {
                areaModel.setSelected(false);
            }
            areaModel = list_area.get(0);
            areaModel.setSelected(true);
            adapter_area.updateList(list_area);

        } else {
            lvArea.setVisibility(View.GONE);
        }
        // Redraws the city list so the moved selected flag shows.
        adapter_city.updateList(list_city);
    }

    /**
     * Final step: flags the tapped area, then packs the names and IDs of the three selected
     * entries, as set by mHandler or the last province and city clicks, into the result with code
     * 100 and closes the page.
     */
    @OnItemClick(R.id.lvArea)
    void areaItem(int postion) {
        position_area = postion;
        if (areaModel != null) {
            areaModel.setSelected(false);
        }
        areaModel = list_area.get(postion);
        areaModel.setSelected(true);

        Bundle bundle = new Bundle();
        bundle.putString("province", privinceAreaModel.getName());
        bundle.putString("provinceID", privinceAreaModel.getId());
        bundle.putString("city", cityAreaModel.getName());
        bundle.putString("cityID", cityAreaModel.getId());
        bundle.putString("area", areaModel.getName());
        bundle.putString("areaID", areaModel.getId());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(100, intent);
        finish();
    }

    /**
     * 高亮显示已选中的
     */
    public void selectTag(int tag) {
        switch (tag) {
            case 1:
                llProvinceLine.setVisibility(View.VISIBLE);
                llCityLine.setVisibility(View.GONE);
                llAreaLine.setVisibility(View.GONE);
                break;
            case 2:
                llProvinceLine.setVisibility(View.GONE);
                llCityLine.setVisibility(View.VISIBLE);
                llAreaLine.setVisibility(View.GONE);
                break;
            case 3:
                llProvinceLine.setVisibility(View.GONE);
                llCityLine.setVisibility(View.GONE);
                llAreaLine.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Tab clicks only switch the visible list; positions and selected entries stay as they are.
     */
    @OnClick(R.id.llProvince)
    public void onLlProvinceClicked() {
        selectTag(1);
        lvCity.setVisibility(View.GONE);
        lvArea.setVisibility(View.GONE);
        lvProvince.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.llCity)
    public void onLlCityClicked() {
        selectTag(2);

        lvCity.setVisibility(View.VISIBLE);
        lvArea.setVisibility(View.GONE);
        lvProvince.setVisibility(View.GONE);
    }

    @OnClick(R.id.llArea)
    public void onLlAreaClicked() {
        selectTag(3);

        lvCity.setVisibility(View.GONE);
        lvArea.setVisibility(View.VISIBLE);
        lvProvince.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_selectarea_range;
    }

    /**
     * Empty: this page sends nothing through postData.
     */
    @Override
    public void postData(int flag) {

    }

}
