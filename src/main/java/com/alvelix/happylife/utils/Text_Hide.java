/*
 * Masks a name, keeping only its first and last characters.
 */
package com.alvelix.happylife.utils;

/**
 * @ClassName: Text_Hide
 * @Description: 得到隐含名
 */
public class Text_Hide {

    /**
     * @Description 隐含名
     * @param src
     * @return 结果
     */
    public static String hide(String src) {
        // Input that matchString rejects gives the empty string.
        if (!AllUtil.matchString(src)) {
            return "";
        } else if (src.length() >= 3) {
            String mark = src.substring(0, 1);
            String sMark = "";
            // Prepends one star for each inner character: "abcd" becomes "a" + "**" + "d".
            for (int i = 0; i < src.length() - 2; i++) {
                sMark = "*" + sMark;
            }
            return mark + sMark + src.substring(src.length() - 1, src.length());
        } else {
            // Strings shorter than 3 keep the first character and add one star: "ab" and "a" both
            // become "a*".
            return src.substring(0, 1) + "*";
        }
    }

}
