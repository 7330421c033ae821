/*
 * Grid adapter for the food page. It adds nothing to ProductOneAdapter, so every cell comes from
 * that getView with the given itemWidth.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;

import com.alvelix.happylife.model.ProductModel;

import java.util.List;

/**
 * 美食页的两列商品格子（与 ProductOneAdapter 相同的格子）。
 */
public class ProductFoodAdapter extends ProductOneAdapter {

    public ProductFoodAdapter(Context context, List<ProductModel> list, int itemWidth) {
        super(context, list, itemWidth);
    }
}
