/*
 * Shows shop search results, with a logo, name, description and star rating on each row. getView
 * uses ListView recycling: a new row has its views looked up once and stored as the view's tag,
 * and a recycled row takes them back from the tag. Either way, every field is then set from the
 * ShopModel at that position.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ShopModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.CustomImage;

import java.util.List;

public class SearchShopAdapter extends ModelAdapter<ShopModel> {

    public SearchShopAdapter(Context context, List<ShopModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // view is null only when the list has no row to recycle; otherwise the tag set below
        // already holds this row's ViewHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_shop, null);
            vh = new ViewHolder();
            vh.logo = (ImageView) view.findViewById(R.id.logo);
            vh.tvName = (TextView) view.findViewById(R.id.tvName);
            vh.tvMainSell = (TextView) view.findViewById(R.id.tvMainSell);
            vh.star = (CustomImage) view.findViewById(R.id.customImage);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        ShopModel shopModel = list.get(i);
        // All four fields are written on every call, so a recycled row never keeps the previous
        // shop's data.
        vh.tvName.setText(AllUtil.getSelfValue(shopModel.getSte_name()));
        vh.tvMainSell.setText(AllUtil.getSelfValue(shopModel.getSte_description()));
        vh.star.setStarNum(shopModel.getStar());
        AllUtil.displayImage(context, vh.logo, shopModel.getSte_image(), getOptions(R.mipmap.logo_default_shop));
        return view;
    }

    private class ViewHolder {
        ImageView logo;
        TextView tvName;
        TextView tvMainSell;
        CustomImage star;
    }
}
