/*
 * Shows one news item passed in as a serialized NewsDetailModel: its title, time, like count and
 * read count fill text views, and its body is loaded into a WebView from the API host by the
 * item's id. initView runs initDate before initWebView because the WebView URL reads the model
 * that initDate loads. Tapping the inherited info button builds a share link from the item id and
 * the user's URL-encoded account, then opens the share page.
 */
package com.alvelix.happylife.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.model.NewsDetailModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsDetailActivity extends ModelActiviy {

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_praise_num)
    TextView tv_praise_num;

    @BindView(R.id.pic)
    ImageView pic;

    @BindView(R.id.bitmap)
    ImageView bitmap;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.ll_click_praise)
    LinearLayout ll_click_praise;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.web)
    WebView web;

    @BindView(R.id.mscroll)
    ScrollView mscroll;

    @BindView(R.id.tv_total_views)
    TextView tv_total_views;

    private ShareModel shareModel;

    private NewsDetailModel newsDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.news_detail);
        initDate();
        initWebView();
        setInfoDrawable(R.mipmap.logo_share);
    }

    @OnClick(R.id.btnInfo)
    void shareClick(){
        try {
            // The ShareModel is created once, and its fields are overwritten on every tap.
            if(!AllUtil.isNotNull(shareModel)){
                shareModel = new ShareModel();
            }
            shareModel.setUrl("http://m.shop.example/index.php?ac=cms_mbNewsInfo&cms_id=" + newsDetailModel.getId() + "&u_name=" + URLEncoder.encode(getInfoUtil().getUserAccount(), "utf-8"));
            shareModel.setTitle("示例商城，新闻资讯！");
            // An empty news title falls back to the same fixed text used as the share title.
            shareModel.setContent(TextUtils.isEmpty(newsDetailModel.getTitle()) ? "示例商城，新闻资讯！" : newsDetailModel.getTitle());
            shareModel.setImageUrl(AllUtil.getImageUrl(newsDetailModel.getImageUrl()));
            page.goShareActivity(shareModel);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void initDate() {
        // getSerializableExtra returns null when the extra is absent, and then every text view
        // keeps its layout default.
        newsDetailModel = (NewsDetailModel) getIntent().getSerializableExtra("NewsDetailModel");
        if(newsDetailModel!=null){
            title.setText(TextUtils.isEmpty(newsDetailModel.getTitle()) ? "" : newsDetailModel.getTitle());
            time.setText(TextUtils.isEmpty(newsDetailModel.getTime()) ? "" : newsDetailModel.getTime());
            tv_praise_num.setText(TextUtils.isEmpty(newsDetailModel.getLikeCount()) ? "" : newsDetailModel.getLikeCount());
            String readCount=TextUtils.isEmpty(newsDetailModel.getReadCount()) ? "" : newsDetailModel.getReadCount();
            // The read count always gets its fixed prefix, so an empty count shows the prefix
            // alone.
            tv_total_views.setText("阅读:" + readCount);
        }

    }

    private void initWebView() {
        web.setBackgroundColor(Color.parseColor("#f0f0f0"));
        // JavaScript is enabled for the page; the URL adds view=1 and the item id to
        // Api.getHost().
        web.getSettings().setJavaScriptEnabled(true);
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web.getSettings().setDefaultFontSize(18);
        web.getSettings().setLoadsImagesAutomatically(true);
        String url = Api.getHost() + "apk.php?ac=cms_mbnewsinfo&view=1&cms_id=" + newsDetailModel.getId();
        web.loadUrl(url);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_news_detail;
    }

    @Override
    public void postData(int id) {

    }
}
