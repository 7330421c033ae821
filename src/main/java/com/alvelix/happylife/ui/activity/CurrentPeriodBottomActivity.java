/*
 * Hosts four detail fragments (graphic detail, product params, reviews, buy tips) in a ViewPager
 * driven by a sliding tab strip, and opens on the tab the caller asks for. Callers pass the good
 * id, the params string and the starting tab index as intent extras under GOOID, PARAMS and
 * SELPOSTION. initView hides the page header and then builds the pager.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.ui.fragment.OnePennyBuyTips;
import com.alvelix.happylife.ui.fragment.OnePennyForReviewt;
import com.alvelix.happylife.ui.fragment.OnePennyGraphicDetailFragment;
import com.alvelix.happylife.ui.fragment.OnePennyProductParams;

import java.util.ArrayList;

public class CurrentPeriodBottomActivity extends ModelActiviy  {

    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;

    @BindView(R.id.vp)
    ViewPager vp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Intent extra keys that callers must use when starting this screen.
     */
    public static String GOOID="gooid";
    public static String PARAMS="params";
    public static String SELPOSTION="selpostion";
    private String goodid;
    private String params;
    private int postion;

    @Override
    public int getContentViewId() {
        return R.layout.page_current_period_bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();

        initDate();
    }


    private void initDate() {
        goodid = getIntent().getStringExtra(GOOID);
        params = getIntent().getStringExtra(PARAMS);
        postion = getIntent().getIntExtra(SELPOSTION, 0);
        // The title array is paired with mFragments by index, so its order must match the four
        // adds below.
        String[] mTitles = getResources().getStringArray(R.array.buyarray);
        mFragments.add(OnePennyGraphicDetailFragment.newInstance(goodid, ""));
        mFragments.add(OnePennyProductParams.newInstance(params, ""));
        mFragments.add(OnePennyForReviewt.newInstance( "", ""));
        mFragments.add(OnePennyBuyTips.newInstance("", ""));
        tl2.setViewPager(vp,  mTitles, this, mFragments);
        // Applied after the tabs are linked so the tab strip follows the page; a missing
        // SELPOSTION opens the first tab.
        vp.setCurrentItem(postion);


    }

        /**
         * This screen makes no requests of its own; each fragment gets its data through
         * newInstance arguments.
         */
        @Override
        public void postData ( int tag){

        }

}
