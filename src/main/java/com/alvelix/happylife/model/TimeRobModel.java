/*
 * Holds one flash-sale product as plain get/set fields: identity, name, sale and market prices as
 * text, image link, progress, sold count as text, stock and the state code. Nothing is derived
 * here, and progress, saleCount and stock are stored independently without being checked against
 * each other.
 */
package com.alvelix.happylife.model;

/**
 * 限时抢购商品。state "0" 未开始，"1" 抢购中。
 */
public class TimeRobModel {

    private String productId;
    private String name;
    private String price;
    private String marketPrice;
    private String imageUrl;
    private int progress;
    private String saleCount;
    private int stock;
    /**
     * state is a String, so callers must compare it with equals and not ==. A null state, or any
     * value other than the two codes, matches neither.
     */
    private String state;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
