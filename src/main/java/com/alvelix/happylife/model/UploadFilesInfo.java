/*
 * Pairs a file path with a type string for a file waiting to be uploaded; both are stored as given
 * and start as null.
 */
package com.alvelix.happylife.model;

/**
 * 待上传的文件。
 */
public class UploadFilesInfo {

    private String path;
    private String type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
