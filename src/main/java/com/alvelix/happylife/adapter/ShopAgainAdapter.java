/*
 * Two-column "browse again" grid in a RecyclerView using item_menugrid. onBindViewHolder makes the
 * image a square of the model's width when that width is positive, sets the title and image, and
 * sends clicks to NavigationAdapter.openItem with the row's model.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 首页“逛了又逛”（两列）：图片宽度取 ImageModel.getWidth()（半屏），下方为标题；点击按广告类型跳转。
 */
public class ShopAgainAdapter extends RecyclerView.Adapter<ShopAgainAdapter.ViewHolder> {
    private Context context;
    private List<ImageModel> list;

    public ShopAgainAdapter(Context context, List<ImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menugrid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ImageModel model = list.get(position);
        // With a width of 0 or less the layout size is left alone, so a recycled holder keeps
        // whatever size it had before.
        if (model.getWidth() > 0) {
            ViewGroup.LayoutParams params = holder.logo.getLayoutParams();
            params.width = model.getWidth();
            params.height = model.getWidth();
            holder.logo.setLayoutParams(params);
            // CENTER_CROP fills the square and cuts off the overflow instead of stretching the
            // picture.
            holder.logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.tvDes.setText(AllUtil.getSelfValue(model.getTitle()));
        AllUtil.displayImage(context, holder.logo, model.getImageUrl());
        // A new listener on every bind captures the current model, so a recycled holder opens the
        // item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationAdapter.openItem(context, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView tvDes;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            tvDes = (TextView) itemView.findViewById(R.id.tvDes);
        }
    }
}
