/*
 * Callback that receives a BaiduLocationModel once a location has been obtained.
 */
package com.alvelix.happylife.i;

import com.alvelix.happylife.model.BaiduLocationModel;

public interface GetLocationSuccessListener {
    void locationSuccess(BaiduLocationModel model);
}
