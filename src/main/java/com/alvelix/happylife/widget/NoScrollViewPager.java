/*
 * No behaviour of its own: both constructors forward to the view package's NoScrollViewPager, so
 * every paging rule comes from there.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 view.NoScrollViewPager 相同，供 widget 包的页面和布局使用。
 */
public class NoScrollViewPager extends com.alvelix.happylife.view.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
