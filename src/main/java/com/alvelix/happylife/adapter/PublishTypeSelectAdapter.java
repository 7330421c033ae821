/*
 * Publish-category list built without a layout file. Rows come from TextAdapter.newArrowRow: child
 * 0 holds the name and child 1 the arrow. The static lasttype flag decides the arrow for every row
 * of every instance at once.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.model.CommodityClassification;

import java.util.ArrayList;

/**
 * 发布分类列表，每行一个分类名称。lasttype 为 true 表示已是最后一级，行不显示“下一级”箭头。
 */
public class PublishTypeSelectAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by all instances. A change shows only when rows are next bound
     * through getView.
     */
    public static boolean lasttype;
    private Context context;
    private ArrayList<CommodityClassification> list;

    public PublishTypeSelectAdapter(Context context, ArrayList<CommodityClassification> list) {
        this.context = context;
        this.list = list;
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
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : TextAdapter.newArrowRow(context);
        ((TextView) row.getChildAt(0)).setText(list.get(position).getName());
        // Hidden when lasttype is true and shown otherwise. It is set on every bind, so recycled
        // rows follow the current flag.
        row.getChildAt(1).setVisibility(lasttype ? View.GONE : View.VISIBLE);
        return row;
    }
}
