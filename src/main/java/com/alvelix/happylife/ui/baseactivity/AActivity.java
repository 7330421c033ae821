/*
 * Minimal ModelActiviy subclass that only supplies the page_test layout; initView and postData do
 * nothing.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.os.Bundle;

import com.alvelix.happylife.R;

public class AActivity extends ModelActiviy {
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.page_test;
    }

    @Override
    public void postData(int caozuoma) {

    }




}
