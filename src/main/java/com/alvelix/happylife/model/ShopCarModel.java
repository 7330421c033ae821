/*
 * Holds one row of shopping-cart data: shop and product identity, quantity, price, spec, image
 * URLs, selection state, and promotion and shipping figures. Every member is a plain field with a
 * getter and setter. Nothing here computes or checks totals, discounts or thresholds; the class
 * keeps whatever values callers store.
 */
package com.alvelix.happylife.model;

import org.json.JSONArray;

public class ShopCarModel {

    private String shopName;

    private String shopId;

    private String productId;

    private String productName;

    /**
     * The quantity and the unit price are kept as strings, while the computed amounts below are
     * doubles, so callers parse these before doing any arithmetic.
     */
    private String count;

    private String carId;

    private String productPrice;

    private String specColor;

    private String spec;

    private String typeId;

    /**
     * Starts false, like the other boolean flags here; nothing in this class changes it on its
     * own.
     */
    private boolean isSelect;

    private String specSize;

    /**
     * An int row kind with a default of 0; this class gives the values no meaning.
     */
    private int itemType;

    private String productImageUrl;

    private String shopImageUrl;

    /**
     * totalSelectPrice, jianprice, totalPrice, baoyouPrice and baoyouPriceLeft are independent
     * doubles that start at 0. Nothing here keeps them consistent with each other, with count or
     * with productPrice.
     */
    private double totalSelectPrice;

    private double jianprice;

    private boolean isOverTime = false;

    private boolean isLineVisiable = false;

    /**
     * Raw promotion rules kept as the JSONArray itself; it is null until set.
     */
    private JSONArray manjianinfo;

    private boolean joinManjian = false;

    private String manjianText;//满减文本

    /**
     * A second text field next to manjianText. The two are set separately and are never synced
     * here.
     */
    private String manjianText_Original;

    private boolean isBaoyou=false;

    private String baoyouTxt;

    private double baoyouPrice;

    private double totalPrice;

    private double baoyouPriceLeft;



    public double getBaoyouPriceLeft() {
        return baoyouPriceLeft;
    }

    public void setBaoyouPriceLeft(double baoyouPriceLeft) {
        this.baoyouPriceLeft = baoyouPriceLeft;
    }

    public double getTotalSelectPrice() {
        return totalSelectPrice;
    }

    public void setTotalSelectPrice(double totalSelectPrice) {
        this.totalSelectPrice = totalSelectPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getBaoyouPrice() {
        return baoyouPrice;
    }

    public void setBaoyouPrice(double baoyouPrice) {
        this.baoyouPrice = baoyouPrice;
    }

    public String getBaoyouTxt() {
        return baoyouTxt;
    }

    public void setBaoyouTxt(String baoyouTxt) {
        this.baoyouTxt = baoyouTxt;
    }

    public boolean isBaoyou() {
        return isBaoyou;
    }

    public void setBaoyou(boolean baoyou) {
        isBaoyou = baoyou;
    }

    public String getManjianText_Original() {
        return manjianText_Original;
    }

    public void setManjianText_Original(String manjianText_Original) {
        this.manjianText_Original = manjianText_Original;
    }

    public double getJianprice() {
        return jianprice;
    }

    public void setJianprice(double jianprice) {
        this.jianprice = jianprice;
    }

    public boolean isJoinManjian() {
        return joinManjian;
    }

    public void setJoinManjian(boolean joinManjian) {
        this.joinManjian = joinManjian;
    }

    public String getManjianText() {
        return manjianText;
    }

    public void setManjianText(String manjianText) {
        this.manjianText = manjianText;
    }

    public JSONArray getManjianinfo() {
        return manjianinfo;
    }

    /**
     * Keeps a reference to the array that is passed in, so later changes to that array show
     * through getManjianinfo.
     */
    public void setManjianinfo(JSONArray manjianinfo) {
        this.manjianinfo = manjianinfo;
    }

    public boolean isLineVisiable() {
        return isLineVisiable;
    }

    public void setLineVisiable(boolean lineVisiable) {
        isLineVisiable = lineVisiable;
    }

    public boolean isOverTime() {
        return isOverTime;
    }

    public void setOverTime(boolean overTime) {
        isOverTime = overTime;
    }

    public int getItemType() {
        return itemType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProductName() {
        return productName;
    }

    public String getCount() {
        return count;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSpecColor() {
        return specColor;
    }

    public String getSpecSize() {
        return specSize;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSpecColor(String specColor) {
        this.specColor = specColor;
    }

    public void setSpecSize(String specSize) {
        this.specSize = specSize;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getShopImageUrl() {
        return shopImageUrl;
    }

    public void setShopImageUrl(String shopImageUrl) {
        this.shopImageUrl = shopImageUrl;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }
}
