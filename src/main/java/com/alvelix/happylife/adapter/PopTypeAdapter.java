/*
 * One column of a two-level category popup. Each row is a plain text row from
 * TextAdapter.newTextRow, and an old view is reused when it is already a TextView.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.SelectionItemModel;

import java.util.List;

/**
 * 两级分类选择弹窗的一列：每行一个分类名称，isSelect() 的行高亮。
 */
public class PopTypeAdapter extends ModelAdapter<SelectionItemModel> {

    public PopTypeAdapter(Context context, List<SelectionItemModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : TextAdapter.newTextRow(context);
        SelectionItemModel model = list.get(position);
        tv.setText(model.getName());
        // A selected row gets red text on white, any other row black text on #F5F5F5. Both colours
        // are set on every bind so that a recycled row loses its previous highlight.
        tv.setTextColor(context.getResources().getColor(model.isSelect() ? R.color.red : R.color.txt_black));
        tv.setBackgroundColor(model.isSelect() ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return tv;
    }
}
