/*
 * Builds the current-location row at the top of a city list. getView reuses convertView through a
 * ViewHolder kept in its tag, and styles the row according to isSearch. Tapping the load icon
 * posts a string event on the default EventBus. Once the title differs from the placeholder
 * literal, tapping the row reports the city as a CityInfo to ClickBack.
 */
package com.alvelix.happylife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ClickBack;
import com.alvelix.happylife.i.ISelectCityItem;
import com.alvelix.happylife.model.CityInfo;
import com.alvelix.happylife.model.SortModel;

import de.greenrobot.event.EventBus;

public class SelectFirstItem implements ISelectCityItem {

	/**
	 * Chooses the compact search layout over the framed layout with the load and GPS icons.
	 */
	private boolean isSearch;
	private ClickBack back;

	public SelectFirstItem(ClickBack back) {
		this.isSearch = isSearch;
		this.back = back;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent, final SortModel mContent,
			View.OnClickListener load_onclick) {
		ViewHolder holder = null;
		// The holder is created only when inflating; reused rows get theirs back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.position_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.load = (ImageView) convertView
					.findViewById(R.id.select_city_item_load);
			holder.imgGps = (ImageView) convertView.findViewById(R.id.img_gps);
			holder.lytGps = (LinearLayout) convertView
					.findViewById(R.id.lyt_gps);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isSearch) {
			// The title's layout params, with 10 px top and bottom margins, are applied to lytGps,
			// and its content is aligned left.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvTitle
					.getLayoutParams();
			layoutParams.setMargins(0, 10, 0, 10);
			holder.lytGps.setLayoutParams(layoutParams);
			holder.lytGps.setGravity(Gravity.LEFT);
			holder.load.setVisibility(View.GONE);
			holder.imgGps.setVisibility(View.GONE);
		} else {
			holder.load.setVisibility(View.VISIBLE);
			holder.lytGps.setBackgroundResource(R.drawable.listviewkuangfor_lifeguide);
			holder.imgGps.setVisibility(View.VISIBLE);
		}
		// Set again on every bind, so a reused row does not keep an old listener.
		holder.load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EventBus.getDefault().post("loacation");

			}
		});
		holder.tvLetter.setVisibility(View.GONE);
		// The R.string.city text is removed from the name before display. With an empty name, a
		// reused row keeps its previous title.
		if (!TextUtils.isEmpty(mContent.getName())) {
			holder.tvTitle.setText(mContent.getName().replace(
					context.getText(R.string.city), ""));
		}
		// When the title equals this literal, no new row listener is attached on this bind.
		if (!holder.tvTitle.getText().equals("定位中")) {
			holder.lytGps.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Built from the model's id and its full name, not the trimmed title text.
					CityInfo gpsInfo = new CityInfo();
					gpsInfo.setId(mContent.getid());
					gpsInfo.setName(mContent.getName());
					back.itemClick(gpsInfo);
				}
			});
		}
		return convertView;
	}

}
