/*
 * Shows each ImageModel's URL as a centred square image in a reused row, loading through AllUtil
 * with the adapter's display options when they are set and with AllUtil's default loading
 * otherwise.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class ImageAdapter extends ModelAdapter<ImageModel> {

    public ImageAdapter(Context context, List<ImageModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.view_image, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.logo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Size, centring and scale type are applied again on every bind, not only on inflation, so
        // every row ends up as an nSize100 square centred in its parent whether or not it was
        // recycled.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.nSize100);
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.nSize100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.logo.setLayoutParams(layoutParams);
        holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
        // options is not declared in this class; while it is unset, the AllUtil overload without
        // options is used.
        if (options == null) {
            AllUtil.displayImage(context, holder.logo, list.get(position).getImageUrl());
        } else {
            AllUtil.displayImage(context, holder.logo, list.get(position).getImageUrl(), options);
        }
        return view;
    }

    private final class ViewHolder {
        public ImageView logo;
    }
}
