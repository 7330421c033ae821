/*
 * One phone contact, with the character it is grouped under and a flag marking the row that starts
 * a group.
 */
package com.alvelix.happylife.model;

/**
 * 手机通讯录中的联系人，按首字母分组。
 */
public class ContactModel {

    private String name;
    private String number;
    private char sortKey;
    /**
     * Defaults to false; whoever builds the list sets it on group-start rows.
     */
    private boolean head;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public char getSortKey() {
        return sortKey;
    }

    public void setSortKey(char sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }
}
