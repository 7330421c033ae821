/*
 * Scans QR codes from the camera preview, with a second path that decodes a QR image picked from
 * the gallery; either way the text goes back to the caller through postResult. The camera opens
 * only when the preview surface exists and CAMERA permission is granted, so surfaceCreated,
 * onResume and the permission result each try openCamera, and its early return makes repeats
 * harmless. Preview frames are decoded on one HandlerThread, and the decoding flag keeps at most
 * one decode queued or running. Results hop back to the main thread before setResult and finish.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.alvelix.happylife.R;
import com.alvelix.happylife.scan.ViewfinderView;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：用相机预览画面识别二维码，也可从相册选二维码图片；识别结果放在 "result" 中返回。
 */
public class MipcaActivityCapture extends ModelActiviy implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @BindView(R.id.preview_view)
    SurfaceView preview_view;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview needs a live surface to attach
     * to.
     */
    private boolean hasSurface;
    /** A frame is being decoded; further frames are skipped until it is done. */
    private volatile boolean decoding;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Created with the activity on the UI thread, so it posts results and tips from the decode
     * thread back to the main looper.
     */
    private final Handler mainHandler = new Handler();
    /**
     * One reader reused for every decode; all decodes run on the single decodeThread, so calls
     * never overlap.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    @Override
    public int getContentViewId() {
        return R.layout.page_capture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("扫一扫");
        setInfoDrawable(R.mipmap.takephotoico);
        // The viewfinder draws its own moving scan line.
        image1.setVisibility(View.GONE);
        // Applied to every decode: text is read as UTF-8, and TRY_HARDER spends more time per
        // image for better accuracy.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The decode thread must be running before the surface callback can open the camera and
        // start delivering frames.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        preview_view.getHolder().addCallback(this);
        // Without permission the camera stays closed; onRequestPermissionsResult opens it if the
        // user grants access.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start surfaceCreated usually opens the camera; this covers returning to the
        // page while the surface is still alive.
        if (hasSurface) {
            openCamera(preview_view.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // Released on every pause; closeCamera does nothing when the camera is already closed.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // quit discards any frame or image still waiting on the decode thread.
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                openCamera(preview_view.getHolder());
            }
        } else {
            showTip("请打开相机权限，或从相册选择二维码图片");
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early if already open, so overlapping triggers never open the camera twice, or
        // if permission is still missing.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                showTip("没有可用的相机");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when listed as supported, since an unsupported mode
            // makes setParameters throw.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The page is portrait; QR codes decode in any orientation, so frames are used as they come.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure after open releases the camera instead of leaving a half-configured
            // preview holding it.
            closeCamera();
            showTip("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping so no frame reaches onPreviewFrame after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames arriving during a decode are dropped rather than queued, so the decode thread
        // never falls behind the preview.
        if (decoding || data == null) {
            return;
        }
        decoding = true;
        // The size is read before handing off, so the decode thread never touches the Camera
        // object.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Preview frames are NV21 by default, whose first width×height bytes are
                // luminance, so the whole frame is the crop with no mirroring; a 1280×720 preview
                // uses 921600 luma bytes.
                String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                if (text != null) {
                    postResult(text);
                } else {
                    // Cleared only on a miss; after a hit it stays true so no more frames are
                    // decoded while the result is returned.
                    decoding = false;
                }
            }
        });
    }

    /** 识别一帧或一张图片，识别不到返回null */
    private String decode(LuminanceSource source) {
        try {
            // A miss surfaces as a ZXing exception (not found, checksum or format) and becomes
            // null; the reset in finally clears reader state so the next decode starts fresh.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void postResult(final String text) {
        // setResult and finish run on the main thread; the result is skipped once isFinishPage is
        // set.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishPage) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("result", text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 标题栏右侧图标：从相册选二维码图片识别
     */
    @OnClick(R.id.imgInfo)
    public void rightImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI continues; a cancelled pick leaves scanning as
        // it was.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        // Set before posting so live frames, which resume when onResume follows this callback, are
        // skipped while the picked image is decoded.
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = decodeImage(uri);
                if (text != null) {
                    postResult(text);
                    return;
                }
                // On a miss, live-frame scanning resumes and the tip is shown from the main
                // thread.
                decoding = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTip("未识别到二维码");
                    }
                });
            }
        });
    }

    private String decodeImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; the stream is closed and reopened because
            // that pass consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Scaled down to about 1000 px on the long side, enough for a QR code.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
            // Second pass decodes pixels at that sample size: 4000×3000 gives 4000/1000 = 4, a
            // 1000×750 bitmap; 800×600 gives 0, raised to 1; BitmapFactory rounds other values
            // down to a power of two, so 3 decodes at half size.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // null means the content could not be decoded as an image.
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Pixels are copied out as ARGB ints before recycle frees the bitmap;
            // RGBLuminanceSource turns them into luminance for the same decode path the camera
            // frames use.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void postData(int loadingType) {

    }
}
