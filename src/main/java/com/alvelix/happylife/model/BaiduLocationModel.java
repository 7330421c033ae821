/*
 * Mutable holder that pairs a place's text address parts with its coordinates and the matching
 * area ids. It has no derived logic, so Gson can write and read it field by field, and the names
 * and ids are never checked against each other here.
 */
package com.alvelix.happylife.model;

/**
 * 定位信息（省市区、街道、经纬度及 area.json 中的区域 id），以 Gson JSON 存在 Infoutil 中。
 */
public class BaiduLocationModel {

    /**
     * Text names are stored apart from the id fields below; changing one does not update the
     * other.
     */
    private String province;
    private String city;
    private String area;
    private String street;
    private String streetNum;
    /**
     * Primitive double, so a value missing from stored JSON reads back as 0.0 rather than null;
     * treat 0.0 as possibly unset before using the point.
     */
    private double lat;
    private double lng;
    /**
     * Ids are text here, while AreaInfo uses int, so matching needs a conversion; any of them
     * stays null if it was never set.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
