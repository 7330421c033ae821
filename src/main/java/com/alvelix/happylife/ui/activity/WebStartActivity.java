/*
 * Handles the app being opened from a web link. onCreate shows a plain layout and creates the
 * PageUtil. Each onStart reads the launching Intent's data URI, takes its json query parameter,
 * decodes it into a JSONObject and lets doAction choose the destination, then finishes. A missing
 * URI or json parameter leads to the main activity instead.
 */
package com.alvelix.happylife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.PageUtil;

import org.json.JSONObject;

/**
 * 通过网页链接打开APP后，此类解析传入的值并跳转
 *
 */
public class WebStartActivity extends Activity {

    /**
     * 页面跳转
     */
    PageUtil page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_trans);

        page = new PageUtil(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWebData();
    }

    void getWebData() {
        Intent it = getIntent();
        it.getScheme();
        Uri value = it.getData();
        it.getDataString();

        if (AllUtil.isNotNull(value)) {
            String json = value.getQueryParameter("json");
            if (AllUtil.matchString(json)) {
                doAction(AllUtil.makeJsonObject(AllUtil.decodeString(json)));
            } else {
                page.goMainActivity_To_Top();
            }
        } else {
            page.goMainActivity_To_Top();
        }
        // finish runs on every path, so this activity never remains on screen after it has
        // navigated.
        finish();

    }


    /**
     * Each type reaches one navigation call: empty or "0" goes to main, "1" goes to product detail
     * for value1 (or to main when value1 fails matchString), and any other type goes to main. For
     * example, {"type":"1","value1":"88"} opens product 88.
     */
    void doAction(JSONObject json) {
        String type = AllUtil.getJsonValue(json, "type");
        String v = AllUtil.getJsonValue(json, "value1");
        if (type.equals("")) {
            page.goMainActivity_To_Top();
        }
        if ("0".equals(type)) {
            //首页
            page.goMainActivity_To_Top();
        }
        if ("1".equals(type)) {
            //产品详情
            if (AllUtil.matchString(v)) {
                page.goProductDetailActivity(v);
            } else {
                page.goMainActivity_To_Top();
            }
        }
        if (!"".equals(type) && !"0".equals(type) && !"1".equals(type)) {
            page.goMainActivity_To_Top();
        }
    }
}
