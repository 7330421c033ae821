/*
 * Shows product images as equal squares sized for a two-column grid, reusing inflated rows through
 * a ViewHolder kept in the view's tag and loading each product's image URL through AllUtil with
 * the default product logo as fallback.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.List;

public class FudaiProductAdapter extends ModelAdapter<ProductModel> {
    private int imageWidth;
    private GetWindowSize getWindowSize;

    public FudaiProductAdapter(Context context, List list) {
        super(context, list);
        getWindowSize = new GetWindowSize(context);
        // Two columns are separated by three nSize20 gaps (both edges and the middle); with a
        // 1080px screen and nSize20 of 40px this gives (1080 - 120) / 2 = 480px.
        imageWidth = (getWindowSize.getWindowWidth() - context.getResources().getDimensionPixelOffset(R.dimen.nSize20) * 3) / 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.view_image, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.logo);
            // FIT_XY stretches every image to fill the square, so images of differing aspect
            // ratios are distorted rather than cropped.
            holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            holder.logo.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProductModel model = list.get(position);
        AllUtil.displayImage(context, holder.logo, model.getImageUrl(), getOptions(R.mipmap.logo_default_product));
        return view;
    }

    private final class ViewHolder {
        public ImageView logo;
    }
}
