/*
 * Shop service descriptions over item_image_text, using ImageTextHolder. Each bind sets the name,
 * summary and detail, and shows the detail only when isOpen is true and matchString accepts the
 * detail text. A row expands or collapses only when its isOpen changes and the list is rebound.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ShopServiceModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 店铺服务说明：图标、名称、简述，isOpen() 时展开显示详细说明。
 */
public class ShopServiceAdatper extends ModelAdapter<ShopServiceModel> {

    public ShopServiceAdatper(Context context, List<ShopServiceModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_text, null);
            holder = new ImageTextHolder(convertView);
            // Hidden once, when the view is created. No bind touches it, so recycled views keep it
            // hidden.
            holder.tvAction.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }
        ShopServiceModel model = list.get(position);
        holder.tvTitle.setText(AllUtil.getSelfValue(model.getName()));
        holder.tvSub.setText(AllUtil.getSelfValue(model.getDes()));
        holder.tvInfo.setText(AllUtil.getSelfValue(model.getDesDetail()));
        // The detail text is always set, but its visibility is decided on every bind, so a
        // collapsed row that is recycled does not stay expanded.
        holder.tvInfo.setVisibility(model.isOpen() && AllUtil.matchString(model.getDesDetail()) ? View.VISIBLE : View.GONE);
        // logo_default_shop is passed through getOptions as the default image for the logo.
        AllUtil.displayImage(context, holder.logo, model.getImageUrl(), getOptions(R.mipmap.logo_default_shop));
        return convertView;
    }
}
