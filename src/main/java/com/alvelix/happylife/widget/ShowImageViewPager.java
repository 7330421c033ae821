/*
 * Image carousel that builds one ImageView per URL, hands them to a ViewPager adapter, and shows a
 * "current/total" counter. setBannerData rebuilds the pages and resets the index, which page
 * swipes and the auto-advance task both write. Image_Changing starts a background loop that every
 * 3000 ms advances the pager on the UI thread; callers stop it through the task returned by
 * getMyTask.
 */
package com.alvelix.happylife.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ShowImageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播条，一次性绘制全部图片
 */
public class ShowImageViewPager extends LinearLayout {
	private ViewPager myVp;
	private TextView countTv;
	private int size; // 记录图片的张数
	private LinearLayout iconLn; // 指示布局
	private ArrayList<ImageView> iconsList;
	private ArrayList<ImageView> imageList; // ViewPager中显示的图片
	private int currindex;// 当前所在页
	private Context context;
	private AsyncTask<String, String, String> myTask;
	/**
	 * Carousel interval in milliseconds, used as the sleep between page advances.
	 */
	private static final int IMAGE_TAB = 3000;

	public int getCurrindex() {
		return currindex;
	}

	public void setCurrindex(int currindex) {
		this.currindex = currindex;
	}

	public ArrayList<ImageView> getIconsList() {
		return iconsList;
	}

	public ArrayList<ImageView> getImageList() {
		return imageList;
	}

	@SuppressLint("NewApi")
	public ShowImageViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public ShowImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ShowImageViewPager(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * <p>
	 * 说明:设置轮播图
	 */
	public void setBannerData(List<String> urls) {
		// Any exception during the rebuild, including the cast of urls to ArrayList below, is
		// swallowed and leaves the pager in whatever state it had reached.
		try {
			imageList.clear();
			iconsList.clear();
			currindex = 0;
			int j = 0;
			if(urls!=null){
			// size is what the carousel loop and the page listener use as the page count.
			size = urls.size();
				for (int i = 0; i < urls.size(); i++) {
					// 定义一个ImageView,显示在ViewPager当中
					ImageView image = new ImageView(context);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					imageList.add(image);
					setValues(j, urls.get(i));
					j++;
				}}
			else{
				// With a null list a single placeholder page is shown; size is not reassigned
				// here.
				ImageView image = new ImageView(context);
				image.setImageResource(R.mipmap.guider_empty_photo);
		        image.setScaleType(ImageView.ScaleType.FIT_XY);
		        imageList.add(image);
			}
			
			ShowImageViewPagerAdapter adapter = new ShowImageViewPagerAdapter(
					imageList, this.context, (ArrayList<String>) urls);
			myVp.setAdapter(adapter);
			// With at least one page the counter starts at "1/n", for example "1/4" for four URLs.
			if (imageList.size() > 0) {
				countTv.setText(String.format("%d/%d", currindex + 1,
						imageList.size()));
			} else {
				iconLn.setVisibility(GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		currindex = 0;
		iconsList = new ArrayList<ImageView>();
		imageList = new ArrayList<ImageView>();
		View view = LayoutInflater.from(context).inflate(
				R.layout.guider_showimageviewpager_view, null);
		addView(view);
		myVp = (ViewPager) view.findViewById(R.id.myviewpager);
		iconLn = (LinearLayout)view.findViewById(R.id.icon_ln);
		// Looked up on this layout rather than on the inflated view; that works because the view
		// was already added as a child.
		countTv = (TextView)findViewById(R.id.imageviewpager_tv);
		registListener();
	}

	/**
	 * 初始化界面监听器
	 */
	private void registListener() {
		myVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {
				// Page indexes at or beyond size are ignored, so the counter and index only follow
				// real image pages.
				if (arg0 >= size) {
					return;
				}
				currindex = arg0;
				countTv.setText(String.format("%d/%d", currindex + 1,
						imageList.size()));
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void setValues(int j, String urls) {
		// Set a click listener event
		imageList.get(j).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

			}

		});
	}

	public AsyncTask<String, String, String> getMyTask() {
		return myTask;
	}

	// Carousel thread
	public void Image_Changing() {
		// Ticks every IMAGE_TAB ms (3000) until the task is cancelled; cancel(true) interrupts the
		// sleep and ends the loop at once.
		myTask = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				while (!isCancelled()) {
					try {
						Thread.sleep(IMAGE_TAB);
						publishProgress("");
					} catch (InterruptedException e) {
						return null;
					}
				}
				return null;
			}

			// Move to the next page
			@Override
			protected void onProgressUpdate(String... progresses) {
				super.onProgressUpdate(progresses);
				// The modulo wraps the rotation: with size 3 and currindex starting at 0, ticks
				// request pages 0, 1, 2, 0, 1 and so on. Because swipes also write currindex, a
				// manual swipe moves the point where the rotation continues.
				myVp.setCurrentItem(currindex % size);
				currindex++;// the modulo keeps the page index within the image count
			}
		};
		// With zero or one image the task is created but never started, so there is nothing to
		// rotate and the modulo above never divides by zero.
		if (size > 1) {
			myTask.execute("");
		}
	}
}
