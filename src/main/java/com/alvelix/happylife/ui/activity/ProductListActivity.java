/*
 * Shows a paged list of services fetched from the server, filtered through four dropdown panels
 * (category, area, sort, distance) hosted in an ExpandTabView. Picking a value in any panel resets
 * page to 1, updates that tab's title and calls refresh. refresh sends the current filter state
 * and page, and only the newest request's reply reaches dataSuccess or getNoData. dataSuccess
 * replaces the list on page 1 or appends on later pages, and feeds the category tree from the
 * reply back into the category panel. Scrolling to the end raises page through loadMore, and
 * tapping an item opens LifeProductDetailActivity for that item.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ProductDetailAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.CayBean;
import com.alvelix.happylife.model.CityInfo;
import com.alvelix.happylife.model.HousekeepingServerBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.GetCityListUtil;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.view.DividerItemDecoration;
import com.alvelix.happylife.view.ExpandTabView;
import com.alvelix.happylife.view.ViewDistance;
import com.alvelix.happylife.view.ViewMiddle;
import com.alvelix.happylife.view.ViewSort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends ModelActiviy implements GetDataListener, OnLoadMoreListener, RefreshListener, OnItemClickLitener {
    /**
     * Intent extra keys read in initView: title, initial category id and initial area name.
     */
    public static String PAGE_ID = "page_id";
    public static String PAGE_TITLE = "page_title";
    public static String ISSELECTCITY = "isSelectCity";
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.pb)
    LinearLayout pb;
    @BindView(R.id.productlist_expandtab)
    ExpandTabView productlist_expandtab;
    @BindView(R.id.publish_btn)
    Button publish_btn;
    @BindView(R.id.locationitem_load)
    ImageView locationitem_load;
    @BindView(R.id.locationitem_name)
    TextView locationitem_name;
    @BindView(R.id.productlist_re)
    RecyclerView productlist_re;

    /**
     * Area name passed in by the caller; when it is empty initView starts the first load itself,
     * otherwise initView sends no request.
     */
    private String area;
    /**
     * 1-based page index; every filter change resets it to 1 so the reply replaces the list, while
     * loadMore increments it.
     */
    int page = 1;
    private List<CayBean> listCay;
    private List<View> mViewArray = new ArrayList<View>();
    private List<HousekeepingServerBean.ListsBean> productlists = new ArrayList<>();
    private ProductDetailAdapter productDetailAdapter;
    private RecyclerAdapterWithHF mainAdapter;

    private ViewMiddle mViewCate;
    private ViewMiddle mViewArea;
    private ViewSort mViewSort;
    private ViewDistance mViewDistance;
    private String selectAreaId;
    private String selectProductId;
    /**
     * Sort key sent with each request until the sort panel supplies another; mDistance stays empty
     * until a distance is picked.
     */
    private String mSort = "wise";
    private String mDistance = "";
    private String mSearchKeyWord;
    private List<CityInfo> citylist = new ArrayList<>();
    /**
     * Counter of issued requests; a reply is processed only if its captured number still equals
     * this. Example: load-more sends request 2, a filter change then sends 3, so when 2 replies
     * its seq 2 != 3 and it is dropped.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(getIntent().getStringExtra(PAGE_TITLE));
        area = getIntent().getStringExtra(ISSELECTCITY);
        selectProductId = getIntent().getStringExtra(PAGE_ID);
        // The cast assumes imgInfo sits in a RelativeLayout; the 80-pixel right margin moves the
        // icon inward from the edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgInfo.getLayoutParams();
        layoutParams.rightMargin = 80;
        imgInfo.setLayoutParams(layoutParams);
        setInfoDrawable(R.mipmap.searmirro);
        listCay = new ArrayList<>();
        if (TextUtils.isEmpty(area)) {
            refresh(false);
        }
        List<CityInfo> cityList = new GetCityListUtil().getCityList(1159);
        mViewCate = new ViewMiddle(ProductListActivity.this);
        mViewArea = new ViewMiddle(ProductListActivity.this);
        mViewSort = new ViewSort(ProductListActivity.this);
        mViewDistance = new ViewDistance(ProductListActivity.this);
        // Tab titles are added in the same order as mViewArray (category, area, sort, distance),
        // so index 1 is the area tab that onRefresh treats specially.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.allcate));
        list.add(getString(R.string.default_distance));
        list.add(getString(R.string.new_time));
        list.add(getString(R.string.select));
        mViewArray.add(mViewCate);
        mViewArray.add(mViewArea);
        mViewArray.add(mViewSort);
        mViewArray.add(mViewDistance);
        productlist_expandtab.setValue(list, mViewArray);
        Log.i("ProductListActivity", "ProductListActivity");
        productDetailAdapter = new ProductDetailAdapter(this, productlists);
        productlist_re.setLayoutManager(new LinearLayoutManager(this));
        productlist_re.addItemDecoration(new DividerItemDecoration(this, 1));
        // The header/footer wrapper is the adapter the pull-to-refresh layout works with for
        // load-more, while notifications go to the inner productDetailAdapter.
        mainAdapter = new RecyclerAdapterWithHF(productDetailAdapter);
        ((DefaultItemAnimator) productlist_re.getItemAnimator()).setSupportsChangeAnimations(false);
        productlist_re.setAdapter(mainAdapter);
        productDetailAdapter.setOnListener(this);
        fLayout.setLoadMoreEnable(true);
        fLayout.setOnLoadMoreListener(this);
        // DefaultHandler receives this activity, which supplies startToRefreshList for
        // pull-to-refresh.
        fLayout.setPtrHandler(new DefaultHandler(this));
        mViewCate.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText, String id) {
                // Resetting page before the request makes dataSuccess clear the old items instead
                // of appending to them.
                page = 1;
                selectProductId = id;
                onRefresh(mViewCate, showText);
                refresh(true);
            }
        });
        mViewArea.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String showText, String id) {
                page = 1;
                selectAreaId = id;
                onRefresh(mViewArea, showText);
                refresh(true);
            }
        });
        mViewArea.setCityGroup(cityList, area);
        mViewSort.setOnSelectListener(new ViewSort.OnSelectListener() {
            @Override
            public void getValue(String sort, String showText) {
                page = 1;
                onRefresh(mViewSort, showText);
                mSort = sort;
                refresh(true);
            }
        });
        mViewDistance.setOnSelectListener(new ViewDistance.OnSelectListener() {
            @Override
            public void getValue(int id, String showText) {
                page = 1;
                onRefresh(mViewDistance, showText);
                // The distance id is stored as its decimal string, e.g. 3 becomes "3", because the
                // request takes it as text.
                mDistance = String.valueOf(id);
                refresh(true);
            }
        });
    }

    /**
     * Closes the open dropdown and updates its tab title to the chosen text.
     */
    private void onRefresh(View view, String showText) {
        productlist_expandtab.onPressBack();
        int position = getPositon(view);
        // The title is rewritten only when the panel is found and the text actually differs.
        if (position >= 0 && !productlist_expandtab.getTitle(position).equals(showText)) {
            // An empty pick on the area tab falls back to the caller's area name, or to a fixed
            // label when none was given.
            if (position == 1 && (showText == null || showText.equals(""))) {
                if (!TextUtils.isEmpty(area)) {
                    showText = area;
                } else {
                    showText = "区域";
                }
            }
            productlist_expandtab.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference, not equals; returns -1 for a view not registered in mViewArray.
     */
    private int getPositon(View view) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void leftTextOnclick(View v) {
        super.leftTextOnclick(v);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_product_list;
    }

    /**
     * Sends the current category, sort, area, distance, keyword and page; the flag argument does
     * not influence the request.
     */
    private void refresh(boolean flag) {
        // The pre-increment gives this request a new number and makes every earlier outstanding
        // request stale.
        final int seq = ++requestSeq;
        Api.getApi().search_ajaxSearchAndroid(this, selectProductId, mSort, selectAreaId, mDistance, mSearchKeyWord, page, new GetDataListener() {
            @Override
            public void dataSuccess(JSONObject object, String key) {
                if (seq == requestSeq) {
                    ProductListActivity.this.dataSuccess(object, key);
                }
            }

            @Override
            public void getNoData(JSONObject object, String key) {
                if (seq == requestSeq) {
                    ProductListActivity.this.getNoData(object, key);
                }
            }
        }, "productService");
    }


    /**
     * Reached only through refresh's wrapper, so the reply belongs to the latest request.
     */
    @Override
    public void dataSuccess(JSONObject object, String key) {
        // Replies that arrive after the page is flagged finished or the activity is finishing are
        // ignored, so no views are touched.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        HousekeepingServerBean beanlist = GsonUtil.parseJsonWithGson(object.toString(), HousekeepingServerBean.class);
        List<HousekeepingServerBean.ListsBean> lists = new HousekeepingServerBean.ListsBean().paseDate(object);
        // Page 1 means a fresh query, so old rows are dropped before the new ones are added; a
        // later page with no rows leaves the list unchanged.
        if (page == 1) {
            productlists.clear();
        }
        if (lists != null && lists.size() > 0) {
            productlists.addAll(lists);
        }
        productDetailAdapter.notifyDataSetChanged();
        try {
            // The category tree is read after the list is updated, so a reply without "caylists"
            // still shows its items and only the category refresh is skipped.
            JSONObject oj = new JSONObject(object.toString()).getJSONObject("caylists");
            CayBean bean = new CayBean();
            bean.setSelectChildCateId(selectProductId);
            Log.i("ProductListActivity", "---------------------selectProductId = " + selectProductId);
            List<CayBean> list = bean.paseDate(oj);
            Log.i("|tes", "test");
            mViewCate.setFirstDate(list);
            refreshComplete(fLayout);

        } catch (JSONException e) {
            e.printStackTrace();
            // The refresh indicator is stopped on the error path too, otherwise the spinner would
            // stay visible.
            refreshComplete(fLayout);
        }
    }

    /**
     * A reply with no data only stops the indicators; productlists keeps whatever it held before.
     */
    @Override
    public void getNoData(JSONObject object, String key) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        refreshComplete(fLayout);
    }

    @Override
    public void postData(int type) {
    }

    /**
     * Asks for the next page with the filters unchanged; dataSuccess then appends because page is
     * above 1.
     */
    @Override
    public void loadMore() {
        page++;
        refresh(false);
    }

    /**
     * Pull-to-refresh ends at once without sending a request or resetting page.
     */
    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        refreshComplete(fLayout);
    }

    /**
     * Ends both the pull and the load-more states; passing true to loadMoreComplete keeps further
     * load-more attempts possible.
     */
    @Override
    public void refreshComplete(PtrClassicFrameLayout fLayout) {
        if (AllUtil.isNotNull(fLayout)) {
            fLayout.refreshComplete();
            fLayout.loadMoreComplete(true);
        }
    }

    /**
     * position indexes productlists directly, and the chosen item's goodid is handed to the detail
     * screen under GOD_ID.
     */
    @Override
    public void onItemClick(View view, int position) {
        HousekeepingServerBean.ListsBean bean = productlists.get(position);
        Intent in = new Intent(this, LifeProductDetailActivity.class);
        in.putExtra(LifeProductDetailActivity.GOD_ID, bean.getGoodid());
        startActivity(in);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
