/*
 * Shows one of two documents in a WebView, chosen by the integer "type" extra. Type 0 loads the
 * privacy page from the API host and type 1 loads a bundled asset file. Any other value sets no
 * title and loads nothing. postData does nothing.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

public class AboutCompentyCultureActivity extends ModelActiviy {

    @BindView(R.id.web)
    WebView web;

    private int type;



    @Override
    public int getContentViewId() {
        return R.layout.page_about_compenty_culture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        type=getIntentValue_Integer(getIntent(),"type");

        if (type==0){
            setPageTitle(R.string.privacy_policy);

            // The encoding and JavaScript settings are applied before loadUrl so that the first
            // load already uses them.
            web.getSettings().setDefaultTextEncodingName("utf-8");
            web.getSettings().setJavaScriptEnabled(true);

            web.loadUrl(Api.getHost() + "index.php?ac=actions&vi=appprivacy");
        }


        if (type==1){
            setPageTitle("注册协议");

            web.getSettings().setDefaultTextEncodingName("utf-8");
            web.getSettings().setJavaScriptEnabled(true);

            web.loadUrl("file:///android_asset/zwzpyprotacal.html");
        }

    }




    @Override
    public void postData(int requestCode)
    {

    }

}
