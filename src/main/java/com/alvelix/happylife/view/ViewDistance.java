/*
 * Supplies the distance drop-down content: a white ListView of fixed distance labels shown through
 * TextAdapter, with position 0 preselected. A tap at a position reports the matching IDS value and
 * label to the listener; e.g. position 3 reports 5 with the label at index 3. The ViewBaseAction
 * show and hide hooks do nothing here.
 */
package com.alvelix.happylife.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.TextAdapter;
import com.alvelix.happylife.i.ViewBaseAction;

import java.util.Arrays;

/**
 * 生活服务列表“距离”下拉内容：选中一项后回调距离 id（公里数，0 为不限）和显示文字。
 */
public class ViewDistance extends RelativeLayout implements ViewBaseAction {
    /**
     * TEXTS and IDS are parallel arrays: a click indexes both with one position, so they must stay
     * the same length and order.
     */
    private static final String[] TEXTS = {"不限", "1公里", "3公里", "5公里", "10公里"};
    private static final int[] IDS = {0, 1, 3, 5, 10};
    private OnSelectListener mOnSelectListener;

    public ViewDistance(Context context) {
        this(context, null);
    }

    public ViewDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        TextAdapter adapter = new TextAdapter(context, Arrays.asList(TEXTS), R.mipmap.choose_item_right, R.drawable.choose_plate_item_selector);
        // Only the adapter's highlighted row is set here; no callback fires, so the listener first
        // hears of a value when a row is tapped.
        adapter.setSelectedPositionNoNotify(0);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks made before a listener is set are dropped.
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(IDS[position], TEXTS[position]);
                }
            }
        });
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public interface OnSelectListener {
        void getValue(int id, String showText);
    }
}
