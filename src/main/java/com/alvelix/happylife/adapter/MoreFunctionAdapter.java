/*
 * Lists named groups of functions, each row holding a title and a NoScrollGridView whose items are
 * drawn by a nested MoreFunctionItemAdapter. The outer adapter owns the ItemActionListener and
 * passes it, together with the group's item list, to the nested adapter on every bind.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.MoreFunctionModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.view.NoScrollGridView;

import java.util.List;

public class MoreFunctionAdapter extends ModelAdapter<MoreFunctionModel> {
    ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public MoreFunctionAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_more_function, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.gvItem = (NoScrollGridView) view.findViewById(R.id.gvItem);
            // The nested adapter is created once per inflated row with no list; later binds fill
            // it through updata.
            holder.gvItem.setAdapter(new MoreFunctionItemAdapter(context, null));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MoreFunctionModel model = list.get(position);
        holder.tvName.setText(AllUtil.getSelfValue(model.getName()));
        MoreFunctionItemAdapter adapter = (MoreFunctionItemAdapter) holder.gvItem.getAdapter();
        // Because the listener is passed on every bind, a listener set after rows already exist
        // reaches them the next time they are bound.
        adapter.setListener(listener);
        adapter.updata(model.getList());
        return view;
    }

    private final class ViewHolder {
        public TextView tvName;
        public NoScrollGridView gvItem;
    }
}
