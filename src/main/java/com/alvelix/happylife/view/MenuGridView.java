/*
 * Lays out menu items as pages of grids in a ViewPager, with optional dot indicators. setData
 * splits a flat list into pages of onePageMaxCount items and stamps each item with its page and
 * slot. initBanner then inflates one NoScrollGridView per page with column columns and sizes the
 * view: window width by rows per page times singleLineHeight, plus room for the dots when they are
 * shown. onPageSelected tracks the current page, so onItemClick can map a grid position back to
 * its item for the MenuGridItemListener. Column count, page size, row height, dot images and dot
 * visibility are read only in initBanner, so set them before setData.
 */
package com.alvelix.happylife.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MenuBannerAdapter;
import com.alvelix.happylife.adapter.MenuGridAdapter;
import com.alvelix.happylife.i.MenuGridItemListener;
import com.alvelix.happylife.model.MenuGridModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

public class MenuGridView extends LinearLayout implements AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener {

	private Context context;

	private List<List<MenuGridModel>> datalist;

	private View contentView;

	private ViewPager vpMain;

	private LinearLayout llDot;

	private MenuBannerAdapter adapter;

	private List<View> viewList;

	/**
	 * The page currently shown. It is reset to 0 on every rebuild and used by onItemClick to pick
	 * the page.
	 */
	private int pageIndex;

	private boolean isInit = false;

	private int x = 1;

	private int y = 1;

	private GetWindowSize getWindowSize;

	/**
	 * Height of one grid row in pixels. It defaults to nSize93 and setSingleLineHeight overrides
	 * it.
	 */
	private int singleLineHeight;

	private MenuGridItemListener listener;

	/**
	 * After initBanner, gvMain and menuAdapter refer only to the last page built.
	 */
	private NoScrollGridView gvMain;

	private LayoutInflater inflater;

	private MenuGridAdapter menuAdapter;

	private RelativeLayout rlContent;

	private int column=5;//一行放多少个

	private int onePageMaxCount = 5;//最大一页放多少个
	
	/**
	 * Zero means unset, and initDot then falls back to the default dot mipmaps.
	 */
	private int resWhite;
	
	private int resGray;
	
	/**
	 * Chooses the extra height and the dot visibility in initBanner. setDotShow and setDotGone
	 * both update it.
	 */
	private boolean isShowDot=false;

	public MenuGridView(Context context) {
		super(context);
		this.context = context;
		initData();
		initView(context);
	}

	public MenuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initData();
		initView(context);
	}

	private void initData() {
		getWindowSize = new GetWindowSize(context);
		viewList = new ArrayList<View>();
		datalist = new ArrayList<List<MenuGridModel>>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		singleLineHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.nSize93);
	}

	@SuppressWarnings("deprecation")
	public void initView(Context context) {
		LayoutInflater viewInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = viewInflater.inflate(R.layout.view_menugrid, null);
		rlContent = (RelativeLayout) contentView.findViewById(R.id.rlContent);
		rlContent.setBackgroundResource(R.color.white);
		vpMain = (ViewPager) contentView.findViewById(R.id.vpMain);
		llDot = (LinearLayout) contentView.findViewById(R.id.llDot);
		vpMain.setOnPageChangeListener(this);
		this.addView(contentView);
	}

	private void initBanner() {
		llDot.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.nSize10));
		viewList.clear();
		// Every page's grid shares this view as its click listener, so onItemClick has to work out
		// the page from pageIndex.
		for (int i = 0; i < datalist.size(); i++) {
			List<MenuGridModel> list = datalist.get(i);
			View view = inflater.inflate(R.layout.view_menugird_item, null);
			gvMain = (NoScrollGridView) view.findViewById(R.id.gvMain);
			gvMain.setNumColumns(column);
			gvMain.setOnItemClickListener(this);
			menuAdapter = new MenuGridAdapter(context, list);
			gvMain.setAdapter(menuAdapter);
			viewList.add(view);
		}
		adapter = new MenuBannerAdapter(viewList);
		vpMain.setAdapter(adapter);
		// Reset so that onItemClick indexes the first page until a page change is reported.
		pageIndex = 0;

		LayoutParams layoutParams = (LayoutParams) contentView
				.getLayoutParams();
		layoutParams.width =  getWindowSize.getWindowWidth();
		if (isShowDot) {
			// Rows per page round up, e.g. 6 items in 4 columns = 2 rows times singleLineHeight. The
			// extra nSize30 leaves room for the dots. column must not be 0.
			layoutParams.height = (singleLineHeight * ((onePageMaxCount + column - 1)/column))
					+ getResources()
							.getDimensionPixelOffset(R.dimen.nSize30);
		} else {
			// With the defaults, 5 items in 5 columns give one row, so the height is exactly
			// singleLineHeight.
			layoutParams.height = singleLineHeight * ((onePageMaxCount + column - 1)/column);
		}
		contentView.setLayoutParams(layoutParams);

		this.setFocusable(false);
		isInit = true;
		if (isShowDot) {
			// setDotShow and setDotGone are called again so llDot's visibility matches isShowDot
			// at rebuild time.
			setDotShow();
			initDot(0);
		} else {
			setDotGone();
		}

	}

	/**
	 * Draws one dot per page. Custom images set through setResWhite and setResGray take priority
	 * over the defaults.
	 */
	private void initDot(int position) {
		llDot.removeAllViews();
		if(resWhite==0){
			resWhite = R.mipmap.dot_white;
		}
		if(resGray==0){
			resGray = R.mipmap.dot_gray;
		}
		for (int i = 0; i < datalist.size(); i++) {
			ImageView imgView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelOffset(R.dimen.nSize10),
					getResources().getDimensionPixelOffset(R.dimen.nSize10));
			layoutParams.setMargins(15, 0, 0, 0);
			layoutParams.width = getResources().getDimensionPixelOffset(
					R.dimen.nSize5);
			layoutParams.height = getResources().getDimensionPixelOffset(
					R.dimen.nSize5);
			imgView.setLayoutParams(layoutParams);
			if (i == position) {
				imgView.setImageResource(resWhite);
			} else {
				imgView.setImageResource(resGray);
			}
			llDot.addView(imgView);
		}
	}
	
	public void setDotGone() {
		isShowDot=false;
		if (AllUtil.isNotNull(llDot)) {
			llDot.setVisibility(View.GONE);
		}
	}

	public void setDotShow() {
		isShowDot=true;
		if (AllUtil.isNotNull(llDot)) {
			llDot.setVisibility(View.VISIBLE);
		}
	}

	public void setScaleNum(int x, int y) {
		if (x < 1) {
			this.x = 1;
		} else {
			this.x = x;
		}
		if (y < 1) {
			this.y = 1;
		} else {
			this.y = y;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		pageIndex = position;
		if (llDot.getVisibility() == View.VISIBLE) {
			initDot(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void setData(List<MenuGridModel> data) {
		List<List<MenuGridModel>> dataList = new ArrayList<List<MenuGridModel>>();
		List<MenuGridModel> tempList = null;
		for (int i = 0; i < data.size(); i++) {
			// A new page starts whenever i reaches pages × onePageMaxCount. With a page size of 5
			// and 12 items, pages start at i = 0, 5 and 10 and hold 5, 5 and 2 items. An empty
			// list gives no pages.
			if (dataList.size() * onePageMaxCount == i) {
				tempList = new ArrayList<MenuGridModel>();
				dataList.add(tempList);
			}
			// Both stamps are taken before the add, so item 7 in that example gets mainPosition 1
			// and childPosition 2.
			data.get(i).setMainPosition(dataList.size() - 1);
			data.get(i).setChildPosition(tempList.size());
			tempList.add(data.get(i));
		}
		datalist = dataList;
		initBanner();
	}

	public boolean isInit() {
		return isInit;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts within the grid of the current page, and pageIndex selects that page.
		// The last argument is always 0, and a listener must be set before any tap.
		listener.menuGridItem(position, datalist.get(pageIndex).get(position), 0);
	}

	public void setListener(MenuGridItemListener listener) {
		this.listener = listener;
	}

	public void setSingleLineHeight(int singleLineHeight) {
		this.singleLineHeight = singleLineHeight;
	}

	public int getColumn() {
		return column;
	}

	public int getOnePageMaxCount() {
		return onePageMaxCount;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setOnePageMaxCount(int onePageMaxCount) {
		this.onePageMaxCount = onePageMaxCount;
	}

	public void setResWhite(int resWhite) {
		this.resWhite = resWhite;
	}

	public void setResGray(int resGray) {
		this.resGray = resGray;
	}
	
}
