/*
 * Binds a cart list into three row layouts, picked by each model's item type: 0 uses item_shopcar
 * (product), 1 uses item_shopcartop (shop header) and 2 uses item_shopcarbottom (shop footer).
 * getItemViewType reads the type from the model. getView then inflates or recycles the matching
 * layout and keeps its child views in a holder stored as the view's tag. Each click is passed to
 * the ItemActionListener with the row's model, its position and an action code from 1 to 6, and
 * this code never writes to the models. setListener must be called before any row is clicked,
 * because the handlers call the listener directly.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.ShopCarModel;
import com.alvelix.happylife.utils.AllUtil;

import java.util.List;

/**
 * 购物车adapter
 * 
 */
public class ShopCarAdapter extends ModelAdapter<ShopCarModel> {
	/**
	 * Each getView call overwrites these holder fields, so a field only refers to the row being
	 * bound at that moment and means nothing outside getView.
	 */
	ViewHolderHead holderHead = null;
	ViewHolderProduct holderProduct = null;
	ViewHolderFoot holderFoot = null;

	private ItemActionListener listener;
	/**
	 * The two option sets differ only in their placeholder image. Shop logos fall back to the
	 * default shop picture and product images to the default product picture, and both are cached
	 * in memory and on disk and decoded as RGB_565.
	 */
	private DisplayImageOptions optionsShop, optionsProduct;

	public ShopCarAdapter(Context context, List<ShopCarModel> list) {
		super(context, list);

		optionsShop = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.logo_default_shop)
				.showImageForEmptyUri(R.mipmap.logo_default_shop)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.logo_default_shop).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.considerExifParams(true).build(); // 创建配置过的DisplayImageOption对象

		optionsProduct = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.logo_default_product)
				.showImageForEmptyUri(R.mipmap.logo_default_product)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.logo_default_product).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.considerExifParams(true).build(); // 创建配置过的DisplayImageOption对象
	}

	/**
	 * Casting getTag to a holder only works because the recycler hands back a convertView of the
	 * same type as getItemViewType(position). Click listeners are attached again on every bind, so
	 * the final model and position they capture belong to the row now shown and not to an earlier
	 * user of the recycled view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A type other than 0, 1 or 2 skips the switch, and convertView is returned as it was
		// passed in.
		int type = getItemViewType(position);
		final ShopCarModel model = list.get(position);

		switch (type) {
		case 0:// 商品子项
			if (convertView != null) {
				view = convertView;
				holderProduct = (ViewHolderProduct) view.getTag();
			} else {
				view = inflater.inflate(R.layout.item_shopcar, null);
				holderProduct = new ViewHolderProduct();
				holderProduct.tvTitle = (TextView) view
						.findViewById(R.id.tvTitle);
				holderProduct.tvPrice = (TextView) view
						.findViewById(R.id.tvPrice);
				holderProduct.tvCount = (TextView) view
						.findViewById(R.id.tvCount);
				holderProduct.tvSpec = (TextView) view.findViewById(R.id.tvSpec);
				holderProduct.tvCount = (TextView) view.findViewById(R.id.tvCount);
				holderProduct.logo = (ImageView) view.findViewById(R.id.logo);
				holderProduct.ivSelect = (ImageView) view
						.findViewById(R.id.ivSelect);
				holderProduct.tvMinus = (TextView) view
						.findViewById(R.id.tvMinus);
				holderProduct.tvPlus = (TextView) view
						.findViewById(R.id.tvPlus);
				holderProduct.llCount = (LinearLayout) view
						.findViewById(R.id.llCount);
				holderProduct.tvOverTime = (TextView) view
						.findViewById(R.id.tvOverTime);
				holderProduct.bottom_line = view
						.findViewById(R.id.bottom_line);
				view.setTag(holderProduct);
			}
			holderProduct.tvTitle.setText(AllUtil.getSelfValue(model.getProductName()));
			holderProduct.tvPrice.setText("￥ " + model.getProductPrice());
			holderProduct.tvCount.setText(AllUtil.getSelfValue(model.getCount()));
			holderProduct.tvSpec.setText(AllUtil.getSelfValue(model.getSpec()));
			AllUtil.displayImage(context, holderProduct.logo, AllUtil.getImageUrl(model.getProductImageUrl()), optionsProduct);

			// The divider is set in both directions on every bind, because a recycled view keeps
			// whatever visibility its previous row left.
			if (model.isLineVisiable()) {
				holderProduct.bottom_line.setVisibility(View.VISIBLE);
			} else {
				holderProduct.bottom_line.setVisibility(View.GONE);
			}
			// An over-time product still shows its selection icon, but its count controls are
			// hidden and its spec line is replaced by a fixed notice in red. The else branch sets
			// the gray colour and the count controls back, since the recycled view may come from
			// an over-time row.
			if (model.isOverTime()) {
				holderProduct.tvOverTime.setVisibility(View.VISIBLE);
				holderProduct.ivSelect.setVisibility(View.VISIBLE);
				if (model.isSelect()) {
					holderProduct.ivSelect
							.setImageResource(R.mipmap.logo_select);
				} else {
					holderProduct.ivSelect
							.setImageResource(R.mipmap.logo_unselect);
				}

				holderProduct.llCount.setVisibility(View.GONE);
				holderProduct.tvSpec.setTextColor(context.getResources()
						.getColor(R.color.red));
				holderProduct.tvSpec.setText("对不起，该商品无法购买请联系商家");
				holderProduct.ivSelect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The icon flips to the opposite of the model's current select flag at
						// once, for feedback. The flag itself is not changed here, only reported
						// to the listener with action code 1.
						ImageView imageView = (ImageView) v;
						if (model.isSelect()) {
							imageView
									.setImageResource(R.mipmap.logo_unselect);
						} else {
							imageView
									.setImageResource(R.mipmap.logo_select);
						}
						listener.itemActionListener(model, position, 1);
					}
				});
			}else{
				holderProduct.tvSpec.setTextColor(context.getResources().getColor(R.color.gray));
				if (model.isSelect()) {
					holderProduct.ivSelect
							.setImageResource(R.mipmap.logo_select);
				} else {
					holderProduct.ivSelect
							.setImageResource(R.mipmap.logo_unselect);
				}
				holderProduct.ivSelect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView imageView = (ImageView) v;
						if (model.isSelect()) {
							imageView
									.setImageResource(R.mipmap.logo_unselect);
						} else {
							imageView
									.setImageResource(R.mipmap.logo_select);
						}
						listener.itemActionListener(model, position, 1);
					}
				});
				// Plus and minus only report codes 2 and 3. tvCount shows the new value only when
				// the row is bound again from model.getCount().
				holderProduct.tvPlus
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								listener.itemActionListener(model, position,2);
							}
						});
				holderProduct.tvMinus
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								listener.itemActionListener(model, position,3);
							}
						});
				holderProduct.tvOverTime.setVisibility(View.GONE);
				holderProduct.ivSelect.setVisibility(View.VISIBLE);
				holderProduct.llCount.setVisibility(View.VISIBLE);
			}

			break;
		case 1:// 商家头部
			if (convertView != null) {
				view = convertView;
				holderHead = (ViewHolderHead) view.getTag();
			} else {
				view = inflater.inflate(R.layout.item_shopcartop, null);
				holderHead = new ViewHolderHead();
				holderHead.tvName = (TextView) view
						.findViewById(R.id.tvName);
				holderHead.tvManJianTxt = (TextView) view
						.findViewById(R.id.tvManJianTxt);
				holderHead.llManjian = (LinearLayout) view.findViewById(R.id.llManjian);
				holderHead.logo = (ImageView) view.findViewById(R.id.logo);
				view.setTag(holderHead);
			}
			holderHead.tvName.setText(AllUtil.getSelfValue(model
					.getShopName()));
			AllUtil.displayImage(context, holderHead.logo, AllUtil.getSelfValue(model
					.getShopImageUrl()), optionsShop);
			// The manjian row shows only when matchString accepts the text. Otherwise it is
			// hidden, so a recycled header does not keep another shop's text.
			if (AllUtil.matchString(model.getManjianText())) {
				holderHead.tvManJianTxt.setText(AllUtil
						.getSelfValue(model.getManjianText()));
				holderHead.llManjian.setVisibility(View.VISIBLE);
			} else {
				holderHead.llManjian.setVisibility(View.GONE);
			}

			// A click on the shop name reports code 4, and a click on the manjian row reports code
			// 5.
			holderHead.tvName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					listener.itemActionListener(model, position,4);
				}
			});

			holderHead.llManjian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					listener.itemActionListener(model, position, 5);
				}
			});

			break;
		case 2:// 商家底部

			if (convertView != null) {
				view = convertView;
				holderFoot = (ViewHolderFoot) view.getTag();
			} else {
				view = inflater.inflate(R.layout.item_shopcarbottom, null);
				holderFoot = new ViewHolderFoot();
				holderFoot.tvManBaoyouTxt = (TextView) view
						.findViewById(R.id.tvManBaoyouTxt);
				holderFoot.llBaoyou = (LinearLayout) view.findViewById(R.id.llBaoyou);
				view.setTag(holderFoot);
			}
			// The baoyou row shows only when isBaoyou is true, but its click listener is attached
			// either way and reports code 6.
			if (model.isBaoyou()) {
				holderFoot.tvManBaoyouTxt.setText(AllUtil
						.getSelfValue(model.getBaoyouTxt()));
				holderFoot.llBaoyou.setVisibility(View.VISIBLE);
			} else {
				holderFoot.llBaoyou.setVisibility(View.GONE);
			}
			holderFoot.llBaoyou.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					listener.itemActionListener(model, position, 6);
				}
			});
			break;
		}
		return view;
	}

	/**
	 * Returns the model's own item type. For the ListView recycler each value must lie between 0
	 * and getViewTypeCount() - 1, which here is 0 to 3.
	 */
	@Override
	public int getItemViewType(int i) {
		return list.get(i).getItemType();
	}

	@Override
	public int getViewTypeCount() {
		// Tells the recycler there are four view types, one more than the three that getView
		// binds.
		return 4;
	}

	class ViewHolderHead {
		TextView tvName;
		TextView tvManJianTxt;
		LinearLayout llManjian;
		ImageView logo;
	}

	class ViewHolderProduct {
		TextView tvTitle;
		TextView tvPrice;
		TextView tvSpec;
		TextView tvCount;
		ImageView logo;
		TextView tvOverTime;
		TextView tvPlus;
		TextView tvMinus;
		LinearLayout llCount;
		ImageView ivSelect;
		View bottom_line;
	}

	class ViewHolderFoot {
		TextView tvManBaoyouTxt;
		LinearLayout llBaoyou;
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}
}
