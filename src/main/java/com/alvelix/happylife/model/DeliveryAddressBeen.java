/*
 * Mutable delivery address that Gson fills from server JSON and that also carries screen state.
 * Six fields use SerializedName, so the class reads both the server's prefixed keys and the plain
 * field names, while the other fields match only by their Java names. Coordinates stay as text,
 * and no field is checked against or derived from another.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

/**
 * 同城配送地址（Gson 解析 getHoursellAddress / getAddressInfo 的返回）。
 * 服务器字段：ads_id、ads_consignee、ads_phone_tel、ads_ads、ads_doornum、ads_lat、ads_lng（也接受字段本名），
 * region 为 "省,市,区"（逗号分隔）；region_id、street、locName、title、type、selected、distribution 为界面状态。
 */
public class DeliveryAddressBeen {

    /**
     * Has no SerializedName, so Gson matches it only under the key ads_id, both when reading and
     * when writing.
     */
    private String ads_id;
    /**
     * Gson reads either key but writes only the value name, so JSON produced from this object
     * carries ads_consignee, not name; the other five annotated fields work the same way.
     */
    @SerializedName(value = "ads_consignee", alternate = {"name"})
    private String name;
    @SerializedName(value = "ads_phone_tel", alternate = {"phone"})
    private String phone;
    @SerializedName(value = "ads_ads", alternate = {"address"})
    private String address;
    @SerializedName(value = "ads_doornum", alternate = {"doornum"})
    private String doornum;
    /**
     * Coordinates are text, and a missing key leaves them null, so check for null before
     * Double.parseDouble.
     */
    @SerializedName(value = "ads_lat", alternate = {"latitude"})
    private String latitude;
    @SerializedName(value = "ads_lng", alternate = {"longitude"})
    private String longitude;
    /**
     * Splitting on "," gives the parts in order; for "P,C,D", index 0 is the province, index 1 the
     * city and index 2 the district, and a value with fewer commas yields fewer parts.
     */
    private String region;
    private String region_id;
    private String street;
    private String locName;
    private String title;
    /**
     * Screen state with no meaning fixed here; an int that is 0 when absent from the JSON.
     */
    private int type;
    private boolean selected;
    /**
     * Defaults to false; nothing here computes it from the coordinates or the region.
     */
    private boolean distribution;

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoornum() {
        return doornum;
    }

    public void setDoornum(String doornum) {
        this.doornum = doornum;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public void setDistribution(boolean distribution) {
        this.distribution = distribution;
    }
}
