/*
 * Shows a list of images as a single-row grid inside a horizontal scroll view and reports taps to
 * an ItemActionListener. Callers supply an ImageAdapter with setAdapter, then give data either as
 * ImageModel objects through setData or as AddImageModel objects through formatListData, which
 * converts them. Both paths end in setViewData. It makes one grid column per image, widens the
 * grid to fit every column, and hands the list and display options to the adapter. A tap calls the
 * listener with the tapped position and the value from setFlag.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ImageAdapter;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.AddImageModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ImageBannerView
 * @Description 商品描述点评图片等.. 展示view...
 */
public class ImageBannerView extends LinearLayout implements AdapterView.OnItemClickListener {
    private Context context;
    private View contentView;
    private NoScrollGridView gvMain;
    private LinearLayout llBannerContainer;
    private DisplayImageOptions options;
    private HorizontalScrollView hs;
    private ImageAdapter adapter;
    private List<ImageModel> dataList;
    private GetWindowSize getWindowSize;
    private ItemActionListener listener;
    /**
     * Passed unchanged to the listener with each tap, so one listener can tell several of these
     * views apart.
     */
    private int flag;

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public ImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
        initView();
    }

    public ImageBannerView(Context context) {
        super(context);
        this.context = context;
        initData();
        initView();
    }

    private void initData() {
        this.dataList = new ArrayList<ImageModel>();
        this.getWindowSize = new GetWindowSize(context);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater
                .inflate(R.layout.view_imagebanner, null);
        this.llBannerContainer = (LinearLayout) this.contentView.findViewById(R.id.llBannerContainer);
        this.gvMain = (NoScrollGridView) this.contentView.findViewById(R.id.gvMain);
        this.hs = (HorizontalScrollView) this.contentView.findViewById(R.id.hs);
        gvMain.setHorizontalSpacing(context.getResources().getDimensionPixelOffset(R.dimen.nSize10));
        gvMain.setAdapter(adapter);
        addView(contentView);
    }

    private void setViewData() {
        if (AllUtil.matchList(dataList)) {
            // One column per image keeps all thumbnails on a single row, which the horizontal
            // scroll view pans across.
            gvMain.setNumColumns(dataList.size());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gvMain
                    .getLayoutParams();
            // Each cell takes nSize100 plus nSize10 of spacing. If those resolve to 100 and 10
            // pixels, 4 images give a grid 440 pixels wide.
            layoutParams.width = (context.getResources().getDimensionPixelOffset(R.dimen.nSize100) + context
                    .getResources().getDimensionPixelOffset(R.dimen.nSize10))
                    * dataList.size();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.nSize100);
            gvMain.setLayoutParams(layoutParams);
            // Nothing is shown until setAdapter has supplied an adapter. The list is then handed
            // to that adapter, and the adapter is attached to the grid again.
            if (AllUtil.isNotNull(adapter)) {
                adapter.updateList(dataList);
                adapter.setOptions(options);
                gvMain.setAdapter(adapter);
                gvMain.setFocusable(false);// 设置不可得到焦点
                gvMain.setOnItemClickListener(this);
                hs.setFocusable(false);
            }
        }
    }



    public void formatListData(List<AddImageModel> data){
        // When matchList rejects the input, dataList keeps its previous contents and setViewData
        // redisplays them.
        if (AllUtil.matchList(data)){
            // Clears the held list in place, so a list passed earlier to setData is emptied and
            // refilled as well.
            dataList.clear();
            for (int i = 0; i <data.size() ; i++) {
                ImageModel model = new ImageModel();
                // Every converted image gets a fixed size of 400 by 400.
                model.setWidth(400);
                model.setHeight(400);
                model.setImageUrl(data.get(i).getImageUrl());

                // The first image is marked type 2 and the rest type 1, e.g. three inputs give
                // types 2, 1, 1.
                if (i == 0){
                    model.setImageType(2);
                }else {
                    model.setImageType(1);
                }
                dataList.add(model);
            }

        }

        setViewData();
    }



    public void setData(List<ImageModel> dataList) {
        // Stored by reference, not copied.
        this.dataList = dataList;
        setViewData();
    }

    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (AllUtil.isNotNull(listener)) {
            // No item object is passed, only the grid position and the flag.
            listener.itemActionListener(null, i, flag);
        }else {
            AllUtil.printMsg("listener null");
        }
    }

    public void setAdapter(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContentBackgroundColor(int color) {
        // Takes a color resource id and resolves it, not a raw color value.
        llBannerContainer.setBackgroundColor(context.getResources().getColor(color));
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setFlag(int flag) {
        this.flag =flag;
    }
}
