/*
 * Shows a row of images in a ViewPager with a row of dots beneath, and pages through them on a
 * timer. setData stores the image list and calls initBanner, which sizes the view from the screen
 * width and the x:y ratio, builds one ImageView per item and its matching dot, then starts the
 * timer. A background thread created in the constructor sleeps, advances the shared pageIndex and
 * posts to the main-thread handler, which moves the pager. onPageSelected writes pageIndex back
 * and redraws the dots. isRuning gates both the loop and the handler, and runBanner, stopBanner
 * and destroyBanner set it.
 */
package com.alvelix.happylife.widget;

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
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    // view
    private View contentView;
    private LinearLayout llDot;
    private ViewPager vpMain;

    // attr
    private Context context;
    private DisplayImageOptions options;
    private BannerAdapter adapter;
    private List<ImageModel> datalist;
    private List<ImageView> bannerImageList;
    private GetWindowSize getWindowSize;
    /**
     * Read by the timer thread and the handler and written from the UI thread. When false, the
     * loop ends after its current sleep and pending handler messages do nothing.
     */
    private boolean isRuning = false;
    private boolean isInit = false;
    /**
     * Index of the page shown or about to be shown. onPageSelected and the timer thread share it,
     * so auto-advance continues from a page the user swiped to.
     */
    private int pageIndex;
    private View.OnClickListener listener;

    /**
     * Width and height parts of the banner's aspect ratio. initBanner sets height = width * y / x,
     * and setScaleNum keeps both at least 1 so the division never uses zero.
     */
    private int x = 1;
    private int y = 1;
    private Thread thread;
    /**
     * Milliseconds the timer thread waits between page advances; each sleep reads the current
     * value.
     */
    private long sleepTime = 6000;

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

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

    private void initData() {
        this.getWindowSize = new GetWindowSize(this.context);
        this.bannerImageList = new ArrayList<ImageView>();
        this.datalist = new ArrayList<ImageModel>();
        // Only creates the thread; runBanner, called from initBanner, starts it later.
        initThread();
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.view_banner, null);
        this.vpMain = (ViewPager) contentView.findViewById(R.id.vpMain);
        this.llDot = (LinearLayout) contentView.findViewById(R.id.llDot);
        vpMain.setOnPageChangeListener(this);
        // Adding contentView to this LinearLayout gives it LinearLayout.LayoutParams, which
        // initBanner casts and resizes.
        addView(contentView);
    }

    private void initBanner() {
        llDot.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.nSize10));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        layoutParams.width = getWindowSize.getWindowWidth();
        // Integer arithmetic: with x=2, y=1 and a 1080-pixel-wide screen, the height is 1080*1/2 =
        // 540.
        layoutParams.height = layoutParams.width * y / x;
        contentView.setLayoutParams(layoutParams);
        bannerImageList.clear();
        if (AllUtil.matchList(datalist)) {
            contentView.setVisibility(View.VISIBLE);
            for (int i = 0; i < datalist.size(); i++) {
                ImageModel imageModel = datalist.get(i);
                ImageView imageView = new ImageView(context);
                // The item's index, stored as a string, lets the single shared click listener tell
                // which banner was tapped.
                imageView.setTag(R.id.tag_home_banner, i + "");
                imageView.setOnClickListener(listener);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = AllUtil.getImageUrl(datalist.get(i).getImageUrl());
                if (options == null) {
                    AllUtil.displayImage(context, imageView, url);
                } else {
                    AllUtil.displayImage(context, imageView, url, options);

                }
                bannerImageList.add(imageView);
            }
            // Highlights the first dot, since a freshly set adapter shows page 0.
            initDot(0);
            adapter = new BannerAdapter(bannerImageList);
            vpMain.setAdapter(adapter);
        } else {
            // With no items the whole banner collapses, but runBanner still starts the timer
            // below. Its loop posts nothing while matchList rejects the list.
            contentView.setVisibility(View.GONE);
        }

        runBanner();
        setFocusable(false);// 设置不可得到焦点
        isInit = true;
    }

    private void initDot(int defaultShow) {
        llDot.removeAllViews();
        ImageView dot;
        for (int i = 0; i < datalist.size(); i++) {
            dot = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.nSize10),
                    getResources().getDimensionPixelOffset(R.dimen.nSize10));
            layoutParams.setMargins(15, 0, 0, 0);
            // These overwrite the nSize10 size passed to the constructor, so each dot ends up
            // nSize5 square with a 15-pixel left margin.
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.nSize5);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.nSize5);
            dot.setLayoutParams(layoutParams);
            if (i == defaultShow) {
                dot.setImageResource(R.mipmap.dot_white);
            } else {
                dot.setImageResource(R.mipmap.dot_gray);
            }
            llDot.addView(dot);
        }
    }

    private void initThread() {
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // isRuning is checked only after each full sleep, so a stop can take up to
                // sleepTime to end the loop.
                while (isRuning) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupt from destroyBanner ends the sleep early. The post that
                        // follows is ignored by the handler because isRuning is already false, and
                        // the loop then exits.
                        e.printStackTrace();
                    }
                    if (AllUtil.matchList(datalist)) {
                        // Wraps after the last item: with 3 items the pages go 0, 1, 2, 0.
                        if (pageIndex == datalist.size() - 1) {
                            pageIndex = 0;
                        } else {
                            pageIndex++;
                        }
                        // The ViewPager must be changed on the main thread, so the page move goes
                        // through the handler.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        };
    }

    /**
     * 不显示下面的dot点点
     */
    public void setDotGone() {
        if (AllUtil.isNotNull(llDot)) {
            llDot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示下面的dot点点
     */
    public void setDotShow() {
        if (AllUtil.isNotNull(llDot)) {
            llDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始轮播广告
     */
    public void runBanner() {
        // The thread is started only once. Later calls with a live thread just set isRuning to
        // true again, which keeps the loop going at its next check.
        if (AllUtil.isNotNull(thread) && !thread.isAlive() && !isRuning) {
            isRuning = true;
            thread.start();
        }
        isRuning = true;
    }

    /**
     * 停止轮播广告
     */
    public void stopBanner() {
        // Only clears the flag while the thread is alive; the thread keeps sleeping until its loop
        // checks the flag.
        if (AllUtil.isNotNull(thread) && thread.isAlive()) {
            isRuning = false;
        }
    }

    /**
     * 停止轮播广告并销毁线程
     */
    public void destroyBanner() {
        if (AllUtil.isNotNull(thread) && thread.isAlive()) {
            isRuning = false;
            // interrupt wakes the thread from its sleep. Nulling the field means runBanner can no
            // longer start a thread on this view.
            thread.interrupt();
            thread = null;
        }
    }

    public void setScaleNum(int x, int y) {
        // Values below 1 become 1, e.g. setScaleNum(0, 9) stores x=1, y=9. New values apply at the
        // next initBanner.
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

    public void setSleepTime(long s) {
        this.sleepTime = s;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips messages that arrive after stopBanner or destroyBanner has cleared isRuning.
            if (isRuning && AllUtil.isNotNull(vpMain)) {
                vpMain.setCurrentItem(pageIndex);
            }
        }
    };

    public void onClick(View v) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        this.pageIndex = pageIndex;
        // Dots are rebuilt only while visible. Dots hidden by setDotGone and shown again keep
        // their old highlight until the next page change.
        if (llDot.getVisibility() == View.VISIBLE) {
            initDot(pageIndex);
        }
    }

    public void formatListData(List<String> urlList) {

        initBanner();
    }

    public void setData(List<ImageModel> datalist) {
        // The list is kept by reference, and the timer thread reads its size.
        this.datalist = datalist;
        initBanner();
    }

    public boolean isInit() {
        // True once initBanner has run at least once, whether or not the list had items.
        return isInit;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    OnItemClickLitener onItemClickLitener;
    public void setListener_(OnItemClickLitener onItemClickLitener){
        this.onItemClickLitener = onItemClickLitener;
    }
}
