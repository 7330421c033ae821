/*
 * Mutable row for a flattened order list, where each object is a shop header, a product line or a
 * totals line. All three kinds share one set of fields, so a row fills only what its kind needs
 * and the rest keep their defaults. Nothing here computes totals or checks them against the
 * product rows; the code that builds the rows must do it.
 */
package com.alvelix.happylife.model;

/**
 * 订单列表的一行：itemType 1 店铺头，2 商品，3 合计。
 */
public class OrderModel {

    /**
     * An unset value reads 0, which is none of the three kinds, so a row built without setItemType
     * matches no row type.
     */
    private int itemType;
    private String orderNum;
    /**
     * Numeric state, with its text form held separately in orderStateMsg; setting one never
     * updates the other.
     */
    private int orderState;
    private String orderStateMsg;
    private String shopId;
    private String shopName;
    private String acId;
    private String productId;
    private String productName;
    private String imageUrl;
    private String spec;
    /**
     * Quantity on a product line; stays 0 on header and totals rows unless set.
     */
    private int count;
    /**
     * Money is held as double, so sums can carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004, so round before showing it.
     */
    private double price;
    private double sendFee;
    /**
     * Totals are stored, not derived; if a product row changes, these must be set again by hand.
     */
    private int totalCount;
    private double totalPrice;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateMsg() {
        return orderStateMsg;
    }

    public void setOrderStateMsg(String orderStateMsg) {
        this.orderStateMsg = orderStateMsg;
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

    public String getAcId() {
        return acId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSendFee() {
        return sendFee;
    }

    public void setSendFee(double sendFee) {
        this.sendFee = sendFee;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
