/*
 * Mutable holder for one user comment: an id, an avatar address, a display name, a text and an
 * optional list of image addresses. Everything is stored as given, with no checks.
 */
package com.alvelix.happylife.model;

import java.util.List;

/**
 * 福袋页的一条评论（lut_uid、tximg、mer_nickname、lut_content、lut_img）。
 */
public class CommentModel {

    /**
     * Kept as text, so compare ids with equals rather than ==.
     */
    private String commentId;
    private String headUrl;
    private String name;
    private String title;
    /**
     * This class never creates the list, so it is null until set; callers must check before
     * iterating.
     */
    private List<String> imagelist;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<String> imagelist) {
        this.imagelist = imagelist;
    }
}
