/*
 * Callback handed a list of AreaModel entries on success.
 */
package com.alvelix.happylife.i;

import com.alvelix.happylife.model.AreaModel;

import java.util.List;

public interface GetCityListListener {
    void getCityListSuccess(List<AreaModel> models);
}
