/*
 * Two-column product grid cell on top of ModelAdapter. When no view is recycled, getView inflates
 * item_product_grid, sizes the image to an itemWidth square and strikes through the market price.
 * On every call it rebinds the name, price, optional market price, sale marker, service icon and
 * image. ProductThreeAdapter and ProductFoodAdapter inherit this getView unchanged.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 两列商品格子（购物车“猜你喜欢”，也是 ProductThreeAdapter、ProductFoodAdapter 的共用实现）：
 * itemWidth 见方的图片、名称、价格，有则显示市场价、卖场标记和服务图标。
 */
public class ProductOneAdapter extends ModelAdapter<ProductModel> {
    /**
     * Side length of the square image, in pixels. It is applied only when a cell is created, so
     * cells that already exist keep their earlier size.
     */
    private int itemWidth;

    public ProductOneAdapter(Context context, List<ProductModel> list, int itemWidth) {
        super(context, list);
        this.itemWidth = itemWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_grid, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.ivService = (ImageView) convertView.findViewById(R.id.ivService);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
            holder.tvSale = (TextView) convertView.findViewById(R.id.tvSale);
            // Done only at creation, because the flag stays on the paint of the reused view.
            holder.tvMarketPrice.getPaint().setFlags(holder.tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The same value goes into width and height, which makes the image square. Recycled
            // views keep these params, so this step is not repeated.
            ViewGroup.LayoutParams params = holder.logo.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            holder.logo.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductModel model = list.get(position);
        holder.tvName.setText(AllUtil.getSelfValue(model.getName()));
        holder.tvPrice.setText("￥" + AllUtil.getSelfValue(model.getPrice()));
        // The market price is shown only when matchString accepts it. Otherwise the view is set to
        // GONE, so no stale price from a recycled cell remains.
        if (AllUtil.matchString(model.getPrice_marcket())) {
            holder.tvMarketPrice.setText("￥" + model.getPrice_marcket());
            holder.tvMarketPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvMarketPrice.setVisibility(View.GONE);
        }
        holder.tvSale.setVisibility(model.isSaleFieled() ? View.VISIBLE : View.GONE);
        // The service icon needs both isHasService and a URL that matchString accepts. Either one
        // missing hides the icon.
        if (model.isHasService() && AllUtil.matchString(model.getServiceLogoImageUrl())) {
            holder.ivService.setVisibility(View.VISIBLE);
            AllUtil.displayImage(context, holder.ivService, model.getServiceLogoImageUrl());
        } else {
            holder.ivService.setVisibility(View.GONE);
        }
        // Falls back to the thumbnail URL when the main image URL is rejected.
        // logo_default_product is passed through getOptions as the default image.
        String image = AllUtil.matchString(model.getImageUrl()) ? model.getImageUrl() : model.getThumbnailUrl();
        AllUtil.displayImage(context, holder.logo, image, getOptions(R.mipmap.logo_default_product));
        return convertView;
    }

    private static class ViewHolder {
        ImageView logo, ivService;
        TextView tvName, tvPrice, tvMarketPrice, tvSale;
    }
}
