/*
 * Adapter that shows brand logos from ImageModel entries, each sized from a width set by the
 * caller. It keeps its own list, filled only through updata, which also refreshes the views. The
 * width from setWidth is applied only when a cell is first inflated.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class BrandAdapter extends ModelAdapter {

    /**
     * Separate from the list handed to the base constructor; it stays null until updata is called.
     */
    private List<ImageModel> list;
    Context context;

    private ViewHolder viewHolder;
    private LayoutInflater inflater;

    private int width;
    private class ViewHolder {
        public ImageView logo;

    }

    public BrandAdapter(Context context, List<ImageModel> list) {
        super(context, list);
        this.context = context;

        width = width;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updata(List<ImageModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports no rows while the list is still null.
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_brand, null);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) viewHolder.logo.getLayoutParams();
            // Height keeps a 145:105 ratio to width, so a width of 290 gives 210. This runs only
            // for newly inflated cells, so setWidth must come before the grid first draws if every
            // cell is to share the size.
            para.width = width;
            para.height = width * 105 / 145;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageModel model = list.get(position);
        AllUtil.displayImage(context, viewHolder.logo, model.getImageUrl());
        return convertView;
    }

    public void setWidth(int width) {
        this.width=width;
    }

}
