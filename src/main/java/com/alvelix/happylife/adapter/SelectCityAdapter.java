/*
 * City picker for a StickyListHeadersListView that also supports a section index. getItemViewType
 * sorts each row into one of four kinds. getView passes location rows to SelectFirstItem, grid
 * rows to SelectHotCityItem and plain rows to SelectSortItem, and returns a zero-height view for
 * the hidden hot-city group. Header ids, section values and getPositionForSection all use the
 * character code of the first sortLetters character. Section arguments are therefore characters,
 * not indexes into getSections.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ClickBack;
import com.alvelix.happylife.i.ISelectCityItem;
import com.alvelix.happylife.model.SortModel;
import com.alvelix.happylife.view.SelectFirstItem;
import com.alvelix.happylife.view.SelectHotCityItem;
import com.alvelix.happylife.view.SelectSortItem;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 城市选择列表：分组字母为“定位城市”的行是定位城市，带城市列表（热门 / 常用）的行是城市网格，其余为普通城市行；
 * 分组标题显示 sortLetters。搜索模式（isSearch）下全部为普通行。hasRecent（有常用城市）不影响显示。
 */
public class SelectCityAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * The location row is recognised by its sortLetters being exactly equal to this string.
     */
    private static final String LOCATION = "定位城市";
    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_GRID = 1;
    private static final int TYPE_CITY = 2;
    /**
     * A zero-height placeholder that hides a row while every position stays in the list.
     */
    private static final int TYPE_HIDDEN = 3;

    private Context context;
    private List<SortModel> list;
    private boolean isSearch;
    /**
     * 同城购物打开时为 true：不显示热门城市
     */
    private boolean sameCityShopping;
    private ClickBack clickBack;
    /**
     * The plain-row helper needs no callback, so it is created eagerly.
     */
    private final ISelectCityItem sortItem = new SelectSortItem();
    /**
     * This helper and hotItem need the ClickBack. They are created in setClickBack, or lazily on
     * first use with whatever clickBack is set at that time.
     */
    private ISelectCityItem firstItem;
    private ISelectCityItem hotItem;

    public SelectCityAdapter(Context context, List<SortModel> list, boolean isSearch, boolean hasRecent) {
        this.context = context;
        this.list = list;
        this.isSearch = isSearch;
    }

    /**
     * 调用方传入“是否同城购物”：为 true 时热门城市一组不显示
     */
    public void setIsShowHotCity(boolean show) {
        this.sameCityShopping = show;
    }

    /**
     * Rebuilds both helpers, so a callback set after rows were already drawn replaces the one held
     * by earlier helpers.
     */
    public void setClickBack(ClickBack back) {
        this.clickBack = back;
        firstItem = new SelectFirstItem(back);
        hotItem = new SelectHotCityItem(back);
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 4: the row types are 0 to 3, and a ListView needs every type to be below this
        // count.
        return 4;
    }

    /**
     * The order of checks matters. Search mode comes first, so even location and grouped rows draw
     * as plain cities. Next a location match, then a missing city list (plain row). Anything left
     * is a grid, unless it is the hot-city group while sameCityShopping is true.
     */
    @Override
    public int getItemViewType(int position) {
        SortModel model = list.get(position);
        if (isSearch) {
            return TYPE_CITY;
        }
        if (LOCATION.equals(model.getSortLetters())) {
            return TYPE_LOCATION;
        }
        if (model.getCityList() == null) {
            return TYPE_CITY;
        }
        // The hot-city group is recognised by sortLetters equal to the hot_city string resource.
        boolean hidden = sameCityShopping && context.getString(R.string.hot_city).equals(model.getSortLetters());
        return hidden ? TYPE_HIDDEN : TYPE_GRID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortModel model = list.get(position);
        switch (getItemViewType(position)) {
            case TYPE_LOCATION:
                return getFirstItem().getView(context, position, convertView, parent, model, null);
            case TYPE_GRID:
                return getHotItem().getView(context, position, convertView, parent, model, null);
            case TYPE_HIDDEN:
                // The placeholder is created only when nothing is recycled. The separate view type
                // means the ListView only hands back another hidden placeholder here.
                if (convertView == null) {
                    convertView = new View(context);
                    // AbsListView.LayoutParams with height 0 makes the row take no space.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }
                return convertView;
            default:
                return sortItem.getView(context, position, convertView, parent, model, null);
        }
    }

    private ISelectCityItem getFirstItem() {
        if (firstItem == null) {
            firstItem = new SelectFirstItem(clickBack);
        }
        return firstItem;
    }

    private ISelectCityItem getHotItem() {
        if (hotItem == null) {
            hotItem = new SelectHotCityItem(clickBack);
        }
        return hotItem;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Reuses the list text row, then removes its minimum height and restyles it as a compact
        // gray band with 13sp text.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : TextAdapter.newTextRow(context);
        tv.setMinHeight(0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(context.getResources().getColor(R.color.gray));
        tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // In search mode the header shows no text.
        tv.setText(isSearch ? "" : list.get(position).getSortLetters());
        return tv;
    }

    @Override
    public long getHeaderId(int position) {
        String letters = list.get(position).getSortLetters();
        // Rows whose first character matches share a header. For example "B" gives id 66. Search
        // mode or empty letters give 0, which puts those rows under one header.
        return isSearch || TextUtils.isEmpty(letters) ? 0 : letters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        // Collects distinct first characters in list order. For example, letters A, A, B, 定位城市
        // give ["A", "B", "定"]. Each contains check scans the list built so far.
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (!TextUtils.isEmpty(letters) && !sections.contains(letters.substring(0, 1))) {
                sections.add(letters.substring(0, 1));
            }
        }
        return sections.toArray();
    }

    /**
     * 第一个分组字母以 section（字符）开头的位置，没有则返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // The char is widened to int and compared with section, so a caller passes a character
            // code such as 'C' (67).
            if (!TextUtils.isEmpty(letters) && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // Returns the same character code that getPositionForSection expects. For example "C…"
        // gives 67, and empty letters give 0.
        return TextUtils.isEmpty(letters) ? 0 : letters.charAt(0);
    }
}
