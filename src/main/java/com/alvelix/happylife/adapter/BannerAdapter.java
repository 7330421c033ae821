/*
 * Pages through ready-made banner ImageViews, one per page, using MenuBannerAdapter's paging
 * unchanged.
 */
package com.alvelix.happylife.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图分页适配器，每页一张准备好的图片，不循环。
 */
public class BannerAdapter extends MenuBannerAdapter {

    public BannerAdapter(List<ImageView> views) {
        super(views);
    }
}
