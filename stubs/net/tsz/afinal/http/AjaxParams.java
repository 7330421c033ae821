// Stand-in for afinal's AjaxParams: the form parameters of a request, in insertion order.
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    /**
     * Insertion order is kept here; afinal's AjaxParams stores these in a ConcurrentHashMap, so
     * its order is not fixed.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public AjaxParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) params.put(key, value);
    }

    /** The form-urlencoded body k=v&... in the given charset. */
    public String toEncodedString(String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(e.getValue(), charset));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
