/*
 * Builds each cell of the hot or frequent city grid in code as a centered single-line TextView on
 * a white rounded background with a light gray border. It then sets the cell's text to the name of
 * the CityInfo at that position.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.CityInfo;

import java.util.List;

/**
 * 热门 / 常用城市网格（三列）中的城市名格子，getItem 返回 CityInfo。
 */
public class City_Hot_Adapter extends ModelAdapter<CityInfo> {

    public City_Hot_Adapter(Context context, List<CityInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only this method creates the cells, so a recycled view is always a TextView that is
        // already styled.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = TextAdapter.newTextRow(context);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // The radius is 4 density-independent pixels converted to pixels, for example 8 pixels
            // at a density of 2.
            bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            // The stroke width is 1 raw pixel and is not scaled by density.
            bg.setStroke(1, Color.parseColor("#DDDDDD"));
            tv.setBackgroundDrawable(bg);
        }
        tv.setText(list.get(position).getName());
        return tv;
    }
}
