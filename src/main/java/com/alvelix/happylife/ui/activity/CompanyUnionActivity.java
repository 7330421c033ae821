/*
 * Shows a paged, pull-to-refresh list of shops beneath a header that holds an ad banner, a search
 * box and two sort controls. initView builds the header, attaches it to the ListView and fires
 * three requests (banner, first shop page, share info). Every response comes back through
 * dataSuccess or getNoData and is dispatched on the string tag given to each Api call. Search,
 * sort and load-more actions change the shared pageIndex, keyWord, order and starGo fields and
 * then call postData(4). dataSuccess uses pageIndex == 1 to decide whether to replace or append to
 * datalist. Banner taps go to AdvertisementUtil, and row taps open a web page or a store page.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.GoodShopAdapter;
import com.alvelix.happylife.adapter.GoodShopAdapterEmpty;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.BannerNewModel;
import com.alvelix.happylife.model.GoodShopModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.SoftKeyBordUtil;
import com.alvelix.happylife.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompanyUnionActivity extends ModelActiviy implements GetDataListener, View.OnClickListener,
        OnItemClickLitener, OnLoadMoreListener, RefreshListener {

    /**
     * Sent with tag-4 requests: set to 0 by the star-order control and to 1 by the star-only
     * control.
     */
    private int starGo;
    /**
     * Page number of the next shop request; every search or sort tap resets it to 1 and loadMore
     * raises it, and dataSuccess clears datalist when it is 1.
     */
    private int pageIndex = 1;
    /**
     * Sort direction toggled by the star-order control; it starts at 0, so the first tap sends 1
     * and shows the up arrow.
     */
    private int order;
    /**
     * Stays null until the search icon is tapped, and is sent with every shop-list request.
     */
    private String keyWord;
    /**
     * Created lazily on the first banner tap.
     */
    private AdvertisementUtil advertisementUtil;

    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.lvMain)
    ListView lvMain;

    /**
     * These header views are looked up by hand in initView because they live in the separately
     * inflated header, not in the bound content layout.
     */
    BannerView banner;
    EditText etSearch;
    ImageView ivSearch;
    TextView tv_starArrange;
    ImageView img_star;
    RelativeLayout rl_starArrange;
    TextView tv_starOnly;


    private GoodShopAdapter goodShopAdapter;
    private GoodShopAdapterEmpty goodShopAdapterEmpty;

    /**
     * The one list shared by both adapters; it is mutated in place and never replaced.
     */
    private List<GoodShopModel> datalist;
    /**
     * Banner images built from bannerlist in the same order, so a banner index also indexes
     * bannerlist.
     */
    private List<ImageModel> bannerList;
    private List<BannerNewModel> bannerlist;

    @Override
    public int getContentViewId() {
        return R.layout.page_company_union;
    }

    private View viewHeader;
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("入驻商家");
        datalist = new ArrayList<>();
        viewHeader = View.inflate(this, R.layout.companyunion_head, null);
        banner = (BannerView) viewHeader.findViewById(R.id.banner);
        etSearch = (EditText) viewHeader.findViewById(R.id.etSearch);
        ivSearch = (ImageView) viewHeader.findViewById(R.id.ivSearch);
        tv_starArrange = (TextView) viewHeader.findViewById(R.id.tv_starArrange);
        img_star = (ImageView) viewHeader.findViewById(R.id.img_star);
        rl_starArrange = (RelativeLayout) viewHeader.findViewById(R.id.rl_starArrange);
        tv_starOnly = (TextView) viewHeader.findViewById(R.id.tv_starOnly);
        // The header takes ListView position 0, which is why onLvItemClick subtracts one from
        // positions.
        lvMain.addHeaderView(viewHeader);
        goodShopAdapter = new GoodShopAdapter(this, datalist);
        // Swapped in only when the first page comes back empty and datalist holds nothing.
        goodShopAdapterEmpty = new GoodShopAdapterEmpty(this,datalist);
        lvMain.setAdapter(goodShopAdapter);

        initCtrol();

        fLayout.setLoadMoreEnable(true);
        fLayout.setOnLoadMoreListener(this);
        // DefaultHandler is given this activity, and pull-to-refresh ends up in
        // startToRefreshList.
        fLayout.setPtrHandler(new DefaultHandler(this));
        // Responses can arrive in any order; tag 2 loads page 1 without the order and starGo
        // filters.
        postData(1);
        postData(2);
        postData(3);
    }

    private void initCtrol() {
        rl_starArrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_starArrange.setTextColor(getResources().getColor(R.color.red));
                tv_starOnly.setTextColor(getResources().getColor(R.color.black));
                pageIndex = 1;
                starGo=0;
                datalist.clear();
                // Toggle example: order 0 becomes 1 with the up arrow, 1 becomes 0 with the down
                // arrow, and any other value falls back to 0.
                if (order == 1) {
                    order = 0;
                    img_star.setImageDrawable(getResources().getDrawable(R.mipmap.arrange_down));

                } else if (order == 0) {
                    order = 1;
                    img_star.setImageDrawable(getResources().getDrawable(R.mipmap.arrange_up));

                } else {
                    order = 0;
                    img_star.setImageDrawable(getResources().getDrawable(R.mipmap.arrange_down));
                }
                postData(4);
            }
        });
        // Leaves order unchanged, so the current sort direction is still sent along with starGo =
        // 1.
        tv_starOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_starArrange.setTextColor(getResources().getColor(R.color.black));
                tv_starOnly.setTextColor(getResources().getColor(R.color.red));
                pageIndex = 1;
                datalist.clear();
                starGo = 1;
                postData(4);
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before searching so the results are not covered.
                SoftKeyBordUtil.closeSoft(etSearch, CompanyUnionActivity.this);
                pageIndex = 1;
                //清空之前的搜索数据
                datalist.clear();
                goodShopAdapter.updateList(datalist);
                // Reads the text after the list is cleared; the new keyword takes effect from page
                // 1.
                keyWord = AllUtil.getText(etSearch);
                postData(4);
            }
        });
    }

    @Override
    public void postData(int tag) {
        // Tags 1 to 3 are the initial loads and tag 4 is the filtered shop query; any other tag
        // sends nothing.
        switch (tag) {
            case 1:
                Api.getApi().getGoodSellerBanner(this, this, "banner");
                break;
            case 2:
                Api.getApi().getGoodSeller(this,keyWord,pageIndex,this,"search");
                break;
            case 3:
                Api.getApi().getShareCooperationData(this,this,"share");
                break;
            case 4:
                Api.getApi().getGoodSeller(this, keyWord, pageIndex, order,starGo, this, "search");

                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        // Responses that arrive after the page is finishing are dropped, so no views are touched.
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }
        // Stops the refresh or load-more spinner on every live response, whatever its tag.
        refreshComplete(fLayout);
        try {
            if (tag.equals("banner")) {
                if (object.has("lists")) {
                    bannerlist = new Gson().fromJson(object.getString("lists"), new TypeToken<List<BannerNewModel>>() {
                    }.getType());
                    // A non-empty banner list starts the carousel and an empty one hides it; if
                    // "lists" is missing, the banner is left as it is.
                    if (AllUtil.matchList(bannerlist)) {
                        initBanner();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }
            } else if (tag.equals("search")) {
                if (object.has("storeList")) {
                    List<GoodShopModel> list;
                    list = new Gson().fromJson(object.getString("storeList"), new TypeToken<List<GoodShopModel>>() {
                    }.getType());
                    // A first page replaces earlier rows; later pages append to them.
                    if (pageIndex == 1) {
                        datalist.clear();
                    }
                    changview(2);                                                                                 //展现 有数据
                    datalist.addAll(list);
                    //list 给adapter
                    goodShopAdapter.updateList(datalist);
                    // 判断数据
                    if (!AllUtil.matchList(list)) {

                        if (pageIndex == 1) {
                            AllUtil.tip(this, "暂无数据");
                            changview(3);                                                                  //没有数据
                            if(datalist.size()<=0){
                                lvMain.setAdapter(goodShopAdapterEmpty);
                                goodShopAdapterEmpty.notifyDataSetChanged();
                            }

                        } else {
                            AllUtil.tip(this, "没有更多数据了，亲~");
                        }
                    } else {
                        // A non-empty first page puts the normal adapter back in case an earlier
                        // empty search had swapped it out.
                        if (pageIndex == 1) {
                            lvMain.setAdapter(goodShopAdapter);

                        }
                    }
                }
            } else if (tag.equals("share")) {

                // "info" holds a JSON string that is parsed again; getString throws if any listed
                // key is absent, and that is caught below.
                if (object.has("info")) {
                    JSONObject model = new JSONObject(object.getString("info"));
                    String title = model.getString("she_title");
                    String msg = model.getString("she_summary");
                    String image = "http://d.shop.example/upload/upload/"+model.getString("she_image");
                    boolean jumpurl = AllUtil.matchString(model.getString("she_url"));
                    boolean reference = AllUtil.matchString(getInfoUtil().getUserAccount());

                    if (null==image||image.equals("")){
                        List<String> urls = new ArrayList<>();
                        image = "http://img.shop.example/default/images/logo.png";
                        urls.add(image);
                    }else{
                        List<String> urls = new ArrayList<>();
                        urls.add(image);
                    }
                }
            }
        } catch (Exception e1) {
            // Any parse failure is only printed; the spinner has already been stopped above.
            e1.printStackTrace();
        }
    }

    /**
     * Index 1 hides the banner, 2 and 3 both just show the list, and other values do nothing.
     */
    private void changview(int index) {
        switch (index) {
            case 1:

                banner.setVisibility(View.GONE);
                break;
            case 2:
                lvMain.setVisibility(View.VISIBLE);
                break;
            case 3:
                lvMain.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Turns each server banner into an ImageModel with a full URL from AllUtil.getImageUrl,
     * keeping the same order.
     */
    private void initBanner() {
        bannerList = new ArrayList<>();
        for (int i = 0; i < bannerlist.size(); i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImageUrl(AllUtil.getImageUrl(bannerlist.get(i).getAdt_img()));
            bannerList.add(imageModel);
        }

        banner.setOptions(getMyOption(R.mipmap.logo_defaut_banner));
        // Registers this activity as the tap listener, so banner taps reach onClick.
        banner.setListener(this);
        banner.setScaleNum(2, 1);
        banner.setData(bannerList);
        banner.runBanner();
    }

    /**
     * An empty or failed response only stops the spinner; the current list and banner stay as they
     * are.
     */
    @Override
    public void getNoData(JSONObject object, String tag) {

        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }
        refreshComplete(fLayout);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The banner stores each item's index as a tag on the tapped view; that index picks the
        // matching entry in bannerlist.
        int index = AllUtil.toInteger(v.getTag(R.id.tag_home_banner).toString());

        if (!AllUtil.isNotNull(advertisementUtil)) {
            advertisementUtil = new AdvertisementUtil(this, this);
        }
        BannerNewModel imageModel = bannerlist.get(index);
        //页面跳转
        advertisementUtil.navigationItem(imageModel.getAdt_type(),imageModel.getAdt_url(),imageModel.getVal1(),imageModel.getVal2());
    }
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
    //lv 点击事件（位置 0 为列表头部）
    @OnItemClick(R.id.lvMain)
    void onLvItemClick(int position){
        // Valid rows run from 1 to datalist.size() because the header occupies position 0; for
        // example, position 1 maps to datalist index 0.
        if (AllUtil.matchList(datalist) && position >= 1 && position <= datalist.size()){
            String url = datalist.get(position-1).getMae_url();                               //标杆店网址
            String isOpen = datalist.get(position-1).getMae_isopen();                        //标杆店状态
            String steId= AllUtil.toString(datalist.get(position -1).getSte_id());           //普通商家店铺id
            //标杆店
            if (isOpen!= null&&isOpen.equals("1")){                                          //判断是否有标杆店
                if(url!=null){
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://m.shop.example/" + url;
                    }
                    AllUtil.printMsg("标杆店===" + url);
                    page.goGlobalWebActivity(url);
                }
            }else{
                //跳普通商家详情页面
                page.goAStoreActivity(steId);
            }
        }
    }
    @Override
    public void loadMore() {
        // Requests the next page with the current keyword and filters; because pageIndex is now
        // above 1, dataSuccess appends the results.
        pageIndex++;
        postData(4);
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        // Pull-to-refresh only stops the spinner and does not reload any data.
        refreshComplete(fLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the banner's auto-scrolling when the screen is destroyed.
        if (AllUtil.isNotNull(banner)) {
            banner.stopBanner();
            banner.destroyBanner();
        }
    }
}
