/*
 * Shows a sectioned city list with a letter index and returns the city the user picks to the
 * calling screen. One shared list backs the adapter: a located-city entry at index 0, then a
 * hot-city section (skipped when the same-city flag from the intent is set), then a recently used
 * section read from preferences, and last the full city list sorted by pinyin. Loading runs as a
 * chain: postData requests hot cities, either answer callback calls addRecentitly, and
 * addRecentitly asks GetAllCityListUtil for all cities, which arrive in getAllCitys. Picking a
 * city updates the stored recent list and ends the activity with the city as JSON.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SelectCityAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.i.ClickBack;
import com.alvelix.happylife.i.GetAllCityListListener;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.CityInfo;
import com.alvelix.happylife.model.HotCityBean;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.model.SortModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.GetAllCityListUtil;
import com.alvelix.happylife.utils.GetCityListUtil;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.PinyinComparator;
import com.alvelix.happylife.utils.SharedPreferencesUtil;
import com.alvelix.happylife.widget.SideBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The activity is itself the listener for the hot-city request, the all-city loader, list
 * scrolling and the adapter's section-row clicks, so all of these call back into this one
 * instance.
 */
public class SelectCityActivity extends ModelActiviy implements GetAllCityListListener, GetDataListener, AbsListView.OnScrollListener, ClickBack {
    @BindView(R.id.guider_select_city_sidrbar)
    SideBar guider_select_city_sidrbar;
    @BindView(R.id.guider_select_city_dialog)
    TextView guider_select_city_dialog;
    @BindView(R.id.guider_select_city_list)
    ExpandableStickyListHeadersListView guider_select_city_list;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.search_clear)
    ImageButton search_clear;
    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.selectcity_search_result)
    ListView selectcity_search_result;
    @BindView(R.id.search_ln)
    LinearLayout search_ln;
    @BindView(R.id.query)
    EditText query;

    /**
     * Last scroll state reported by onScrollStateChanged; onScroll does nothing while this is
     * idle.
     */
    private int scrollState;
    /**
     * Data behind mAdapter. initLocationCity hands this same instance to the adapter, so later add
     * and remove calls show up after notifyDataSetChanged or updateListView.
     */
    List<SortModel> list = new ArrayList<>();
    private SharedPreferencesUtil sharedPreferencesUtil;
    private SelectCityAdapter mAdapter;
    /**
     * True when preferences already hold a recent-city string; it is passed to the adapter when
     * the adapter is built.
     */
    private boolean isHaveRecentitly = false;
    /**
     * Intent extra key read in initView; a true value makes loading skip the hot-city request.
     */
    public static String ISTHESAMECITYSHOPING = "isTheSameCityShoping";
    //判断是否是在同一城市购买
    private boolean isTheSameCityShoping = false;
    /**
     * Raw recent-city string of space-separated name,id pairs, loaded once in initView and parsed
     * by addRecentitly.
     */
    private String isRecentity;
    private GetAllCityListUtil getAllCityListUtil;
    /**
     * First visible row, updated by onScroll only while the list is moving.
     */
    private int indexItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so reLoacation receives events
        // only between the two.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_select_city;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isTheSameCityShoping = getIntent().getBooleanExtra(ISTHESAMECITYSHOPING, false);
        sharedPreferencesUtil = new SharedPreferencesUtil(SelectCityActivity.this, Constant.RECENT_SEARCH_SP);
        // An empty string means nothing has been saved, which leaves isHaveRecentitly false.
        isRecentity = (String) sharedPreferencesUtil.getData(Constant.RECENT_SEARCH, "");
        if (!TextUtils.isEmpty(isRecentity)) {
            isHaveRecentitly = true;
        }
        getAllCityListUtil = new GetAllCityListUtil(SelectCityActivity.this, this);
        setPageTitle(getResources().getString(R.string.sel_city));
        changeRightIcon(getResources().getDrawable(R.mipmap.img_back));
        // The adapter is built before any data arrives: initLocationCity starts the location
        // lookup and returns the shared list, which is still empty at this point.
        mAdapter = new SelectCityAdapter(SelectCityActivity.this, initLocationCity(), false, isHaveRecentitly);
        mAdapter.setIsShowHotCity(isTheSameCityShoping);
        guider_select_city_list.setAdapter(mAdapter);
        mAdapter.setClickBack(this);
        guider_select_city_sidrbar.setTextView(guider_select_city_dialog);
        guider_select_city_list.setOnScrollListener(this);
        // Starts the loading chain; postData does not read its tag argument.
        postData(0);
        initEvent();
    }


    /**
     * Saves the choice as the most recent city, then returns it to the caller as JSON under the
     * key data and closes the screen.
     */
    private void onItemClick(SortModel entity) {
        setSelectCity(entity);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String data = new Gson().toJson(entity);
        bundle.putString("data", data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initEvent() {
        guider_select_city_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up; -1 means no section
                // starts with it, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    guider_select_city_list.setSelection(position);
                }
            }
        });
        // Both lists share one listener, which reads the row's SortModel from whatever adapter
        // that list has.
        guider_select_city_list.setOnItemClickListener(itemClick);
        selectcity_search_result.setOnItemClickListener(itemClick);
    }

    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SortModel entity = (SortModel) parent.getItemAtPosition(position);
            SelectCityActivity.this.onItemClick(entity);
        }
    };

    /**
     * search_cancel is bound here too but has no case, so clicking it does nothing in this method.
     */
    @OnClick({R.id.search_clear, R.id.search_cancel, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_clear:
                // Clearing the text also fires the text-change callback, which then applies the
                // empty-query visibility.
                tv_search.setVisibility(View.GONE);
                search_cancel.setVisibility(View.VISIBLE);
                query.getText().clear();
                break;
            case R.id.tv_search:
                // A null result leaves the results list and its visibility as they were; any
                // non-null result, even an empty one, replaces its adapter and shows it.
                ArrayList<SortModel> searchResult = getAllCityListUtil.search(query.getText().toString());
                if (searchResult != null) {
                    selectcity_search_result.setVisibility(View.VISIBLE);
                    SelectCityAdapter _mAdapter = new SelectCityAdapter(SelectCityActivity.this, searchResult, true, false);
                    selectcity_search_result.setAdapter(_mAdapter);
                }
                break;
        }
    }

    /**
     * Despite its name, this is bound to the text-changed callback, so it runs after each edit:
     * non-empty text shows the clear and search buttons and hides cancel, and empty text does the
     * reverse.
     */
    @OnTextChanged(value = R.id.query, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!TextUtils.isEmpty(s.toString())) {
            search_clear.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.VISIBLE);
            search_cancel.setVisibility(View.GONE);
        } else {
            search_clear.setVisibility(View.INVISIBLE);
            tv_search.setVisibility(View.GONE);
            search_cancel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts an asynchronous location lookup and returns the shared list at once; the result
     * arrives later in one of the listener callbacks.
     */
    private List<SortModel> initLocationCity() {
        BaiduMapUtilByRacer.locateByBaiduMap(this, 2000, new BaiduMapUtilByRacer.LocateListener() {
            @Override
            public void onLocateSucceed(LocationBean data) {
                SortModel entity = new SortModel();
                entity.setid(GetCityListUtil.getIdForArea(data.getCity()));
                entity.setName(data.getCity());
                entity.setSortLetters("定位城市");
                // Replaces a located-city entry left by an earlier lookup, such as one run by
                // reLoacation, so at most one sits at the head of the list.
                if (!list.isEmpty() && list.get(0) != null && list.get(0).getSortLetters().equals("定位城市")) {
                    list.remove(0);
                }
                list.add(0, entity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLocating() {

            }

            @Override
            public void onLocateFiled() {
                // A failed fix still adds an entry under the location section, replacing any
                // earlier one at index 0.
                SortModel entity = new SortModel();
                entity.setid("1160");
                entity.setName("定位失败");
                entity.setSortLetters("定位城市");
                if (!list.isEmpty() && list.get(0) != null && list.get(0).getSortLetters().equals("定位城市")) {
                    list.remove(0);
                }
                list.add(0, entity);
                mAdapter.notifyDataSetChanged();
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            }
        });
        return list;
    }

    @Override
    public void postData(int tag) {
        // With the same-city flag set, the hot-city request is skipped and loading goes straight
        // to the recent cities.
        if (!isTheSameCityShoping) {
            Api.getApi().HOTREGION_LISTS(this, this, "hotCity");
        } else {
            addRecentitly();
        }
    }


    @Override
    public void getAllCitys(List<SortModel> sortModels) {
        // Sorts the incoming list in place, then appends it after the location, hot and recent
        // sections already in list.
        Collections.sort(sortModels, new PinyinComparator());
        list.addAll(sortModels);
        mAdapter.updateListView(list);
    }

    @Override
    public void dataSuccess(JSONObject result, String tag) {
        // Each hot-city item becomes a CityInfo built from its id and name. All of them go into
        // one section row labelled with the hot-city string, and that row is appended after
        // whatever list already holds.
        HotCityBean cityBean = GsonUtil.parseJsonWithGson(result.toString(), HotCityBean.class);
        List<HotCityBean.ListsBean> lists = cityBean.getLists();
        List<CityInfo> cityInfos = new ArrayList<CityInfo>();
        for (HotCityBean.ListsBean listsBean : lists) {
            CityInfo cityInfo = new CityInfo(listsBean.getHon_id(), listsBean.getHon_ren_name());
            cityInfos.add(cityInfo);
        }
        SortModel sortModel = new SortModel();
        sortModel.setSortLetters(getResources().getString(R.string.hot_city));
        sortModel.setCityList(cityInfos);
        list.add(sortModel);
        addRecentitly();
    }

    private void addRecentitly() {
        List<CityInfo> cityInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(isRecentity)) {
            // Example: the stored string A,11 B,22 splits into the tokens A,11 and B,22, which
            // give CityInfo entries (id 11, name A) and (id 22, name B) in stored order, so the
            // most recent city comes first.
            String[] split = isRecentity.split(" ");
            for (String cityOne : split) {
                String[] replace = cityOne.split(",");
                cityInfos.add(new CityInfo(replace[1], replace[0]));
            }
            SortModel sortModel = new SortModel();
            sortModel.setSortLetters(getResources().getString(R.string.commonly_used_city));
            sortModel.setCityList(cityInfos);
            list.add(sortModel);
        }
        // Runs whether or not a recent section was added; the sorted cities come back through
        // getAllCitys.
        getAllCityListUtil.getAllCityList();
    }

    @Override
    public void getNoData(JSONObject result, String tag) {
        // An empty hot-city answer still goes on to the recent and all-city steps, so the list
        // fills without a hot section.
        Log.i("SelA", "d");
        addRecentitly();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This early return means indexItem follows firstVisibleItem only during a drag or a
        // fling.
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        if (indexItem != firstVisibleItem) {
            indexItem = firstVisibleItem;
        }
    }

    /**
     * Keeps a space-separated string of name,id pairs, most recent first and at most six long, and
     * makes its first pair the current city.
     */
    public void setSelectCity(SortModel cityInfo) {
        if (!TextUtils.isEmpty(cityInfo.getName())) {
            String list = (String) sharedPreferencesUtil.getData(Constant.RECENT_SEARCH, "");
            String citySelected = cityInfo.getName() + "," + cityInfo.getid();
            // Finds the position of the selected pair; if it is absent, index ends equal to the
            // token count.
            String[] split = list.split(" ");
            int index = 0;
            boolean isTrue = false;
            for (String cityOne : split) {
                if (cityOne.equals(citySelected)) {
                    isTrue = true;
                    break;
                }
                ++index;
            }
            // A stored city that is not already first is swapped with the first token. Example:
            // with A,1 B,2 C,3 stored, choosing C,3 gives index 2 and the result C,3 B,2 A,1,
            // rebuilt with a trailing space that later splits drop.
            if (isTrue && index != 0) {
                String[] split1 = list.split(" ");
                String _str = split1[0];
                split1[0] = list.split(" ")[index];
                split1[index] = _str;
                String str = "";
                for (int i = split1.length - 1; i >= 0; --i) {
                    str = split1[i] + " " + str;
                }
                list = str;
            } else if (!isTrue) {
                citySelected = cityInfo.getName() + "," + cityInfo.getid();
                list = citySelected + " " + list;
            }
            String[] split2 = list.split(" ");
            // Seven or more tokens are cut to the first six, which drops the oldest entries.
            if (split2.length > 6) {
                String str2 = "";
                for (int i = 5; i >= 0; --i) {
                    str2 = split2[i] + " " + str2;
                }
                list = str2;
            }
            sharedPreferencesUtil.saveData(Constant.RECENT_SEARCH, list);
            //将第一个切换到currentcity
            sharedPreferencesUtil.saveData("current_city", list.split(" ")[0]);
            // The id is the text after the first comma in the first token.
            sharedPreferencesUtil.saveData("current_city_id", list.split(" ")[0].split(",")[1]);
        }
    }

    @Override
    public void itemClick(CityInfo cityInfo) {
        SortModel sortModel = new SortModel();
        sortModel.setid(cityInfo.getId());
        sortModel.setName(cityInfo.getName());
        onItemClick(sortModel);
    }


    /**
     * Runs on the main thread for any String event posted to the default bus. Only the tag
     * loacation repeats the location lookup, and its result replaces the entry at the head of the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reLoacation(String tag) {
        if (tag.equals("loacation")) {
            initLocationCity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
    }

}
