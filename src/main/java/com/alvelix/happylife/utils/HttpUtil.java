package com.alvelix.happylife.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one HttpURLConnection set-up shared by the upload thread, httpget and HttpPost.
 */
public class HttpUtil {

    public static final int TIMEOUT = 15000;

    /**
     * A connection for method "GET" or "POST" with timeouts and no caches. A POST also gets output
     * on and a binary content type, for a body the caller writes itself.
     */
    public static HttpURLConnection open(String link, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Charset", "UTF-8");
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
        }
        return conn;
    }

    /**
     * POST connection for an upload (see open). Null when the link cannot be opened.
     */
    public static HttpURLConnection getHttpURLConnection(String link) {
        try {
            return open(link, "POST");
        } catch (IOException e) {
            e.printStackTrace();
            AllUtil.printMsg("连接失败==" + link);
            return null;
        }
    }
}
