/*
 * Builds one full-size ImageView per image URL, loads each through AllUtil.displayImage, and shows
 * them in the given ViewPager through a MenuBannerAdapter.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看：把图片地址逐张放进 ViewPager（show_image 对话框中的 show_logo），并跳到点击的那一张。
 */
public class ImageViewpager {

    public static void show(Context context, ViewPager viewPager, ArrayList<String> imageUrls, int position) {
        List<ImageView> views = new ArrayList<ImageView>();
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER scales the whole image into the page without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            AllUtil.displayImage(context, imageView, url);
            views.add(imageView);
        }
        viewPager.setAdapter(new MenuBannerAdapter(views));
        // An out-of-range position, such as -1 or the list size, leaves the pager on the first
        // image.
        if (position >= 0 && position < views.size()) {
            viewPager.setCurrentItem(position);
        }
    }
}
