/*
 * Shows a store item's detail by reusing LifeProductDetailActivity. It turns off the parent's own
 * id loading, supplies the id from the "god_id" intent extra, and after each successful response
 * hides five parts of the parent's layout.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alvelix.happylife.model.ProductDetailResult;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class StoreDetailActivity extends LifeProductDetailActivity{

    public static String STOREID = "StoreId";
    private ArrayList<String> imageList;
    private ProductDetailResult detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place for everything the parent does during
        // creation.
        super.isLoadgodid=false;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Assigned before super.initView so the parent's setup sees this id.
        super.godid=getIntent().getStringExtra("god_id");
        super.initView(savedInstanceState);

    }

    @Override
    public void dataSuccess(JSONObject date, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        super.dataSuccess(date,tag);

        // Runs after the parent's handling on every response, so these sections stay hidden even
        // if the parent made them visible.
        ll_Company_Certification.setVisibility(View.GONE);
        cate_ln.setVisibility(View.GONE);
        productdetail_priseln.setVisibility(View.GONE);
        productdetail_sendpriseln.setVisibility(View.GONE);
        rc_show_bottom_pic.setVisibility(View.GONE);

    }
}
