package com.alvelix.happylife.model;

import com.alvelix.happylife.utils.AllUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情（shop_IndexAndroid 的返回）：
 * {"flag":1,"storeInfo":{"ste_name":"","ste_phone":"","ste_address":"","ste_description":"","ste_lat":"","ste_lng":""},
 * "lunbo":[{"image":""}],"storepic":[{"image":"相对路径"}]}
 */
public class AStoreBean {

    private int flag;
    private String storeName;
    private String phone;
    private String address;
    private String description;
    private String lat;
    private String lng;
    private List<LunBo> lunBoList = new ArrayList<>();
    private List<StorePic> storePics = new ArrayList<>();

    /**
     * 解析整个返回；不会返回 null，解析失败时 flag 为 0。
     */
    public static AStoreBean paseDate(String json) {
        AStoreBean bean = new AStoreBean();
        JSONObject object = AllUtil.toJSONObject(json);
        if (object == null) return bean;
        bean.flag = object.optInt("flag");
        JSONObject info = AllUtil.getJsonObject(object, "storeInfo");
        bean.storeName = AllUtil.getJsonValue(info, "ste_name");
        bean.phone = AllUtil.getJsonValue(info, "ste_phone");
        bean.address = AllUtil.getJsonValue(info, "ste_address");
        bean.description = AllUtil.getJsonValue(info, "ste_description");
        bean.lat = AllUtil.getJsonValue(info, "ste_lat");
        bean.lng = AllUtil.getJsonValue(info, "ste_lng");
        JSONArray lunbo = AllUtil.getJsonArrayValue(object, "lunbo");
        for (int i = 0; i < lunbo.length(); i++) {
            LunBo item = new LunBo();
            item.setImageUrl(AllUtil.getImageUrl(AllUtil.getJsonValue(AllUtil.getJsonArrayItem(lunbo, i), "image")));
            bean.lunBoList.add(item);
        }
        JSONArray pics = AllUtil.getJsonArrayValue(object, "storepic");
        for (int i = 0; i < pics.length(); i++) {
            StorePic item = new StorePic();
            item.setImageUrl(AllUtil.getJsonValue(AllUtil.getJsonArrayItem(pics, i), "image"));
            bean.storePics.add(item);
        }
        return bean;
    }

    public int getFlag() {
        return flag;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<LunBo> getLunBoList() {
        return lunBoList;
    }

    public List<StorePic> getStorePics() {
        return storePics;
    }

    /** 轮播图 */
    public static class LunBo {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** 店铺图片（相对 upload 目录的路径） */
    public static class StorePic {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
