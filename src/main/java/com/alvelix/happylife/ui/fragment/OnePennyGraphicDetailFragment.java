/*
 * Shows a product's description page in a WebView. onCreate stores the first argument as goodid.
 * initView then configures the WebView (cache, JavaScript, zoom and a default zoom chosen from the
 * screen density) and calls postData, which loads a page address built from goodid. dataSuccess
 * and getNoData, when their JSON carries got_mbdesc, load that same address again.
 */
package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文详情
 * A simple {@link Fragment} subclass.
 * Use the {@link OnePennyGraphicDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OnePennyGraphicDetailFragment extends ModelFragment implements GetDataListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read only when a URL is built, so any value set before postData runs is the one that gets
     * loaded.
     */
    public String goodid;
    @BindView(R.id.web)
    WebView web;
    private String mParam1;
    private String mParam2;

    public static OnePennyGraphicDetailFragment newInstance(String param1, String param2) {
        OnePennyGraphicDetailFragment fragment = new OnePennyGraphicDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The first argument becomes goodid, so mParam1 is never set in this class.
            goodid = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // 设置此属性，可任意比例缩放
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // MEDIUM is the default. High-density screens get FAR and low-density screens get CLOSE. A
        // 480 dpi screen matches no case and keeps MEDIUM.
        WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                mDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                mDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                mDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        web.getSettings().setDefaultZoom(mDensity);
        // Progress updates reach this client but are not acted on.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // The page is loaded straight into the WebView without going through an Api request.
        postData(0);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_graphic_detail;
    }

    @Override
    public void postData(int i) {
        // goodid is appended directly as the query value, and the URL is rebuilt on every call.
        String url = "https://www.shop.example/index.php?ac=goods_appdesc&gos_id=" + goodid;
        web.loadUrl(url);
    }

    @Override
    public void dataSuccess(JSONObject jsonObject, String s) {
        if (isFinishPage) {
            return;
        }
        try {
            // A reply without got_mbdesc makes getString throw JSONException, which is swallowed,
            // so nothing is reloaded.
            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
            String list = jsonObject1.getString("got_mbdesc");
            if (list != null) {
                String url = "https://www.shop.example/index.php?ac=goods_appdesc&gos_id=" + goodid;
                web.loadUrl(url);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void getNoData(JSONObject jsonObject, String s) {
        if (isFinishPage) {
            return;
        }
        try {
            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
            String list = jsonObject1.getString("got_mbdesc");
            if (list != null) {
                String url = "https://www.shop.example/index.php?ac=goods_appdesc&gos_id=" + goodid;
                web.loadUrl(url);
            }
        } catch (JSONException e) {
        }
    }
}
