/*
 * Mutable place record with boxed coordinates, address text parts and a shallow clone. The public
 * fields and the accessors use the same storage, so a write through either one is seen by the
 * other.
 */
package com.alvelix.happylife.model;

/**
 * 定位/地理编码得到的地点，在页面间以 Gson JSON 传递；字段公开，也可用 getter/setter。
 */
public class LocationBean implements Cloneable {

    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0, and unboxing it in arithmetic
     * throws NullPointerException.
     */
    public Double latitude;
    public Double longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNum;
    public String locName;
    public String addStr;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getAddStr() {
        return addStr;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    /**
     * Shallow copy; every field is an immutable String or Double, so reassigning fields on the
     * copy never changes the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable, but callers would receive null if
            // it did, so the result is cast and used as is.
            return null;
        }
    }
}
