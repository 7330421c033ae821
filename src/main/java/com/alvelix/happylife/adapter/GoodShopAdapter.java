/*
 * Renders the shop alliance list, one item_shop row per GoodShopModel, showing the shop logo,
 * name, description and a star rating. Rows are recycled through a ViewHolder kept in the view
 * tag. Each bind sets all four views from the model, so nothing carries over from a reused row.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.GoodShopModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.CustomImage;

import java.util.List;

/**
 * 商家联盟的店铺列表：店铺图标、名称、简介和星级。
 */
public class GoodShopAdapter extends ModelAdapter<GoodShopModel> {

    public GoodShopAdapter(Context context, List<GoodShopModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop, null);
            vh = new ViewHolder();
            vh.logo = (ImageView) convertView.findViewById(R.id.logo);
            vh.tvName = (TextView) convertView.findViewById(R.id.tvName);
            vh.tvMainSell = (TextView) convertView.findViewById(R.id.tvMainSell);
            // CustomImage is the star bar; setStarNum receives the shop level on each bind.
            vh.star = (CustomImage) convertView.findViewById(R.id.customImage);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        GoodShopModel model = list.get(position);
        vh.tvName.setText(AllUtil.getSelfValue(model.getSte_name()));
        vh.tvMainSell.setText(AllUtil.getSelfValue(model.getSte_description()));
        vh.star.setStarNum(model.getSte_lvl());
        // The image options come from getOptions, built around the default shop logo resource.
        AllUtil.displayImage(context, vh.logo, model.getSte_image(), getOptions(R.mipmap.logo_default_shop));
        return convertView;
    }

    private class ViewHolder {
        ImageView logo;
        TextView tvName;
        TextView tvMainSell;
        CustomImage star;
    }
}
