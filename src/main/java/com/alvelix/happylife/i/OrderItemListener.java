package com.alvelix.happylife.i;

import com.alvelix.happylife.model.OrderModel;

/**
 * The argument order is type, model, position. ItemActionListener puts model first.
 */
public interface OrderItemListener {

    /**
     * @param type  点击的是 某个item 或者 分享 或者 check功能按钮
     * @param model 模型
     * @param i     item position
     */
    void orderAcitonListener(int type, OrderModel model, int i);
}
