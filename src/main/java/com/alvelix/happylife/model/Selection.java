/*
 * Mutable pair of group and child indices, with a method that takes over another pair's values.
 */
package com.alvelix.happylife.model;

/**
 * 二级列表的选中位置（组、子项）。
 */
public class Selection {

    private int groupPosition;
    private int childPosition;

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /**
     * Copies both index values into this object instead of sharing a reference, so later changes
     * to other do not reach this one.
     */
    public void copy(Selection other) {
        // A null source leaves both current values unchanged.
        if (other == null) return;
        this.groupPosition = other.groupPosition;
        this.childPosition = other.childPosition;
    }
}
