/*
 * Drains an InputStream into a String decoded as UTF-8; HttpPost uses it to read reply bodies.
 */
package com.alvelix.happylife.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Inputstream2String {

    /**
     * Reads the whole stream as UTF-8 and closes it. A null stream gives "".
     */
    public static String exchange(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // The whole body is gathered in memory in 4 KB reads before it is decoded.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }
}
