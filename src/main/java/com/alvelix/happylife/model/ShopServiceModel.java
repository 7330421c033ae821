/*
 * Holds one service promise of a shop as plain get/set fields, tying it to the shop by shopId and
 * shopName and adding its own id, name, two text fields, an image link and an open flag. Nothing
 * is validated or derived, so strings stay null and open stays false until set.
 */
package com.alvelix.happylife.model;

/**
 * 店铺服务承诺（图标、名称、说明）。
 */
public class ShopServiceModel {

    private String serviceId;
    private String shopId;
    private String shopName;
    private String name;
    private String des;
    private String desDetail;
    private String imageUrl;
    /**
     * Defaults to false, so a model whose data never sets it reads as not open.
     */
    private boolean open;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDesDetail() {
        return desDetail;
    }

    public void setDesDetail(String desDetail) {
        this.desDetail = desDetail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
