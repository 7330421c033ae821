/*
 * Hosts two pages, current period and next period, in a pager switched by two radio buttons, plus
 * a share button. initView creates both fragments and adds them to the list in a fixed order that
 * the click handler relies on: position 0 is the current period, 1 the next. The share button asks
 * the Api for share info tagged "share", and dataSuccess turns that reply into a ShareModel and
 * opens the share page.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.HomePagerAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.ui.fragment.CurrentPeriodFragment;
import com.alvelix.happylife.ui.fragment.NextPeriodByFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.NoScrollViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

public class OneSecondBuyActivity extends ModelActiviy implements GetDataListener {

    @BindView(R.id.group)
    RadioGroup group;

    @BindView(R.id.tv_current_period)
    RadioButton tv_current_period;

    @BindView(R.id.tv_next_period)
    RadioButton tv_next_period;

    @BindView(R.id.seckill_viewpager)
    NoScrollViewPager seckill_viewpager;
    private ArrayList<Fragment> list = new ArrayList<>();
    private HomePagerAdapter homePagerAdapter;
    private Fragment currentPeriodFragment;
    private Fragment nextPeriodByFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.one_penny_buy);
        setInfoDrawable(R.mipmap.logo_share);
        // The adapter is set on the pager before updatePager hands it the fragment list.
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());

        // Both fragments get empty strings for their two arguments.
        currentPeriodFragment = CurrentPeriodFragment.newInstance("", "");
        nextPeriodByFragment = NextPeriodByFragment.newInstance("", "");

        list.add(currentPeriodFragment);
        list.add(nextPeriodByFragment);
        seckill_viewpager.setAdapter(homePagerAdapter);
        homePagerAdapter.updatePager(list);
    }
    /**
     * One handler serves three views chosen by id; it runs on clicks, not on RadioGroup check
     * changes, whatever its name suggests.
     */
    @OnClick({R.id.tv_current_period,R.id.tv_next_period,R.id.btnInfo})
    public void OnCheckedChanged(View view){
        switch (view.getId()){
            case R.id.tv_current_period:
                seckill_viewpager.setCurrentItem(0);
                break;
            case R.id.tv_next_period:
                seckill_viewpager.setCurrentItem(1);
                break;
            // Nothing is shared here; the share page opens only once dataSuccess receives the
            // reply tagged "share".
            case R.id.btnInfo:
                Api.getApi().getShareInfo(context,"onepoint",this,"share");
        }

    }
    @Override
    public int getContentViewId() {
        return R.layout.page_one_second_buy;
    }

    @Override
    public void postData(int id) {

    }

    @Override
    public void dataSuccess(JSONObject obj, String intentTag) {
        // Replies arriving after the page has closed or while it is finishing are ignored.
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (intentTag.equals("share")) {
            ShareModel shareModel = new ShareModel();
            // The account parameter is appended only when logged in, encoded with
            // AllUtil.encodeString; a logged-out share uses the bare link.
            shareModel.setUrl("http://m.shop.example/index.php?ac=spike_home" + (isLogin() ? "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount()) : ""));
            // Title, summary and image all come from the reply's info object, and the image value
            // is used as returned.
            shareModel.setTitle(AllUtil.getJsonValue(getJsonObj(obj, "info"), "she_title"));
            shareModel.setContent(AllUtil.getJsonValue(getJsonObj(obj, "info"), "she_summary"));
            shareModel.setImageUrl(AllUtil.getJsonValue(getJsonObj(obj, "info"), "she_image"));
            page.goShareActivity(shareModel);
        }
    }

    @Override
    public void getNoData(JSONObject obj, String intentTag) {
        if (intentTag.equals("share")) {

        }
    }


}
