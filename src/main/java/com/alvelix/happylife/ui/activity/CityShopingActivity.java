/*
 * Shows a single CityShoppingFragment inside a NoScrollViewPager and hides the base page's header.
 * initView hides headlayout and then builds the pager's fragment list and adapter.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.HomePagerAdapter;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.ui.fragment.CityShoppingFragment;
import com.alvelix.happylife.widget.NoScrollViewPager;

import java.util.ArrayList;

public class CityShopingActivity extends ModelActiviy {
    private ArrayList<Fragment> list;
    private HomePagerAdapter homePagerAdapter;
    @BindView(R.id.gb_shoping_word)
    RadioButton gb_shoping_word;
    @BindView(R.id.gb_city_shopping)
    RadioButton gb_city_shopping;
    @BindView(R.id.gb_publish_convenience)
    RadioButton gb_publish_convenience;
    @BindView(R.id.gb_authentication)
    RadioButton gb_authentication;
    @BindView(R.id.gb_personal)
    RadioButton gb_personal;
    @BindView(R.id.rg_life_guild)
    RadioGroup rg_life_guild;
    @BindView(R.id.viewpager_contentfl)
    NoScrollViewPager viewpager_contentfl;

    private Fragment cityShoppingFragment;

    @Override
    public int getContentViewId() {
        return R.layout.page_city_shoping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // headlayout comes from the ModelActiviy base; hiding it removes the shared title bar on
        // this page.
        headlayout.setVisibility(View.GONE);
        initDate();


    }

    /**
     * 给ViewPager绑定适配器
     */
    private void initDate() {
        //将ViewPager的内容区域装进集合
        list = new ArrayList<>();
        // The fragment is created with two empty string arguments.
        cityShoppingFragment = CityShoppingFragment.newInstance("", "");
        list.add(cityShoppingFragment);
        //给ViewPager绑定数据源
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), list);
        viewpager_contentfl.setAdapter(homePagerAdapter);
    }

    @Override
    public void postData(int type) {

    }
}
