/*
 * Builds each news category cell in code as a centered single-line TextView and sets its text to
 * the name of the category at that position.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.NewsCateBean;

import java.util.List;

/**
 * 资讯分类弹窗中的分类格子，每格一个分类名称。
 */
public class NewsCateAdapter extends ModelAdapter<NewsCateBean> {

    public NewsCateAdapter(Context context, List<NewsCateBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only this method creates the cells, so any recycled view is a TextView that is already
        // centered and single-line.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = TextAdapter.newTextRow(context);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
        }
        tv.setText(list.get(position).getName());
        return tv;
    }
}
