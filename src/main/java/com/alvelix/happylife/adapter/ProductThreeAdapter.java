package com.alvelix.happylife.adapter;

import android.content.Context;

import com.alvelix.happylife.model.ProductModel;

import java.util.List;

/**
 * 店铺、分类、搜索结果页的两列商品格子（与 ProductOneAdapter 相同的格子）。
 */
public class ProductThreeAdapter extends ProductOneAdapter {

    public ProductThreeAdapter(Context context, List<ProductModel> list, int itemWidth) {
        super(context, list, itemWidth);
    }
}
