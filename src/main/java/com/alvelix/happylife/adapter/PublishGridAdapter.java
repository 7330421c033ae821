/*
 * Backs the photo grid of a post, with one cell for each local image path in the list and a
 * trailing cell that works as an add-picture button. Image cells load their file with Glide. A
 * cell shows a success mark if its path appears among the uploaded names, otherwise a close icon
 * that removes the path and refreshes the grid. Taps on the add cell call showWindow on the
 * SubmitLitener given to setListener.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.SubmitLitener;
import com.alvelix.happylife.i.TakeOrSelPicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * gridView图片适配器
 */
public class PublishGridAdapter extends ModelAdapter<String> {
    /**
     * All uploaded names are joined into one string and tested with contains, so a path matches if
     * it occurs anywhere inside this string.
     */
    private String uploadSuccessAll = "";//上传成功的图片名称


    private SubmitLitener submitLitener;
    private TakeOrSelPicListener takeOrSelPicListener;

    public PublishGridAdapter(Context context, List<String> list, ArrayList<String> success) {
        super(context, list);
        // Each name is placed in front of the earlier ones, so names a, b and c give "cba".
        for (String name : success) {
            uploadSuccessAll = name + uploadSuccessAll;
        }
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflated against the grid parent without attaching, so the cell keeps its layout
            // params.
            convertView = inflater.inflate(R.layout.publish_list_item, parent, false);
             holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.image_del = (ImageView) convertView.findViewById(R.id.image_del);
            holder.item_cover = (TextView) convertView.findViewById(R.id.item_cover);
            holder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every position except the last shows an image; with three paths getCount is 4 and
        // position 3 is the add cell.
        if (position != this.getCount() - 1) {
            try {
                holder.image_del.setVisibility(View.VISIBLE);
                // Clearing the background and the click listener undoes what the add cell sets,
                // since a recycled view may have been the add cell.
                holder.image.setBackgroundResource(0);
                holder.image.setOnClickListener(null);
                // The item at this position is treated as a file path, and String.valueOf turns it
                // into the path given to File.
                Glide.with(context).load(new File(String.valueOf(getItem(position))))
                        .placeholder(R.mipmap.logo_no_img).error(R.mipmap.logo_no_img).into(holder.image);
                if (uploadSuccessAll.contains(String.valueOf(getItem(position)))) {
                    holder.image_del.setImageDrawable(context.getResources().getDrawable(R.mipmap.ordersucess));
                } else {
                    holder.image_del.setImageDrawable(context.getResources().getDrawable(R.mipmap.close));
                }
                holder.image_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removes the path at the position captured at bind time and redraws the
                        // grid, so the add cell moves back by one.
                        list.remove(position);
                        PublishGridAdapter.this.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // Any exception while binding an image cell is printed, and the cell is left as it
                // was.
                e.printStackTrace();
            }
        } else {
            // The add cell draws its icon as the background, and its delete control is hidden but
            // keeps its space in the layout.
            holder.image.setBackgroundResource(R.mipmap.icon_addpic_focused);

            holder.image_del.setVisibility(View.INVISIBLE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {//添加图片
                    // With no listener set, tapping the add cell does nothing.
                    if (submitLitener != null) {
                        submitLitener.showWindow();
                    }
                }
            });

        }

        return convertView;
    }

    public void setListener(SubmitLitener submitLitener) {
        this.submitLitener = submitLitener;
    }

    /**
     * Kept in each cell's view tag so recycled cells skip the view lookups.
     */
    public static class ViewHolder {
        public ImageView image, image_del;
        public TextView item_cover;
        public ProgressBar pb;
    }


}
