/*
 * Models one spec value as a node of a tree. Each cell carries its own name, type, product id,
 * price text, image link and stock, and nextList holds the cells of the next level under it.
 * select and allNoStock are plain flags set by callers; neither is computed here from stock or
 * from the children.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * 一个规格值（一级规格，nextList 为其下的二级规格）。
 */
public class SpecCellModel {

    private String specName;
    private int specType;
    private String productId;
    private String price;
    private String imageUrl;
    private int stock;
    private boolean select;
    private boolean allNoStock;
    /**
     * A null or empty list marks a leaf. The setter stores the caller's list itself, so later
     * changes made through that list show up here.
     */
    private List<SpecCellModel> nextList;

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getSpecType() {
        return specType;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAllNoStock() {
        return allNoStock;
    }

    public void setAllNoStock(boolean allNoStock) {
        this.allNoStock = allNoStock;
    }

    public List<SpecCellModel> getNextList() {
        return nextList;
    }

    public void setNextList(List<SpecCellModel> nextList) {
        this.nextList = nextList;
    }
}
