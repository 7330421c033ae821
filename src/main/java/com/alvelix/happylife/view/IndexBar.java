/*
 * Draws a vertical strip of letters in equal-height cells and turns touches into letter events.
 * onTouchEvent maps the touch Y to a cell index. It calls onLetterChanged each time the finger
 * enters a new cell, and onLetterReleased once on up or cancel. Both forward the first character
 * to an optional listener and are protected so subclasses can override them. choose holds the
 * pressed cell and drives the highlight in onDraw.
 */
package com.alvelix.happylife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的 A-Z 字母条：手指移动时报告当前字母，抬起时报告最后的字母。
 * 纵坐标按等高格子换算为字母下标；子类可替换字母表和回调（见 widget.SideBar）。
 */
public class IndexBar extends View {
    /**
     * Subclasses may replace this array; drawing and hit-testing both use its length, and
     * listeners receive only the first character of each entry.
     */
    protected String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * 当前按下的字母下标，-1 表示没有
     */
    protected int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexSelectedListener listener;

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float cell = (float) getHeight() / letters.length;
        // Text takes 70% of a cell, capped at 14sp; e.g. an 810px bar has 30px cells, giving 21px
        // text unless 14sp is smaller.
        paint.setTextSize(Math.min(cell * 0.7f, 14 * getResources().getDisplayMetrics().scaledDensity));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#E60012") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Adding half a cell and subtracting the midpoint of ascent and descent centres each
            // glyph vertically in its cell.
            canvas.drawText(letters[i], width / 2f, cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch fraction is turned into a cell index and then clamped, so touches above or
        // below the bar map to the first or last letter; e.g. y=400 on an 810px bar gives
        // 400/810*27 = 13.3, index 13.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // onLetterChanged fires only on a change of cell, so moving within one letter
                // reports nothing.
                if (index != choose) {
                    choose = index;
                    onLetterChanged(letters[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last highlighted letter is reported. choose is -1 only if no down or move
                // was handled, and then the clamped index at release is used.
                String letter = letters[choose >= 0 ? choose : index];
                choose = -1;
                onLetterReleased(letter);
                invalidate();
                return true;
        }
        // Other actions are consumed too, so the rest of the gesture keeps coming to this view.
        return true;
    }

    /**
     * 手指下的字母改变
     */
    protected void onLetterChanged(String letter) {
        if (listener != null) {
            listener.indexChange(letter.charAt(0));
        }
    }

    /**
     * 手指在某个字母上抬起
     */
    protected void onLetterReleased(String letter) {
        if (listener != null) {
            listener.indexSelected(letter.charAt(0));
        }
    }

    public interface OnIndexSelectedListener {
        void indexChange(char index);

        void indexSelected(char index);
    }
}
