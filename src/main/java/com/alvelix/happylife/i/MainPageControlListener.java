package com.alvelix.happylife.i;

/**
 * Only the three positions listed below have a defined meaning.
 */
public interface MainPageControlListener {
    /**
     * @param position index
     *                 tabhome 0
     *                 tabmap 1
     *                 授权失败弹框 不选择 2
     */
    public void controlAciton(int position);
}
