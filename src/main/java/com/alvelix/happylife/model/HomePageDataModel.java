/*
 * Groups six separately set lists of ImageModel, each reached through its own getter and setter
 * pair; nothing here fills, checks or links the lists.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * The class is not Serializable, unlike GoodShopModel, so it cannot go through Java serialization
 * as it stands.
 */
public class HomePageDataModel {

    /**
     * 焦点轮播
     */
    private List<ImageModel> bannerlist;
    /**
     * 九宫格
     */
    private List<ImageModel> navigationlist;
    /**
     * 同城必购
     */
    private List<ImageModel> mustshoplist;
    /**
     * 同城再购
     */
    private List<ImageModel> shopagainlist;
    /**
     * 生活好店
     */
    private List<ImageModel> lovelist;

    /**
     * 为您推荐
     */
    private List<ImageModel> advertiselist;

    /**
     * Each getter returns the stored list itself, not a copy, so changes a caller makes to it show
     * up in this model; a list that was never set comes back as null.
     */
    public List<ImageModel> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<ImageModel> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public List<ImageModel> getNavigationlist() {
        return navigationlist;
    }

    public void setNavigationlist(List<ImageModel> navigationlist) {
        this.navigationlist = navigationlist;
    }

    public List<ImageModel> getMustshoplist() {
        return mustshoplist;
    }

    public void setMustshoplist(List<ImageModel> mustshoplist) {
        this.mustshoplist = mustshoplist;
    }

    public List<ImageModel> getShopagainlist() {
        return shopagainlist;
    }

    public void setShopagainlist(List<ImageModel> shopagainlist) {
        this.shopagainlist = shopagainlist;
    }

    public List<ImageModel> getLovelist() {
        return lovelist;
    }

    public void setLovelist(List<ImageModel> lovelist) {
        this.lovelist = lovelist;
    }

    public List<ImageModel> getAdvertiselist() {
        return advertiselist;
    }

    public void setAdvertiselist(List<ImageModel> advertiselist) {
        this.advertiselist = advertiselist;
    }
}
