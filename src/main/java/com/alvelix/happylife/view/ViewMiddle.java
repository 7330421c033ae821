/*
 * A two-column drop-down picker: the left ListView shows parent entries and the right ListView
 * shows the children of the chosen parent. It has two modes that share the same data lists and
 * adapters. Category mode starts with setFirstDate and fills the right list through
 * setFirstChildDate. City mode starts with setCityGroup and fills the right list through
 * setCityChildDate. mSelection tracks the rows in use, a child click copies it into mOldSelection,
 * and each child click reports a display text and an id string to OnSelectListener.
 */
package com.alvelix.happylife.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.TextAdapter;
import com.alvelix.happylife.i.ViewBaseAction;
import com.alvelix.happylife.model.CayBean;
import com.alvelix.happylife.model.CityInfo;
import com.alvelix.happylife.model.Selection;
import com.alvelix.happylife.utils.GetCityListUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 下拉菜单主控
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    private Context context;

    private ListView regionListView;     //地区Listview
    private ListView plateListView;      //板块Listview
    private List<CityInfo> mCityGroupList;  //地区分类集合

    private TextAdapter earaListViewAdapter;    //地区Listview适配器
    private TextAdapter plateListViewAdapter;   //板块Listview适配器

    /**
     * Row 0 is always a fixed "all" or "no limit" label, so left row i (i > 0) maps to element i -
     * 1 of the source list.
     */
    private ArrayList<String> groups = new ArrayList<String>(); //地区Listview数据
    /**
     * A single list shared by both modes; it is cleared and refilled in place and handed to the
     * right adapter.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>(); //板块Listview数据

    /**
     * Updated by clicks on either list; the listener reports positions read from here.
     */
    private Selection mSelection;                       //当前选中数据
    /**
     * Holds preselected positions found from the "1" flags, and after each child click a copy of
     * mSelection.
     */
    private Selection mOldSelection;                    //上次选中数据
    private OnSelectListener mOnSelectListener;

    private boolean isFirst = true;

    //当前选中地区Listview中的tag
    private int selectedPos = -1;

    /**
     * 当前选中地区Listview子数据，默认为空
     */
    private String childeSelectString = "";

    public ViewMiddle(Context context) {
        super(context);
        init(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here, so the two ListViews exist before any setter runs. Call the
     * setters only after construction.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.guider_view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        mSelection = new Selection();
        mOldSelection = new Selection();
    }

    /**
     * 设置第一板块列表（父列表）
     *
     * @param mCateGroupList
     */
    public void setFirstDate(final List<CayBean> mCateGroupList) {
        // Resetting to -1 makes the first click on any left row load its children, even if its tag
        // matches a row from earlier data.
        selectedPos = -1;
        groups.clear();
        groups.add(context.getResources().getString(R.string.allcate));
        boolean isSelect = false;
        // Counting starts at 1 because row 0 is the "all" label. With three beans and the second
        // flagged "1", the group position becomes 2. If several are flagged, the last one wins.
        int navigationpos = 1;
        for (CayBean cayBean : mCateGroupList) {
            if ("1".equals(cayBean.getSeletflag())) {
                mOldSelection.setGroupPosition(navigationpos);
                isSelect = true;
            }
            groups.add(cayBean.getCay_name());
            navigationpos++;
        }
        earaListViewAdapter = new TextAdapter(context, groups, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        regionListView.setAdapter(earaListViewAdapter);
        final List<CayBean.ChildCay> listchildCayBeen = new ArrayList<CayBean.ChildCay>();
        // Highlights the preselected row without refreshing the list; the adapter is new, so it
        // draws that state on first layout.
        earaListViewAdapter.setSelectedPositionNoNotify(mOldSelection.getGroupPosition());
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mSelection.setGroupPosition(position);
                // Children are reloaded only when the clicked row's tag differs from the last one.
                // Clicking the same row again keeps the current right list.
                if (selectedPos != (Integer) view.getTag()) {
                    selectedPos = (Integer) view.getTag();
                    // Row 0 ("all") gets the empty list with parent id 0, so the right side shows
                    // only its own "all" row.
                    if (position != 0) {
                        List<CayBean.ChildCay> listCayBeen = mCateGroupList.get(position - 1).getChildCayList();
                        setFirstChildDate(listCayBeen, mCateGroupList.get(position - 1).getCay_id());
                    } else {
                        setFirstChildDate(listchildCayBeen, 0);
                    }
                }
            }
        });
        if (isSelect) {
            mSelection.setGroupPosition(mOldSelection.getGroupPosition());
            // The flagged parent is at group position p, so its bean is at p - 1. Its children
            // load right away, and any flagged child is preselected.
            setFirstChildDate(mCateGroupList.get(mOldSelection.getGroupPosition() - 1).getChildCayList(), mCateGroupList.get(mOldSelection.getGroupPosition() - 1).getCay_id());
        } else {
            setFirstChildDate(listchildCayBeen, 0);
        }
        regionListView.setSelection(mOldSelection.getGroupPosition());
    }

    /**
     * 设置第一板块列表（子列表）
     *
     * @param listChild
     */
    public void setFirstChildDate(final List<CayBean.ChildCay> listChild, final int listPid) {
        // The right list is rebuilt from scratch: row 0 is the "all" label, then one row per child
        // in order.
        childrenItem.clear();
        childrenItem.add(context.getResources().getString(R.string.allcate));
        int navigationpos = 1;
        for (CayBean.ChildCay childCay : listChild) {
            if ("1".equals(childCay.getSelectflag())) {
                // The last child flagged "1" sets the preselected child position used for
                // scrolling below.
                mOldSelection.setChildPosition(navigationpos);
            }
            childrenItem.add(childCay.getCay_name());
            navigationpos++;
        }
        // The adapter is created only once and reused by later calls and by both modes, which only
        // swap its data.
        if (plateListViewAdapter == null) {
            plateListViewAdapter = new TextAdapter(context, childrenItem, R.mipmap.choose_item_right, R.drawable.choose_plate_item_selector);
            plateListView.setAdapter(plateListViewAdapter);
        } else {
            plateListViewAdapter.setDate(childrenItem);
        }
        // The highlight is matched by text, not position. An empty string (after choosing "all")
        // is what this field holds by default.
        plateListViewAdapter.setSelectedPositionNoNotify(childeSelectString);
        plateListViewAdapter.notifyDataSetChanged();

        plateListView.setSelection(mOldSelection.getChildPosition());
        // The listener is replaced on every call so it captures this call's listChild and listPid.
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mSelection.setChildPosition(position);
                childeSelectString = childrenItem.get(position).equals(context.getResources().getString(R.string.allcate)) ? "" : childrenItem.get(position);
                if (mOnSelectListener != null) {
                    if (position == 0) {
                        // For parent id 7: clicking row 0 reports (parent name, "7"), and clicking
                        // row 2 reports (second child name, that child's id).
                        mOnSelectListener.getValue(groups.get(mSelection.getGroupPosition()), "" + listPid);
                    } else {
                        mOnSelectListener.getValue(childrenItem.get(position), "" + listChild.get(position - 1).getCay_id());
                    }
                }
                // The current choice becomes the old one only after a child is picked, not after a
                // parent click.
                mOldSelection.copy(mSelection);
            }
        });
    }

    /**
     * 设置城市列表（父列表）
     *
     * @param mCityGroupList
     */
    public void setCityGroup(final List<CityInfo> mCityGroupList, String cityName) {
        this.mCityGroupList = mCityGroupList;
        selectedPos = -1;
        groups.clear();
        // Row 0 here is the "no limit" label instead of the category "all" label.
        groups.add(context.getResources().getString(R.string.no_limit));
        for (CityInfo cityInfo : this.mCityGroupList) {
            groups.add(cityInfo.getName());
        }
        boolean isFlag = false;
        int navigationPosition = 1;
        // Finds the row of cityName. For cities [A, B, C] and "B", the loop breaks with
        // navigationPosition 2. An empty name or no match leaves isFlag false.
        for (CityInfo cityInfo : this.mCityGroupList) {
            if (!TextUtils.isEmpty(cityName)) {
                if (cityInfo.getName().equals(cityName)) {
                    isFlag = true;
                    break;
                }
            }
            navigationPosition++;
        }
        earaListViewAdapter = new TextAdapter(context, groups, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectedPos != (Integer) view.getTag()) {
                    selectedPos = (Integer) view.getTag();
                    // Unlike category mode, the group position changes only when a different row
                    // is clicked.
                    mSelection.setGroupPosition(position);
                    if (position != 0) {
                        String id = mCityGroupList.get(position - 1).getId();
                        setCityChildDate(id);
                    } else {
                        // "-100" stands in for the "no limit" row and is passed to the child
                        // loader as the area id.
                        setCityChildDate("-100");
                    }
                }
            }
        });
        if (isFlag) {
            regionListView.setSelection(navigationPosition);
            earaListViewAdapter.setSelectedPositionNoNotify(navigationPosition);
            mSelection.setGroupPosition(navigationPosition);
            setCityChildDate(mCityGroupList.get(navigationPosition - 1).getId());
            // On a name match, the parent is selected and reported at once. mOnSelectListener has
            // to be set before this call in that case.
            mOnSelectListener.getValue(groups.get(navigationPosition), "" + mCityGroupList.get(navigationPosition - 1).getId());
        } else {
            setCityChildDate("-100");
        }
    }

    /**
     * 设置城市列表（子列表）
     *
     * @param areaId
     */
    private void setCityChildDate(final String areaId) {
        // areaId must parse as an int, or parseInt throws NumberFormatException. The util's result
        // may be null, which leaves only the "all" row.
        final List<CityInfo> listCityInfo = new GetCityListUtil().getCityList(Integer.parseInt(areaId));
        childrenItem.clear();
        childrenItem.add(context.getResources().getString(R.string.all_city));
        if (listCityInfo != null) {
            for (CityInfo cityInfo : listCityInfo) {
                childrenItem.add(cityInfo.getName());
            }
        }
        if (plateListViewAdapter == null) {
            plateListViewAdapter = new TextAdapter(context, childrenItem, R.mipmap.choose_item_right, R.drawable.choose_plate_item_selector);
            plateListView.setAdapter(plateListViewAdapter);
            plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    childeSelectString = childrenItem.get(position).equals(context.getResources().getString(R.string.allcate)) ? "" : childrenItem.get(position);
                }
            });
        } else {
            plateListViewAdapter.setDate(childrenItem);
        }
        // Keeps the child text chosen earlier highlighted if the same name appears in the new
        // list.
        plateListViewAdapter.setSelectedPositionNoNotify(childeSelectString);
        plateListViewAdapter.notifyDataSetChanged();
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mSelection.setChildPosition(position);
                if (mOnSelectListener != null) {
                    if (position == 0) {
                        // Row 0 reports the parent's display name with the area id, for example
                        // "-100" for "no limit".
                        mOnSelectListener.getValue(groups.get(mSelection.getGroupPosition()), "" + areaId);
                    } else {
                        // City ids are already strings, so they are passed through unchanged.
                        mOnSelectListener.getValue(childrenItem.get(position), listCityInfo.get(position - 1).getId());
                    }
                }
                mOldSelection.copy(mSelection);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Returns the live object, so later clicks change what the caller holds.
     */
    public Selection getmSelection() {
        return mSelection;
    }

    /**
     * No-op, as is show(); hiding and showing are left to the container.
     */
    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    /**
     * 选择监听回调接口，传递到上层调用
     */
    public interface OnSelectListener {
        /**
         * showText is the label to display; postionString is the id of the chosen entry as a
         * string.
         */
        public void getValue(String showText, String postionString);
    }
}
