/*
 * Holds the contact details of the user's own store and parses them from a JSON reply. paseDate
 * reads the info member and copies seven string values into a new object. It maps the JSON keys qq
 * and region_name onto userQQ and regionName; the other keys match their field names.
 */
package com.alvelix.happylife.model;

import com.alvelix.happylife.utils.AllUtil;

import org.json.JSONObject;

/**
 * 用户自己店铺的联系信息，用于预填发布页（store_getlifeStoreInfo 的返回）。
 */
public class StoreInfo {

    private String linkman;
    private String mobile;
    private String userQQ;
    private String regionName;
    private String address;
    private String lat;
    private String lng;

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserQQ() {
        return userQQ;
    }

    public void setUserQQ(String userQQ) {
        this.userQQ = userQQ;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * 解析 {"flag":1,"info":{"linkman":"","mobile":"","qq":"","region_name":"省 市 区","address":"","lng":"","lat":""}}；
     * 没有 info 时返回 null。
     */
    public StoreInfo paseDate(String json) {
        // Only the info member is read and flag is never looked at, so a reply whose info is
        // filled yields an object whatever its flag.
        JSONObject info = AllUtil.getJsonObject(AllUtil.toJSONObject(json), "info");
        // An info that is present but has no keys, such as {}, also returns null, because length()
        // is then 0.
        if (info.length() == 0) return null;
        // A new object is built and returned and the one paseDate is called on is left unchanged,
        // so it can be called as new StoreInfo().paseDate(json).
        StoreInfo storeInfo = new StoreInfo();
        storeInfo.setLinkman(AllUtil.getJsonValue(info, "linkman"));
        storeInfo.setMobile(AllUtil.getJsonValue(info, "mobile"));
        storeInfo.setUserQQ(AllUtil.getJsonValue(info, "qq"));
        storeInfo.setRegionName(AllUtil.getJsonValue(info, "region_name"));
        storeInfo.setAddress(AllUtil.getJsonValue(info, "address"));
        storeInfo.setLat(AllUtil.getJsonValue(info, "lat"));
        storeInfo.setLng(AllUtil.getJsonValue(info, "lng"));
        return storeInfo;
    }
}
