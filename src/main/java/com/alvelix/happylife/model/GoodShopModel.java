/*
 * Serializable holder for one record that combines mae_-prefixed and ste_-prefixed values. It only
 * stores what its setters are given and hands those values back through its getters, with no
 * checks or conversion. Every field is an int, a long or a String, so default Java serialization
 * covers them without extra code.
 */
package com.alvelix.happylife.model;

import java.io.Serializable;

public class GoodShopModel implements Serializable {

    /**
     * Until a setter runs, the int fields and mae_addtime read as 0 and every String field reads
     * as null, so a caller cannot tell an unset number from a real 0.
     */
    private int mae_id;
    private int mae_ste_id;
    private String mae_url;
    private int mae_apptype;
    private int mae_type;
    private int mae_sort;
    /**
     * mae_addtime is the only long field, and its setter and getter take and return long, so
     * values above Integer.MAX_VALUE are kept whole.
     */
    private long mae_addtime;
    private int ste_id;
    private int ste_lvl;

    public int getSte_lvl() {
        return ste_lvl;
    }

    public void setSte_lvl(int ste_lvl) {
        this.ste_lvl = ste_lvl;
    }

    public int getMae_id() {
        return mae_id;
    }

    public int getMae_ste_id() {
        return mae_ste_id;
    }

    public String getMae_url() {
        return mae_url;
    }

    public int getMae_apptype() {
        return mae_apptype;
    }

    public int getMae_type() {
        return mae_type;
    }

    public int getMae_sort() {
        return mae_sort;
    }

    public long getMae_addtime() {
        return mae_addtime;
    }

    public int getSte_id() {
        return ste_id;
    }

    /**
     * mae_title and the other String fields returned here are declared further down; Java resolves
     * fields across the whole class body, so that order does not matter.
     */
    public String getMae_title() {
        return mae_title;
    }

    public String getMae_description() {
        return mae_description;
    }

    public String getSte_name() {
        return ste_name;
    }

    public String getSte_image() {
        return ste_image;
    }

    public String getSte_description() {
        return ste_description;
    }

    private String mae_title;
    private String mae_description;
    private String ste_name;
    private String ste_image;
    private String ste_description;

    public void setMae_id(int mae_id) {
        this.mae_id = mae_id;
    }

    public void setMae_ste_id(int mae_ste_id) {
        this.mae_ste_id = mae_ste_id;
    }

    public void setMae_url(String mae_url) {
        this.mae_url = mae_url;
    }

    public void setMae_apptype(int mae_apptype) {
        this.mae_apptype = mae_apptype;
    }

    public void setMae_type(int mae_type) {
        this.mae_type = mae_type;
    }

    public void setMae_sort(int mae_sort) {
        this.mae_sort = mae_sort;
    }

    public void setMae_addtime(long mae_addtime) {
        this.mae_addtime = mae_addtime;
    }

    public void setSte_id(int ste_id) {
        this.ste_id = ste_id;
    }

    public void setMae_title(String mae_title) {
        this.mae_title = mae_title;
    }

    public void setMae_description(String mae_description) {
        this.mae_description = mae_description;
    }

    public void setSte_name(String ste_name) {
        this.ste_name = ste_name;
    }

    public void setSte_image(String ste_image) {
        this.ste_image = ste_image;
    }

    public void setSte_description(String ste_description) {
        this.ste_description = ste_description;
    }

    /**
     * mae_isopen is a String, unlike the int fields above, so callers must compare it as text
     * rather than as a number.
     */
    public String getMae_isopen() {
        return mae_isopen;
    }

    public void setMae_isopen(String mae_isopen) {
        this.mae_isopen = mae_isopen;
    }

    private String mae_isopen;

}
