/*
 * Shows a timed-sale page: initView creates a TimeRobListAdapter over the initially empty
 * datalist, attaches it to the list view, and prepares a SingleDialog and an AdvertisementUtil,
 * all using the activity context. Taps on list items come back through itemActionListener and
 * branch on the item model's state. initBanner fills bannerArray and bannerList, registers this
 * activity as the banner's listener and starts the banner. onClick then reads the tapped index
 * from the view tag, finds the matching entry in bannerArray and passes it to goAdvPage for
 * navigation, so it depends on initBanner having run first.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.TimeRobListAdapter;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.model.TimeRobModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.view.NoScrollListView;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeRobActivity extends ModelActiviy implements GetDataListener, ItemActionListener, BaseDialog.SingleDialogListener, View.OnClickListener {
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.llTimeItem)
    LinearLayout llTimeItem;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvMinute)
    TextView tvMinute;
    @BindView(R.id.tvSecond)
    TextView tvSecond;
    @BindView(R.id.llTimeCountDown)
    LinearLayout llTimeCountDown;
    @BindView(R.id.lvMain)
    NoScrollListView lvMain;
    private TimeRobListAdapter adapter;
    private List<TimeRobModel> datalist;
    /**
     * Keeps the raw banner entries so onClick can map a tapped index back to the full JSON object
     * with adt_type, adt_url, val1 and val2; bannerList keeps only image URLs.
     */
    private JSONArray bannerArray;
    private List<ImageModel> bannerList;
    private List<TextView> tvList;
    private SingleDialog singleDialog;
    private AdvertisementUtil advertisementUtil;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("限时抢购");
        datalist = new ArrayList<>();
        adapter = new TimeRobListAdapter(context, datalist);
        lvMain.setAdapter(adapter);
        // The dialog reports confirmation to onSingleOk on this activity through the listener
        // registered below.
        singleDialog = new SingleDialog(context);
        singleDialog.setSingleListener(this);
        advertisementUtil = new AdvertisementUtil(this, context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_time_rob;
    }

    @Override
    public void postData(int type) {

    }

    @Override
    public void dataSuccess(JSONObject json, String caozuoma) {

    }

    @Override
    public void getNoData(JSONObject json, String caozuoma) {

    }


    @OnClick(R.id.llTimeItem)
    public void onViewClicked() {

    }

    @Override
    public void itemActionListener(Object obj, int position, int actionFlag) {
        // Only action flag 0 is handled. State "0" shows a tip and state "1" opens product detail
        // for the item's productId. Any other state, a state that fails matchString, or any other
        // flag does nothing.
        if (actionFlag == 0) {
            TimeRobModel robModel = (TimeRobModel) obj;
            String state = robModel.getState();
            if (AllUtil.matchString(state)) {
                if (state.equals("0")) {
                    showTip("敬请期待");
                }
                if (state.equals("1")) {
                    page.goProductDetailActivity(robModel.getProductId());
                }
            }
        }
    }

    @Override
    public void onSingleOk(int caozuoma) {
        print("onSingleOk");
    }

    /**
     * Builds one ImageModel per banner entry, using only the adt_img field run through
     * AllUtil.getImageUrl, so bannerList index i matches bannerArray index i. This index match is
     * what onClick relies on. An empty array gives an empty bannerList, and runBanner is still
     * called.
     */
    private void initBanner(JSONArray bannerArray) {
        this.bannerArray = bannerArray;
        bannerList = new ArrayList<>();
        for (int i = 0; i < bannerArray.length(); i++) {
            JSONObject json = AllUtil.getJsonArrayItem(bannerArray, i);
            ImageModel m = new ImageModel();
            m.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(json, "adt_img")));
            bannerList.add(m);
        }
        banner.setListener(this);
        banner.setScaleNum(720, 300);
        banner.formatListData_form_ShopDetail(bannerList);
        banner.runBanner();

    }

    @Override
    public void onClick(View v) {
        // The view tag holds the banner position as text; for example, a tag of "2" selects the
        // third entry of bannerArray. getTag() must be non-null here, or toString throws.
        int p = AllUtil.toInteger(v.getTag().toString());
        JSONObject json = AllUtil.getJsonArrayItem(bannerArray, p);
        goAdvPage(json);
    }

    void goAdvPage(JSONObject json) {
        AllUtil.printMsg(json);
        // This continues only when isNotNull returns true, the same check used before
        // dereferencing elsewhere in these classes.
        if (!AllUtil.isNotNull(json)) {
            return;
        }
        // adt_type becomes an int and decides which navigation AdvertisementUtil performs;
        // adt_url, val1 and val2 are passed along as strings.
        int type = AllUtil.toInteger(AllUtil.getJsonValue(json, "adt_type"));
        advertisementUtil.navigationItem(type, AllUtil.getJsonValue(json, "adt_url"), AllUtil.getJsonValue(json, "val1"), AllUtil.getJsonValue(json, "val2"));
    }
}
