/*
 * Pages through a fixed list of ready-made ImageViews and loads the URL at the same index of data
 * into each page when that page is created. Tapping a page opens ImageShowActivity with the tapped
 * index and the whole URL list. viewList and data are parallel lists, so data needs an entry for
 * every view.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvelix.happylife.ui.activity.ImageShowActivity;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;

public class ShowImageViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<ImageView> viewList;
	private ArrayList<String> data;

	public ShowImageViewPagerAdapter(ArrayList<ImageView> viewList,
			Context context, ArrayList<String> data) {
		this.viewList = viewList;
		this.context = context;
		this.data = data;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only removed from the container. It stays in viewList, and a later
		// instantiateItem for that position adds it again.
		container.removeView((View) object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imgView = viewList.get(position);
		AllUtil.displayImage(context, imgView, data.get(position));
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data != null) {

					Intent intent = new Intent(context, ImageShowActivity.class);
					Bundle bundle = new Bundle();
					// The activity receives the tapped position under "index" and the complete URL
					// list under "urlList", so it can open on the page that was tapped.
					bundle.putInt("index", position);
					bundle.putStringArrayList("urlList", data);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	public Object getItem(int position){
		return viewList.get(position);
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Comparing by identity works because instantiateItem returns the ImageView itself as the
		// page key.
		return arg0 == arg1;
	}
}
