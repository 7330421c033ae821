/*
 * One node of a category tree: each model carries an id, name, parent id, two flag strings and a
 * child list of the same type, so nested lists form the tree.
 */
package com.alvelix.happylife.model;

import java.util.List;

public class PopTypeModel {
    /**
     * Children of this category; stays null until setCay is called, so check it before iterating.
     */
    private List<PopTypeModel> cay;
    private String cay_id;
    private String cay_name;
    private String cay_pid;
    private String cay_islifeguide;
    private String cay_show;

    /**
     * Starts false and changes only through setIsSelected; nothing else here reads it.
     */
    private boolean isSelected;

    public List<PopTypeModel> getCay() { return cay;}

    public String getCay_id() { return cay_id;}

    public String getCay_name() { return cay_name;}

    public String getCay_pid() { return cay_pid;}

    public String getCay_islifeguide() { return cay_islifeguide;}
    public String getCay_show() { return cay_show;}
    public void setCay(List<PopTypeModel> cay) { this.cay = cay;}

    public void setCay_id(String cay_id) { this.cay_id = cay_id;}

    public void setCay_name(String cay_name) { this.cay_name = cay_name;}

    public void setCay_pid(String cay_pid) { this.cay_pid = cay_pid;}
    public void setCay_islifeguide(String cay_islifeguide) { this.cay_islifeguide = cay_islifeguide;}
    public void setCay_show(String cay_show) { this.cay_show = cay_show;}

    public boolean getIsSelected() {return this.isSelected;}
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected;}
}
