/*
 * Gives a list nothing of its own to show, so only its header and footer views appear; any row it
 * is asked for is a blank View.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;

import java.util.List;

/**
 * 占位适配器：列表只显示头部和尾部，自身不提供内容（传入空列表）。
 */
public class EmptyAdapter extends ModelAdapter<Object> {

    public EmptyAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is offered, otherwise creates an empty View with no
        // content.
        return convertView != null ? convertView : new View(context);
    }
}
