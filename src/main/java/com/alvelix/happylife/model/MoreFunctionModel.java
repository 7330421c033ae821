/*
 * Groups icon items under a section name for a list of feature sections.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * 更多功能页的一组功能：组名和图标列表。
 */
public class MoreFunctionModel {

    private String name;
    /**
     * Null until set; the class never creates the list.
     */
    private List<ImageModel> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageModel> getList() {
        return list;
    }

    public void setList(List<ImageModel> list) {
        this.list = list;
    }
}
