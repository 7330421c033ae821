/*
 * Shows one timed flash-sale item in the header of a pull-to-refresh list and sends the user on to
 * related screens. Once the host activity exists, the fragment requests the sale under the tag
 * "oneMin". dataSuccess parses it, fills the header, starts a one-second countdown and chains a
 * goods-detail request tagged "oneMin_", whose phone, store id and attributes are kept in fields.
 * onClick and startTo read those fields to place a call, open the shop or store page, or open the
 * detail activity on a chosen tab. getNoData shows a dialog, and dismissing it finishes the host
 * activity.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.EmptyAdapter;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.BannerModel;
import com.alvelix.happylife.model.TabEntity;
import com.alvelix.happylife.model.VieForShoppingBean;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.CurrentPeriodBottomActivity;
import com.alvelix.happylife.ui.activity.Seckill_DescriptionAcivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.FormatTimeUtils;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀Fragment
 */
public class CurrentPeriodFragment extends ModelFragment implements GetDataListener,
        View.OnClickListener,
        OnLoadMoreListener,
        RefreshListener,
        BaseDialog.SingleDialogListener {


    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings for the
     * arguments to come back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Load-more starts disabled and is switched on only when a sale response has flag 1.
     */
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    // 复杂布局里的控件
    TextView tv_seckillitem_title;
    TextView cash;
    Button click;
    TextView oldprice;
    TextView time;
    ImageView likeimg;
    TextView like;
    ImageView focusimg;
    TextView focus;
    TextView friends;
    TextView friendsTwo;
    TextView place;
    ImageView dia;
    BannerView bannerView;
    CommonTabLayout segmentTabLayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    Unbinder unbinder;
    TextView tv_param;
    Unbinder unbinder1;
    RelativeLayout rl_contact_stroe, rl_enter_stroe;
    //复合布局
    private View head_view, foot_view;
    private String mParam1;
    private String mParam2;
    /**
     * Parsed sale response; it stays null until the first "oneMin" success arrives.
     */
    private VieForShoppingBean vieForShoppingBean;
    private ModelAdapter modelAdapter;
    private SingleDialog normalDialog;
    private String picurl;
    /**
     * Runs the countdown task on its own thread; onDestroy cancels it and sets it to null.
     */
    Timer timer = new Timer();
    private boolean isFirst = true;
    private List<BannerModel> bannerList;
    private String param;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Old goods id of the first sale entry; it is sent in the "oneMin_" request and passed on by
     * startTo.
     */
    private String good_id;
    private JSONArray images;
    private String telephone;
    /**
     * Cleared when the sale request returns no data; read back through getHasProduct.
     */
    public boolean hasProduct = true;
    /**
     * Taken from the store JSON field "mae_isopen"; onClick treats "1" as an opened shop.
     */
    public String isOpen;
    private String shopUrl;
    /**
     * Filled from the same "gos_store_id" field as gos_store_id; onClick compares it with "2" and
     * passes it to the store page.
     */
    private String shop_id;
    /**
     * Store bean serialised with Gson so getStoreInfo can look up the entry keyed by gos_store_id.
     */
    private String storeStr;
    private String gos_store_id;
    float lasyX = 0.0F;
    float lasyY = 0.0F;
    private boolean isUp = false;

    /**
     * Puts the two strings into the argument Bundle, where onCreate reads them back into mParam1
     * and mParam2.
     */
    public static CurrentPeriodFragment newInstance(String param1, String param2) {
        CurrentPeriodFragment fragment = new CurrentPeriodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CurrentPeriodFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reply comes back through dataSuccess or getNoData with the tag "oneMin".
        Api.getApi().oneMinVieForBuy(getActivity(), this, "oneMin");
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.page_current_period;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        fLayout.setLoadMoreEnable(false);
        fLayout.setOnLoadMoreListener(this);
        // The fragment itself is given to the handler as its refresh listener.
        fLayout.setPtrHandler(new DefaultHandler(this));
        // Horizontal drags, such as swiping the banner, do not start a pull.
        fLayout.disableWhenHorizontalMove(true);
        //初始化控件
        head_view = View.inflate(getActivity(), R.layout.onepeny_buy_head, null);
        foot_view = View.inflate(getActivity(), R.layout.foot_view, null);
        //头部布局控件
        tv_seckillitem_title = (TextView) head_view.findViewById(R.id.tv_seckillitem_title);
        cash = (TextView) head_view.findViewById(R.id.cash);
        click = (Button) head_view.findViewById(R.id.click);
        oldprice = (TextView) head_view.findViewById(R.id.oldprice);
        time = (TextView) head_view.findViewById(R.id.time);
        likeimg = (ImageView) head_view.findViewById(R.id.likeimg);
        like = (TextView) head_view.findViewById(R.id.like);
        focusimg = (ImageView) head_view.findViewById(R.id.focusimg);
        focus = (TextView) head_view.findViewById(R.id.focus);
        friends = (TextView) head_view.findViewById(R.id.friends);
        friendsTwo = (TextView) head_view.findViewById(R.id.friendsTwo);
        place = (TextView) head_view.findViewById(R.id.place);
        dia = (ImageView) head_view.findViewById(R.id.dia);
        tv_param = (TextView) head_view.findViewById(R.id.param);
        bannerView = (BannerView) head_view.findViewById(R.id.banner);
        rl_contact_stroe = (RelativeLayout) head_view.findViewById(R.id.rl_contact_stroe);
        rl_enter_stroe = (RelativeLayout) head_view.findViewById(R.id.rl_enter_stroe);
        click.setOnClickListener(this);
        dia.setOnClickListener(this);
        rl_contact_stroe.setOnClickListener(this);
        rl_enter_stroe.setOnClickListener(this);
        //底部布局控件
        segmentTabLayout = (CommonTabLayout) foot_view.findViewById(R.id.tl_1);
        // Choosing a tab opens the detail activity on that tab index; choosing the same tab again
        // does nothing.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                startTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // One tab entry per string in the array, in array order, so the tab position matches the
        // index given to startTo.
        String[] mTitles = getActivity().getResources().getStringArray(R.array.buyarray);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        segmentTabLayout.setTabData(mTabEntities);
        //把头尾加到listview上
        listview.addHeaderView(head_view);
        listview.addFooterView(foot_view);
        //适配器
        modelAdapter = new EmptyAdapter(getActivity(), new ArrayList<>());
        listview.setAdapter(modelAdapter);
        //banner集合
        bannerList = new ArrayList<>();


    }

    /**
     * The extra keys are spelled "gooid", "params" and "selpostion", so any code reading them must
     * use the same spelling.
     */
    private void startTo(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("gooid", AllUtil.getSelfValue(good_id));
        bundle.putString("params", AllUtil.getSelfValue(param));
        bundle.putInt("selpostion", position);
        Intent intent = new Intent(getContext(), CurrentPeriodBottomActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void dataSuccess(JSONObject jsonObject, String messageWhat) {
        // Replies that arrive after the page has finished or its views are gone are dropped, so
        // nothing writes to released views.
        if (isFinishPage) {
            return;
        }
        if (fLayout == null) {
            return;
        }
        if (messageWhat.equals("oneMin")) {
            //一分钱购物数据
            this.vieForShoppingBean = VieForShoppingBean.paseDate(jsonObject.toString());
            int flag = vieForShoppingBean.getFlag();
            // Only flag 1 fills the page and starts the detail request; any other flag just
            // refreshes the adapter.
            if (flag == 1) {
                fLayout.setLoadMoreEnable(true);
                good_id = vieForShoppingBean.getLists().get(0).getOldGosid();//商品id
                Api.getApi().goods_getGoodInfoByApp(getActivity(), good_id, this, "oneMin_");
                Gson gson = new Gson();
                storeStr = gson.toJson(vieForShoppingBean.getStoreBean()).toString();
                initOneMinView(vieForShoppingBean.getLists());
            }
            modelAdapter.notifyDataSetChanged();
        } else if (messageWhat.equals("oneMin_")) {
            // An empty detail reply is skipped, and the fields keep their earlier values.
            if (jsonObject != null && !jsonObject.toString().equals("")) {
                param = getJsonValue(jsonObject, "gos_attribute");
                telephone = getJsonValue(jsonObject, "phone");
                gos_store_id = getJsonValue(jsonObject, "gos_store_id");
                shop_id = getJsonValue(jsonObject, "gos_store_id");
                picurl = AllUtil.getImageUrl(getJsonValue(jsonObject, "gos_thumbnail"));
                images = getJsonArray(jsonObject, "images");


                // Runs after gos_store_id is set, because the store lookup is keyed by that id.
                getStoreInfo(AllUtil.makeJsonObject(storeStr));
            }
        } else if (messageWhat.equals("shopShow")) {
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                jsonObject1.optString("flag").equals("1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // After any tag, an empty sale list sends the user straight to the detail activity on tab
        // 0; for example, a flag-0 reply with no entries ends here.
        if (vieForShoppingBean.getLists() == null || vieForShoppingBean.getLists().size() == 0) {
            startTo(0);
        }
    }

    @Override
    public void getNoData(JSONObject obj, String messageWhat) {
        if (isFinishPage) {
            return;
        }
        if (fLayout == null) {
            return;
        }
        if (messageWhat.equals("oneMin")) {
            hasProduct = false;
            // The dialog is built once and reused, and the show check keeps a second reply from
            // stacking another copy.
            if (!AllUtil.isNotNull(normalDialog)) {
                normalDialog = new SingleDialog(getContext());
                normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog in any way calls onSingleOk, which finishes the
                        // host activity.
                        onSingleOk(0);
                    }
                });
                normalDialog.setContentText("很抱歉暂时无活动，请耐心等待");
            }
            if (!normalDialog.isShowing())
                normalDialog.show();
        }

        if (messageWhat.equals("shopShow")) {
            // For a store that is not opened, the store page is opened with the first sale entry's
            // category id and name, and the server message is shown.
            if (!obj.optString("flag").equals("1")) {// 未开通
                startActivity(new Intent(getActivity(), AStoreActivity.class).putExtra(AStoreActivity.STOREID, vieForShoppingBean.getLists().get(0).getShopCateGoryId())
                        .putExtra(AStoreActivity.STORENAME, vieForShoppingBean.getLists().get(0).getShopCateGoryName()));
                Toast.makeText(getActivity(), obj.optString("msg"), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * obj maps store ids to store objects. For example,
     * {"12":{"mae_isopen":"1","mae_url":"shop/12"}} with gos_store_id "12" gives isOpen "1" and
     * shopUrl "shop/12". A missing id throws a JSONException, which is caught, and both fields
     * keep their values.
     */
    private void getStoreInfo(JSONObject obj) {
        try {
            if (AllUtil.matchString(gos_store_id)) {

                JSONObject jsonObject = obj.getJSONObject(gos_store_id);
                if (jsonObject.has("mae_isopen")) {
                    isOpen = jsonObject.getString("mae_isopen");
                }
                if (jsonObject.has("mae_url")) {
                    shopUrl = jsonObject.getString("mae_url");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of the list is shown.
     */
    private void initOneMinView(List<VieForShoppingBean.ListsBean> lists) {

        /**
         *  抢购相关信息
         */
        initBanner(lists.get(0).getBanner_url());
        VieForShoppingBean.ListsBean listsBean = lists.get(0);
        if (listsBean != null) {
            // 抢购商品名称
            tv_seckillitem_title.setText(AllUtil.matchString(listsBean.getTitle()) ? listsBean.getTitle() : "");
            // 抢购价格
            cash.setText(AllUtil.matchString(listsBean.getPrice()) ? String.format(getResources().getString(R.string.price), listsBean.getPrice()) : "");
            // 抢购市场价
            oldprice.setText(AllUtil.matchString(listsBean.getMarket_price()) ? String.format(getResources().getString(R.string.market_price), listsBean.getMarket_price()) : "");

            // 剩余秒数，每秒递减并交给handler显示
            final long[] millis_ = {Long.parseLong(listsBean.getLeftSecond()) - Long.parseLong(vieForShoppingBean.getNow())};
            // The one-element array lets the task change a captured value. The start is leftSecond
            // minus now, e.g. 1000 - 940 = 60. The task runs at once and then every 1000 ms,
            // posting 60, 59 and so on. Each call adds another task to the same timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread cannot touch views, so each value goes as a message to the
                    // handler.
                    handler.obtainMessage(1, millis_[0]).sendToTarget();
                    millis_[0] -= 1;
                }
            }, 0, 1000);
            // 点赞数
            like.setText(AllUtil.matchString(listsBean.getLike()) ? String.format(getResources().getString(R.string.like_count), listsBean.getLike()) : "");
            // 关注数
            focus.setText(AllUtil.matchString(listsBean.getFocus()) ? String.format(getResources().getString(R.string.focus_count), listsBean.getFocus()) : "");
            // 发起人
            friends.setText(AllUtil.matchString(listsBean.getSponsor()) ? listsBean.getSponsor() : "");

        }
    }

    /**
     * Splits the comma-separated image list into one banner entry per URL; "a.jpg,b.jpg" gives two
     * entries. A banner that is already running is left as it is, and any exception, such as a
     * null string, is caught, leaving the banner unchanged.
     */
    private void initBanner(String string) {
        try {
            if (bannerView.isInit()) {
                return;
            }
            String[] split = string.split(",");
            bannerList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setAdt_image(split[i]);

                bannerList.add(bannerModel);
            }
            bannerView.setListener(this);
            bannerView.setScaleNum(1f, 1f);
            bannerView.setData(bannerList);
            bannerView.runBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancelling the timer stops countdown messages from reaching the handler after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click:
                // Does nothing until sale data has been parsed.
                if (vieForShoppingBean != null) {
                    startActivity(new Intent(getActivity(), Seckill_DescriptionAcivity.class));
                }
                break;
            case R.id.dia:
            // The dial icon and the contact row share the call action, which falls back to a toast
            // when no phone number is known.
            case R.id.rl_contact_stroe:
                if (AllUtil.matchString(telephone)) {
                    page.goCallPage(getContext(), telephone);
                } else {
                    Toast.makeText(getActivity(), "暂无电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_enter_stroe:
                // The combination of store id "2" and category "5178" opens one fixed web page and
                // returns before the opened-shop logic runs.
                if (shop_id != null && !shop_id.equals("")) {
                    if (AllUtil.matchString(shop_id) && shop_id.equals("2")) {
                        if (AllUtil.matchString(vieForShoppingBean.getLists().get(0).getShopCateGoryId())) {
                            if (vieForShoppingBean.getLists().get(0).getShopCateGoryId().equals("5178")) {
                                String shop = "http://www.mall.example/index.php?ac=actions&vi=daily";
                                if (shop.startsWith("http://")) {
                                    page.goGlobalWebActivity(shop);
                                }
                                return;
                            }
                        }
                    }
                }
                if (AllUtil.matchString(isOpen) && isOpen.equals("1")) {// 开通
                    if (shopUrl != null && !shopUrl.startsWith("http://") && !shopUrl.startsWith("https://")) {
                        shopUrl = "http://www.mall.example/" + shopUrl;
                    }
                    if (shopUrl != null) {
                        page.goGlobalWebActivity(shopUrl);
                    }
                    return;
                } else {
                    if (AllUtil.matchString(shop_id)) {
                        page.goAStoreActivity(shop_id);
                    }
                }
                break;
        }
    }


    /**
     * After a one-second delay, the liveness guards are checked again, the loading indicators are
     * ended and the detail activity opens on tab 0 instead of loading more rows.
     */
    @Override
    public void loadMore() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishPage) {
                    return;
                }
                if (!AllUtil.isNotNull(fLayout)) {
                    return;
                }
                refreshAllComplete(fLayout);
                startTo(0);
            }
        }, 1000);
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        refreshComplete(fLayout);
    }

    @Override
    public void postData(int requestCode) {

    }

    /**
     * Called from the dialog's dismiss listener, so closing the "no activity" dialog leaves the
     * screen.
     */
    @Override
    public void onSingleOk(int viewId) {
        getActivity().finish();
    }

    public boolean getHasProduct() {
        return hasProduct;
    }


    /**
     * Built as the fragment is constructed, so it uses the looper of that thread. msg.obj holds
     * seconds as a Long, multiplied by 1000 for formatTime; for example, 60 becomes 60000.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String formatTime = FormatTimeUtils.formatTime((long) msg.obj * 1000);
            time.setText(formatTime);
        }
    };
}
