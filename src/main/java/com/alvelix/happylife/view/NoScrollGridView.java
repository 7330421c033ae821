/*
 * GridView that measures with an effectively unbounded AT_MOST height, so it reports the height of
 * all its rows and a surrounding ScrollView does the scrolling. setFOUCSABLE lets callers stop it
 * from taking focus.
 */
package com.alvelix.happylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按全部内容高度显示的 GridView，用于 ScrollView 和列表行中。
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不获取焦点，外层 ScrollView 不会跳到这里
     */
    public void setFOUCSABLE(boolean focusable) {
        setFocusable(focusable);
        setFocusableInTouchMode(focusable);
        // clearFocus also drops focus the grid already holds, not only future focus.
        if (!focusable) {
            clearFocus();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30 size bits that MeasureSpec leaves after its two mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
