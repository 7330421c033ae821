/*
 * Lays out tags as TextViews in rows that wrap when the next tag would go past the available
 * width. drawTags turns the tag list into child views, styled from each Tag's fields and the
 * padding fields. onMeasure and onLayout then run the same left-to-right pass, with spacing
 * between tags and between rows, so the measured size matches where children are placed. getTags
 * returns the live list, so edits to it, like the padding setters, take effect only on the next
 * drawTags.
 */
package com.alvelix.happylife.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组：从左到右排列标签，放不下时换行。点击标签回调 onTagClick(本视图 id, 标签, 标签位置)。
 */
public class TagView extends RelativeLayout {
    private final List<Tag> tags = new ArrayList<Tag>();
    private OnTagClickListener onTagClickListener;
    private OnTagDeleteListener onTagDeleteListener;
    private int textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom;
    /**
     * Gap in pixels between neighbouring tags and between rows, fixed at 8dp.
     */
    private final int spacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
        textPaddingLeft = textPaddingRight = dp(10);
        textPaddingTop = textPaddingBottom = dp(5);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates the result; e.g. 8dp at density 2.75 gives 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 标签列表本身，修改后调用 drawTags() 重新显示
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void add(Tag tag) {
        tags.add(tag);
        drawTags();
    }

    /**
     * 按当前标签列表重建全部标签视图
     */
    public void drawTags() {
        // Every call discards and recreates all tag views, so each click listener captures the
        // tag's current index.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(tag.text);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(tag.tagTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            tv.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(3));
            // layoutColor 0 selects the white style with a border; any other value is used as a
            // plain fill with no border.
            if (tag.layoutColor == 0) {
                bg.setColor(Color.WHITE);
                // Truncation can turn 0.5dp into zero at low densities (0.75 at 1.5x becomes 0),
                // so the stroke is kept at least 1px.
                bg.setStroke(Math.max(1, dp(0.5f)), Color.parseColor("#DDDDDD"));
            } else {
                bg.setColor(tag.layoutColor);
            }
            tv.setBackgroundDrawable(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // getId() is this TagView's own id, so one listener can tell several tag
                        // groups apart.
                        onTagClickListener.onTagClick(getId(), tag, position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.onTagDeleteListener = listener;
    }

    public void setTextPaddingLeft(int padding) {
        textPaddingLeft = padding;
    }

    public void setTextPaddingTop(int padding) {
        textPaddingTop = padding;
    }

    public void setTextPaddingRight(int padding) {
        textPaddingRight = padding;
    }

    public void setTexPaddingBottom(int padding) {
        textPaddingBottom = padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width bound, available is close to Integer.MAX_VALUE and rows effectively never
        // wrap.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag is limited to the available width; the UNSPECIFIED height lets it take its
            // natural height.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A row wraps only once it already holds a tag, so an over-wide tag sits alone on its
            // row instead of leaving an empty row above it. E.g. with available 300 and spacing
            // 22, tags of 120 and 150 fit (142+150=292), and a third tag of 20 starting at 314
            // wraps.
            if (x > 0 && x + w > available) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing, which is subtracted so the widest row ends at its last
            // tag.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added after the loop with no spacing after it; with no children
        // the height is only the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the width is the widest row, which resolveSize
        // then clamps to any AT_MOST limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually laid out. The wrapping rule must mirror onMeasure, or rows can
        // extend past the measured height.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
