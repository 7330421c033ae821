/*
 * General helpers: logging under the tag "jss", reading a raw resource as text, converting dp to
 * px, slicing strings between markers, and removing a global layout listener. Only syso is static,
 * so the other helpers need an instance.
 */
package com.alvelix.happylife.utils;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 常用的方法.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Utils {
    /**
     * 打印消息到控制台
     */
    public static void syso(String txt) {
        Log.i("jss", txt);
    }

    /**
     * 文件读取.
     */
    public StringBuffer readRawDoc(Resources resources, int id) {
        // Lines are rejoined with "\n", so CRLF endings become LF and a final newline is always
        // present. On an IOException, the text read so far is returned.
        StringBuffer stringBuffer = new StringBuffer();
        InputStream ins = null;
        try {
            // 读取放在res/raw下的文件
            ins = resources.openRawResource(id);

            // 以下代码将读回的内容转换成字符串
            String line;
            // 以纯文本文件的格式读取
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "utf-8"));
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the raw stream also releases the reader that wraps it.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuffer;
    }


    public int dp2px(Resources resources, float dpVal) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 1.5 gives 15.5, which
        // becomes 15, and 3dp gives 4.5 + 0.5, which becomes 5. Negative values truncate toward
        // zero, so they don't round the same way.
        return (int) (dpVal * resources.getDisplayMetrics().density + 0.5f);
    }

    public String subUrl(String url, String after) {
        // Returns what follows the first occurrence of after, e.g. ("a?id=7", "id=") gives "7". If
        // after is absent, the start is after.length() - 1.
        return url.substring(url.indexOf(after) + after.length());
    }

    public String subUrl(String url, String after, String before) {
        // before is searched from the start of the URL, e.g. ("a?id=7&x=1", "id=", "&") gives "7".
        // If before occurs before the end of after, substring throws.
        return url.substring(url.indexOf(after) + after.length(), url.indexOf(before));
    }

    public void removeGlobalListner(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        // removeOnGlobalLayoutListener needs API 16, which the class-level TargetApi annotation
        // covers.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
