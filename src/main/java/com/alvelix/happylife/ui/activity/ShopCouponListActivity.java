/*
 * Shows a shop's coupons in a pull-to-refresh list on a translucent full-window page and lets a
 * logged-in user claim one. initView reads the shop id and requests page 1; dataSuccess, keyed by
 * the "data" tag, turns each JSON item into a CouponModel and appends it, while loadMore and a
 * pull refresh change pageIndex before requesting again. A tap on an unclaimed coupon that is not
 * used up stores its row and id, then posts a "getCoupon" request whose reply marks that row
 * claimed. The close icon and the blank top strip finish the page.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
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
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ShopCouponAdatper;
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

// 店铺抵用券列表
public class ShopCouponListActivity extends ModelActiviy implements GetDataListener, OnLoadMoreListener, RefreshListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvFinish)
    ImageView tvFinish;
    @BindView(R.id.blank)
    View blank;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.lvMain)
    ListView lvMain;
    private ShopCouponAdatper adatper;
    private List<CouponModel> datalist;
    private String shopId;          //店铺Id
    /**
     * Id of the coupon being claimed; checked against the row at actionPositon when the claim
     * reply arrives.
     */
    private String couponId;            //领取的券
    /**
     * Row of the pending claim; checked against the list size before use, since the list may have
     * been refreshed meanwhile.
     */
    private int actionPositon;              // 领取点击Item位置
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;


    @Override
    public int getContentViewId() {
        return R.layout.page_shop_couponlist;
    }

    @Override
    public void postData(int flag) {
         // Flag 1 loads page pageIndex of the shop's coupons and flag 2 claims couponId; the tag
         // strings route the replies in dataSuccess and getNoData.
         switch (flag) {
            case 1:
                Api.getApi().getShopCoupon(this, shopId, pageIndex, this, "data");
                break;

             case 2:
                 Api.getApi().getCoupon(context, couponId, this, "getCoupon");
                 break;
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        shopId = AllUtil.getIntentValue("shopid", getIntent());
        tvTitle.setText("店铺抵用券");

        setHeadVisible(false);
        setPageSize();
        setActivitySize();
        setContentBackground(R.color.transparent);
        // Registers this activity for both the refresh and the load-more callbacks of fLayout.
        initRefreshView(fLayout, this, this);

        datalist = new ArrayList<>();
        adatper = new ShopCouponAdatper(context, datalist);
        lvMain.setAdapter(adatper);

        pageIndex = 1;
        postData(1);
    }


    // 设置Activity大小
    private void setActivitySize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        getWindow().setLayout(width, height);
    }


    // 设置空白区域大小
    private void setPageSize()
    {
        GetWindowSize getWindowSize = new GetWindowSize(this);
        int height = getWindowSize.getWindowHeight();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) blank.getLayoutParams();
        // The blank strip above the list takes 20% of the window height, e.g. 384 px on a 1920 px
        // window; tapping it closes the page.
        layoutParams2.height = height * 20 / 100;
    }

    @OnItemClick(R.id.lvMain)
    void itemClick(int position)
    {
        // Guests go to login with request code 100; onActivityResult here only calls super, so the
        // tapped coupon is not claimed after login.
        if(isLogin())
        {
            actionPositon = position;
            CouponModel model = datalist.get(position);
            couponId = model.getCouponId();

            // Claims only when the coupon is not yet claimed, not used up, and has a non-empty id;
            // an empty id does nothing, with no tip.
            if(!model.isGetted())
            {
                if(!model.isAllGetted()){
                    if(AllUtil.matchString(model.getCouponId()))
                    {
                        postData(2);
                    }

                }else {
                    AllUtil.tip(context, "抵用券已领完");
                }

            }else{
                AllUtil.tip(context, "不可重复领取");
            }

        }else{
            page.goLoginActivity(100);
        }
    }


    @Override
    public void dataSuccess(JSONObject result, String tag) {

        // Drops replies that arrive once the page is closing.
        if (isFinishPage) {
            return;
        } else if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("data")) {
            refreshComplete(fLayout);

            // Each page is appended to datalist; a pull refresh clears the list first in
            // startToRefreshList.
            JSONArray jsonArray = AllUtil.getJsonArrayValue(result, "lists");
            if (AllUtil.isNotNull(jsonArray) && jsonArray.length() > 0) {
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = AllUtil.getJsonArrayItem(jsonArray, i);

                    CouponModel model = new CouponModel();
//                    con_id:优惠券id
//                    con_name:优惠券名字
//                    con_money:金额
//                    con_condition:优惠劵领取条件
//                    con_start_time:优惠券申请时间
//                    con_end_time:优惠券过期时间

                    model.setCouponId(AllUtil.getJsonValue(jsonObject, "con_id"));
                    model.setCouponName(AllUtil.getJsonValue(jsonObject, "con_name"));
                    // Money amounts are parsed as double and then passed through toInteger before
                    // being stored as text.
                    model.setPrice(AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(jsonObject, "con_money")))+"");
                    model.setMaxPrice(AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(jsonObject, "con_condition")))+"");
                    model.setShopId(AllUtil.getJsonValue(jsonObject, "con_store_id"));
                    model.setShopName(AllUtil.getJsonValue(jsonObject, "ste_name"));
                    model.setStartTime(AllUtil.getJsonValue(jsonObject, "con_start_time"));
                    model.setEndTime(AllUtil.getJsonValue(jsonObject, "con_end_time"));

                    // Status "0" marks the coupon unclaimed and "1" claimed; the second check runs
                    // on its own, and any other value leaves the model's default.
                    if(AllUtil.getJsonValue(jsonObject, "con_getstatus").equals("0"))
                        model.setGetted(false);

                        if(AllUtil.getJsonValue(jsonObject, "con_getstatus").equals("1"))
                            model.setGetted(true);

                    int count = 0;
                    if(AllUtil.matchString(AllUtil.getJsonValue(jsonObject, "con_count")))
                        count = AllUtil.toInteger(AllUtil.getJsonValue(jsonObject, "con_count"));

                    int sentCount = 0;
                    if(AllUtil.matchString(AllUtil.getJsonValue(jsonObject, "con_sent_count")))
                        sentCount = AllUtil.toInteger(AllUtil.getJsonValue(jsonObject, "con_sent_count"));

                    // Remaining stock is con_count minus con_sent_count, with missing values taken
                    // as 0; e.g. 100 issued and 100 sent leaves 0, which marks the coupon used up,
                    // as does a negative result or both fields missing.
                    int leftCount = count - sentCount;
                    if(leftCount > 0)
                        model.setAllGetted(false);
                     else
                        model.setAllGetted(true);

                    datalist.add(model);
                }

                // When totalpage is at or below the current page, load-more is turned off; e.g.
                // with totalpage 3 it stops once page 3 arrives.
                int pages = AllUtil.toInteger(getJsonValue(result, "totalpage"));
                if (pages <= pageIndex) {
                    setRefreshViewBoottom(fLayout, false);
                }
                adatper.updateList(datalist);
            }
        }

        if(tag.equals("getCoupon"))
        {
            AllUtil.tip(context, AllUtil.getJsonMsg(result));
            // The server message is shown either way, but the row is marked claimed only if the
            // stored position still holds the same coupon id.
            if(actionPositon < datalist.size() && couponId.equals(datalist.get(actionPositon).getCouponId()))
            {
                CouponModel model = datalist.get(actionPositon);
                if(!model.isGetted())
                    model.setGetted(true);
            }

            adatper.updateList(datalist);
        }
    }


    @Override
    public void getNoData(JSONObject result, String tag) {
        if (isFinishPage) {
            return;
        } else if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("data")) {
            refreshComplete(fLayout);
            // An empty page only stops the refresh indicator and shows a tip; the list is left as
            // it was.
            this.showTip("没有更多数据");
        }

        if(tag.equals("getCoupon"))
        {
            AllUtil.tip(context, AllUtil.getJsonMsg(result));
        }
    }

    @Override
    public void loadMore() {
        // The next page number is set before the request is sent.
        pageIndex++;
        postData(1);
    }


    @Override
    public void startToRefreshList(PtrFrameLayout ptrFrameLayout) {
        // Resets to page 1 and empties the list so the reply replaces the rows instead of
        // appending to them.
        pageIndex = 1;
        datalist.clear();
        adatper.updateList(datalist);
        postData(1);
    }

    @OnClick({R.id.tvFinish, R.id.blank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFinish:
                finish();
                break;
            case R.id.blank:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls the base class; the login result from request code 100 triggers nothing here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
