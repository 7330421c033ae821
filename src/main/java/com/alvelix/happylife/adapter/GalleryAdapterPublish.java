/*
 * Feeds a RecyclerView with picked TImage photos preceded by one extra add-photo tile, so the item
 * count is the data size plus one and adapter position n shows data item n - 1. Glide loads the
 * images. Every tile, the first included, reports taps with its adapter position to the
 * OnItemClickLitener set through setOnitemListener.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.RecycleviewAdapter;
import com.alvelix.happylife.i.OnItemClickLitener;

import java.util.List;

public class GalleryAdapterPublish extends RecycleviewAdapter<GalleryAdapterPublish.ViewHolder, TImage> {

    private OnItemClickLitener onItemClickLitener;
    public GalleryAdapterPublish(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guider_item_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add-photo tile at position 0; with three photos the adapter
        // reports four items.
        return super.getItemCount()+1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Position 0 shows the takephotoico image, which serves as both the placeholder and the
        // error image of the Glide request.
        if(position==0){
            //加载+号默认图片
            Glide.with(mContext).load("https").placeholder(R.mipmap.takephotoico).error(R.mipmap.takephotoico).into(holder.guiderimageitem_iv);
        } else {
            // The original path is the picked file; after an upload the compressed path holds the
            // server's path.
            Glide.with(mContext).load(datas.get(position - 1).getOriginalPath()).into(holder.guiderimageitem_iv);
        }
        // The handler captures the bound position, and the listener must be registered before the
        // first tap because it is called without a null check.
        holder.guiderimageitem_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickLitener.onItemClick(v,position);
            }
        });


    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.guiderimageitem_iv)
        ImageView guiderimageitem_iv;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
    public void setOnitemListener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }
}
