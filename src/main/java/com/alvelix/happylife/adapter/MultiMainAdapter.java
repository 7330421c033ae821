/*
 * Builds the home page as a RecyclerView of exactly four rows, each filled from one
 * HomePageDataModel: a banner, a five-column navigation grid, a row of four images and a
 * two-column grid. Each position is also its view type, so onCreateViewHolder picks the holder
 * class and layout by position. onBindViewHolder then hands the matching part of the model to that
 * holder. updateData swaps in a new model and redraws every row.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelHoder;
import com.alvelix.happylife.model.HomePageDataModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.BannerView;

import java.util.List;

public class MultiMainAdapter<Hoder extends ModelHoder> extends RecyclerView.Adapter<Hoder> {
	protected List<String> list;
	protected LayoutInflater mInflater;
	protected Context mContext;
	/**
	 * Must be non-null by the time rows are bound, as every branch of onBindViewHolder reads from
	 * it.
	 */
	private HomePageDataModel pageDataModel;

	public MultiMainAdapter(List<String> list , Context context , HomePageDataModel pageDataModel) {
		super();
		this.list = list;
		this.mContext = context;
		this.pageDataModel = pageDataModel;
		this.mInflater = LayoutInflater.from(context);

	}

	public void updateData(HomePageDataModel pageDataModel) {
		this.pageDataModel = pageDataModel;
		notifyDataSetChanged();
	}

	@Override
	public Hoder onCreateViewHolder(ViewGroup parent , int viewType) {
		if (viewType == 0) {
			// The unchecked casts rely on every holder class here extending ModelHoder, the bound
			// of Hoder.
			return (Hoder) new ViewHolder_Banner(mInflater.inflate(R.layout.view_normal_banner , parent , false));
		} else if (viewType == 1) {
			return (Hoder) new ViewHolder_Navigation(mInflater.inflate(R.layout.view_navigation , parent , false));
		} else if (viewType == 2) {
			return (Hoder) new ViewHolder_MustShop(mInflater.inflate(R.layout.view_mustshop , parent , false));
		} else if (viewType == 3) {
			return (Hoder) new ViewHolder_ShopAgain(mInflater.inflate(R.layout.view_shopagain , parent , false));
		}

		// Only types 0 to 3 arise, since getItemViewType returns the position and getItemCount is
		// 4.
		return null;
	}

	@Override
	public void onBindViewHolder(Hoder holder , int position) {
		// Exactly one of these checks matches, as each holder class extends ModelHoder directly
		// and none extends another.
		if (holder instanceof MultiMainAdapter.ViewHolder_Banner) {     //       轮播图
			((ViewHolder_Banner) holder).initBanner(pageDataModel.getBannerlist());
		}
		if (holder instanceof ViewHolder_Navigation) {     //       导航
			((ViewHolder_Navigation) holder).initNavigation(pageDataModel.getNavigationlist() , mContext);
		}
		if (holder instanceof ViewHolder_MustShop) {
			((ViewHolder_MustShop) holder).initData(pageDataModel.getMustshoplist() , mContext);
		}
		if (holder instanceof ViewHolder_ShopAgain) {
			((ViewHolder_ShopAgain) holder).initData(pageDataModel.getShopagainlist() , mContext);
		}

	}

	@Override
	public int getItemCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// With the position as the type, position 2 for example always yields a
		// ViewHolder_MustShop, so a holder is reused only for the same row.
		return position;
	}

	static class ViewHolder_Navigation extends ModelHoder {
		@BindView(R.id.rvNavigation)
		RecyclerView rvNavigation;

		ViewHolder_Navigation(View view) {
			super(view);
			ButterKnife.bind(this , view);
		}

		/**
		 * Every bind creates a new NavigationAdapter and a five-column grid, replacing whatever
		 * the RecyclerView held before.
		 */
		public void initNavigation(@NonNull List<ImageModel> list , Context context) {
			NavigationAdapter navigationAdapter = new NavigationAdapter(context , list);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context , 5);
			rvNavigation.setLayoutManager(gridLayoutManager);
			rvNavigation.setAdapter(navigationAdapter);

		}
	}


	/**
	 * Not static because the click uses the outer mContext.
	 */
	class ViewHolder_Banner extends ModelHoder {
		@BindView(R.id.banner)
		BannerView banner;

		ViewHolder_Banner(View view) {
			super(view);
			ButterKnife.bind(this , view);
		}

		public void initBanner(@NonNull List<ImageModel> listString) {
			banner.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked page carries its index under tag_home_banner; the tag becomes a
					// string and goes through AllUtil.toInteger, so a tag of 2 opens listString
					// item 2.
					String tag = String.valueOf(v.getTag(R.id.tag_home_banner));
					NavigationAdapter.openItem(mContext , listString.get(AllUtil.toInteger(tag)));
				}
			});
			banner.setScaleNum(2 , 1);
			banner.setData(listString);
			banner.runBanner();
		}


	}

	static class ViewHolder_MustShop extends ModelHoder {

		@BindView(R.id.img1)
		ImageView img1;
		@BindView(R.id.img2)
		ImageView img2;
		@BindView(R.id.img3)
		ImageView img3;
		@BindView(R.id.img4)
		ImageView img4;

		ViewHolder_MustShop(View view) {
			super(view);
			ButterKnife.bind(this , view);
		}

		public void initData(@NonNull List<ImageModel> listString , Context context) {
			// When AllUtil.matchList returns false, the four images keep their previous tags,
			// listeners and pictures.
			if (!AllUtil.matchList(listString)) return;
			// One listener serves all four images, since it reads the model from the clicked
			// view's tag.
			ImgClick imgClick = new ImgClick();
			// Only indices 0 to 3 have a case, so items after the fourth are skipped and a shorter
			// list leaves the later images as they were.
			for (int i = 0; i < listString.size(); i++) {//      设置tag
				ImageModel imageModel = listString.get(i);
				switch (i) {
					case 0:
						img1.setTag(R.id.tag_home_mustshop , imageModel);
						img1.setOnClickListener(imgClick);
						AllUtil.displayImage(context , img1 , AllUtil.getImageUrl(imageModel.getImageUrl()));
						setImgParmas(img1 , imageModel);
						break;
					case 1:
						img2.setTag(R.id.tag_home_mustshop , imageModel);
						img2.setOnClickListener(imgClick);
						AllUtil.displayImage(context , img2 , AllUtil.getImageUrl(imageModel.getImageUrl()));
						setImgParmas(img2 , imageModel);
						break;
					case 2:
						img3.setTag(R.id.tag_home_mustshop , imageModel);
						img3.setOnClickListener(imgClick);
						AllUtil.displayImage(context , img3 , AllUtil.getImageUrl(imageModel.getImageUrl()));
						setImgParmas(img3 , imageModel);
						break;
					case 3:
						img4.setTag(R.id.tag_home_mustshop , imageModel);
						img4.setOnClickListener(imgClick);
						AllUtil.displayImage(context , img4 , AllUtil.getImageUrl(imageModel.getImageUrl()));
						setImgParmas(img4 , imageModel);
						break;
				}
			}
		}

		public void setImgParmas(ImageView imgView , ImageModel imageModel) {
			// The cast assumes the image sits in a LinearLayout; layout params from any other
			// parent would throw ClassCastException.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgView.getLayoutParams(); //取控件当前的布局参数
			linearParams.width = imageModel.getWidth() - 2;
			// Height uses the model width before the 2 is subtracted, with integer division: a
			// width of 360 gives params of 358 wide by 360*9/16 = 202 high.
			linearParams.height = imageModel.getWidth() * 9 / 16;
			imgView.setLayoutParams(linearParams);
		}

		public class ImgClick implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Reads back the model stored by initData, and the click opens its item.
				ImageModel tag = (ImageModel) v.getTag(R.id.tag_home_mustshop);
				NavigationAdapter.openItem(v.getContext() , tag);
			}
		}

	}

	static class ViewHolder_ShopAgain extends ModelHoder {
		@BindView(R.id.rvShopAgain)
		RecyclerView rvShopAgain;

		ViewHolder_ShopAgain(View view) {
			super(view);
			ButterKnife.bind(this , view);
		}

		public void initData(@NonNull List<ImageModel> list , Context context) {
			// An empty list returns early and leaves any earlier adapter in place; otherwise each
			// bind sets a new two-column grid.
			if (!AllUtil.matchList(list)) return;
			ShopAgainAdapter shopAgainAdapter = new ShopAgainAdapter(context , list);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context , 2);
			rvShopAgain.setLayoutManager(gridLayoutManager);
			rvShopAgain.setAdapter(shopAgainAdapter);
		}


	}


}
