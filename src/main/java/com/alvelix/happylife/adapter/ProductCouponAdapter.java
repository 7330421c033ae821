/*
 * Renders each coupon in the list as a single-line, centred label with red text on the
 * bg_square_red background that spans the full row width. getView reuses the recycled row when one
 * is passed in, taking its holder from the view tag. It restyles the label on every call, so a
 * recycled row cannot keep styling from an earlier position.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 商品优惠券
 */
public class ProductCouponAdapter extends ModelAdapter<CouponModel> {
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder viewHolder;

    public ProductCouponAdapter(Context context, List<CouponModel> list) {
        super(context, list);

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent and then tagged with its holder, so later calls for this
            // row skip the findViewById lookup.
            convertView = inflater.inflate(R.layout.view_text, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CouponModel bean = list.get(position);
        viewHolder.tv.setText(AllUtil.getSelfValue(bean.getCouponName()));
        // The cast assumes the label's parent in view_text is a RelativeLayout; setting the width
        // changes the existing params object in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tv.getLayoutParams();
        params.width=RelativeLayout.LayoutParams.MATCH_PARENT;
        viewHolder.tv.setGravity(Gravity.CENTER);
        viewHolder.tv.setBackgroundResource(R.drawable.bg_square_red);
        viewHolder.tv.setTextColor(context.getResources().getColor(R.color.red));
        int widthHeight = context.getResources().getDimensionPixelOffset(R.dimen.nSize3);
        // Horizontal padding is one nSize3 unit and vertical padding is two, so a 3px unit gives
        // 3px left and right and 6px top and bottom.
        viewHolder.tv.setPadding(widthHeight * 1, widthHeight * 2, widthHeight * 1, widthHeight * 2);
        viewHolder.tv.setSingleLine(true);
        // Long coupon names stay on one line and are cut with an ellipsis at the end instead of
        // wrapping.
        viewHolder.tv.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.tv.setTextSize(12);

        return convertView;
    }

    private class ViewHolder {
        public TextView tv;
    }
}
