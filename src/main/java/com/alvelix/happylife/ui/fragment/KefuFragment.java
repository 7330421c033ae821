/*
 * Shows the customer-service web page in a WebView and offers a share button in the header.
 * Tapping the button fetches share info. dataSuccess then fills a reused ShareModel and opens the
 * share screen. The share image loads through Glide on its own schedule and is stored on the same
 * ShareModel through getGlideBitmap.
 */
package com.alvelix.happylife.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.GlideBitmapListener;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GlideTarget;

import org.json.JSONObject;

public class KefuFragment extends ModelFragment implements GetDataListener, GlideBitmapListener{
    @Override
    protected int getChildLayoutId() {
        return R.layout.frag_kefu;
    }
    @BindView(R.id.webView)
    WebView webView;
    private JSONObject shareInfo;
    /**
     * The same address is loaded into the WebView and used as the shared link.
     */
    private String kefuPageUrl =Api.getHost() + "index.php?ac=actions&vi=kefu&android=1" ;
    private ShareModel shareModel;
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("乐活客服");
        setBackButtonVisible(false);
        webView.setWebViewClient(new KefuWebClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(kefuPageUrl);
        setInfoDrawable(R.mipmap.logo_share);
    }


    @OnClick(R.id.head_info_img)
    void shareClick(){
        postData(0);
    }

    @Override
    public void postData(int tag) {
        // The tag argument is ignored. Every call asks for the "kefu" share info under tag
        // "share".
        Api.getApi().getShareInfo(getActivity(),"kefu",this,"share");
    }

    @Override
    public void getNoData(JSONObject object, String tag) {

    }

    @Override
    public void getGlideBitmap(Bitmap bitmap, int tag) {
        // This runs whenever Glide finishes loading, possibly after the share screen has already
        // opened. It sets the bitmap on the ShareModel object that was handed over.
        shareModel.setImageBitmap(bitmap);
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        // These guards drop responses that arrive after the page has finished or its views have
        // been unbound.
        if(isFinishPage)return;
        if(webView==null)return;
        if(tag.equals("share")){
            shareInfo = AllUtil.getJsonObject(object,"info");
            // The ShareModel is created once and then reused by later share taps. Each tap
            // overwrites its fields.
            if(!AllUtil.isNotNull(shareModel)){
                shareModel =new ShareModel();
            }
            String images = AllUtil.getJsonValue(shareInfo,"she_image");
            // This fallback image is used when she_image fails AllUtil.matchString.
            if(!AllUtil.matchString(images))images = "http://img.shop.example/default/images/logo.png";
            shareModel.setImageUrl(images);
            Glide.with(getActivity()).load(images).asBitmap().into(new GlideTarget(this));
            shareModel.setTitle(getJsonValue(shareInfo,"she_title"));
            shareModel.setContent(getJsonValue(shareInfo,"she_summary"));
            shareModel.setUrl(kefuPageUrl);
            page.goShareActivity(shareModel);
        }
    }


    public  class KefuWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
        // Navigation stays on the current page; "tel:" links open the dialer instead
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AllUtil.printMsg("kefu url "+url);
            if(url.contains("tel:")){
                // This strips the scheme to get the number. For example, "tel:12345" gives
                // "12345", which is passed to the call page.
                String phone = url.replace("tel:","");
                page.goCallPage(getActivity(),phone);
            }
            return true;
        }
    }

}
