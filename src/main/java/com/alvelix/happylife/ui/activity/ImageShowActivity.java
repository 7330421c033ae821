/*
 * Shows a swipeable full-screen gallery of image URLs passed in the Intent, opening at a given
 * index and keeping a 1-based "current of total" counter in step with the pager. Each page is a
 * PhotoView filled by Glide, created when the pager asks for it and removed when it is destroyed.
 * The pager's lock state is saved with the instance state, and a picture directory under external
 * storage is created at start if absent.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.widget.HackyViewPager;
import com.alvelix.happylife.widget.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class ImageShowActivity extends ModelActiviy implements ViewPager.OnPageChangeListener {
    /**
     * Bundle key under which onSaveInstanceState stores the pager's lock state.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BindView(R.id.image_count)
    TextView nowCount;
    @BindView(R.id.image_all)
    TextView allCount;

    private String path = Environment.getExternalStorageDirectory() + File.separator + "/xiaoye/picture/";

    private ArrayList<String> urlList;
    /**
     * Zero-based index of the shown page; starts from the "index" extra and follows
     * onPageSelected.
     */
    private int currint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_image_show;
    }

    @Override
    public void initView(Bundle first) {
        setPageTitle(getResources().getString(R.string.show_bigimage));

        // A "urlList" extra is required because its size is read right away; "index" defaults to
        // 0. Example: index 2 of five URLs shows 3 over 5.
        urlList = getIntent().getStringArrayListExtra("urlList");
        currint = getIntent().getIntExtra("index", 0);

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        nowCount = (TextView) findViewById(R.id.image_count);
        allCount = (TextView) findViewById(R.id.image_all);
        allCount.setText(urlList.size() + "");
        nowCount.setText((currint + 1) + "");
        //设置viewPage的适配器
        mViewPager.setAdapter(new SamplePagerAdapter(urlList, ImageShowActivity.this));
        //设置当前的position
        mViewPager.setCurrentItem(currint);
        //设置ViewPage改变的时候的监听
        mViewPager.setOnPageChangeListener(this);

        // Creates the picture directory along with any missing parent directories.
        File dir = new File(path);
        if (!dir.exists()) {

            dir.mkdirs();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based, so page 0 shows 1.
        nowCount.setText((position + 1) + "");
        currint = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lock state is saved only when the pager is bound.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, mViewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    public void postData(int where) {

    }

    /**
     * Static nested class, so it reaches the activity only through the Context given to it; the
     * page count always equals the list size.
     */
    static class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urlList;
        private Context context;

        public SamplePagerAdapter(ArrayList<String> urlList, Context context) {
            this.urlList = urlList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh PhotoView, with the launcher icon shown while loading and
            // when the load fails. The view itself is returned as the page key, which
            // isViewFromObject matches by identity and destroyItem removes.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(context)
                    .load(urlList.get(position))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
