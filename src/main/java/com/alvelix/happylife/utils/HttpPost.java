package com.alvelix.happylife.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain upload: the stream's bytes are the POST body.
 */
public class HttpPost {

    /**
     * Returns the reply text (UTF-8), or null when the reply is not 200. The data stream is
     * closed.
     */
    public static String submitPostData(InputStream data, URL url) throws Exception {
        HttpURLConnection conn = HttpUtil.open(url.toString(), "POST");
        try {
            OutputStream os = conn.getOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = data.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            os.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return Inputstream2String.exchange(conn.getInputStream());
        } finally {
            data.close();
            conn.disconnect();
        }
    }
}
