/*
 * ViewPager for zoomable images that can be frozen, and that survives the IllegalArgumentException
 * the support pager may throw during multi-finger touches. While locked, both touch hooks return
 * false, so the pager neither takes a gesture from its children nor drags itself.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放可缩放图片的 ViewPager：吞掉多指缩放时 ViewPager 可能抛出的 IllegalArgumentException，并可锁定翻页。
 */
public class HackyViewPager extends ViewPager {
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        // An exception from the support pager is swallowed and treated as not intercepting, so the
        // child keeps the gesture.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        // Same guard as interception: a failing event is reported as unhandled instead of
        // crashing.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    public void toggleLock() {
        isLocked = !isLocked;
    }
}
