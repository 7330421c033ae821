package com.alvelix.happylife.i;

/**
 * Told which category was picked in the category pop-up.
 */
public interface SelectionItemClickListenser {
    /**
     * @param position     the picked item's position in its list
     * @param name         the picked item's name
     * @param typeId       the picked category's id, or "" when none is sent
     * @param parentTypeId the parent category's id, or "" when none is sent
     * @param kind         0 when the pick should load data, with its ids; 1 when only the name is
     *                     reported and both ids are ""
     */
    void selectedType(int position, String name, String typeId, String parentTypeId, int kind);
}
