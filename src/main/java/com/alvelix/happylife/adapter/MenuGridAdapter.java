/*
 * Shows a grid of menu entries, each a title and an image, through the classic list-adapter
 * pattern. updata swaps in the list and asks the view to redraw, and getCount and getItem read
 * that list. getView inflates item_menugrid once per recycled view and refills it for each
 * position.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.MenuGridModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class MenuGridAdapter extends ModelAdapter<MenuGridModel> {
	/**
	 * This list is separate from the one given to the constructor, which goes only to the
	 * superclass; it stays null until updata is called, so the grid shows zero items until then.
	 */
	private List<MenuGridModel> list;
	private ViewHolder viewHolder;
	Context context;
	private LayoutInflater inflater;

	public MenuGridAdapter(Context context , List<MenuGridModel> list) {
		super(context , list);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void updata(List<MenuGridModel> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_menugrid, null);
			viewHolder.des = (TextView) view.findViewById(R.id.tvDes);
			viewHolder.logo = (ImageView) view.findViewById(R.id.logo);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final MenuGridModel model = list.get(i);
		String title = model.getTitle();
		viewHolder.des.setText(AllUtil.getSelfValue(title));

		String imgUrl = model.isResImage() ? "drawable://" + model.getImageUrl() : AllUtil.getImageUrl(model.getImageUrl());
		AllUtil.displayImage(context , viewHolder.logo , imgUrl);

		return view;
	}


	private class ViewHolder {
		public ImageView logo;
		public TextView des;
	}
}
