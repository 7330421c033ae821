/*
 * Lets the user pick photos from the images stored in DbImage, shown in a three-column grid. In
 * multi-select mode it first loads the caller's current picks from the "strData" JSON, marks
 * matching album images as selected, and tracks the selected count in pageIndex, capped by
 * maxCount when that is positive. Each click toggles an image, adds it to datalist or removes it
 * from datalist, and records the URLs of removed images in urlRemove. The OK button, the info
 * button, back and any single-select click all return result code 500 with "data" and "remove" as
 * JSON, then finish.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MyAlbumAdapter;
import com.alvelix.happylife.db.DbImage;
import com.alvelix.happylife.model.AddImageModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GetWindowSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 */
public class MyAlbumActivity extends ModelActiviy {

    @Override
    public int getContentViewId() {
        return R.layout.page_myalbum;
    }

    @BindView(R.id.gvMain)
    GridView gvMain;
    private List<AddImageModel> datalist;
    private MyAlbumAdapter adapter;
    @BindView(R.id.tvOk)
    TextView tvOk;

    private GetWindowSize getWindowSize;
    /**
     * Pixel width of each grid cell, worked out in initList and passed to the adapter.
     */
    private int imageWith;

    /**
     * JSON list of AddImageModel passed in by the caller; it is read only when multi-select is on.
     */
    String strData;

    private List<String> urlList;//本地显示列表
    private List<String> urlRemove;//传回修改用

    /**
     * Every image loaded from DbImage; grid positions index into this list.
     */
    private List<AddImageModel> imgList;
    private DbImage dbImage;

    boolean isSingleSelect;
    /**
     * Only a positive value limits picks; 0 allows any number.
     */
    int maxCount;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("我的相册");
        strData = AllUtil.getIntentValue("strData", getIntent());
        // Single-select mode is the default when the extra is absent.
        isSingleSelect = getIntent().getBooleanExtra("isSingleSelect", true);
        maxCount = AllUtil.getIntentValue_Integer("maxCount", getIntent());
        initList();
    }

    @Override
    public void postData(int type) {

    }

    private void initList() {
        urlList = new ArrayList<>();
        urlRemove = new ArrayList<>();

        if (!isSingleSelect) {
            datalist = getGson().fromJson(strData, new TypeToken<List<AddImageModel>>() {
            }.getType());
            tvOk.setVisibility(View.VISIBLE);
        } else {
            tvOk.setVisibility(View.GONE);
        }

        // When isNotNull returns false the list starts empty; otherwise the incoming list drops
        // its last entry. For example, 4 entries passed in leave 3 picks and the button shows
        // "完成（3）".
        if (!AllUtil.isNotNull(datalist)) {
            datalist = new ArrayList<>();
        } else {
            //截取最后一个
            if (datalist.size() > 0) {
                datalist.remove(datalist.size() - 1);
            }
        }

        //保存url
        for (int i = 0; i < datalist.size(); i++) {
            AddImageModel m1 = datalist.get(i);
            urlList.add(m1.getImageUrl());
        }

        // The inherited pageIndex is reused as the count of selected images.
        pageIndex = datalist.size();
        setselectCount(pageIndex);

        dbImage = new DbImage(this);
        imgList = new ArrayList<>();
        imgList.addAll(dbImage.selectImage());


        if (!isSingleSelect) {
            //数据回显
            for (int i = 0; i < datalist.size(); i++) {
                AddImageModel m1 = datalist.get(i);
                for (int i1 = 0; i1 < imgList.size(); i1++) {
                    AddImageModel m2 = imgList.get(i1);
                    // An album image matches when its URL ends with the stored URL, so a stored
                    // relative path still matches a full local path.
                    if (m2.getImageUrl().endsWith(m1.getImageUrl())) {
                        m2.setSelect(true);
                        m2.setState(m1.getState());//设置成上传图片的状态  如果点击上传过的图片  则提示不能再点击上传图片
                    }
                }
            }
        }


        //初始化宽高
        getWindowSize = getWindowSize();

        // Three columns share the width left after four gaps; for example, a 1080 px window with a
        // 30 px gap gives (1080 - 120) / 3 = 320.
        imageWith = (getWindowSize.getWindowWidth() - getResources().getDimensionPixelOffset(R.dimen.nSize10) * 4) / 3;

        adapter = new MyAlbumAdapter(this, imgList, imageWith);
        adapter.updateList(imgList);
        gvMain.setAdapter(adapter);
    }

    @OnItemClick(R.id.gvMain)
    void gvMain(int position) {
        AddImageModel model = imgList.get(position);

        AllUtil.printMsg(model);

        //如果图片没有上传成功  点击是可以继续选择是否保留图片  如果已经上传成功  则不能点击  也不能选中
        if (model.getState() != 2) {
            model.setSelect(!model.isSelect());
            if (!model.isSelect()) {
                //移出
                pageIndex--;
                // Only the first entry whose URL the stored URL ends with is removed, and its URL
                // is recorded in urlRemove for the caller.
                for (int i = 0; i < datalist.size(); i++) {
                    AddImageModel m1 = datalist.get(i);

                    if (model.getImageUrl().endsWith(m1.getImageUrl())) {
                        datalist.remove(i);
                        urlRemove.add(m1.getImageUrl());
                        break;
                    }
                }
            } else {
                //添加
                pageIndex++;
                // Example: with maxCount 3 and 3 picks, pageIndex becomes 4, which is more than 3,
                // so the count and the selection are undone and a tip is shown.
                if (maxCount > 0 && pageIndex > maxCount) {
                    pageIndex--;
                    model.setSelect(false);
                    AllUtil.tip(this, "最多不能超过" + maxCount + "张图片");
                    return;
                }
                // Newly picked images get image type 1 before they join the result list.
                model.setImageType(1);

                datalist.add(model);
            }
        } else {
            AllUtil.tip(this, "该图片已上传成功");
        }
        // In single-select mode any click returns at once, even one that only showed the uploaded
        // tip.
        if (isSingleSelect) {
            onViewClicked();
        } else {
            adapter.updateList(imgList);
            setselectCount(pageIndex);
        }
    }


    @OnClick(R.id.btnInfo)
    public void backclick() {
        onViewClicked();
    }

    @OnClick(R.id.tvOk)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The caller receives the final picks and, separately, the URLs of picks the user removed
        // here.
        bundle.putString("data", getGson().toJson(datalist));
        bundle.putString("remove", getGson().toJson(urlRemove));

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(500, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns the current selection instead of cancelling.
        onViewClicked();
    }

    void setselectCount(int count) {
        // The OK button shows the running count, for example "完成（2）".
        tvOk.setText("完成（" + count + "）");
    }

}
