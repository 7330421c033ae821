/*
 * Supplies the sort drop-down content: a white ListView of sort labels shown through TextAdapter,
 * with position 0 preselected. A tap reports the matching SORTS key and its label to the listener;
 * e.g. position 3 reports "upprice". The ViewBaseAction show and hide hooks are empty, so opening
 * and closing leave the list unchanged.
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
 * 生活服务列表“排序”下拉内容：选中一项后回调排序参数和显示文字。
 */
public class ViewSort extends RelativeLayout implements ViewBaseAction {
    /**
     * 显示文字与发给搜索接口的 sort 参数一一对应，默认 wise
     */
    private static final String[] TEXTS = {"智能排序", "最新发布", "人气最高", "价格最低", "价格最高"};
    /**
     * A click uses one position for both arrays, so a new option has to be added to each at the
     * same index.
     */
    private static final String[] SORTS = {"wise", "new", "views", "upprice", "downprice"};
    private OnSelectListener mOnSelectListener;

    public ViewSort(Context context) {
        this(context, null);
    }

    public ViewSort(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        TextAdapter adapter = new TextAdapter(context, Arrays.asList(TEXTS), R.mipmap.choose_item_right, R.drawable.choose_plate_item_selector);
        // This only highlights the first row; no callback fires, so the listener receives "wise"
        // only if that row is tapped.
        adapter.setSelectedPositionNoNotify(0);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks made before a listener is set are dropped.
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(SORTS[position], TEXTS[position]);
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
        void getValue(String sort, String showText);
    }
}
