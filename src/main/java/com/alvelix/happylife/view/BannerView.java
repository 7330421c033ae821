/*
 * Shows a horizontally paged strip of images with a row of dot indicators below them, and pages
 * through them on a timer. Callers pass image addresses through formatListData,
 * formatListData_form_ShopDetail or setData. Each of these ends in initBanner, which sizes the
 * view to the window width times y/x, builds one ImageView per entry, redraws the dots and starts
 * the timer. A background thread sleeps sleepTime, advances pageIndex with wrap-around and posts
 * to handler, which moves the ViewPager on the main thread. onPageSelected writes manual swipes
 * back into pageIndex, so the timer continues from the page the user chose.
 */
package com.alvelix.happylife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.BannerAdapter;
import com.alvelix.happylife.model.BannerModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements
		ViewPager.OnPageChangeListener {

	private List<BannerModel> datalist;

	private Context context;

	private ViewPager vpMain;

	private LinearLayout llDot;

	private BannerAdapter adapter;

	private View contentView;

	private DisplayImageOptions options;

	private List<ImageView> bannerImageList;

	/**
	 * Read by the worker loop and by handler, and written from the main thread, hence volatile.
	 * runBanner sets it; stopBanner and destroyBanner clear it.
	 */
	private volatile boolean isRuning = false;

	private boolean isInit = false;

	/**
	 * Written both by the worker thread and by onPageSelected on the main thread.
	 */
	private volatile int pageIndex;

	/**
	 * x and y give the height-to-width ratio y/x used in initBanner; the defaults make the banner
	 * square.
	 */
	private float x = 1f;

	private float y = 1f;

	/**
	 * Milliseconds between automatic page changes. The loop reads it on every pass, so
	 * setSleepTime takes effect from the next sleep.
	 */
	private long sleepTime = 6 * 1000;

	private GetWindowSize getWindowSize;

	private Thread thread;

	private OnClickListener listener;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (isRuning) {
				if (AllUtil.isNotNull(vpMain)) {
					vpMain.setCurrentItem(pageIndex);
				}
			}
		}

	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initData();
		initView(context);
	}

	public BannerView(Context context) {
		super(context);
		this.context = context;
		initData();
		initView(context);
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * Needs this.context to be set already, which is why both constructors assign it before
	 * calling here. The thread is only built here; it is not started.
	 */
	private void initData() {
		getWindowSize = new GetWindowSize(context);
		bannerImageList = new ArrayList<ImageView>();
		datalist = new ArrayList<BannerModel>();
		initThread();

	}

	public void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_banner, null);
		vpMain = (ViewPager) contentView.findViewById(R.id.vpMain);
		llDot = (LinearLayout) contentView.findViewById(R.id.llDot);
		vpMain.setOnPageChangeListener(this);
		this.addView(contentView);
	}

	private void initBanner() {
		llDot.setPadding(0, 0, 0, 15);

		// These are the LinearLayout params that addView gave contentView in initView, so initView
		// must run first. For example, width 1080 with x=2 and y=1 gives height 540.
		LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
		layoutParams.width = getWindowSize.getWindowWidth();
		layoutParams.height = (int) (layoutParams.width * (y / x));
		contentView.setLayoutParams(layoutParams);

		// When AllUtil.matchList rejects the list, the banner is hidden, but runBanner below still
		// sets the timer running.
		if (AllUtil.matchList(datalist)) {
			contentView.setVisibility(View.VISIBLE);
			bannerImageList.clear();
			for (int i = 0; i < datalist.size(); i++) {
				BannerModel model = datalist.get(i);
				ImageView imageView = new ImageView(getContext());
				imageView.setOnClickListener(listener);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The index is stored as a string tag so the single shared click listener can tell
				// which image was tapped.
				imageView.setTag(i + "");
				if (null == options) {
					AllUtil.displayImage(context, imageView, datalist.get(i)
							.getAdt_image());
				} else {
					AllUtil.displayImage(context, imageView, datalist.get(i)
							.getAdt_image(), options);
				}
				bannerImageList.add(imageView);
			}
			// The first dot is highlighted, but pageIndex is left as it was.
			initDot(0);
			adapter = new BannerAdapter(bannerImageList);
			vpMain.setAdapter(adapter);
		} else {
			contentView.setVisibility(View.GONE);
		}
		runBanner();
		this.setFocusable(false);
		isInit = true;
	}

	/**
	 * Draws one dot per data entry: white at position, gray elsewhere. The nSize10 size passed to
	 * the constructor is overwritten right away, so each dot ends up nSize5 square with a 15 px
	 * left margin.
	 */
	private void initDot(int position) {
		llDot.removeAllViews();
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
				imgView.setImageResource(R.mipmap.dot_white);
			} else {
				imgView.setImageResource(R.mipmap.dot_gray);
			}

			llDot.addView(imgView);
		}
	}

	/**
	 * Built with the view, rebuilt by runBanner after a previous thread ended, and started by
	 * runBanner. isRuning is read only at the top of each loop,
	 * so a stop takes effect after the current sleep.
	 */
	private void initThread() {
		thread = new Thread() {
			public void run() {
				super.run();
				while (isRuning) {
					try {
						// destroyBanner's interrupt lands here. The loop still advances once and
						// posts, but isRuning is false by then, so handler ignores the message and
						// the loop exits.
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Wraps only at the last index. With 3 entries, 2 becomes 0 and 0 becomes 1.
					if (pageIndex == datalist.size() - 1) {
						pageIndex = 0;
					} else {
						++pageIndex;
					}
					handler.sendEmptyMessage(0);
				}
			}
		};
	}

	public void setDotGone() {
		if (AllUtil.isNotNull(llDot)) {
			llDot.setVisibility(View.GONE);
		}
	}

	public void setDotShow() {
		if (AllUtil.isNotNull(llDot)) {
			llDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A Thread can be started only once, so a terminated one is replaced through initThread before
	 * start. If the thread is still alive, for example after a stop during its sleep, nothing new
	 * is started and setting the flag lets the same loop carry on. After destroyBanner has set
	 * thread to null, only the flag is set.
	 */
	public void runBanner() {
		if (AllUtil.isNotNull(thread)) {
			if (!thread.isAlive() && !isRuning) {
				if (thread.getState() == Thread.State.TERMINATED) {
					initThread();
				}
				isRuning = true;
				thread.start();
			}
		}
		isRuning = true;
	}

	/**
	 * Only clears the flag; the loop finishes its current sleep and then exits.
	 */
	public void stopBanner() {
		if (AllUtil.isNotNull(thread)) {
			if (thread.isAlive()) {
				isRuning = false;
			}
		}
	}

	/**
	 * Interrupting cuts the sleep short; the reference is then dropped.
	 */
	public void destroyBanner() {
		if (AllUtil.isNotNull(thread)) {
			if (thread.isAlive()) {
				isRuning = false;
				thread.interrupt();
				thread = null;
			}
		}
	}

	public void setScaleNum(float x, float y) {
		// Clamping keeps the divisor in y/x at 1 or more.
		if (x < 1) {
			this.x = 1;
		} else {
			this.x = x;
		}
		if (y < 1) {
			this.y = y;
		} else {
			this.y = y;
		}
	}

	public void setSleepTime(long x) {
		sleepTime = x;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Keeps the timer in step with manual swipes. Dots are redrawn only while they are visible.
	 */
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

	/**
	 * If the list is rejected, datalist keeps its old entries and initBanner rebuilds from those.
	 */
	public void formatListData(List<String> date) {
		if (AllUtil.matchList(date)) {
			datalist.clear();
			for (int i = 0; i < date.size(); i++) {
				BannerModel model = new BannerModel();
				model.setAdt_image(date.get(i));
				datalist.add(model);
			}
		}
		initBanner();
	}

	public void formatListData_form_ShopDetail(List<ImageModel> date) {
		if (AllUtil.matchList(date)) {
			datalist.clear();
			for (int i = 0; i < date.size(); i++) {
				BannerModel model = new BannerModel();
				model.setAdt_image(date.get(i).getImageUrl());
				datalist.add(model);
			}
		}
		initBanner();
	}

	/**
	 * Stores the caller's list itself, so changes the caller makes later show up on the next
	 * rebuild.
	 */
	public void setData(List<BannerModel> data) {
		datalist = data;
		initBanner();
	}

	public boolean isInit() {
		return isInit;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void onClick(View v) {
	}

	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

}
