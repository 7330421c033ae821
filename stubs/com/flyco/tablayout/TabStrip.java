// Part of the Flyco tab layout stand-in: the row of text tabs, the selected one coloured and underlined.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private static final int SELECTED_COLOR = 0xffe4393c;
    private static final int NORMAL_COLOR = 0xff666666;

    private final OnTabClick onTabClick;
    private final Paint paint = new Paint();
    private final int indicatorHeight;
    private final int padding;
    private List<? extends CustomTabEntity> tabs;
    private int selected;

    TabStrip(Context context, OnTabClick onTabClick) {
        super(context);
        this.onTabClick = onTabClick;
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        padding = (int) (10 * density);
        paint.setColor(SELECTED_COLOR);
    }

    void setTabs(List<? extends CustomTabEntity> tabs) {
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick.onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(Math.max(0, Math.min(selected, tabs.size() - 1)));
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean on = i == position;
            tab.setTextColor(on ? SELECTED_COLOR : NORMAL_COLOR);
            int icon = on ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    int getSelected() {
        return selected;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selected);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), paint);
        }
    }
}
