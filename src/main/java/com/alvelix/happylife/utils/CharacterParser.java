package com.alvelix.happylife.utils;

/**
 * Chinese text to its full pinyin spelling (see PinyinUtil).
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * "福州" gives "fuzhou"; non-Chinese characters are kept, so a non-empty name never gives "".
     */
    public String getSelling(String chs) {
        return PinyinUtil.toPinyin(chs, false);
    }
}
