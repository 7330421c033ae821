/*
 * Renders each coupon as a single-line label for the shop coupon list. The label wraps its content
 * and shows white text over the logo_coupon_shop image, with tighter padding than the product
 * coupon row. getView recycles rows through the view tag and reapplies every style on each call,
 * so a reused row cannot keep the width or colours of a previous position.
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
 * 店铺优惠券
 */
public class ProductCouponAdapter2 extends ModelAdapter<CouponModel> {
    /**
     * Reassigned on every getView call; it only tracks the row being bound.
     */
    private ViewHolder viewHolder;

    public ProductCouponAdapter2(Context context, List<CouponModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_text, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CouponModel bean = list.get(position);
        // getSelfValue from the shared util is applied to the coupon name before it is shown.
        viewHolder.tv.setText(AllUtil.getSelfValue(bean.getCouponName()));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tv.getLayoutParams();
        // WRAP_CONTENT sizes the label to the coupon name rather than the full row; the params
        // object is changed in place and takes effect at the next layout pass.
        params.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        viewHolder.tv.setGravity(Gravity.CENTER);
        viewHolder.tv.setBackgroundResource(R.mipmap.logo_coupon_shop);
        viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));
        int widthHeight = context.getResources().getDimensionPixelOffset(R.dimen.nSize2);
        // Vertical padding uses integer division, so an odd 5px nSize2 unit gives 5px left and
        // right and 2px top and bottom.
        viewHolder.tv.setPadding(widthHeight * 1, widthHeight/2, widthHeight * 1, widthHeight/2);
        // A long name stays on one line with an ellipsis at the end instead of wrapping over the
        // background image.
        viewHolder.tv.setSingleLine(true);
        viewHolder.tv.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.tv.setTextSize(12);


        return convertView;
    }

    private class ViewHolder {
        public TextView tv;
    }
}
