/*
 * Collects one product and the buyer's choices for it, to be handed between pages. It holds
 * product and shop identity, price text and stock, the chosen color and size with their positions,
 * the count, and the spec tree of SpecCellModel nodes in specList. Every member is a plain get/set
 * pair with no checks, so the agreement between specType, the chosen values and specList rests on
 * the pages that fill it.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * 商品及所选规格，由商品页传给规格页和下单页（Gson JSON）。specType：0 无规格，1 仅颜色，2 仅尺码，3 两者都有。
 */
public class SpecModel {

    private String productId;
    private String productMainId;
    private String title;
    private String imageUrl;
    /**
     * Price is kept as text, so any arithmetic needs a parse by the caller.
     */
    private String price;
    private String color;
    private String size;
    /**
     * colorIndex and sizeIndex start at 0 like any int field, so an unset choice reads as the
     * first position and not as no choice. color and size, being strings, start as null instead.
     */
    private int colorIndex;
    private int sizeIndex;
    private String shopId;
    private String shopName;
    private String shopImgUrl;
    private int stock;
    /** 购买数量,至少一件 */
    private int count = 1;
    private String saleId;
    private int specType;
    /**
     * Top level of the SpecCellModel tree. It is stored by reference, so edits made through
     * getSpecList change this model's list.
     */
    private List<SpecCellModel> specList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductMainId() {
        return productMainId;
    }

    public void setProductMainId(String productMainId) {
        this.productMainId = productMainId;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getSizeIndex() {
        return sizeIndex;
    }

    public void setSizeIndex(int sizeIndex) {
        this.sizeIndex = sizeIndex;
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

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores the value as given; the starting 1 of a new object holds only until the first call.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public int getSpecType() {
        return specType;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public List<SpecCellModel> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecCellModel> specList) {
        this.specList = specList;
    }
}
