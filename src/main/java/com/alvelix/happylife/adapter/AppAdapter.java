/*
 * Grid adapter for one page of life-guide categories. The constructor copies at most twelve
 * entries for the requested page out of the full list, and the view methods render only that
 * slice. Each cell shows an icon loaded through Glide from a fixed upload prefix plus the entry's
 * image name, and the category name, with the category id kept on the name view's tag.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.model.LifeGuideBean.ListsBean;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends BaseAdapter {
    private Context mContext;
    // 一页显示的数量
    public final static int APP_PAGE_SIZE = 12;

    private PackageManager pm;
    // 每一页的数据源
    private List<ListsBean> mList;

    public AppAdapter(Context context, List<ListsBean> list, int page) {
        super();
        this.mContext = context;
        pm = mContext.getPackageManager();
        mList = new ArrayList<ListsBean>();
        // 获取每页的数据源
        int ints = page * APP_PAGE_SIZE;
        // Page p covers indices p*12 up to but not including p*12+12. For page 1 of a 15-item list
        // that is indices 12, 13 and 14, so three cells. A page past the end of the list gives an
        // empty adapter.
        int me = ints + APP_PAGE_SIZE;
        for (int i = ints; i < list.size() && i < me; i++) {
            ListsBean map1 = list.get(i);
            mList.add(map1);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListsBean list = mList.get(position);
        AppItem item = null;
        // The two child views are looked up once per new cell; recycled cells reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lifeguide_index_cate_item, null);
            item = new AppItem();
            item.mAppIcon = (ImageView) convertView.findViewById(R.id.guider_homepage_classitem_img);
            item.mAppName = (TextView) convertView.findViewById(R.id.guider_homepage_classitem_txt);
            convertView.setTag(item);
        } else {
            item = (AppItem) convertView.getTag();
        }
        // 设置图标
        Glide.with(mContext)
                .load("http://cdn.example/upload/" + list.getAdt_img())
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(item.mAppIcon);
        // 设置文字
        item.mAppName.setText(list.getAdt_name());
        // Storing the category id on the name view lets a tap handler read which category a cell
        // shows from the view alone.
        item.mAppName.setTag(list.getAdt_cid());
        return convertView;
    }

    class AppItem {
        ImageView mAppIcon;
        TextView mAppName;
    }
}
