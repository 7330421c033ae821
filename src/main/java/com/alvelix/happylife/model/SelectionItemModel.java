/*
 * Describes one selectable option with an id, a name, a shop id and a level. Options can form a
 * tree: each one keeps a list of child options and the id of its parent type. The selection flag
 * starts false and changes only through setSelect.
 */
package com.alvelix.happylife.model;

import java.util.List;

public class SelectionItemModel {

    private String typeId;


    private String name;

    private String shopId;

    private boolean isSelect = false;//是否被选中

    /**
     * Holds a parent id string and no reference to the parent object, so a caller finds the parent
     * by matching it against typeId.
     */
    private String fatherTypeId;//父类型ID

    /**
     * Child options one level down; null until set, so a leaf is whatever a caller leaves without
     * a list.
     */
    private List<SelectionItemModel> nextList;

    private String level;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getShopId() {
        return shopId;
    }

    public String getFatherTypeId() {
        return fatherTypeId;
    }

    public List<SelectionItemModel> getNextList() {
        return nextList;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setFatherTypeId(String fatherTypeId) {
        this.fatherTypeId = fatherTypeId;
    }

    public void setNextList(List<SelectionItemModel> nextList) {
        this.nextList = nextList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
