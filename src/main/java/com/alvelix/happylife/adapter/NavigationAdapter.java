/*
 * Shows home page navigation entries in a RecyclerView, each with an icon and title from an
 * ImageModel. A click hands the model to the static openItem, which other home sections can also
 * call. openItem passes the model's type, its web URL and two values from its raw JSON data to
 * AdvertisementUtil, which performs the jump.
 */
package com.alvelix.happylife.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页导航图标（五列）：图标和标题，点击按该项的广告类型跳转。
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    private Context context;
    private List<ImageModel> list;

    public NavigationAdapter(Context context, List<ImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menugrid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener keeps the model that was bound to this holder at bind time.
        final ImageModel model = list.get(position);
        holder.tvDes.setText(AllUtil.getSelfValue(model.getTitle()));
        AllUtil.displayImage(context, holder.logo, model.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(context, model);
            }
        });
    }

    /**
     * 按首页栏目项的广告类型（adt_type）跳转，val1、val2 取自该项的原始 JSON（getData），首页轮播、导航、必逛好店和“逛了又逛”共用
     */
    public static void openItem(Context context, ImageModel model) {
        // Does nothing when the Context is not an Activity, since AdvertisementUtil is given an
        // Activity.
        if (context instanceof Activity) {
            // The raw data string is parsed into JSON here on each click, and its val1 and val2
            // entries go to navigationItem after the type and web URL.
            JSONObject json = AllUtil.makeJsonObject(model.getData());
            // A new AdvertisementUtil is created on every click and receives the same context both
            // as Activity and as Context.
            new AdvertisementUtil((Activity) context, context).navigationItem(model.getType(), model.getWebUrl(), AllUtil.getJsonValue(json, "val1"), AllUtil.getJsonValue(json, "val2"));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView tvDes;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            tvDes = (TextView) itemView.findViewById(R.id.tvDes);
        }
    }
}
