/*
 * Plain data holder for one TagView label. TagView reads these public fields only when drawTags
 * rebuilds its views, so changes show after that call.
 */
package com.alvelix.happylife.view.tagview;

import android.graphics.Color;

/**
 * TagView 中的一个标签，样式字段由调用方直接设置。
 */
public class Tag {
    public String text;
    /**
     * 文字颜色
     */
    public int tagTextColor = Color.parseColor("#343434");
    /**
     * 文字大小，单位 sp
     */
    public float tagTextSize = 14;
    /**
     * 背景填充色；0 表示白底加灰色边框
     */
    public int layoutColor = 0;

    public Tag(String text) {
        this.text = text;
    }
}
