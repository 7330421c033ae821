/*
 * Mutable saved-item entry that can hold a product id or a shop id, with a display name, an image
 * and a price as text.
 */
package com.alvelix.happylife.model;

/**
 * 我的收藏中的商品或店铺。
 */
public class MyCollectBean {

    /**
     * Both ids are plain text, and no rule here says only one is set, so callers decide which kind
     * the entry is.
     */
    private String productId;
    private String shopId;
    private String name;
    private String imageUrl;
    /**
     * Price is text; parse it before any arithmetic.
     */
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
