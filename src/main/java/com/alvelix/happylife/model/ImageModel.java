/*
 * Mutable image or link item holding an image address, a title, a target address, two integer kind
 * codes, a pixel size and an extra text payload, all stored as given.
 */
package com.alvelix.happylife.model;

/**
 * 通用的图片/链接项（轮播、首页栏目、导航格子等），由 adt_... 字段手工解析。
 */
public class ImageModel {

    private String imageUrl;
    private String title;
    private String webUrl;
    /**
     * Both kind codes default to 0, have no meaning fixed here, and are independent of each other.
     */
    private int type;
    private int imageType;
    /**
     * Width and height are 0 until set, so any aspect ratio computed from them must guard against
     * dividing by 0.
     */
    private int width;
    private int height;
    /**
     * Free-form text kept unparsed; its format is whatever the code that set it chose.
     */
    private String data;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
