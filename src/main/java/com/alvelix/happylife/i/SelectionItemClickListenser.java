package com.alvelix.happylife.i;

/**
 * position is passed after the three place name strings.
 */
public interface SelectionItemClickListenser {
    /**
     * @param actionType 0  appcondition选择   1 location 选择
     * @param province
     * @param city
     * @param area
     */
    void selectedType(int actionType, String province, String city, String area, int position);
}
