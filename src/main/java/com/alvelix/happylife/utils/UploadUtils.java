/*
 * Uploads local files to the server's upload endpoint and returns the server's text replies. The
 * list overload builds a multipart/form-data body by hand, opening one connection per file in turn
 * and collecting each trimmed reply in input order. If any exception occurs, it returns null and
 * drops the replies already gathered. The single-path overload hands a file stream to
 * HttpPost.submitPostData and returns the raw reply string.
 */
package com.alvelix.happylife.utils;

import com.alvelix.happylife.api.Api;
import android.util.Log;

import com.alvelix.happylife.model.UploadFilesInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传
 */
public class UploadUtils {
    /**
     * Evaluated once when the class is initialized, so every upload in the process goes to the
     * host Api.getHost() returned at that moment.
     */
    private static final String postImageUrl = Api.getHost() + "?ac=upload_saveCameraAndroid";

    /**
     * Only static methods are offered, so instances can't be created.
     */
    private UploadUtils() {
    }

    /**
     * A null list throws before the try block, while an empty list returns an empty list.
     * Otherwise each entry sends a "type" text field plus a "file" part, and the reply at index i
     * belongs to info.get(i).
     */
    public static ArrayList<String> uploadFile(List<UploadFilesInfo> info) {
        if (info.size() == 0) {
            return new ArrayList<>();
        } else {
            ArrayList<String> responseArr = new ArrayList<>();
            try {
                String twoHypens = "--";
                // Parts are separated by "--*****" lines, and the body ends with "--*****--".
                String boundary = "*****";

                for (UploadFilesInfo uploadFilesInfo : info) {
                    // Each file gets its own connection and request, run one after another on the
                    // calling thread.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(postImageUrl).openConnection();
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                    DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
                    String filePath = uploadFilesInfo.getPath();
                    // Keeps the text after the last separator, e.g. "/sdcard/pics/a.jpg" gives
                    // "a.jpg". With no separator, lastIndexOf is -1, so the whole path is used.
                    String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                    dos.writeBytes(twoHypens + boundary + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"type\""
                            + "\r\n");
                    dos.writeBytes("\r\n");
                    // writeBytes keeps only the low byte of each char, so the type value and file
                    // name arrive intact only for characters below 256.
                    dos.writeBytes(uploadFilesInfo.getType());
                    dos.writeBytes("\r\n");
                    dos.writeBytes(twoHypens + boundary + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"file\";filename="
                            + "\"" + fileName + "\"" + "\r\n");
                    dos.writeBytes("\r\n");
                    // A missing file throws FileNotFoundException here, after the headers were
                    // written, and the outer catch then returns null for the whole batch.
                    FileInputStream fis = new FileInputStream(filePath);
                    try {
                        int bufferSize = 8192;
                        byte[] buffer = new byte[bufferSize];
                        int count = 0;
                        // Copies the file in 8 KB chunks until read returns -1.
                        while ((count = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, count);
                        }
                        dos.writeBytes("\r\n");
                        dos.writeBytes(twoHypens + boundary + twoHypens + "\r\n");
                    } finally {
                        // The nested finally still closes dos when fis.close() throws.
                        try {
                            fis.close();
                        } finally {
                            dos.close();
                        }
                    }
                    // HttpURLConnection throws an IOException here for error status codes, which
                    // also ends the whole batch with null.
                    InputStream is = httpURLConnection.getInputStream();
                    int ch;
                    StringBuffer result = new StringBuffer();
                    try {
                        while ((ch = is.read()) != -1) {
                            // Each byte becomes one char, so a multi-byte UTF-8 reply comes out as
                            // one char per byte rather than decoded text.
                            result.append((char) ch);
                        }
                    } finally {
                        is.close();
                        httpURLConnection.disconnect();
                    }
                    Log.e("Upload", result.toString().trim());
                    responseArr.add(result.toString().trim());
                }

                return responseArr;
            } catch (Exception e) {
                Log.e("Fail", e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns null when the file can't be opened, and also when submitPostData throws. Otherwise
     * it returns the reply text unchanged. The JSON check below never alters the return value, and
     * a reply that isn't JSON or lacks "flag", "url" or "imgfiles" only prints a stack trace.
     */
    public static String uploadFile(String imgpath) {
        FileInputStream is;
        try {
            is = new FileInputStream(imgpath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String str = null;
        try {
            str = HttpPost.submitPostData(is, new URL(postImageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (str != null) {
            try {
                JSONObject jo = new JSONObject(str);
                if (jo.getString("flag").equals("1")) {
                    jo.getString("url");
                    jo.getString("imgfiles");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }


}
