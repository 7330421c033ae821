/*
 * Pages through a fixed list of prepared views. instantiateItem adds the view for a position to
 * the container and returns that same view as the page key. isViewFromObject then matches it by
 * identity, and destroyItem removes it again.
 */
package com.alvelix.happylife.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 由现成页面视图组成的 PagerAdapter（菜单网格、分类网格、轮播图共用）。
 */
public class MenuBannerAdapter extends PagerAdapter {
    protected List<? extends View> views;

    public MenuBannerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view may still sit in another container, and addView on a view that already has a
        // parent throws, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
