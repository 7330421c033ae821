/*
 * Event wrapper that carries one LocationBean in its public bean field.
 */
package com.alvelix.happylife.event;

import com.alvelix.happylife.model.LocationBean;

public class BusLocation {
    public LocationBean bean;

    public BusLocation(LocationBean model) {
        this.bean = model;
    }
}
