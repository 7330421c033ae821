// Stand-in for TakePhoto's TakePhotoImpl: system camera / gallery intents turned into TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the system camera (writing to a file under the app's external cache, shared through the
 * app's FileProvider "<package>.fileprovider") or the gallery, copies picked pictures into that
 * cache, and reports them to the TakeResultListener on the main thread.
 */
public class TakePhotoImpl implements TakePhoto {

    // Kept apart from the request codes the app's own screens use.
    private static final int REQ_CAPTURE = 0x7a01;
    private static final int REQ_PICK = 0x7a02;
    private static final String KEY_CAPTURE = "takephoto_capture_path";

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private File captureFile;
    private int howMuch;
    private int pickLimit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureFile = outPutUri != null && "file".equals(outPutUri.getScheme())
                ? new File(outPutUri.getPath()) : newCacheFile(0);
        try {
            captureFile.getParentFile().mkdirs();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQ_CAPTURE);
        } catch (RuntimeException e) {
            listener.takeFail(null, "无法打开相机");
        }
    }

    @Override
    public void onPickFromGallery() {
        pick(1);
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(howMuch > 0 ? Math.min(limit, howMuch) : limit);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromGallery();
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void setHowMuchSelecPic(int count) {
        howMuch = count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String path = savedInstanceState == null ? null : savedInstanceState.getString(KEY_CAPTURE);
        if (path != null) captureFile = new File(path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (captureFile != null) outState.putString(KEY_CAPTURE, captureFile.getAbsolutePath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CAPTURE && requestCode != REQ_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == REQ_CAPTURE) {
            if (captureFile != null && captureFile.length() > 0) {
                ArrayList<TImage> images = new ArrayList<TImage>();
                images.add(new TImage(captureFile.getAbsolutePath()));
                listener.takeSuccess(TResult.of(images));
            } else {
                listener.takeFail(null, "拍照失败");
            }
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < pickLimit; i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        // Copying can take a while, so it runs off the main thread; the listener is called back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<TImage>();
                for (int i = 0; i < uris.size(); i++) {
                    File file = copy(uris.get(i), i);
                    if (file != null) images.add(new TImage(file.getAbsolutePath()));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (images.isEmpty()) listener.takeFail(null, "选择图片失败");
                        else listener.takeSuccess(TResult.of(images));
                    }
                });
            }
        }).start();
    }

    private void pick(int limit) {
        pickLimit = Math.max(1, limit);
        Intent intent;
        if (pickLimit > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            activity.startActivityForResult(intent, REQ_PICK);
        } catch (RuntimeException e) {
            listener.takeFail(null, "无法打开相册");
        }
    }

    private File newCacheFile(int index) {
        File dir = activity.getExternalCacheDir();
        if (dir == null) dir = activity.getCacheDir();
        return new File(new File(dir, "takephoto"), "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
    }

    /** Copies one picked picture into the app's cache; null when it cannot be read. */
    private File copy(Uri uri, int index) {
        File file = newCacheFile(index);
        InputStream in = null;
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
