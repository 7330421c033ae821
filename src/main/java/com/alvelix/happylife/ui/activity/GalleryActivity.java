/*
 * Shows picked images full screen in a ViewPager, lets the user delete the current one, and
 * returns whatever is left to the caller. initView reads the "picList" and "position" extras,
 * builds the pager inside the base page's container, and keeps the title in sync through
 * showPosition. leftTextOnclick edits picList and refreshes the pager, and finish always attaches
 * picList to the result.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片预览：左右翻看，可删除当前图片；返回时把剩下的图片列表交回上一页。
 */
public class GalleryActivity extends ModelActiviy {

    /**
     * Shared by the adapter and the delete handler. An absent extra becomes an empty list, so both
     * can rely on it being non-null.
     */
    private ArrayList<TImage> picList;
    private ViewPager pager;

    @Override
    public int getContentViewId() {
        return R.layout.view_none;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView(Bundle savedInstanceState) {
        picList = (ArrayList<TImage>) getIntent().getSerializableExtra("picList");
        if (picList == null) {
            picList = new ArrayList<>();
        }
        setInfoText("删除");
        container.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return picList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                ImageView image = new ImageView(GalleryActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page loads from the image's original file path and falls back to the
                // default product image when loading fails.
                Glide.with(GalleryActivity.this).load(new File(picList.get(position).getOriginalPath()))
                        .error(R.mipmap.logo_default_product).into(image);
                parent.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a removal.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        container.addView(pager);
        // The pager clamps an out-of-range position. The explicit showPosition is still needed
        // because no page-change event fires when the item stays at 0.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showPosition();
    }

    private void showPosition() {
        // The title reads current/total, so the second of five images shows "2/5"; an empty list
        // shows an empty title.
        setPageTitle(picList.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + picList.size());
    }

    /**
     * 标题栏右侧“删除”：删除当前图片，删完后返回
     */
    @Override
    public void leftTextOnclick(View v) {
        // On an empty pager getCurrentItem returns 0 and remove(0) would throw, so the delete is
        // ignored.
        if (picList.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        picList.remove(position);
        // Because getItemPosition answers POSITION_NONE, this notify makes the pager discard every
        // page and rebuild from the shortened list before any move or finish.
        pager.getAdapter().notifyDataSetChanged();
        if (picList.isEmpty()) {
            finish();
            return;
        }
        // Deleting the last of three images (index 2) leaves two, so the pager moves to min(2, 1)
        // = 1 and the title becomes "2/2". Deleting an earlier image keeps the same index, which
        // now shows the following image.
        pager.setCurrentItem(Math.min(position, picList.size() - 1));
        showPosition();
    }

    /**
     * Every way out (back key, header back, last image removed) hands the remaining list back.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        // The caller gets RESULT_OK even when nothing was deleted. It can recognise this reply by
        // the isGalleryActivityReturn flag, with the list under "dataList".
        data.putExtra("isGalleryActivityReturn", true);
        data.putExtra("dataList", picList);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void postData(int loadingType) {

    }
}
