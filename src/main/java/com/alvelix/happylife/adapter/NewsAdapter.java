/*
 * Lists news items in item_image_text rows through the shared ImageTextHolder, showing image,
 * title, publish time and read count. The holder is kept in the row tag, so the view lookups and
 * the hiding of the action text happen only once per row.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.NewsDetailModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 资讯列表：图片、标题、发布时间和阅读数。
 */
public class NewsAdapter extends ModelAdapter<NewsDetailModel> {

    public NewsAdapter(Context context, List<NewsDetailModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_text, null);
            holder = new ImageTextHolder(convertView);
            // This list never shows the action text, and a recycled row keeps it hidden, so hiding
            // it once at creation is enough.
            holder.tvAction.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }
        NewsDetailModel model = list.get(position);
        holder.tvTitle.setText(AllUtil.getSelfValue(model.getTitle()));
        holder.tvSub.setText(AllUtil.getSelfValue(model.getTime()));
        // The count falls back to "0" when AllUtil.matchString rejects it, giving "阅读 0".
        holder.tvInfo.setText("阅读 " + (AllUtil.matchString(model.getReadCount()) ? model.getReadCount() : "0"));
        // The image options come from getOptions, built around the default product image resource.
        AllUtil.displayImage(context, holder.logo, model.getImageUrl(), getOptions(R.mipmap.logo_default_product));
        return convertView;
    }
}
