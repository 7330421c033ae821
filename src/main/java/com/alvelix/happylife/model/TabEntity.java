/*
 * Adapts a single title string to the tab-entry interface of FlycoTabLayout, so that
 * CommonTabLayout can show text-only tabs.
 */
package com.alvelix.happylife.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的标签项（只有标题，没有图标）。
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 is not a valid resource id; both icon getters return it to mean no image.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
