/*
 * Callback handed a list of SortModel entries through getAllCitys.
 */
package com.alvelix.happylife.i;

import com.alvelix.happylife.model.SortModel;

import java.util.List;

public interface GetAllCityListListener {
    void getAllCitys(List<SortModel> models);
}
