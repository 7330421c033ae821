package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvelix.happylife.adapter.MenuGridAdapter;
import com.alvelix.happylife.i.MenuGridItemListener;
import com.alvelix.happylife.model.MenuGridModel;

import java.util.ArrayList;

/**
 * 同城购分类菜单的一页：最多12个图标（4列3行），点击交给宿主的 MenuGridItemListener。
 */
public class BannerFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArrayList<MenuGridModel> items;

    public static BannerFragment newInstance(ArrayList<MenuGridModel> items, String param2) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, items);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            items = (ArrayList<MenuGridModel>) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView gvMain = new GridView(getActivity());
        gvMain.setNumColumns(4);
        MenuGridAdapter adapter = new MenuGridAdapter(getActivity(), items);
        gvMain.setAdapter(adapter);
        adapter.updata(items);
        gvMain.setOnItemClickListener(this);
        return gvMain;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host is the fragment that owns the pager (child fragment manager), else the activity.
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (host instanceof MenuGridItemListener) {
            // Same argument order as MenuGridView: position in the page grid, the item, 0.
            ((MenuGridItemListener) host).menuGridItem(position, items.get(position), 0);
        }
    }
}
