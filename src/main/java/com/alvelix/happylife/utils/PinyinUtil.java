package com.alvelix.happylife.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text in lower case without tones (ü written as v). A character with several
 * readings takes the first one; characters that are not Chinese are kept as they are.
 */
public class PinyinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * First letter of each character's pinyin: "福州市" gives "fzs".
     */
    public static String getPinYinHeadChar(String str) {
        return toPinyin(str, true);
    }

    /**
     * Full spelling ("福州" gives "fuzhou"), or only the initials when headOnly.
     */
    static String toPinyin(String str, boolean headOnly) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                sb.append(headOnly ? readings[0].substring(0, 1) : readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
