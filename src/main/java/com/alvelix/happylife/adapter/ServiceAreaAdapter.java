/*
 * All binding is done by ArrayAdapter: it inflates resource for each cell and uses each string as
 * the cell text.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 服务区域网格（城市在前，其后为各区），每格一个名称。resource 的根视图须为 TextView。
 */
public class ServiceAreaAdapter extends ArrayAdapter<String> {

    public ServiceAreaAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
