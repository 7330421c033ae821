package com.alvelix.happylife.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 一元抢购：购买须知。
 */
public class OnePennyBuyTips extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TIPS = "购买须知\n\n"
            + "1. 抢购商品数量有限，以成功提交订单的先后为准，抢完即止。\n\n"
            + "2. 抢购开始前请先登录，抢购开始后按页面提示参与。\n\n"
            + "3. 抢购成功后请在规定时间内完成支付，超时未支付视为放弃。\n\n"
            + "4. 活动详情以页面公布的规则为准，如有疑问请联系客服。";

    public static OnePennyBuyTips newInstance(String p1, String p2) {
        OnePennyBuyTips fragment = new OnePennyBuyTips();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, p1);
        args.putString(ARG_PARAM2, p2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView tvTips = new TextView(getActivity());
        tvTips.setPadding(padding, padding, padding, padding);
        tvTips.setTextColor(0xFF666666);
        tvTips.setTextSize(14);
        tvTips.setText(TIPS);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(tvTips);
        return scrollView;
    }
}
