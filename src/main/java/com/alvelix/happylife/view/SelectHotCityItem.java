/*
 * Renders the hot-cities row as a three-column grid of the SortModel's city list; tapping a cell
 * passes the CityInfo at that position to ClickBack.
 */
package com.alvelix.happylife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.City_Hot_Adapter;
import com.alvelix.happylife.i.ClickBack;
import com.alvelix.happylife.i.ISelectCityItem;
import com.alvelix.happylife.model.CityInfo;
import com.alvelix.happylife.model.SortModel;

public class SelectHotCityItem implements ISelectCityItem {

	private ClickBack back;

	public SelectHotCityItem(ClickBack back) {
		this.back = back;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent, SortModel mContent, View.OnClickListener load_onclick) {
		GridView gridView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guider_hotcity_item, null);
			gridView = (GridView) convertView.findViewById(R.id.gridcity);
			// The GridView itself is kept as the tag, so a reused row skips findViewById.
			convertView.setTag(gridView);
		} else {
			gridView = (GridView) convertView.getTag();
		}
		gridView.setNumColumns(3);
		// A new adapter and a new click listener are attached on every bind, so a reused row shows
		// the current model's cities.
		gridView.setAdapter(new City_Hot_Adapter(context, (mContent
				.getCityList())));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The cast requires the adapter's items to be CityInfo objects.
				CityInfo info = (CityInfo) adapterView
						.getItemAtPosition(position);
				back.itemClick(info);
			}
		});

		return convertView;
	}

}
