/*
 * Screen that only supplies the page_editcard layout and does no view setup and makes no requests.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

/**
 * 修改名片
 */
public class EditCardActivity extends ModelActiviy{
    @Override
    public int getContentViewId() {
        return R.layout.page_editcard;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void postData(int tag) {

    }
}
