/*
 * Loads the second-level categories under the category id passed in and shows them in a list, with
 * a progress view while loading. A tapped category opens the publish page. initView reads the
 * extras and calls postData. The Api call replies through dataSuccess or getNoData under the tag
 * "cateList"; both hide the progress view and ignore replies that arrive after the page starts
 * closing.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.PublishTypeSelectAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.CommodityClassification;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发布生活信息：选择二级分类。operType 为 1 时，点击分类进入发布页。
 */
public class GuiderSecondCateActivity extends ModelActiviy implements GetDataListener, AdapterView.OnItemClickListener {

    /**
     * Also the default when the caller sends no operType, so rows stay clickable unless another
     * value is passed.
     */
    private static final int OPERTYPE_PUBLISH = 1;

    private ListView list;
    private View pb;
    private ArrayList<CommodityClassification> secondCateList;
    private String id;
    private int operType;

    @Override
    public int getContentViewId() {
        return R.layout.page_publish_type_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        operType = getIntent().getIntExtra("operType", OPERTYPE_PUBLISH);
        setPageTitle(AllUtil.getSelfValue(getIntent().getStringExtra("name")));
        list = (ListView) findViewById(R.id.list);
        pb = findViewById(R.id.pb);
        list.setOnItemClickListener(this);
        postData(0);
    }

    @Override
    public void postData(int loadingType) {
        // The progress view is shown on every request and hidden by whichever callback answers.
        pb.setVisibility(View.VISIBLE);
        Api.getApi().getLifeguide_getCateList(context, id, this, "cateList");
    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {
        if (isFinishPage || isFinishing()) {
            return;
        }
        pb.setVisibility(View.GONE);
        secondCateList = new CommodityClassification().parseDate(json);
        // Not the last level: the rows show the "next" arrow.
        PublishTypeSelectAdapter.lasttype = false;
        // lasttype is a static flag, so it is set right before this adapter is created, and any
        // other code that changes it affects these rows too.
        list.setAdapter(new PublishTypeSelectAdapter(this, secondCateList));
    }

    @Override
    public void getNoData(JSONObject json, String tag) {
        if (isFinishPage || isFinishing()) {
            return;
        }
        pb.setVisibility(View.GONE);
        String msg = AllUtil.getJsonMsg(json);
        // The server's message is shown when AllUtil.matchString accepts it; otherwise a fixed "no
        // categories" text is shown.
        showTip(AllUtil.matchString(msg) ? msg : "暂无分类");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Taps before the first successful load find secondCateList null and are ignored, as are
        // taps when operType is anything other than publishing.
        if (operType != OPERTYPE_PUBLISH || secondCateList == null) {
            return;
        }
        // PublishImmediatelyActivity lists this category's own sub-types when the type is picked.
        CommodityClassification cate = secondCateList.get(position);
        Intent intent = new Intent(this, PublishImmediatelyActivity.class);
        // The category's getNextCateID value is sent as "cateid", together with its name as
        // "catename".
        intent.putExtra("cateid", cate.getNextCateID());
        intent.putExtra("catename", cate.getName());
        startActivity(intent);
    }
}
