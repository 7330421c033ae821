/*
 * Shows each service model's image as a small logo in a view_image row. The URL is passed through
 * AllUtil.getImageUrl before loading, and the ImageView is forced to a square whose sides are
 * R.dimen.nSize20 pixels.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.model.ShopServiceModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 服务保障logo
 * 
 */
public class ShopServiceLogoAdapter extends ModelAdapter<ShopServiceModel> {
	private ViewHolder viewHolder;

	public ShopServiceLogoAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This local holder shadows the field of the same name, so only the local is bound here.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_image, null);
			viewHolder = new ViewHolder();
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShopServiceModel shopServiceModel = list
				.get(position);

		String url = shopServiceModel.getImageUrl();
		url = AllUtil.getImageUrl(url);
		AllUtil.displayImage(context, viewHolder.logo, url);

		// The cast requires the logo's parent in view_image to be a RelativeLayout. Width and
		// height are written into the existing params object, and both are set to the same pixel
		// size from nSize20.
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) viewHolder.logo.getLayoutParams();
		int dimension = context.getResources().getDimensionPixelOffset(
				R.dimen.nSize20);
		lay.width = dimension;
		lay.height = dimension;
		viewHolder.logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return convertView;
	}

	private class ViewHolder {
		public ImageView logo;
	}
}
