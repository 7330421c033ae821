/*
 * Base for list adapters: the constructor stores the context, builds one inflater from it and
 * keeps the item list, and subclasses only build rows while count, item and id come from that
 * list. updateList swaps the list and asks the view to redraw. getOptions builds image options on
 * demand, while the options field holds whatever setOptions gave.
 */
package com.alvelix.happylife.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 列表适配器基类：子类只需实现 getView，直接使用 context、inflater 和 list。
 * list 为 null 时 getCount() 返回 0。
 */
public abstract class ModelAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Created once in the constructor, so subclasses reuse it in every row instead of looking it
     * up each time.
     */
    protected LayoutInflater inflater;
    protected List<T> list;
    /**
     * 可选的图片显示参数，为空时子类使用默认参数
     */
    protected DisplayImageOptions options;

    public ModelAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * 替换数据并刷新
     */
    public void updateList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * 以 defaultImage 作为加载中、失败和空地址时的占位图
     */
    protected DisplayImageOptions getOptions(int defaultImage) {
        // A new options object is built on each call; the one drawable id fills the loading,
        // empty-address and failure slots, with memory and disk caching both on.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so the same item gets a different id once items before it
        // are added or removed.
        return position;
    }
}
