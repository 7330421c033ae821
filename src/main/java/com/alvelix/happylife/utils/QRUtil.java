/*
 * Draws text as a QR bitmap with ZXing, and writes a bitmap as a JPEG into the shared imageUrl
 * folder before asking the media scanner to index it.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * QR codes for invitations and shop codes, and saving them to external storage.
 */
public class QRUtil {

    /**
     * Folder the QR images are saved in; a file is imageUrl + name + ".jpg".
     */
    public static String imageUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/happylife/qr/";

    /**
     * The requested width and height; the bitmap takes its size from the returned matrix.
     */
    private static final int SIZE = 500;
    /**
     * Used only for the media scan after saving.
     */
    private Context context;

    public QRUtil(Context context) {
        this.context = context;
    }

    /**
     * A 500x500 black-on-white QR code of text, or null when text is empty or cannot be encoded.
     */
    public Bitmap createQR(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 makes Chinese text encode as UTF-8 bytes; level M sets the error correction, and a
        // margin of 1 keeps the quiet border narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row, so x = 3, y = 2 on a 500-wide matrix lands at
                    // index 1003.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves bitmap as imageUrl + name + ".jpg" and lets the media scanner index it.
     */
    public void saveQRToSDCard(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(imageUrl);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder still is not there, the
            // FileOutputStream below throws and the save stops there.
            dir.mkdirs();
        }
        // Saving under an existing name replaces the earlier file.
        File file = new File(dir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the scan, so only files that were written get indexed.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Both callbacks are null, so the caller is never told when indexing finishes.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
