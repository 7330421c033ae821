/*
 * Compares PublicshBean ids with explicit branches rather than subtracting them, so large ids
 * cannot overflow the result.
 */
package com.alvelix.happylife.widget;

import com.alvelix.happylife.model.PublicshBean;

import java.util.Comparator;

/**
 * Orders by ascending id. Equal ids compare as 0.
 */
public class CommodituComparator implements Comparator<PublicshBean> {
    @Override
    public int compare(PublicshBean publicshBean, PublicshBean t1) {
        if (publicshBean.getId() > t1.getId()){
            return 1;
        }else if (publicshBean.getId() < t1.getId()){
            return -1;
        }else {
            return 0;
        }
    }
}
