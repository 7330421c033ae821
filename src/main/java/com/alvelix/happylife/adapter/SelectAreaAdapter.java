/*
 * One level of the area picker. Rows are newTextRow text rows, reused when the old view is a
 * TextView. Only the text colour depends on isSelected: red when selected, black otherwise. It is
 * set on every bind so that recycled rows reset.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.AreaModel;

import java.util.List;

/**
 * 地区选择的一级（省、市或区）：每行一个名称，isSelected() 的行显示红字。
 */
public class SelectAreaAdapter extends ModelAdapter<AreaModel> {

    public SelectAreaAdapter(Context context, List<AreaModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : TextAdapter.newTextRow(context);
        AreaModel model = list.get(position);
        tv.setText(model.getName());
        tv.setTextColor(context.getResources().getColor(model.isSelected() ? R.color.red : R.color.txt_black));
        return tv;
    }
}
