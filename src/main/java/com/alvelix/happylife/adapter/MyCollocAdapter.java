/*
 * Lists collected items, each with a picture, name and price, plus a tvCancle control that reports
 * the row to an ItemActionListener. The actionType field decides whether prices show and is passed
 * with every callback. updateList changes the type and the list together.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.adapter.baseadapter.ModelHoder;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.MyCollectBean;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

public class MyCollocAdapter extends ModelAdapter<MyCollectBean> {
	ItemActionListener listener;
	/**
	 * A value of 0 shows the price; any other value hides it, and this field is also the action
	 * code sent on cancel clicks.
	 */
	private int actionType;

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getActionType() {
		return actionType;
	}

	public void updateList(List<MyCollectBean> myCollectBeanList, int actionType) {
		// The type is stored before the list is handed on, so rows bound after this call use the
		// new type.
		setActionType(actionType);
		super.updateList(myCollectBeanList);
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public MyCollocAdapter(Context context , List list) {
		super(context , list);
	}

	@Override
	public View getView(final int i , View view , ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.collect_content_adapter , viewGroup , false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final MyCollectBean model = list.get(i);
		AllUtil.displayImage(context , viewHolder.photo , model.getImageUrl());
		viewHolder.title.setText(AllUtil.getSelfValue(model.getName()));
		viewHolder.price.setText(AllUtil.getSelfValue(model.getPrice()));
		if (actionType == 0) {
			viewHolder.price.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the price's space, so rows keep the same layout in every mode.
			viewHolder.price.setVisibility(View.INVISIBLE);
		}

		viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback fires only when AllUtil.isNotNull(listener) is true.
				if (AllUtil.isNotNull(listener)) {
					// actionType is read at click time, so a row bound under one type reports the
					// current type, while model and i are the ones from this bind.
					listener.itemActionListener(model , i , actionType);
				}
			}
		});

		return view;
	}


	public static class ViewHolder extends ModelHoder {
		@BindView(R.id.photo)
		ImageView photo;
		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.price)
		TextView price;
		@BindView(R.id.tvCancle)
		TextView tvCancle;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this , view);
		}

	}


}
