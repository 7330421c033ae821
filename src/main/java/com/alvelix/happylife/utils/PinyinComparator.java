package com.alvelix.happylife.utils;

import com.alvelix.happylife.model.SortModel;

import java.util.Comparator;

/**
 * Orders cities by section letter A–Z with "#" (and anything else) after Z; within a letter by
 * pinyin spelling.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letter(o1), l2 = letter(o2);
        if (!l1.equals(l2)) {
            boolean a1 = l1.matches("[A-Z]"), a2 = l2.matches("[A-Z]");
            if (a1 != a2) {
                return a1 ? -1 : 1;
            }
            return l1.compareTo(l2);
        }
        String s1 = o1.getSpelling() == null ? "" : o1.getSpelling();
        String s2 = o2.getSpelling() == null ? "" : o2.getSpelling();
        return s1.compareTo(s2);
    }

    private static String letter(SortModel m) {
        return m.getSortLetters() == null ? "#" : m.getSortLetters().toUpperCase();
    }
}
