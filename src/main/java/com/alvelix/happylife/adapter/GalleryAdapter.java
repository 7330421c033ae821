/*
 * Fills a RecyclerView with one ImageView per image URL and loads each image through Glide,
 * showing the default product image while loading and on failure. Clicks and long clicks on an
 * image go to the OnItemClickLitener set by the caller, together with the position bound at that
 * time.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 横向图片条：每格加载一个完整图片地址，点击 / 长按把位置交给 OnItemClickLitener。
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> imageUrls;
    private OnItemClickLitener onItemClickLitener;

    public GalleryAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.onItemClickLitener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the cell the parent's layout
        // params; RecyclerView adds the view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guider_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The same default image covers both the loading state and a failed load.
        Glide.with(context).load(imageUrls.get(position))
                .placeholder(R.mipmap.logo_default_product).error(R.mipmap.logo_default_product)
                .into(holder.image);
        // Listeners are replaced on every bind, so a recycled holder reports its new position; a
        // listener set later still applies because the null check runs at click time.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(v, position);
                }
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so no ordinary click fires after it,
                // even when no listener is set.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.guiderimageitem_iv);
        }
    }
}
