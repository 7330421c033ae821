package com.alvelix.happylife.i;

import com.alvelix.happylife.model.MenuGridModel;

/**
 * The argument order is actionType, model, then menu item position.
 */
public interface MenuGridItemListener {
    /**
     * @param actionType  点击的是 某项menugrid；
     * @param itemModel   模型
     * @param itemPositon menu Item position
     */
    void menuGridItem(int actionType, MenuGridModel itemModel, int itemPositon);
}
