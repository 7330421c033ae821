package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvelix.happylife.utils.AllUtil;

/**
 * 一元抢购：商品参数（商品的 gos_attribute 内容，每项一行，按网页显示）。
 */
public class OnePennyProductParams extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static OnePennyProductParams newInstance(String params, String param2) {
        OnePennyProductParams fragment = new OnePennyProductParams();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, params);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String params = getArguments() == null ? null : getArguments().getString(ARG_PARAM1);
        if (!AllUtil.matchString(params)) {
            params = "<p style=\"color:#999999;text-align:center\">暂无商品参数</p>";
        } else {
            // gos_attribute 以 "@#@" 分行,如 "产地：福建@#@净含量：50g"
            params = params.replace("@#@", "<br/>");
        }
        WebView web = new WebView(getActivity());
        web.loadDataWithBaseURL(null, params, "text/html", "utf-8", null);
        return web;
    }
}
