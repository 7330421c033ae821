/*
 * Carries one share's title, text, link and image link as plain get/set fields, plus a Bitmap that
 * lives only in memory. No value is checked or derived, so every field stays null until a caller
 * sets it.
 */
package com.alvelix.happylife.model;

import android.graphics.Bitmap;

/**
 * 分享内容（标题、文字、链接、图片），以 Gson JSON 传给分享页；imageBitmap 分享时填入，不参与序列化。
 */
public class ShareModel {

    private String title;
    private String content;
    private String url;
    private String imageUrl;
    /**
     * transient makes Java serialization and Gson's default rules skip the Bitmap, so a copy
     * rebuilt from JSON has it null.
     */
    private transient Bitmap imageBitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
