package com.alvelix.happylife.widget;

import com.alvelix.happylife.model.PublicshBean;

import java.util.Comparator;

/**
 * Orders by ascending id. It never returns 0: equal ids compare as -1.
 */
public class CommodituComparator implements Comparator<PublicshBean> {
    @Override
    public int compare(PublicshBean publicshBean, PublicshBean t1) {
        if (publicshBean.getId() > t1.getId()){
            return 1;
        }else {
            return -1;
        }
    }
}
