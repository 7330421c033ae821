/*
 * Fragment on ModelFragment that sets its page title and, on each tap of tvshow, shows a tip and
 * toggles the header between visible and hidden.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;

/**
 * 测试页面：点击文字切换标题栏的显示。
 *
 */
public class AFragment extends ModelFragment {
    @BindView(R.id.tvshow)
    TextView tvshow;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("test123");
    }


    @Override
    public void postData(int caozuoma) {

    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.page_test;
    }

    @OnClick(R.id.tvshow)
    public void tvShow() {
        showTip("111111111111");
        // Only VISIBLE counts as shown, so a header that is INVISIBLE or GONE is made visible on
        // the tap.
        if (headlayout.getVisibility() == View.VISIBLE) {
            setHeadVisible(false);
        } else {
            setHeadVisible(true);
        }
    }
}
