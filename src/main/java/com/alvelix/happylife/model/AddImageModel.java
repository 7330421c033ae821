package com.alvelix.happylife.model;

/**
 * 相册/图片列表中的一张图片（本地路径或网址），在页面间以 Gson JSON 传递。
 */
public class AddImageModel {

    private String imageUrl;
    private int imageType;
    private int state;
    private boolean select;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
