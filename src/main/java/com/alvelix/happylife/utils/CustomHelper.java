package com.alvelix.happylife.utils;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * Starts TakePhoto for the picture pages; results arrive in the activity's takeSuccess.
 */
public class CustomHelper {

    private boolean crop = false;
    private int maxSelectPic = 9;

    public CustomHelper() {
    }

    /**
     * Whether the next pictures are cropped square.
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * Limit for a gallery multi-pick (action 2).
     */
    public void setMaxSelectPic(int max) {
        this.maxSelectPic = max;
    }

    /**
     * action 1: camera shot into a new file under SelectImageUtil.FILE_SAVEPATH; 2: up to the
     * limit from the gallery; 3: one picture from the gallery. Compression (about 100 KB, 800 px)
     * and the crop setting are applied first.
     */
    public void onClick(int action, TakePhoto takePhoto) {
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false);
        File file = new File(SelectImageUtil.FILE_SAVEPATH, System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1)
                .setOutputX(800).setOutputY(800).setWithOwnCrop(false).create();
        switch (action) {
            case 1:
                if (crop) {
                    takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
                } else {
                    takePhoto.onPickFromCapture(uri);
                }
                break;
            case 2:
                takePhoto.onPickMultiple(maxSelectPic);
                break;
            case 3:
                if (crop) {
                    takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
                } else {
                    takePhoto.onPickFromGallery();
                }
                break;
        }
    }
}
