/*
 * Adds nothing to NoScrollGridView: both constructors forward to it, so this class only gives that
 * grid another name in this package.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alvelix.happylife.view.NoScrollGridView;

/**
 * 全高度、不滚动的 GridView（同 NoScrollGridView）。
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
