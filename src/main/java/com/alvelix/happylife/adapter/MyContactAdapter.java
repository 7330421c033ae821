/*
 * Lists phone contacts in the shared item layout, with name and number on one line and a letter
 * header above the rows marked as heads. Views are looked up on every bind instead of being
 * cached. The header is switched on or off every time, so recycled rows do not keep an old letter.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ContactModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 手机通讯录：姓名和号码；isHead() 的行在上方显示 sortKey 字母作分组标题。
 */
public class MyContactAdapter extends ModelAdapter<ContactModel> {

    public MyContactAdapter(Context context, List<ContactModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            // The loading view is hidden once when the row is created, and binding never shows it
            // again.
            convertView.findViewById(R.id.select_city_item_load).setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        TextView tvLetter = (TextView) convertView.findViewById(R.id.catalog);
        ContactModel model = list.get(position);
        // Name and number are joined by four spaces, for example name "A" and number "123" give "A
        // 123".
        tvTitle.setText(AllUtil.getSelfValue(model.getName()) + "    " + AllUtil.getSelfValue(model.getNumber()));
        if (model.isHead()) {
            tvLetter.setText(String.valueOf(model.getSortKey()));
            tvLetter.setVisibility(View.VISIBLE);
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        return convertView;
    }
}
