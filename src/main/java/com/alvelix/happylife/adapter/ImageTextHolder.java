/*
 * Holds the views of one item_image_text row, looked up once when the row is created and then
 * shared by the news and publish list adapters.
 */
package com.alvelix.happylife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;

/**
 * item_image_text 行（左图、标题、两行说明、右侧操作文字）的控件，资讯、店铺服务和我的发布列表共用。
 */
class ImageTextHolder {
    /**
     * Final because a holder is tied to a single row view for its whole life.
     */
    final ImageView logo;
    final TextView tvTitle, tvSub, tvInfo, tvAction;

    ImageTextHolder(View view) {
        logo = (ImageView) view.findViewById(R.id.logo);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvSub = (TextView) view.findViewById(R.id.tvSub);
        tvInfo = (TextView) view.findViewById(R.id.tvInfo);
        tvAction = (TextView) view.findViewById(R.id.tvAction);
    }
}
