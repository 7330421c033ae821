package com.alvelix.happylife.ui.activity;

import android.os.Bundle;

/**
 * 测试网页：只显示 "url" 指向的网页。
 */
public class TestWebActivity extends ImageTextDetailActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setPageTitle("测试");
    }
}
