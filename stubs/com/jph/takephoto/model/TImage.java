// Stand-in for TakePhoto's TImage: one picked or captured picture as a file path (Serializable).
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {

    private String originalPath;
    private String compressPath;

    /** This stand-in does not compress: the compressed path is the original file. */
    public TImage(String path) {
        originalPath = path;
        compressPath = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
