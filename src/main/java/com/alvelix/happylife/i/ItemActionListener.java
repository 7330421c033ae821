package com.alvelix.happylife.i;

/**
 * The argument order is model, type, position. OrderItemListener puts type first.
 */
public interface ItemActionListener {
    /**
     * @param type  点击的是 某个item 或者 分享;
     * @param model 模型
     * @param i     item position
     */
    void itemActionListener(Object model, int type, int i);
}
