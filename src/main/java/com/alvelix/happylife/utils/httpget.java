package com.alvelix.happylife.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Blocking GET; call it from a worker thread.
 */
public class httpget {

    /**
     * The body stream of a 200 reply, or null on any other reply or failure.
     */
    public static InputStream getInputStream(String url) {
        try {
            HttpURLConnection conn = HttpUtil.open(url, "GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
