/*
 * Text list for dropdown menus whose rows are built in code with newTextRow. The class also
 * provides newTextRow and newArrowRow to the other text-only adapters in this package. The
 * selection is one index, selectedPosition. A row click sets it, redraws through
 * notifyDataSetChanged and then calls the listener. setDate and both setSelectedPositionNoNotify
 * methods only change state and leave the redraw to the caller.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;

import java.util.List;

/**
 * 下拉菜单的文字列表（ViewMiddle、ViewSort、ViewDistance）。选中行使用 selectedDrawable 作背景并显示红字，
 * 其余行使用 normalSelector；每行视图的 tag 是它的位置（Integer）。
 */
public class TextAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private int selectedDrawable;
    private int normalSelector;
    /**
     * -1 means no row is selected. It is an index into data and is not reset when setDate replaces
     * the list.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public TextAdapter(Context context, List<String> data, int selectedDrawable, int normalSelector) {
        this.context = context;
        this.data = data;
        this.selectedDrawable = selectedDrawable;
        this.normalSelector = normalSelector;
    }

    /**
     * 新建一个列表文字行（本包其他只显示文字的适配器共用）
     */
    static TextView newTextRow(Context context) {
        TextView tv = new TextView(context);
        // Converts dp to pixels. For example, density 2.0 gives a minimum height of 88 px,
        // horizontal padding of 30 px and vertical padding of 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        // Uses AbsListView.LayoutParams because these rows go directly into a list. newArrowRow
        // replaces them with LinearLayout.LayoutParams when it adds them to its row.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setMinHeight((int) (44 * density));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding((int) (15 * density), (int) (8 * density), (int) (15 * density), (int) (8 * density));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(context.getResources().getColor(R.color.txt_black));
        tv.setCompoundDrawablePadding((int) (8 * density));
        return tv;
    }

    /**
     * 新建一个“文字 + 右侧箭头”的列表行：子视图 0 为文字，1 为箭头
     */
    static LinearLayout newArrowRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the text take all the width left over, which keeps the
        // wrap-content arrow at the right edge.
        row.addView(newTextRow(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The arrow reuses the text-row styling, so its height and padding match the label's.
        TextView arrow = newTextRow(context);
        arrow.setText("›");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        arrow.setTextColor(context.getResources().getColor(R.color.gray));
        row.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Does not notify and does not reset selectedPosition.
     */
    public void setDate(List<String> data) {
        this.data = data;
    }

    /**
     * The index is not checked. A value outside the data highlights no row.
     */
    public void setSelectedPositionNoNotify(int position) {
        selectedPosition = position;
    }

    /**
     * 选中文字等于 text 的行；空串不选中任何行
     */
    public void setSelectedPositionNoNotify(String text) {
        // Resetting first makes a miss clear the previous selection. With duplicate texts, the
        // first match wins because of the break.
        selectedPosition = -1;
        if (text == null || text.length() == 0 || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (text.equals(data.get(i))) {
                selectedPosition = i;
                break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextRow(context);
        // The tag holds the row's position as an Integer for code that reads the view.
        tv.setTag(position);
        tv.setText(data.get(position));
        // Both branches set the background and the colour, so a recycled row loses its old
        // highlight.
        if (position == selectedPosition) {
            tv.setBackgroundResource(selectedDrawable);
            tv.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            tv.setBackgroundResource(normalSelector);
            tv.setTextColor(context.getResources().getColor(R.color.txt_black));
        }
        // A new listener on every bind captures this position. The selection is updated and the
        // list redrawn before the callback runs, so the callback already sees the new selection.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        return tv;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
