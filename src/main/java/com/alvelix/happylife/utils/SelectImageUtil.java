package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Camera and crop flow: selectFromCamera (request code 1), then startActionCrop (request code 0),
 * then getProtraitPath() for the result.
 */
public class SelectImageUtil {

    /**
     * Folder on external storage for captured, cropped and compressed pictures.
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/happylife/Portrait/";

    /**
     * Authority of utils/MyProvider in the manifest.
     */
    public static final String AUTHORITY = "com.alvelix.happylife.fileprovider";

    private Context context;
    private String capturePath;
    private String cropPath;
    private Bitmap bitmap;

    public SelectImageUtil(Context context) {
        this.context = context;
    }

    /**
     * content:// Uri of file through MyProvider (a file:// Uri before Android 7).
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Creates FILE_SAVEPATH when external storage is mounted; false (with a tip) when it is not.
     */
    public boolean checkSDcard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AllUtil.tip(context, "未检测到SD卡，无法保存图片");
            return false;
        }
        File dir = new File(FILE_SAVEPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return true;
    }

    public void selectFromCamera(Activity activity) {
        if (!checkSDcard()) {
            return;
        }
        File file = new File(FILE_SAVEPATH, "IMG_" + System.currentTimeMillis() + ".jpg");
        capturePath = file.getAbsolutePath();
        cropPath = null;
        Uri uri = getFileUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        grant(intent, uri);
        try {
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            AllUtil.tip(activity, "未找到相机");
        }
    }

    /**
     * Square crop of the captured picture into a new file; that file becomes the current
     * picture once the crop has written it.
     */
    public void startActionCrop(Activity activity) {
        if (capturePath == null || !new File(capturePath).exists()) {
            return;
        }
        File out = new File(FILE_SAVEPATH, "CROP_" + System.currentTimeMillis() + ".jpg");
        cropPath = out.getAbsolutePath();
        Uri outUri = getFileUri(activity, out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getFileUri(activity, new File(capturePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        grant(intent, outUri);
        try {
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            cropPath = null;
            AllUtil.tip(activity, "未找到裁剪工具");
        }
    }

    private static void grant(Intent intent, Uri uri) {
        intent.setClipData(ClipData.newRawUri("output", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * The cropped picture when the crop wrote one, else the captured one; null before any capture.
     */
    public String getProtraitPath() {
        if (cropPath != null && new File(cropPath).exists()) {
            return cropPath;
        }
        return capturePath;
    }

    public File getProtraitFile() {
        String path = getProtraitPath();
        return path == null ? null : new File(path);
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Scales the current picture down and rewrites it as a JPEG under 100 KB, in place.
     */
    public void compress() {
        String path = getProtraitPath();
        if (path == null) {
            return;
        }
        bitmap = ImageCompressUtil.getSmallBitmap(path);
        ImageCompressUtil.compressBmpToFile(bitmap, new File(path));
    }
}
