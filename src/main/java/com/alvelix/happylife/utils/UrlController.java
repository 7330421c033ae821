/*
 * Turns shop web links into a map that tells the app which screen to open. The map holds an
 * integer "type" and, for some links, an "id", a "uname" or the full "url". The mobile host and
 * the www host have parallel rules, and most of the www rules give the same type codes. Prefixes
 * are tested top to bottom and the first match wins. A null URL or any URL matching no prefix
 * yields null.
 */
package com.alvelix.happylife.utils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlController {
    /**
     * Type codes used are 1, 2, 3, 4, 5, 7, 8, 9 and 10. An "id" comes from matchid, so it is null
     * when its key is absent and "" when the key isn't followed by digits.
     */
    public static HashMap<String, Object> distinguish(String url) {
        if (url != null && url.startsWith("http://m.shop.example/index.php?ac=goods_mdetails")) {
            String id = matchid("gos_id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 1);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=search_index&keyword=1")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 2);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=shop_infomb")) {
            String id = matchid("ste_id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 3);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=cms_mbnewsinfo")) {
            String id = matchid("cms_id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 4);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=spike_home") ) {
            String id = matchid("gos_id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 5);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=wholesalegoods")) {
            // Only leading digits are kept, so "keyword=abc" gives an id of "".
            String id = matchid("keyword=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 7);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=member_login")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 8);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/index.php?ac=member_register")) {
            // Takes everything after "u_name=" to the end of the URL, e.g. "...&u_name=bob&x=1"
            // gives "bob&x=1". If "u_name=" is missing, indexOf returns -1, the start becomes 6,
            // and the result is the URL minus its "http:" prefix.
            String id = url.substring(url.indexOf("u_name=") + "u_name=".length(), url.length());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 9);
            hashMap.put("uname", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://m.shop.example/mmm.php?ac=shop_shelf")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 10);
            hashMap.put("url", url);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=goods_details")) {
            // The www goods page uses goods_id= where the mobile page uses gos_id=.
            String id = matchid("goods_id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 1);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=shop_info")) {
            // Searches for the first "id=" anywhere, so a key ending in "id=" placed earlier in
            // the query, such as "uid=", would be read instead.
            String id = matchid("id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 3);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=cms")) {
            String id = matchid("id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 4);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=spike") ) {
            String id = matchid("gos_id=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 5);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=wholesalegoods")) {
            String id = matchid("keyword=", url);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 7);
            hashMap.put("id", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=member_login")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 8);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/index.php?ac=member_register")) {
            String id = url.substring(url.indexOf("u_name=") + "u_name=".length(), url.length());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 9);
            hashMap.put("uname", id);
            return hashMap;
        } else if (url != null && url.startsWith("http://www.shop.example/mmm.php?ac=shop_shelf")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", 10);
            hashMap.put("url", url);
            return hashMap;
        } else {
            return null;
        }
    }

    /**
     * The first argument is a key treated as a regex prefix, and the second is the text to search.
     * For example, matchid("gos_id=", "...&gos_id=42&x=1") returns "42". Because [\d]* may match
     * nothing, a key followed by a non-digit gives "", and a key absent from the text gives null.
     * Keys are not quoted, so regex metacharacters in them would act as syntax.
     */
    public static String matchid(String url, String text) {
        Pattern pattern = Pattern.compile(url + "([\\d]*)");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String string = matcher.group(1);
            return string != null ? string : null;
        }
        return null;
    }
}
