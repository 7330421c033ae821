/*
 * Supplies one square thumbnail per image URL string to an AdapterView, reusing each inflated row
 * through a ViewHolder stored in the view's tag; the optional side length comes from setImgWidth,
 * and AllUtil loads the image with the default product logo as fallback.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class CommentImagelistAdapter extends ModelAdapter<String> {

    /**
     * Takes effect only for rows inflated afterwards, since the width is applied once, when a row
     * is first created.
     */
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    private int imgWidth;

    public CommentImagelistAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.view_image, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.logo);
            // A width of zero or less keeps the layout's own size.
            if (imgWidth > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
                layoutParams.width = imgWidth;
                layoutParams.height = imgWidth;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String image = list.get(position);
        AllUtil.displayImage(context, holder.logo, image, getOptions(R.mipmap.logo_default_product));
        return view;
    }

    private final class ViewHolder {
        public ImageView logo;
    }
}
