/*
 * Pages through category icon grids, one ready-made GridView per page, with MenuBannerAdapter
 * doing the paging.
 */
package com.alvelix.happylife.adapter;

import android.widget.GridView;

import java.util.List;

/**
 * 分类图标网格的分页适配器，每页一个 GridView。
 */
public class MyViewPagerAdapter extends MenuBannerAdapter {

    public MyViewPagerAdapter(List<GridView> views) {
        super(views);
    }
}
