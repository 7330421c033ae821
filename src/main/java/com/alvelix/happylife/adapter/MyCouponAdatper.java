/*
 * Shows coupon rows from item_shopcoupon with the amount, spending threshold, shop and range note,
 * and validity period, all grayed when the coupon is used or expired. The range comes from
 * getCouponType and the corner flag from showFlag, two hooks a subclass can override. By default
 * the range is the same for every row, set once with setCouponType, and the flag is hidden. Rows
 * are recycled through a ViewHolder in the view tag, and every text and color is reset on each
 * bind.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.CouponModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 我的优惠券：金额、使用门槛（maxPrice，"0" 为不限）、适用店铺、有效期；已使用或已过期的券显示为灰色。
 */
public class MyCouponAdatper extends ModelAdapter<CouponModel> {
    /**
     * 0 店铺券，1 卖场券
     */
    private int couponType;

    public MyCouponAdatper(Context context, List<CouponModel> list) {
        super(context, list);
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * 该券属于店铺券（0）还是卖场券（1）
     */
    protected int getCouponType(CouponModel model) {
        // Ignores the model and returns the adapter-wide type; any value other than 1 shows as a
        // shop coupon.
        return couponType;
    }

    /**
     * 右上角标记，默认不显示
     */
    protected void showFlag(ImageView imgFlag, CouponModel model) {
        imgFlag.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopcoupon, null);
            holder = new ViewHolder();
            holder.tvMoneyFlag = (TextView) convertView.findViewById(R.id.tvMoneyFlag);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvTip = (TextView) convertView.findViewById(R.id.tvTip);
            holder.tvTopPrice = (TextView) convertView.findViewById(R.id.tvTopPrice);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.imgFlag = (ImageView) convertView.findViewById(R.id.imgFlag);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponModel model = list.get(position);
        String range = getCouponType(model) == 1 ? "卖场" : "店铺";
        // Used takes precedence over expired, so a coupon that is both shows only "（已使用）".
        String state = model.isUsed() ? "（已使用）" : model.isOverdue() ? "（已过期）" : "";
        holder.tvPrice.setText(AllUtil.getSelfValue(model.getPrice()));
        holder.tvTip.setText("仅限购买" + AllUtil.getSelfValue(model.getShopName()) + range + "商品可使用" + state);
        // A maxPrice that fails AllUtil.matchString falls back to the coupon name, "0" means no
        // minimum, and for example "100" gives "满100元可用".
        if (!AllUtil.matchString(model.getMaxPrice())) {
            holder.tvTopPrice.setText(AllUtil.getSelfValue(model.getCouponName()));
        } else if (model.getMaxPrice().equals("0")) {
            holder.tvTopPrice.setText("不限额使用");
        } else {
            holder.tvTopPrice.setText("满" + model.getMaxPrice() + "元可用");
        }
        holder.tvTime.setText(AllUtil.getSelfValue(model.getStartTime()) + " -- " + AllUtil.getSelfValue(model.getEndTime()));
        showFlag(holder.imgFlag, model);
        // One flag picks gray for the amount, the texts and the head image, so a used or expired
        // coupon looks disabled as a whole.
        boolean gray = model.isUsed() || model.isOverdue();
        int priceColor = context.getResources().getColor(gray ? R.color.gray : R.color.coupon_blue);
        int textColor = context.getResources().getColor(gray ? R.color.gray : R.color.txt_black);
        holder.tvPrice.setTextColor(priceColor);
        holder.tvMoneyFlag.setTextColor(priceColor);
        holder.tvTopPrice.setTextColor(textColor);
        holder.tvTime.setTextColor(textColor);
        holder.tvTip.setTextColor(textColor);
        holder.imgHead.setImageResource(gray ? R.mipmap.logo_coupon_headline_gray : R.mipmap.logo_coupon_headline_blue);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgHead;
        TextView tvTopPrice;
        TextView tvPrice;
        TextView tvTip;
        TextView tvTime;
        ImageView imgFlag;
        TextView tvMoneyFlag;
    }
}
