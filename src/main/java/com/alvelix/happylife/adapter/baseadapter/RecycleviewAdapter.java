/*
 * Base for RecyclerView adapters that keeps a context and the backing list; subclasses create and
 * bind view holders, while the count comes from the list, with a null list counting as zero.
 */
package com.alvelix.happylife.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类，类型参数依次为 ViewHolder 和数据项。
 */
public abstract class RecycleviewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> datas;

    public RecycleviewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * 替换数据并刷新
     */
    public void updateList(List<T> datas) {
        // notifyDataSetChanged rebinds every visible row rather than animating single changes.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
