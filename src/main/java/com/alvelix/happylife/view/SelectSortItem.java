/*
 * Renders a plain city row showing the SortModel's name. The catalog letter and the load icon are
 * hidden, and load_onclick is attached to that hidden icon.
 */
package com.alvelix.happylife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ISelectCityItem;
import com.alvelix.happylife.model.SortModel;

public class SelectSortItem implements ISelectCityItem {

	@SuppressLint("InflateParams")
	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent, SortModel mContent, View.OnClickListener load_onclick) {
		ViewHolder holder = null;
		// Inflates and caches the views on first use; later binds take the holder back from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.load = (ImageView) convertView
					.findViewById(R.id.select_city_item_load);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.load.setVisibility(View.GONE);
		holder.load.setOnClickListener(load_onclick);
		holder.tvLetter.setVisibility(View.GONE);
		// A null name makes TextView show empty text.
		holder.tvTitle.setText(mContent.getName());

		return convertView;

	}

}
