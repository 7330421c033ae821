/*
 * Mutable product entry with ids, a name, two image addresses, two price texts, and flags for sale
 * state and an optional service badge. Values are kept exactly as set, with no parsing or checks,
 * so callers must convert prices before comparing them.
 */
package com.alvelix.happylife.model;

/**
 * 商品格子/列表中的商品，由 gos_... 字段手工解析。
 */
public class ProductModel {

    private String productId;
    /**
     * Second id kept next to productId; the two are stored separately and not linked here.
     */
    private String productMainId;
    private String shopId;
    private String name;
    private String imageUrl;
    /**
     * Smaller image address kept apart from imageUrl; either may be null if it was never set.
     */
    private String thumbnailUrl;
    /**
     * Both prices are text; parse them before comparing, since "9.9" sorts after "10" as strings.
     */
    private String price;
    private String price_marcket;
    /**
     * Badge image meant to go with hasService; the class does not check that the two agree.
     */
    private String serviceLogoImageUrl;
    private boolean saleFieled;
    private boolean hasService;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_marcket() {
        return price_marcket;
    }

    public void setPrice_marcket(String price_marcket) {
        this.price_marcket = price_marcket;
    }

    public String getServiceLogoImageUrl() {
        return serviceLogoImageUrl;
    }

    public void setServiceLogoImageUrl(String serviceLogoImageUrl) {
        this.serviceLogoImageUrl = serviceLogoImageUrl;
    }

    public boolean isSaleFieled() {
        return saleFieled;
    }

    public void setSaleFieled(boolean saleFieled) {
        this.saleFieled = saleFieled;
    }

    public boolean isHasService() {
        return hasService;
    }

    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }
}
