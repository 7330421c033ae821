/*
 * Binds TimeRobModel items into item_time_rob rows. Each row shows a title, a price, a
 * struck-through market price, a sales text, an image and a progress bar. The tvRob button takes
 * its text and background from the model's state string and its stock, and a click passes the
 * model and position to the listener with action code 0.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.TimeRobModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class TimeRobListAdapter extends ModelAdapter<TimeRobModel> {

	/**
	 * This holder field is reassigned on every getView call and only refers to the row being
	 * bound.
	 */
	ViewHolder cache;
	ItemActionListener listener;

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public TimeRobListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_time_rob, null);
			cache = new ViewHolder();
			cache.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			cache.tvMarcketPrice = (TextView) convertView
					.findViewById(R.id.tvMarcketPrice);
			cache.tvPriceUnit = (TextView) convertView
					.findViewById(R.id.tvPriceUnit);
			cache.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			cache.tvRob = (TextView) convertView.findViewById(R.id.tvRob);
			cache.tvSellCount = (TextView) convertView
					.findViewById(R.id.tvSellCount);

			cache.logo = (ImageView) convertView.findViewById(R.id.logo);

			cache.progressbar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			// With the maximum fixed at 100, getProgress is read against 100: a value of 35 fills
			// 35% of the bar.
			cache.progressbar.setMax(100);

			// The strike-through flag is added once, when the row is inflated. It stays on the
			// paint while the holder is reused, so it does not need setting on every bind.
			cache.tvMarcketPrice.getPaint().setFlags(
					cache.tvMarcketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(cache);

		} else {
			cache = (ViewHolder) convertView.getTag();
		}

		final TimeRobModel model = list.get(position);
		cache.progressbar.setProgress(model.getProgress());

		cache.tvTitle.setText(AllUtil.getSelfValue(model.getName()));
		cache.tvPrice.setText(model.getPrice());
		cache.tvMarcketPrice.setText("￥" + model.getMarketPrice());
		// A saleCount of 80, for example, gives "已售80%".
		cache.tvSellCount.setText("已售" + model.getSaleCount() + "%");

		AllUtil.displayImage(context, cache.logo, model.getImageUrl());

		// State "0" gives the waiting text on green. State "1" gives the buy text on red when
		// stock is above 0, and on gray when stock is 0 or less. Any other state, or one that
		// matchString rejects, leaves the button's text and background as the recycled view last
		// had them.
		String state = model.getState();
		if (AllUtil.matchString(state)) {
			if (state.equals("0")) {
				cache.tvRob.setText("敬请期待");
				cache.tvRob.setBackgroundResource(R.drawable.bg_green);
			}
			if (state.equals("1")) {
				cache.tvRob.setText("立即抢购");
				if (model.getStock() > 0) {
					cache.tvRob.setBackgroundResource(R.drawable.bg_red);
				} else {
					cache.tvRob.setBackgroundResource(R.drawable.bg_gray);
				}
			}
		}

		// The listener is set again on every bind, so the captured model and position match the
		// row currently shown.
		cache.tvRob.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is called with action code 0 only when
				// AllUtil.isNotNull(listener) returns true.
				if (AllUtil.isNotNull(listener)) {
					listener.itemActionListener(model, position, 0);
				}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		public ImageView logo;
		public TextView tvTitle;
		public TextView tvRob;

		public TextView tvMarcketPrice;
		public TextView tvPriceUnit;
		public TextView tvPrice;
		public TextView tvSellCount;

		public ProgressBar progressbar;
	}

}
