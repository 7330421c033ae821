/*
 * Drives one level of a province, city and district picker list. The caller supplies the AreaInfo
 * list with setList and marks the last level with setIsEndID, and getView reads both each time it
 * binds a row. Selection lives in each AreaInfo's own selected flag, so setAllCheck,
 * setSingleCheck and isAllSelect all read and change the shared list objects rather than adapter
 * state.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.AreaInfo;

import java.util.List;

/**
 * 发布区域选择（省 → 市 → 区）。非末级的行显示“下一级”箭头；末级（区）的行按 isSelected() 显示勾选图标。
 */
public class AreaSelectAdapter extends BaseAdapter {
    private Context context;
    private List<AreaInfo> list;
    /**
     * True when the current list is the last level; it hides the arrow child and lets selected
     * rows show the check icon.
     */
    private boolean isEnd;
    /**
     * Holds only the last value passed to setAllCheck and is not recomputed when single rows
     * change, unlike isAllSelect, which checks every row.
     */
    private boolean allCheck;

    public AreaSelectAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AreaInfo> list) {
        this.list = list;
    }

    public List<AreaInfo> getList() {
        return list;
    }

    public void setIsEndID(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    /**
     * 设置“全选”，并把每一行设为同样的选中状态
     */
    public void setAllCheck(boolean allCheck) {
        // No notifyDataSetChanged here, so rows already on screen show the new state only after
        // the caller refreshes the list.
        this.allCheck = allCheck;
        if (list != null) {
            for (AreaInfo info : list) {
                info.setSelected(allCheck);
            }
        }
    }

    /**
     * 是否每一行都已选中
     */
    public boolean isAllSelect() {
        // An empty or missing list counts as not all selected, so "all selected" is never reported
        // for zero rows.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (AreaInfo info : list) {
            if (!info.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 单选：先清除全部，再设置 position 行
     */
    public void setSingleCheck(boolean selected, int position) {
        if (list != null) {
            for (AreaInfo info : list) {
                info.setSelected(false);
            }
            // position must be a valid index into the list; passing selected false leaves every
            // row cleared.
            list.get(position).setSelected(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled LinearLayout is reused as it is, so child 0 must be the name TextView and
        // child 1 the arrow view.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : TextAdapter.newArrowRow(context);
        TextView tvName = (TextView) row.getChildAt(0);
        AreaInfo info = list.get(position);
        tvName.setText(info.getName());
        row.getChildAt(1).setVisibility(isEnd ? View.GONE : View.VISIBLE);
        // Passing 0 as the right drawable removes a check mark left over from a recycled row.
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEnd && info.isSelected() ? R.mipmap.xuanze : 0, 0);
        return row;
    }
}
