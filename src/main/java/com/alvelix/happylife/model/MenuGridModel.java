/*
 * Serializable menu cell holding a title, an image source and its page and slot positions. The
 * static paseDate turns a category JSON array into cells in array order, filling the title, the
 * image address and the slot index of each one.
 */
package com.alvelix.happylife.model;

import com.alvelix.happylife.utils.AllUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页图标菜单的一项：标题和图片（网址，或 resImage 为 true 时的 drawable 资源 id 文本）。
 */
public class MenuGridModel implements Serializable {

    private String title;
    private String imageUrl;
    /**
     * When true, imageUrl holds a resource id as text instead of an address; defaults to false,
     * and paseDate never sets it.
     */
    private boolean resImage;
    /**
     * Page index; paseDate leaves it at 0, so every parsed cell reports the first page.
     */
    private int mainPosition;
    private int childPosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isResImage() {
        return resImage;
    }

    public void setResImage(boolean resImage) {
        this.resImage = resImage;
    }

    public int getMainPosition() {
        return mainPosition;
    }

    public void setMainPosition(int mainPosition) {
        this.mainPosition = mainPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /**
     * 解析同城首页的分类数组 index_cate：每项 {"cay_id":"","cay_name":"","img":""}。
     */
    public static ArrayList<MenuGridModel> paseDate(JSONArray array) {
        ArrayList<MenuGridModel> list = new ArrayList<>();
        // The bound is re-read on each pass; the array is not changed inside the loop, so it stays
        // the same.
        for (int i = 0; i < AllUtil.getJsonArraySize(array); i++) {
            JSONObject item = AllUtil.getJsonArrayItem(array, i);
            MenuGridModel model = new MenuGridModel();
            model.setTitle(AllUtil.getJsonValue(item, "cay_name"));
            // The img value is passed through AllUtil.getImageUrl first, so imageUrl holds that
            // helper's result, not the raw text.
            model.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(item, "img")));
            // Index in the source array: the third entry gets 2.
            model.setChildPosition(i);
            list.add(model);
        }
        return list;
    }
}
