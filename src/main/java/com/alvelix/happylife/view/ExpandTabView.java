/*
 * Builds a row of equal-width filter tabs, each paired with a drop-down view shown in one shared
 * PopupWindow below the row. setValue builds the tabs and a parallel contents list. onTabClick
 * closes any open popup, moves the chosen view into the popup's container, highlights that tab and
 * shows the popup. The popup's dismiss listener resets the highlight and calls hide() on
 * ViewBaseAction content, so tab taps, outside touches and onPressBack all close through
 * closeSelected. selectedPosition is -1 whenever nothing is open.
 */
package com.alvelix.happylife.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排筛选标签：点击某个标签在其下方弹出对应的下拉视图，再点同一标签收起，点其他标签切换。
 */
public class ExpandTabView extends LinearLayout {
    /**
     * Kept index-aligned with contents; setValue rebuilds both together.
     */
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<View> contents = new ArrayList<View>();
    /**
     * Created lazily the first time a tab with content is opened, then reused.
     */
    private PopupWindow popupWindow;
    private FrameLayout popupContainer;
    /**
     * Index of the tab whose content is showing, or -1.
     */
    private int selectedPosition = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 每个标题生成一个标签，views 中同一下标的视图为其下拉内容
     */
    public void setValue(List<String> titles, List<View> views) {
        removeAllViews();
        tabs.clear();
        contents.clear();
        float density = getResources().getDisplayMetrics().density;
        // Tabs follow titles. If views is shorter, the extra tabs get null content and open
        // nothing; extra views are ignored.
        for (int i = 0; i < titles.size(); i++) {
            // A final copy, so each click listener reports its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(getResources().getColor(R.color.txt_black));
            tab.setPadding((int) (5 * density), (int) (12 * density), (int) (5 * density), (int) (12 * density));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            contents.add(i < views.size() ? views.get(i) : null);
        }
    }

    private void onTabClick(int position) {
        // Both values are captured before onPressBack, because dismissing runs closeSelected,
        // which sets selectedPosition back to -1.
        boolean wasOpen = popupWindow != null && popupWindow.isShowing();
        int previous = selectedPosition;
        onPressBack();
        // Tapping the tab that is already open only closes it. Tapping another tab falls through;
        // e.g. with tab 0 open, tapping tab 2 closes the popup and then shows tab 2's content.
        if (wasOpen && previous == position) {
            return;
        }
        View content = contents.get(position);
        if (content == null) {
            return;
        }
        if (popupWindow == null) {
            initPopupWindow();
        }
        // A view can have only one parent, so the content is detached from wherever it currently
        // sits before being added to the container.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        popupContainer.removeAllViews();
        popupContainer.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        selectedPosition = position;
        tabs.get(position).setTextColor(getResources().getColor(R.color.red));
        if (content instanceof ViewBaseAction) {
            ((ViewBaseAction) content).show();
        }
        // Anchored to the whole tab row, so the popup opens directly below all the tabs.
        popupWindow.showAsDropDown(this);
    }

    private void initPopupWindow() {
        // 下拉内容最高占屏幕一半
        final int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        popupContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // With an UNSPECIFIED parent the cap itself is the limit; otherwise the limit is
                // the smaller of the offered size and the cap. E.g. on a 1920px screen offered
                // 1500, content gets at most 960.
                int size = MeasureSpec.getSize(heightMeasureSpec);
                int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
            }
        };
        // The dismiss listener set below is the only caller of closeSelected.
        popupWindow = new PopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside-touch dismissal works on platform versions
        // that require one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeSelected();
            }
        });
    }

    private void closeSelected() {
        // The bounds check covers -1 and any index no longer present among the tabs.
        if (selectedPosition >= 0 && selectedPosition < tabs.size()) {
            tabs.get(selectedPosition).setTextColor(getResources().getColor(R.color.txt_black));
            View content = contents.get(selectedPosition);
            if (content instanceof ViewBaseAction) {
                ((ViewBaseAction) content).hide();
            }
        }
        selectedPosition = -1;
    }

    /**
     * 收起打开的下拉视图；有打开的返回 true
     */
    public boolean onPressBack() {
        // Dismissing fires the popup's dismiss listener, which restores the tab color and hides
        // the content.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public String getTitle(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).getText().toString();
        }
        // Out-of-range positions return an empty string instead of throwing.
        return "";
    }

    public void setTitle(String title, int position) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).setText(title);
        }
    }
}
