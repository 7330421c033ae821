// Stand-in for TakePhoto's TakePhoto interface: take a picture with the camera or pick from the gallery.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Camera shot; outPutUri may be a file: Uri to write to, or null for a file in the app's external cache. */
    void onPickFromCapture(Uri outPutUri);

    /** One picture from the gallery. */
    void onPickFromGallery();

    /** Up to limit pictures from the gallery (also capped by setHowMuchSelecPic). */
    void onPickMultiple(int limit);

    /** As onPickFromCapture; the crop options are kept but the picture comes back uncropped. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** As onPickFromGallery; the crop options are kept but the picture comes back uncropped. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Compression settings are kept; the compressed path is the picked file itself. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Caps how many pictures a gallery multi-pick returns (0 = no cap). */
    void setHowMuchSelecPic(int count);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
