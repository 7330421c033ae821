/*
 * Callback that receives the CityInfo of a clicked list item.
 */
package com.alvelix.happylife.i;

import com.alvelix.happylife.model.CityInfo;

public interface ClickBack {
    void itemClick(CityInfo city);
}
