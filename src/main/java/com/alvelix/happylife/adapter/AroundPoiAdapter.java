/*
 * Lists the points of interest around a map position, one row of name and address per Baidu
 * PoiInfo, with a check mark on one chosen row. The caller replaces the whole list and the chosen
 * index together through setNewList, which refreshes the list. getView compares each position with
 * selectIndex and recycles rows through a ViewHolder kept in the view tag.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地图下方的周边地点：名称和地址，selectIndex 所在行标记为已选（-1 为没有）。getItem 返回 PoiInfo。
 */
public class AroundPoiAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> list;
    /**
     * Position of the marked row; -1 matches no position, so no row is marked, and any index past
     * the end of the list has the same effect.
     */
    private int selectIndex = -1;

    public AroundPoiAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * List and index are replaced together so the mark never points into the old list; for example
     * setNewList(pois, 0) marks the first result.
     */
    public void setNewList(List<PoiInfo> list, int selectIndex) {
        this.list = list;
        this.selectIndex = selectIndex;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mapview_location_poi_lv_item, null);
            holder = new ViewHolder();
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.ivMLISelected);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvMLIPoiName);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvMLIPoiAddress);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder that was stored in its tag when it was
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = list.get(position);
        holder.tvName.setText(AllUtil.getSelfValue(info.name));
        holder.tvAddress.setText(AllUtil.getSelfValue(info.address));
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not a row
        // is marked.
        holder.ivSelected.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivSelected;
        TextView tvName;
        TextView tvAddress;
    }
}
