/*
 * Lists the user's published life-service items in a RecyclerView, binding each one into an
 * item_image_text row through ImageTextHolder. A row click calls goToProduceDetail and a click on
 * the Edit text calls goToPublish; both go to the caller's OnItemClick with the bound position.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.LifeProductModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 我发布的生活服务：图片、标题、价格、状态和浏览数。点击行查看详情，点击“编辑”重新发布，均回调 OnItemClick。
 * 使用传入的列表对象本身（由页面原地修改）。
 */
public class LifePublishSuccessListAdapter extends RecyclerView.Adapter<LifePublishSuccessListAdapter.ViewHolder> {
    private Context context;
    private List<LifeProductModel> list;
    private OnItemClick listener;

    public LifePublishSuccessListAdapter(Context context, List<LifeProductModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setListerner(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LifeProductModel model = list.get(position);
        ImageTextHolder views = holder.views;
        views.tvTitle.setText(AllUtil.getSelfValue(model.getTitle()));
        // The price string gets a yuan sign in front, for example "35" shows as "￥35".
        views.tvSub.setText("￥" + AllUtil.getSelfValue(model.getPrice()));
        // gos_status "2" 为已发布，其余视为审核中
        String state = "2".equals(model.getCheckState()) ? "已发布" : "审核中";
        // Status and view count share one line, for example "已发布    浏览 12", and the count becomes
        // "0" whenever AllUtil.matchString rejects it.
        views.tvInfo.setText(state + "    浏览 " + (AllUtil.matchString(model.getLookCount()) ? model.getLookCount() : "0"));
        views.tvAction.setText("编辑");
        // The Edit action is always visible in this list.
        views.tvAction.setVisibility(View.VISIBLE);
        AllUtil.displayImage(context, views.logo, model.getImageUrl());
        // Both listeners are set on every bind with the final position and look for a listener
        // only when clicked, so setListerner can be called after the list is shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goToProduceDetail(v, position);
                }
            }
        });
        views.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goToPublish(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageTextHolder views;

        public ViewHolder(View itemView) {
            super(itemView);
            views = new ImageTextHolder(itemView);
        }
    }

    /**
     * Callbacks for the two row actions: opening the item's detail and editing it again.
     */
    public interface OnItemClick {
        void goToProduceDetail(View view, int position);

        void goToPublish(View view, int position);
    }
}
