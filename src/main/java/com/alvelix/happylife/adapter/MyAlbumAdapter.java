/*
 * Shows album pictures from local files as square cells and marks the selected ones. It relies on
 * the list, inflater and context inherited from ModelAdapter. getView recycles item_myalbum views
 * through a ViewHolder kept in the view's tag.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.AddImageModel;
import com.alvelix.happylife.utils.AllUtil;

import java.io.File;
import java.util.List;

public class MyAlbumAdapter extends ModelAdapter<AddImageModel> {
	/**
	 * Side length, in pixels, applied to both the width and the height of each picture.
	 */
	private int width;


	public MyAlbumAdapter(Context context , List<AddImageModel> list , int width) {
		super(context , list);
		this.width = width;

	}

	@Override
	public View getView(final int i , View view , ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_myalbum , viewGroup , false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The cast needs the logo's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.logo.getLayoutParams();
		lp.height = width;
		lp.width = width;
		viewHolder.logo.setLayoutParams(lp);
		AddImageModel addImageModel = list.get(i);
		// The stored image URL is treated as a local file path here.
		File file = new File(addImageModel.getImageUrl());
		AllUtil.displayImage(context , viewHolder.logo , file);
		viewHolder.tvDes.setText("已选中");
		if (addImageModel.isSelect()) {//       显示面板
			viewHolder.tvDes.setVisibility(View.VISIBLE);
		} else {//      隐藏面板
			// GONE rather than INVISIBLE, so the label takes no space on unselected cells.
			viewHolder.tvDes.setVisibility(View.GONE);
		}

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.logo)
		ImageView logo;
		@BindView(R.id.tvDes)
		TextView tvDes;


		ViewHolder(View view) {
			ButterKnife.bind(this , view);

		}
	}
}
