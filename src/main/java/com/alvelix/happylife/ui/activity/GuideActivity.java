/*
 * Shows a swipeable set of full-screen intro pages, one for each entry in TEXTS, and exits through
 * a start button on the final page. createPage builds each page in code from the matching COLORS
 * and TEXTS entries. Tapping the start button records that the guide was seen, opens the main
 * screen and closes this activity.
 */
package com.alvelix.happylife.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

/**
 * 引导页：首次启动时左右滑动几页介绍，最后一页“立即体验”进入首页，之后不再显示。
 */
public class GuideActivity extends ModelActiviy {

    /**
     * Indexed by page position alongside TEXTS. getCount uses TEXTS.length, so COLORS needs at
     * least as many entries.
     */
    private static final int[] COLORS = {0xFFE8452C, 0xFFFF9800, 0xFF4CAF50};
    private static final String[] TEXTS = {"精选好物，一站购齐", "同城好店，快速送达", "生活信息，随手发布"};

    @Override
    public int getContentViewId() {
        return R.layout.view_none;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                // Pages are created only when the pager asks for them and removed again in
                // destroyItem, so each page view is rebuilt from scratch.
                View item = createPage(position);
                parent.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        container.addView(pager);
    }

    private View createPage(int position) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(COLORS[position]);
        TextView tvText = new TextView(this);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(22);
        tvText.setText(TEXTS[position]);
        item.addView(tvText);
        // Only the page at TEXTS.length - 1, which is index 2 with three texts, gets the start
        // button.
        if (position == TEXTS.length - 1) {
            TextView tvStart = new TextView(this);
            tvStart.setText("立即体验");
            // The button text uses the page's background colour, drawn on white.
            tvStart.setTextColor(COLORS[position]);
            tvStart.setTextSize(16);
            tvStart.setBackgroundColor(Color.WHITE);
            // pad is 10dp converted to pixels. At density 2.0 it is 20, which gives 60px side
            // padding, 20px top and bottom padding, and a 100px gap above the button.
            int pad = (int) (10 * density);
            tvStart.setPadding(pad * 3, pad, pad * 3, pad);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = pad * 5;
            item.addView(tvStart, lp);
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goMain();
                }
            });
        }
        return item;
    }

    /**
     * 记录已看过引导，进入首页
     */
    private void goMain() {
        getInfoUtil().saveFirst();
        page.goMainActivity();
        // Finishing removes the guide, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void postData(int loadingType) {

    }
}
