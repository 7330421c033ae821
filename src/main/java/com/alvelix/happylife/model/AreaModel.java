/*
 * Mutable tree node for one area level. Each node keeps its child nodes in next, so one root node
 * can carry its whole subtree, and every value is stored exactly as parsed.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * assets/area.json 中 "provinces" 的节点（省/市/区），由 Gson 解析；id、pid 按文本读取。
 */
public class AreaModel {

    /**
     * Ids are text here, unlike the int ids in AreaInfo, so matching against those rows needs a
     * parse or a string comparison.
     */
    private String id;
    private String pid;
    private String name;
    private String letter;
    /**
     * Null when a node's JSON has no next array, because Gson leaves absent fields unset; check
     * before iterating.
     */
    private List<AreaModel> next;
    /**
     * Defaults to false unless the JSON carries a value for it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<AreaModel> getNext() {
        return next;
    }

    public void setNext(List<AreaModel> next) {
        this.next = next;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
