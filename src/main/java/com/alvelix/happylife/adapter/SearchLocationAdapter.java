/*
 * Lists map search results as rows showing a place name and its district. Each getView call
 * inflates a new row and binds it through a ButterKnife holder, ignoring the recycled view, so no
 * state carries over between rows.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 地图搜索地址
 */

public class SearchLocationAdapter extends ModelAdapter<LocationBean> {

    public SearchLocationAdapter(Context context, List<LocationBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With a null root, layout attributes on the row's root element are not turned into layout
        // params by a parent here.
        View rootView = View.inflate(context, R.layout.mapview_location_poi_lv_item, null);
        ViewHolder viewHolder = new ViewHolder(rootView);

        LocationBean locationBean = (LocationBean) getItem(i);
        viewHolder.tvMLIPoiName.setText(AllUtil.getSelfValue(locationBean.getLocName()));
        viewHolder.tvMLIPoiAddress.setText(AllUtil.getSelfValue(locationBean.getDistrict()));
        // The address line is made gray and given 20 px of top padding in code on every row, on
        // top of whatever the layout sets.
        viewHolder.tvMLIPoiAddress.setTextColor(context.getResources().getColor(R.color.gray));
        viewHolder.tvMLIPoiAddress.setPadding(0, 20, 0, 0);
        return rootView;
    }

    /**
     * Only the two text fields are written in getView; the selection icon and the item layout are
     * bound but left as the layout defines them.
     */
    static class ViewHolder {
        @BindView(R.id.ivMLISelected)
        ImageView ivMLISelected;
        @BindView(R.id.tvMLIPoiName)
        TextView tvMLIPoiName;
        @BindView(R.id.tvMLIPoiAddress)
        TextView tvMLIPoiAddress;
        @BindView(R.id.rlMLPIItem)
        RelativeLayout rlMLPIItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
