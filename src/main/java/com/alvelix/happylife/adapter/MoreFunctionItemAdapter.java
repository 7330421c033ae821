/*
 * Shows a grid of titled images and reports taps on an image to an ItemActionListener. The entry
 * list lives in this class's own field, which only updata sets. getView binds each recycled
 * item_menugrid view to the entry at its position.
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
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class MoreFunctionItemAdapter extends ModelAdapter<ImageModel> {
	private List<ImageModel> list;
	private ViewHolder viewHolder;
	Context context;
	private LayoutInflater inflater;
	/**
	 * The listener may be set or replaced at any time; each click reads the current value, not the
	 * one present when the row was bound.
	 */
	ItemActionListener listener;

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public MoreFunctionItemAdapter(Context context , List list) {
		super(context , list);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Until this runs the list is null and getCount returns 0, whatever the constructor was given.
	 */
	public void updata(List<ImageModel> list) {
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
		final ImageModel model = list.get(i);
		String title = model.getTitle();
		viewHolder.des.setText(AllUtil.getSelfValue(title));
		// The stored URL is passed on unchanged, whereas MenuGridAdapter first runs it through
		// AllUtil.getImageUrl.
		AllUtil.displayImage(context , viewHolder.logo , model.getImageUrl());
		// A fresh listener replaces the old one on every bind, so a recycled view reports the
		// model and position it now shows.
		viewHolder.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback fires only when AllUtil.isNotNull(listener) is true. The action
				// type is always 0 here.
				if (AllUtil.isNotNull(listener)) {
					listener.itemActionListener(model , i , 0);
				}
			}
		});

		return view;
	}


	private class ViewHolder {
		public ImageView logo;
		public TextView des;
	}
}
