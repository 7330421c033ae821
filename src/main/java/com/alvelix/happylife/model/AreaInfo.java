/*
 * Plain mutable row for an area picker, with integer ids, a name, a letter and a selection flag;
 * values are only set and read through the accessors, with no checks or derived fields.
 */
package com.alvelix.happylife.model;

/**
 * 省市区三级选择中的一行（PublishAreaSelect）。
 */
public class AreaInfo {

    private int id;
    private int pid;
    private String name;
    private String letter;
    /**
     * Defaults to false, and setting it on one row never clears it on any other row, so keeping a
     * single selection is up to the caller.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
