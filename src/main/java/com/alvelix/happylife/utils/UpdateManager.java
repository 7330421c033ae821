/*
 * Streams a package from a URL into a fixed cache file on a background thread and hands each
 * result back to the main thread through a Handler. Progress is reported only when the whole
 * percentage changes. Once the file is closed the installer is opened and the listener told, while
 * any failure shows a tip and reports downloadSate(false). The progress bar and text are touched
 * only inside posted runnables.
 */
package com.alvelix.happylife.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the newer package for UpdateDialog on a worker thread, shows the progress in the
 * dialog's bar and text ("45%"), then opens the system installer on the file.
 */
public class UpdateManager {

    private Context context;
    private URL apkUrl;
    private ProgressBar progressBar;
    private TextView progressText;
    private DownLoadListener listener;
    /**
     * Bound to the main looper, so posted runnables may update views and call the listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, URL apkUrl, ProgressBar progressBar, TextView progressText,
                         DownLoadListener listener) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.listener = listener;
    }

    public interface DownLoadListener {
        void downLoadSuccess();

        void downloadSate(boolean isDownloading);
    }

    /**
     * Starts the download. downloadSate(true) once the reply arrives, downLoadSuccess() after the
     * installer is opened, downloadSate(false) on failure.
     */
    public void checkUpdateInfo() {
        // Progress values are whole percentages, 0 to 100.
        progressBar.setMax(100);
        new Thread() {
            @Override
            public void run() {
                // Prefers the external cache and falls back to the internal cache when the
                // external one is unavailable; the same file name is overwritten on each download.
                File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                final File apk = new File(dir, "happylife_update.apk");
                HttpURLConnection conn = null;
                try {
                    conn = HttpUtil.open(apkUrl.toString(), "GET");
                    // Any reply but 200, like a thrown IO error, ends in the catch block.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.downloadSate(true);
                        }
                    });
                    // This is -1 when the server sends no length; the percentage then stays 0
                    // until the final 100.
                    long total = conn.getContentLength();
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int len, last = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        done += len;
                        // Multiplied in long before dividing: 1,500,000 of 6,000,000 bytes gives
                        // 25.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts at most once per percentage value instead of once per 8 KB chunk.
                        if (percent != last) {
                            last = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(percent);
                                    progressText.setText(percent + "%");
                                }
                            });
                        }
                    }
                    }
                    // Runs after try-with-resources has closed both streams, so the installer sees
                    // the complete file.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(100);
                            progressText.setText("100%");
                            install(apk);
                            // install reports a missing installer with only a tip, so
                            // downLoadSuccess follows in either case.
                            listener.downLoadSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            AllUtil.tip(context, "下载失败，请稍后重试");
                            listener.downloadSate(false);
                        }
                    });
                } finally {
                    // Runs on success and failure alike, releasing the connection once the worker
                    // is done.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On Android 7 and later the file goes out as a content Uri through the app's FileProvider
        // authority; the read grant lets the installer open it.
        intent.setDataAndType(SelectImageUtil.getFileUri(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AllUtil.tip(context, "无法打开安装程序");
        }
    }
}
