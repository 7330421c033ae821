// Stand-in for the NetEase IM UI kit's DropFake: an unread badge that reports drags to its touch listener.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class DropFake extends TextView {
    public interface ITouchListener {
        void onDown();

        void onMove(float curX, float curY);

        void onUp();
    }

    private ITouchListener touchListener;

    public DropFake(Context context) {
        super(context);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(ITouchListener listener) {
        touchListener = listener;
    }

    /** Positions are raw screen coordinates. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                touchListener.onDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchListener.onMove(event.getRawX(), event.getRawY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchListener.onUp();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
