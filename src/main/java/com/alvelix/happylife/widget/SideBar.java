/*
 * Index bar with a fixed set of thirty labels. It turns IndexBar's letter-changed calls into a
 * listener call and a shown bubble TextView, and hides the bubble on release. Finding which label
 * is touched is left to IndexBar.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.view.IndexBar;

/**
 * 城市列表右侧的字母条（定位、热门、常用、A-Z、#）。触摸时在 setTextView 给出的 TextView 中显示当前字母，
 * 抬起后隐藏。
 */
public class SideBar extends IndexBar {
    private TextView dialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Assigned in each constructor after super returns, so these labels replace any set during
        // IndexBar's construction.
        letters = new String[]{"定位", "热门", "常用", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    }

    public void setTextView(TextView dialog) {
        this.dialog = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches go straight to onTouchEvent, skipping any touch listener set on the view.
        return onTouchEvent(event);
    }

    @Override
    protected void onLetterChanged(String letter) {
        if (listener != null) {
            // The listener is told first, then the bubble shows the same label; either may be
            // unset.
            listener.onTouchingLetterChanged(letter);
        }
        if (dialog != null) {
            dialog.setText(letter);
            dialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLetterReleased(String letter) {
        if (dialog != null) {
            // INVISIBLE keeps the bubble's space in its layout.
            dialog.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
