/*
 * Mutable coupon record: amounts and validity times as text, a numeric kind and status, and
 * booleans for claimed, all claimed, used, expired and selected. No flag is derived from another,
 * so the code that fills the object must keep getted, allGetted, used, overdue and selected
 * consistent. The object travels between screens as Gson JSON, so every field, including these
 * screen flags, survives the round trip.
 */
package com.alvelix.happylife.model;

/**
 * 抵用券（店铺券 couponType 0 / 卖场券 couponType 1），由 con_/cor_ 字段手工解析，也以 Gson JSON 在页面间传递。
 */
public class CouponModel {

    private String couponId;
    private String couponName;
    /**
     * Amounts are kept as text; parse them before any arithmetic or comparison, because string
     * order is not numeric order ("9" sorts after "10").
     */
    private String price;
    private String maxPrice;
    private String shopId;
    private String shopName;
    /**
     * Start and end times are stored unparsed, with no check that the start comes before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * Text kind from the source data, kept apart from the int couponType; setting one never
     * changes the other.
     */
    private String couType;
    /**
     * 0 means a shop coupon and 1 a market coupon, but an unset value also reads 0, so an unfilled
     * coupon looks like a shop coupon.
     */
    private int couponType;
    /**
     * Integer status with no meaning fixed in this class; defaults to 0.
     */
    private int status;
    private boolean getted;
    /**
     * Independent of getted; both default to false, and neither setter touches the other.
     */
    private boolean allGetted;
    private boolean used;
    private boolean overdue;
    private boolean selected;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCouType() {
        return couType;
    }

    public void setCouType(String couType) {
        this.couType = couType;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isGetted() {
        return getted;
    }

    public void setGetted(boolean getted) {
        this.getted = getted;
    }

    public boolean isAllGetted() {
        return allGetted;
    }

    public void setAllGetted(boolean allGetted) {
        this.allGetted = allGetted;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
