/*
 * Drives a grid of picked images for publishing, with one extra trailing cell that opens the
 * picker. getItemCount adds that cell to the base count, and onBindViewHolder tells the two kinds
 * apart by position. The last position shows the add icon and calls the SubmitLitener, and every
 * other position shows its TImage and reports clicks to the OnItemClickLitener.
 * setAlreadyUploadPic stores already uploaded paths as one string, and each bind checks it to
 * decide whether a cell shows the success icon. Both listeners are optional and are read at click
 * time, so setting them after binding still takes effect.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.RecycleviewAdapter;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.i.SubmitLitener;

import java.util.ArrayList;
import java.util.List;

public class PublishRecycleGridAdapter extends RecycleviewAdapter<PublishRecycleGridAdapter.ViewHolder, TImage> {
    private SubmitLitener submitLitener;
    private OnItemClickLitener onItemClickLitener;
    /**
     * 己方上传的全部地址
     */
    private String uploadSuccessAll = "";

    /**
     * Rebuilds uploadSuccessAll by prepending each path, so ["a", "b"] gives "ba". The check in
     * onBindViewHolder is a substring match on this joined string, and an empty list leaves it
     * empty, so no cell shows the success icon.
     */
    public void setAlreadyUploadPic(ArrayList<String> liString) {
        uploadSuccessAll = "";
        for (String s : liString) {
            uploadSuccessAll = s + uploadSuccessAll;
        }
    }

    public PublishRecycleGridAdapter(Context context, List<TImage> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With three images getItemCount is 4, so position 3 is the add cell and positions 0 to 2
        // index datas.
        if (position == getItemCount() - 1) {
            // INVISIBLE rather than GONE keeps the add cell laid out the same as an image cell.
            holder.image_del.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_addpic_focused)
                    .placeholder(R.mipmap.icon_addpic_focused)
                    .error(R.mipmap.icon_addpic_focused)
                    .into(holder.item_grida_image);
            // The click listener is replaced on every bind because the same holder may be reused
            // for the add cell and for image cells.
            holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (submitLitener != null) {
                        submitLitener.showWindow();
                    }
                }
            });
        } else {
            holder.image_del.setVisibility(View.VISIBLE);
            // The original path is the picked file; an upload puts the server's path in the
            // compressed path.
            Glide.with(mContext).load(datas.get(position).getOriginalPath()).into(holder.item_grida_image);
            // Only an image whose original path is in uploadSuccessAll shows the success icon, so a
            // reused cell keeps no other image's icon.
            String originalPath = datas.get(position).getOriginalPath();
            holder.image_del.setImageDrawable(!TextUtils.isEmpty(originalPath) && uploadSuccessAll.contains(originalPath)
                    ? mContext.getResources().getDrawable(R.mipmap.ordersucess) : null);
            holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLitener != null) {
                        // position is captured at bind time, so the click reports the index this
                        // cell had when it was last bound.
                        onItemClickLitener.onItemClick(v, position);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing add-picture cell, so an empty list still shows one cell.
        return super.getItemCount() + 1;
    }

    public void setListener(SubmitLitener listener) {
        this.submitLitener = listener;
    }

    public void setOnitemClickListener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_grida_image)
        public ImageView item_grida_image;
        @BindView(R.id.pb)
        public ProgressBar pb;

        @BindView(R.id.image_del)
        public ImageView image_del;

        @BindView(R.id.item_cover)
        public TextView item_cover;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view through the matching ViewBinding class;
            // the fields stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
