package com.alvelix.happylife.i;

/**
 * The listed codes are not contiguous: 644 has no meaning defined here.
 */
public interface NetWorkStateListener {
    /**
     * @param sate
     * @param index 640 开启数据成功
     *              641 开启Wi-Fi成功
     *              642 数据开启失败
     *              643 Wi-Fi 开启失败
     *              645 当前数据已打开
     */
    void netSateControl(boolean sate, int index);
}
