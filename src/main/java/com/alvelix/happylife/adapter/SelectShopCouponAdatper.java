/*
 * Coupon picker that reuses the coupon face of MyCouponAdatper and overrides two hooks: the coupon
 * type comes from the model, and the flag shows logo_select only for selected coupons.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.CouponModel;

import java.util.List;

/**
 * 下单时选择优惠券（单选）：与我的优惠券同样的券面，isSelected() 的券显示勾选标记。
 */
public class SelectShopCouponAdatper extends MyCouponAdatper {

    public SelectShopCouponAdatper(Context context, List<CouponModel> list) {
        super(context, list);
    }

    @Override
    protected int getCouponType(CouponModel model) {
        return model.getCouponType();
    }

    @Override
    protected void showFlag(ImageView imgFlag, CouponModel model) {
        if (model.isSelected()) {
            imgFlag.setImageResource(R.mipmap.logo_select);
            imgFlag.setVisibility(View.VISIBLE);
        } else {
            // Set to GONE explicitly, so a recycled view does not keep the previous coupon's tick.
            imgFlag.setVisibility(View.GONE);
        }
    }
}
