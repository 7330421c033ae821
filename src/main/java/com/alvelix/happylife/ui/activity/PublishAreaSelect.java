/*
 * Lets the user drill down a three-level area tree (province, city, district) built from
 * Constant.areaInfo, pick one or several districts at the deepest level, and return their names
 * and ids as the activity result. The current path is kept in two forms. selectArea is a
 * space-separated string of the names chosen so far. index is a stack with one AreaInfo per shown
 * level, and the pid of each entry is the key into mapAray for that level's list. At start,
 * getList prebuilds the levels named in the incoming placeString. Each tap above the district
 * level builds the next list through getOnClickList, and back pops both the string and the stack.
 * refreshCondicontAdapter must follow every change to index so the select-all row, the right-hand
 * text and the adapter's end flag match the depth.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.AreaSelectAdapter;
import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.model.AreaInfo;
import com.alvelix.happylife.model.ParseAreaInfo;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishAreaSelect extends ModelActiviy implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_icon_all)
    ImageView iv_icon_all;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_name_all)
    TextView tvNameAll;
    @BindView(R.id.mylist)//选择地区结果列表
            ListView mylist;

    /**
     * 传递给外部的 intent 参数：
     * <p>
     * provinceId 存放省级 id
     * cityId     存放市级 id
     * countryIdAll 存放区级 id 多个以 ，号分割
     */
    public static String ProvinceId = "ProvinceId";
    public static String CityId = "CityId";
    public static String CountryIdAll = "countryIdAll";

    private AreaSelectAdapter areaSelectAdapter;
    private List<AreaInfo> areas;

    /**
     * Holds one entry per level shown. The pid of the last entry is the mapAray key for the list
     * on screen, and a size of 3 means the district level is showing.
     */
    ArrayList<AreaInfo> index = new ArrayList<>();//索引
    String[] selectArearr;//选择地区返回的数组{广东省,深圳市,龙华区}
    private String selectArea;//选择地区返回的名字字段
    /**
     * Level lists keyed by parent id: 0 for the province list, a province id for its cities, a
     * city id for its districts.
     */
    private HashMap<Integer, List<AreaInfo>> mapAray;
    /**
     * Set when a province is matched by name in getList or tapped in getOnClickList, and returned
     * as an extra. It stays null when neither happens.
     */
    private String provinceId;
    private String cityId;
    private String city;
    private String country;
    /**
     * Read from the intent. At the district level it makes taps toggle a single item and keeps the
     * select-all row hidden.
     */
    private boolean isSingleSelect = false;

    @Override
    public int getContentViewId() {
        return R.layout.page_publish_area_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle bundle) {
        // The adapter starts on an empty list, which initDate later replaces with a built level.
        areaSelectAdapter = new AreaSelectAdapter(this);
        areas = new ArrayList<>();
        areaSelectAdapter.setList(areas);
        mylist.setAdapter(areaSelectAdapter);
        mylist.setOnItemClickListener(this);
        // The extras must be read before initDate, because getList splits selectArea.
        selectArea = getIntent().getStringExtra("placeString");
        country = getIntent().getStringExtra("country");
        isSingleSelect = getIntent().getBooleanExtra("isSingleSelect", false);
        initDate();
    }

    private void initDate() {
        // The left-hand title text acts as the completion action, which leftTextOnclick handles.
        setLeftTextContent(getResources().getString(R.string.complete));
        mapAray = new HashMap<>();
        getList();
        // With no prior path only the province level is shown. Otherwise a list from the prebuilt
        // levels is shown.
        if (TextUtils.isEmpty(selectArea)) {
            InitIndexbyID();
        } else {
            InitIndexbyName();
        }
    }

    private void InitIndexbyName() {
        String[] ss = selectArea.split(" ");
            // Example: with no country and path "A B C", index holds three entries and
            // index.size()-2 gives province A's city list. With the single name "A", key 0 gives
            // the province list. With a country or exactly two names, the last level's list is
            // shown with matching items preselected.
            if (TextUtils.isEmpty(country) && (ss == null || ss.length != 2)) {
                if (ss.length > 1 && ss[1] != null) {
                    List<AreaInfo> list = mapAray.get(index.get(index.size() - 2).getPid());
                    areaSelectAdapter.setList(list);
                } else {
                    areaSelectAdapter.setList(mapAray.get(index.get(index.size() - 1).getPid()));
                }
            } else {
                List<AreaInfo> list = mapAray.get(index.get(index.size() - 1).getPid());
                for (AreaInfo selareas : list) {
                    // Matching is by substring of the returned country string, which holds the
                    // chosen district names separated by spaces.
                    if (country.contains(selareas.getName())) {
                        selareas.setSelected(true);
                    }
                }
                areaSelectAdapter.setList(list);
            }
        // The depth-dependent UI then follows the index size that getList built.
        refreshCondicontAdapter(ss);
    }

    private void InitIndexbyID() {
        // The province list was stored under key 0 by getList.
        areas = mapAray.get(0);
        areaSelectAdapter.setList(areas);
    }

    @Override
    public void setPageTitle(String title) {
        // Whatever title is passed in, the fixed area-selection string is shown.
        super.setPageTitle(getResources().getString(R.string.area_select));
    }

    @OnClick(R.id.rl_all)
    void selAll() {
        // The icon follows the state before the toggle: already all-checked clears the icon,
        // otherwise the check mark is shown. Then the flag flips.
        if (areaSelectAdapter.isAllCheck()) {
            iv_icon_all.setBackgroundResource(0);
        } else {
            iv_icon_all.setBackgroundResource(R.mipmap.xuanze);
        }
        areaSelectAdapter.setAllCheck(!areaSelectAdapter.isAllCheck());
        areaSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaInfo ai = (AreaInfo) areaSelectAdapter.getItem(position);
        // At the district level, taps toggle selection instead of opening a deeper list.
        if (index.size() == 3) {//到第三级 不进入更下一级
            //single select
            if (isSingleSelect) {
                areaSelectAdapter.setSingleCheck(!ai.isSelected(), position);
                //multi select
            } else {
                ai.setSelected(!ai.isSelected());
                byIsAllSelShowOrDismis();
            }
        } else {//不到第三级
            String listitem = ai.getName();
            // Appends the name plus a trailing space so that split(" ") yields one element per
            // level. For example, "" becomes "A ", which splits to ["A"].
            selectArea += listitem + " ";
            // Must run before the next line: it pushes the new level onto index and stores its
            // list in mapAray under the tapped id.
            getOnClickList(ai);
            areaSelectAdapter.setList(mapAray.get(ai.getId()));
            byIsAllSelShowOrDismis();
        }
        // Recomputes the depth-dependent UI after either branch.
        refreshCondicontAdapter(selectArea.split(" "));
    }

    private void byIsAllSelShowOrDismis() {
        if (areaSelectAdapter.isAllSelect()) {
            iv_icon_all.setBackgroundResource(R.mipmap.xuanze);
        } else {
            iv_icon_all.setBackgroundResource(0);
        }
    }

    private void refreshCondicontAdapter(String[] ss) {
        if (index.size() == 3) {//因为第一列是地点List 所以当选择到第三列表明没有下一级
            if (selectArearr != null && selectArearr.length > 1) {
                // Element 1 of the last split is the city name, which fills the "all of city"
                // label.
                tvNameAll.setText(String.format(getResources().getString(R.string.all_xxcity), selectArearr[1]));
            }
            setRightTextIsView(true);
            areaSelectAdapter.setIsEndID(true);
            // In single-select mode the select-all row stays hidden even at the last level.
            if (!isSingleSelect) {
                rlAll.setVisibility(View.VISIBLE);
            }
        } else {
            setRightTextIsView(false);
            areaSelectAdapter.setIsEndID(false);
            rlAll.setVisibility(View.GONE);
        }
        areaSelectAdapter.notifyDataSetChanged();
    }


    @Override
    public void postData(int what) {
    }

    @Override
    public void btnBack() {
        // Drops the last name before popping the level. For example, "A B C" becomes "A B ", and
        // the trailing space keeps later appends separated.
        String[] ss = selectArea.split(" ");
        String fin = "";
        for (int i = 0; i < ss.length - 1; i++) {
            fin += ss[i] + " ";
        }
        selectArea = fin;
        backPreviousLayer();
    }

    private void backPreviousLayer() {
        int size_maxindex = index.size() - 1;
        // When only the province level is left, back closes the activity without setting a result.
        if (size_maxindex > 0) {
            index.remove(size_maxindex);
            if (index.size() - 1 >= 0) {
                // After the pop, the new top entry's pid selects the list to show. For example,
                // popping the district level leaves a province id, and that province's cities are
                // shown.
                List<AreaInfo> list = mapAray.get(index.get(index.size() - 1).getPid());
                areaSelectAdapter.setList(list);
            }
            refreshCondicontAdapter(null);
        } else {
            finish();
        }
    }

    @Override
    public void leftTextOnclick(View view) {
        super.leftTextOnclick(view);
        StringBuffer selectedName = new StringBuffer();
        StringBuffer selectedId = new StringBuffer();

        // Only items in the list currently shown are collected, not items from other levels.
        for (AreaInfo ai : areaSelectAdapter.getList()) {
            if (ai.isSelected()) {
                selectedName.append(ai.getName() + " ");
                selectedId.append(ai.getId() + ",");
            }
        }
        // strip the trailing separator, if anything was selected
        String countryName = selectedName.length() > 0
                ? selectedName.toString().substring(0, selectedName.toString().length() - 1) : "";
        String countryId = selectedId.length() > 0
                ? selectedId.toString().substring(0, selectedId.toString().length() - 1) : "";
        Intent intent = new Intent();
        // Returns the path string so that a reopened picker can rebuild the same levels through
        // getList.
        intent.putExtra("placeString", selectArea);
        intent.putExtra("country", countryName);
        // provinceId and cityId are null when the path never matched or tapped them.
        intent.putExtra(ProvinceId, provinceId);
        intent.putExtra(CityId, cityId);
        intent.putExtra(CountryIdAll, countryId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The cities of the most recently matched province. The field keeps its value across calls so
     * the district step can find the tapped city.
     */
    List<ParseAreaInfo.ProvincesBean.NextBeanX> listCity_ = null;

    private void getOnClickList(AreaInfo ai) {
        // Runs after the tapped name was appended, so one element means a province was just tapped
        // and two elements mean a city was.
        selectArearr = selectArea.split(" ");//完成点击时生成的一个中转数组
        if (selectArearr.length == 1) {//到第二级
            for (ParseAreaInfo.ProvincesBean province : Constant.areaInfo.getProvinces()) {
                if (province.getId() == ai.getId()) {
                    provinceId = province.getId() + "";
                    areas = new ArrayList<>();
                    listCity_ = province.getNext();
                    for (ParseAreaInfo.ProvincesBean.NextBeanX city : province.getNext()) {
                        InitAreaList(city.getName(), city.getPid(), city.isIsSelected(), city.getLetter(), city.getId());
                    }
                    AreaInfo info = new AreaInfo();
                    info.setPid(province.getId());
                    index.add(info);
                    // Replaces any list stored earlier for this province.
                    mapAray.put(province.getId(), areas);
                    break;
                }
            }
        } else if (selectArearr.length == 2) {//到第三级
            for (ParseAreaInfo.ProvincesBean province : Constant.areaInfo.getProvinces()) {
                // The tapped city's pid is compared with province ids to find its province's city
                // list.
                if (province.getId() == ai.getPid()) {
                    listCity_ = province.getNext();
                }
            }
            if (listCity_ != null) {
                for (ParseAreaInfo.ProvincesBean.NextBeanX city : listCity_) {
                    if (city.getId() == ai.getId()) {
                        cityId = city.getId() + "";
                        areas = new ArrayList<>();
                        for (ParseAreaInfo.ProvincesBean.NextBeanX.NextBean area : city.getNext()) {
                            InitAreaList(area.getName(), area.getPid(), area.isIsSelected(), area.getLetter(), area.getId());
                        }
                        AreaInfo info = new AreaInfo();
                        info.setPid(city.getId());
                        index.add(info);
                        // An existing district list for this city is kept, so earlier selections
                        // in it survive. The index entry is pushed either way.
                        if (mapAray.get(city.getId()) == null)
                            mapAray.put(city.getId(), areas);
                    }
                }
            }
        }
    }

    /**
     * Builds the province list under key 0, then the named province's cities, then the named
     * city's districts, pushing one index entry per level built. For example, "A B " builds three
     * lists and leaves index at size 3.
     */
    private void getList() {
        //----------- 第一层
        selectArearr = selectArea.split(" ");
        if (selectArearr[0] != null) {//一级菜单    应该是省级 自身null不存在
            areas = new ArrayList<>();
            for (ParseAreaInfo.ProvincesBean list : Constant.areaInfo.getProvinces()) {
                if (selectArearr[0].equals(list.getName())) {
                    provinceId = list.getId() + "";
                }
                InitAreaList(list.getName(), list.getPid(), list.isIsSelected(), list.getLetter(), list.getId());
            }
            AreaInfo b = new AreaInfo();
            b.setPid(0);
            index.add(b);

            mapAray.put(0, areas);
        }
        //------------- 第二层
        List<ParseAreaInfo.ProvincesBean.NextBeanX> city = null;
        // The city level is built only when the path has a second name and the first name matches
        // a province.
        if (selectArearr.length > 1 && selectArearr[1] != null) {
            areas = new ArrayList<>();

            for (ParseAreaInfo.ProvincesBean p : Constant.areaInfo.getProvinces()) {
                if (p.getName().equals(selectArearr[0])) {
                    city = p.getNext();
                    for (ParseAreaInfo.ProvincesBean.NextBeanX nextBeanX : p.getNext()) {
                        if (selectArearr[1].equals(nextBeanX.getName()))
                            cityId = nextBeanX.getId() + "";
                        InitAreaList(nextBeanX.getName(), nextBeanX.getPid(), nextBeanX.isIsSelected(), nextBeanX.getLetter(), nextBeanX.getId());
                    }

                    AreaInfo b = new AreaInfo();
                    b.setPid(p.getId());
                    index.add(b);
                    mapAray.put(p.getId(), areas);
                    break;
                }
            }
        }

        //---------------- 第三层
        if (city != null) {
            areas = new ArrayList<>();

            for (ParseAreaInfo.ProvincesBean.NextBeanX nextBeanX : city) {//市级
                // If no city has the given name, nothing is pushed and index stays at two entries.
                if (selectArearr[1].equals(nextBeanX.getName())) {
                    for (ParseAreaInfo.ProvincesBean.NextBeanX.NextBean nextBean : nextBeanX.getNext()) {
                        InitAreaList(nextBean.getName(), nextBean.getPid(), nextBean.isIsSelected(), nextBean.getLetter(), nextBean.getId());
                    }

                    AreaInfo b = new AreaInfo();
                    b.setPid(nextBeanX.getId());
                    index.add(b);
                    mapAray.put(nextBeanX.getId(), areas);
                    break;
                }

            }
        }
    }

    /**
     * Adds to whatever list areas refers to at that moment, so callers assign a fresh list to
     * areas before a run of calls.
     */
    private void InitAreaList(String name, int pid, boolean issel, String Letter, int Id) {
        AreaInfo tmpAi = new AreaInfo();
        tmpAi.setName(name);
        tmpAi.setPid(pid);
        tmpAi.setSelected(issel);
        tmpAi.setLetter(Letter);
        tmpAi.setId(Id);
        areas.add(tmpAi);
    }


}
