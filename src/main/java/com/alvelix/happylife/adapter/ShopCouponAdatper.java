/*
 * Binds CouponModel items into item_shopcoupon rows and reuses a tagged holder. Each row shows the
 * price, a line naming where the coupon applies, a threshold line and the validity range. The row
 * switches between a blue and black look and an all-gray look according to isAllGetted, and shows
 * a separate marker image when isGetted is true. The couponType set from outside only changes the
 * place word in the tip line.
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
 * adapter
 *	店铺优惠券
 */
public class ShopCouponAdatper extends ModelAdapter<CouponModel> {
	/**
	 * This holder field is reassigned on every getView call and only refers to the row being
	 * bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * A value of 1 picks the alternative place word in the tip line. Any other value, including
	 * the default 0, keeps "店铺". The change applies only to rows bound after the call.
	 */
	private int couponType;

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public ShopCouponAdatper(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shopcoupon, null);
			viewHolder.tvMoneyFlag = (TextView) convertView
					.findViewById(R.id.tvMoneyFlag);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPrice);
			viewHolder.tvTip = (TextView) convertView.findViewById(R.id.tvTip);
			viewHolder.tvTopPrice = (TextView) convertView
					.findViewById(R.id.tvTopPrice);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

			viewHolder.imgFlag = (ImageView) convertView
					.findViewById(R.id.imgFlag);
			viewHolder.imgHead = (ImageView) convertView
					.findViewById(R.id.imgHead);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponModel model = list.get(position);

		String sarch = "店铺";
		if (couponType == 1) {
			sarch = "卖场";
		}

		viewHolder.tvPrice.setText(AllUtil.getSelfValue(model.getPrice()));
		viewHolder.tvTip.setText("仅限购买"
				+ AllUtil.getSelfValue(model.getShopName()) + sarch
				+ "商品可使用");
		viewHolder.tvTopPrice.setText(AllUtil
				.getSelfValue(model.getCouponName()));

		// tvTopPrice first gets the coupon name, and an accepted maxPrice then overwrites it. "0"
		// gives the unlimited-use text, and any other value, such as "50", gives "满50元可用". If
		// matchString rejects maxPrice, the coupon name stays.
		if (AllUtil.matchString(model.getMaxPrice())) {
			if (model.getMaxPrice().equals("0")) {
				viewHolder.tvTopPrice.setText("不限额使用");
			} else {
				viewHolder.tvTopPrice.setText("满"
						+ AllUtil.getSelfValue(model.getMaxPrice()) + "元可用");
			}

		}

		viewHolder.tvTime.setText(AllUtil.getSelfValue(model.getStartTime())
				+ " -- " + AllUtil.getSelfValue(model.getEndTime()));

		// Each flag sets both of its branches, so a recycled row never keeps the marker, colours
		// or head image of the coupon it showed before.
		if (model.isGetted()) {
			viewHolder.imgFlag.setImageResource(R.mipmap.logo_coupon_getted);
			viewHolder.imgFlag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imgFlag.setVisibility(View.GONE);
		}
		if (model.isAllGetted()) {
			viewHolder.tvPrice.setTextColor(context.getResources().getColor(
					R.color.gray));
			viewHolder.tvMoneyFlag.setTextColor(context.getResources().getColor(
					R.color.gray));
			viewHolder.tvTopPrice.setTextColor(context.getResources().getColor(
					R.color.gray));
			viewHolder.tvTime.setTextColor(context.getResources().getColor(
					R.color.gray));
			viewHolder.tvTip.setTextColor(context.getResources().getColor(
					R.color.gray));
			viewHolder.imgHead.setImageResource(R.mipmap.logo_coupon_headline_gray);
		} else {
			viewHolder.tvPrice.setTextColor(context.getResources().getColor(
					R.color.coupon_blue));
			viewHolder.tvMoneyFlag.setTextColor(context.getResources().getColor(
					R.color.coupon_blue));
			viewHolder.tvTopPrice.setTextColor(context.getResources().getColor(
					R.color.txt_black));
			viewHolder.tvTime.setTextColor(context.getResources().getColor(
					R.color.txt_black));
			viewHolder.tvTip.setTextColor(context.getResources().getColor(
					R.color.txt_black));
			viewHolder.imgHead.setImageResource(R.mipmap.logo_coupon_headline_blue);
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView imgHead;
		TextView tvTopPrice;
		TextView tvPrice;
		TextView tvTip;
		TextView tvTime;
		ImageView imgFlag;
		TextView tvMoneyFlag;
	}
}
