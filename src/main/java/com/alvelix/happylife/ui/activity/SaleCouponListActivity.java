/*
 * Shows a paged, pull-to-refresh list of coupons for the saleId passed in the intent, and lets a
 * logged-in user claim a coupon by tapping it. Requests go through Api with a tag: "data" for a
 * list page and "getCoupon" for a claim. Replies come back to dataSuccess or getNoData, where the
 * tag chooses the branch. datalist is shared between the adapter and these handlers; a refresh
 * clears it and resets pageIndex to 1, while load-more increments pageIndex and appends the next
 * page. The window fills the display with a transparent background, and a blank strip at the top
 * closes the page when tapped.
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

public class SaleCouponListActivity extends ModelActiviy implements GetDataListener, OnLoadMoreListener, RefreshListener {
    @BindView(R.id.tvFinish)
    ImageView tvFinish;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.blank)
    View blank;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    private String saleId;
    /**
     * The id of the last tapped coupon. postData(2) sends it, and the claim reply checks it.
     */
    private String couponId;

    private List<CouponModel> datalist;
    private ShopCouponAdatper adatper;
    /**
     * The list position of the last tap. The claim reply uses it together with couponId to find
     * the row to update.
     */
    private int actionPositon;

    @Override
    public int getContentViewId() {
        return R.layout.page_shop_couponlist;
    }

    @Override
    public void initView(Bundle satemt) {
        saleId = AllUtil.getIntentValue("saleId", getIntent());
        tvTitle.setText("卖场抵用券");

        setHeadVisible(false);
        setPageSize();
        setActivitySize();
        setContentBackground(R.color.transparent);

        initRefreshView(fLayout, this, this);
        datalist = new ArrayList<>();
        adatper = new ShopCouponAdatper(context, datalist);
        lvMain.setAdapter(adatper);

        // Listing always starts at page 1, so the first page's reply fills the empty list.
        pageIndex = 1;
        postData(1);
    }

    private void setActivitySize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Stretches the window to the full display width and height.
        getWindow().setLayout(width, height);
    }

    private void setPageSize() {
        GetWindowSize windowSize = new GetWindowSize(this);
        RelativeLayout.LayoutParams para2 = (RelativeLayout.LayoutParams) blank.getLayoutParams();
        // Makes the blank strip 20% of the window height, e.g. 384 px for a 1920 px window.
        para2.height = windowSize.getWindowHeight() * 20 / 100;
    }

    @Override
    public void postData(int type) {
        // Type 1 loads the current list page and type 2 claims couponId. Other values do nothing.
        switch (type) {
            case 1:
                Api.getApi().getSaleCouponList(context, saleId, pageIndex, this, "data");
                break;
            case 2:
                Api.getApi().getCoupon(context, couponId, this, "getCoupon");
                break;
        }
    }

    /**
     * A guest is sent to login with request code 100. Otherwise a tap is refused if the coupon was
     * already claimed or none are left; it is sent as a claim only when the id passes matchString.
     */
    @OnItemClick(R.id.lvMain)
    void itemClick(int position) {
        if (isLogin()) {
            actionPositon = position;
            CouponModel model = datalist.get(position);
            couponId = model.getCouponId();
            if (!model.isGetted()) {
                if (!model.isAllGetted()) {
                    if (AllUtil.matchString(model.getCouponId())) {
                        postData(2);
                    }
                } else {
                    AllUtil.tip(context, "抵用券已领完");
                }
            } else {
                AllUtil.tip(context, "不可重复领取");
            }
        } else {
            page.goLoginActivity(100);
        }
    }

    @OnClick({R.id.blank, R.id.tvFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blank:
                finish();
                break;
            case R.id.tvFinish:
                finish();
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {
        // Replies that arrive after the page has begun closing are dropped, so no finished views
        // are touched.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("data")) {
            // Stops the refresh spinner even when the page comes back empty.
            refreshComplete(fLayout);
            JSONArray jsonArray = AllUtil.getJsonArrayValue(data, "lists");
            if (AllUtil.isNotNull(jsonArray) && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = AllUtil.getJsonArrayItem(jsonArray, i);
                    CouponModel model = new CouponModel();
                    model.setCouponId(AllUtil.getJsonValue(item, "con_id"));
                    model.setCouponName(AllUtil.getJsonValue(item, "con_name"));
                    model.setPrice("" + AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(item, "con_money"))));
                    model.setMaxPrice("" + AllUtil.toInteger(AllUtil.toDouble(AllUtil.getJsonValue(item, "con_condition"))));
                    model.setShopId(AllUtil.getJsonValue(item, "con_store_id"));
                    model.setShopName(AllUtil.getJsonValue(item, "ste_name"));
                    model.setStartTime(AllUtil.getJsonValue(item, "con_start_time"));
                    model.setEndTime(AllUtil.getJsonValue(item, "con_end_time"));

                    // "0" marks the coupon as not claimed and "1" as claimed. Any other value
                    // leaves the model's default.
                    if (AllUtil.getJsonValue(item, "con_getstatus").equals("0")) {
                        model.setGetted(false);
                    }
                    if (AllUtil.getJsonValue(item, "con_getstatus").equals("1")) {
                        model.setGetted(true);
                    }

                    // A missing count or sent count counts as 0. Remaining = count − sent; with
                    // count 50 and sent 50, remaining is 0, so the coupon is marked all claimed.
                    int nums = AllUtil.matchString(AllUtil.getJsonValue(item, "con_count")) ? AllUtil.toInteger(AllUtil.getJsonValue(item, "con_count")) : 0;
                    int used = AllUtil.matchString(AllUtil.getJsonValue(item, "con_sent_count")) ? AllUtil.toInteger(AllUtil.getJsonValue(item, "con_sent_count")) : 0;
                    int left = nums - used;
                    if (left > 0) {
                        model.setAllGetted(false);
                    } else {
                        model.setAllGetted(true);
                    }

                    datalist.add(model);
                }
                // Turns off load-more once the current page reaches the total, e.g. totalpage 3
                // with pageIndex 3.
                if (AllUtil.toInteger(getJsonValue(data, "totalpage")) <= pageIndex) {
                    setRefreshViewBoottom(fLayout, false);
                }
                adatper.updateList(datalist);
            }
        }

        if (tag.equals("getCoupon")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(data));
            // The row is marked claimed only if the position still exists and still holds the same
            // coupon id. This keeps a refresh between the tap and the reply from marking the wrong
            // row.
            if (actionPositon < datalist.size() && couponId.equals(datalist.get(actionPositon).getCouponId())) {
                CouponModel model = datalist.get(actionPositon);
                if (!model.isGetted()) {
                    model.setGetted(true);
                }
            }
            adatper.updateList(datalist);
        }
    }

    @Override
    public void getNoData(JSONObject data, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // An empty list page stops the spinner and shows a tip; the existing rows stay as they
        // are.
        if (tag.equals("data")) {
            refreshComplete(fLayout);
            showTip("没有更多数据");
            return;
        }

        if (tag.equals("getCoupon")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(data));
            return;
        }
    }

    @Override
    public void loadMore() {
        // The next page is appended to datalist, which is not cleared here.
        pageIndex += 1;
        postData(1);
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        pageIndex = 1;
        // Empties the list and the adapter before asking for page 1 again, so old rows are not
        // duplicated.
        datalist.clear();
        adatper.updateList(datalist);
        postData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
