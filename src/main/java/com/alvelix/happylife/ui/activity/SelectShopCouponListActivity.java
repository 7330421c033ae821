/*
 * Shows the coupons usable for an order in a full-screen window and returns the one the user
 * picks. initView reads the shop, coupon, item id list, item count list and sale id extras, then
 * requests coupons using the item ids and counts. The reply's "lists" object is indexed by saleId
 * when that is set, otherwise by shopId, and each coupon plus a trailing "no coupon" row goes into
 * datalist. Tapping a row moves the single selection to it. OK returns the chosen coupon JSON
 * under "data" with the shop id under "shopid" and code 100. Tapping the blank area, the close
 * icon or the outer layout finishes without setting a result.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SelectShopCouponAdatper;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectShopCouponListActivity extends ModelActiviy implements GetDataListener, AdapterView.OnItemClickListener, RefreshListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvFinish)
    ImageView tvFinish;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.blank)
    View blank;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    protected int SCW;// 屏幕宽度
    protected int SCH;// 屏幕高度
    private String shopId;// 店铺id
    /**
     * Coupon already applied to the order; an empty value means none, which preselects the "no
     * coupon" row.
     */
    private String couponId;// 当前优惠券id
    private List<CouponModel> datalist;
    SelectShopCouponAdatper adatper;
    private CouponModel selectedModel;
    /**
     * Row last tapped; the "getCoupon" success branch marks this row as claimed.
     */
    private int actionPositon;// 所点击的位置
    /**
     * Sent unchanged, together with countList, as the parameters of the coupon request.
     */
    private String idList;
    private String countList;//多商品的数量
    private String saleId;//有值时用它代替shopId取优惠券列表
    @Override
    public int getContentViewId() {
        return R.layout.page_select_couponlist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        shopId = getIntentValue(getIntent(), "shopId");
        couponId = getIntentValue(getIntent(), "couponId");
        idList = getIntentValue(getIntent(),"idList");
        countList = getIntentValue(getIntent(),"countList");
        saleId = getIntentValue(getIntent(),"saleId");
        pageIndex = 1;
        setWindow();
        setPageSize();
        datalist = new ArrayList<>();
        adatper = new SelectShopCouponAdatper(context, datalist);
        lvMain.setAdapter(adatper);
        initRefreshView(fLayout, this);
        // Pull-to-refresh is switched off, so the list is filled by the postData(1) call in
        // initView.
        fLayout.setPullToRefresh(false);
        lvMain.setOnItemClickListener(this);
        setHeadVisible(false);
        setContentBackground(R.color.transparent);
        postData(1);
    }

    // 设置窗口大小,铺满屏幕
    void setWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels; // 屏幕宽度
        int height = dm.heightPixels; // 屏幕高度
        // Sizes the window to the screen's full pixel width and height so the dimmed area covers
        // everything.
        getWindow().setLayout(width, height);

    }

    // 设置蒙层大小
    private void setPageSize() {
        GetWindowSize size = new GetWindowSize(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blank.getLayoutParams();
        // Half the window height, multiplied before dividing in integer arithmetic, e.g. 1919 * 50
        // / 100 = 959.
        params.height = size.getWindowHeight() * 50 / 100;
    }

    @Override
    public void postData(int tag) {
        if (tag == 1) {
            Api.getApi().getCoupontList_OrderCanUse(context,idList,countList,this,"data");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        actionPositon = position;
        CouponModel model = datalist.get(position);
        // Clears the previous row's flag first, so at most one row is marked selected.
        if (selectedModel != null) {
            selectedModel.setSelected(false);
        }
        selectedModel = model;
        selectedModel.setSelected(true);
        adatper.updateList(datalist);
    }

    // 点击空白处
    @OnClick(R.id.blank)
    public void onBlankClicked() {
        onTvFinishClicked();
    }

    // 关闭优惠券弹窗
    @OnClick(R.id.tvFinish)
    public void onTvFinishClicked() {
        finish();
    }

    // 监听外层layout
    @OnClick(R.id.rlContent)
    public void onRlContentClicked() {
        onTvFinishClicked();
    }

    // 选择优惠券
    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        // The "no coupon" row also counts as a selection, so when no coupon was applied, OK works
        // without any tap.
        if (AllUtil.isNotNull(selectedModel)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The key is lowercase "shopid", unlike the "shopId" extra read in initView.
            bundle.putString("shopid", shopId);
            bundle.putString("data", getGson().toJson(selectedModel));
            intent.putExtras(bundle);
            setResult(100, intent);
            onTvFinishClicked();
        } else {
            AllUtil.tip(context, "请选择抵用券");
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if(tag.equals("data")){
            // Stops the refresh indicator whether or not coupons came back.
            fLayout.refreshComplete();
            JSONObject lists = AllUtil.getJsonObject(object,"lists");
            JSONArray array;
            // A non-empty saleId takes priority over shopId as the key into "lists".
            if(AllUtil.matchString(saleId)){
               array = AllUtil.getJsonArrayValue(lists,saleId);
            }else{
               array = AllUtil.getJsonArrayValue(lists,shopId);
            }
            if(AllUtil.isNotNull(array)&&array.length()>0){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObject =AllUtil.getJsonArrayItem(array,i);
                    CouponModel model = new CouponModel();
                    model.setCouponId(AllUtil.getJsonValue(itemObject,"con_id"));
                    model.setCouponName(AllUtil.getJsonValue(itemObject,"con_name"));
                    model.setCouType(AllUtil.getJsonValue(itemObject,"coupon_type"));
                    model.setPrice(""+AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(itemObject,"con_money"))));
                    // Preselects the coupon whose id matches the one passed in; selectedModel then
                    // points at it.
                    if(AllUtil.matchString(couponId)){
                        if(couponId.equals(model.getCouponId())){
                            model.setSelected(true);
                            selectedModel=model;
                        }
                    }
                    datalist.add(model);
                }
                //新增不使用抵用券选项
                CouponModel model = new CouponModel();
                model.setCouponId("");
                model.setCouponName("不使用抵用券");
                model.setPrice("0");
                if(!AllUtil.matchString(couponId)){
                    model.setSelected(true);
                    selectedModel = model;
                }
                datalist.add(model);
            }else {//没有优惠券时就显示不使用抵用券选项
                //新增不使用抵用券选项
                CouponModel model = new CouponModel();
                model.setCouponId("");
                model.setCouponName("不使用抵用券");
                model.setPrice("0");
                if(!AllUtil.matchString(couponId)){
                    model.setSelected(true);
                    selectedModel = model;
                }
                datalist.add(model);
            }
            adatper.updateList(datalist);
        }
        // Marks the row at actionPositon as claimed once and refreshes the list; a row already
        // marked stays as it is.
        if (tag.equals("getCoupon")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
            CouponModel model = datalist.get(actionPositon);
            if (!model.isGetted()) {
                model.setGetted(true);
            }
            adatper.updateList(datalist);
        }
    }

    @Override
    public void getNoData(JSONObject object, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // On failure the indicator is stopped and the server's message is shown; datalist is left
        // as it was.
        if (tag.equals("data")) {
            fLayout.refreshComplete();
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
        }
        if (tag.equals("getCoupon")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
        }
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
    }

    @OnClick(2131296844)
    public void onViewClicked() {
    }
}
