/*
 * Holds one shop's id, name, image, description, a URL, an open flag and a star count. The field
 * names use underscores and are unchanged, and the accessors follow them. The id and star are ints
 * that default to 0, while the open flag is a String, so it carries whatever text the caller sets.
 */
package com.alvelix.happylife.model;

public class ShopModel {

    private int ste_id;

    private String ste_name;

    private String ste_image;

    private String ste_description;

    private String mae_url;

    /**
     * A String and not a boolean, so callers compare its text.
     */
    private String mae_isopen;

    /**
     * Defaults to 0 until set; this class puts no range on it.
     */
    private int star;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getSte_id() {
        return ste_id;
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

    public void setSte_id(int ste_id) {
        this.ste_id = ste_id;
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

    public String getMae_isopen() {
        return mae_isopen;
    }

    public String getMae_url() {
        return mae_url;
    }

    public void setMae_isopen(String mae_isopen) {
        this.mae_isopen = mae_isopen;
    }

    public void setMae_url(String mae_url) {
        this.mae_url = mae_url;
    }
}
