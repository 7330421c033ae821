/*
 * Presents a single placeholder row with a visible error image, standing in for a list that has
 * nothing to show.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;

import java.util.List;

public class GoodShopAdapterEmpty extends ModelAdapter {
    /**
     * 未获取到数据
     **/
    public boolean isNotDate = false;

    public GoodShopAdapterEmpty(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a fresh item and ignores the recycled view; this costs little because
        // getCount fixes the row count at one, whatever list was passed in.
        View item = View.inflate(context, R.layout.item_shop_empty, null);
        ViewHolder holder = new ViewHolder(item);
        holder.img_error.setVisibility(View.VISIBLE);
        return item;
    }

    @Override
    public int getCount() {
        return 1;
    }

    static class ViewHolder {

        @BindView(R.id.img_error)
        ImageView img_error;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
