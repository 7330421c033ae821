/*
 * Shows a full-window share panel over the caller, filled from a ShareModel read as JSON from the
 * intent's "data" extra. Copy, QQ and Qzone act straight from the click handler. WeChat friend,
 * WeChat moments and Weibo instead store a target in shareFlag and load the share image into an
 * off-screen ImageView, and onLoadingComplete reads shareFlag to pick the target and send the
 * bitmap. Each action then closes the panel by reusing the rlContent click branch. Replies from
 * the QQ and Weibo SDKs come back through onActivityResult, onNewIntent and onResponse.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CopyUtil;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;
import com.alvelix.happylife.utils.shareutil.SinaUtil;
import com.alvelix.happylife.utils.shareutil.TencentUtil;

import java.util.ArrayList;

public class ShareActivity extends ModelActiviy implements ImageLoadingListener, IWeiboHandler.Response {

    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.ivWXcircle)
    ImageView ivWXcircle;
    @BindView(R.id.ivWXfriend)
    ImageView ivWXfriend;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    @BindView(R.id.ivWeibo)
    ImageView ivWeibo;
    @BindView(R.id.ivZone)
    ImageView ivZone;
    @BindView(R.id.ivCopy)
    ImageView ivCopy;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    private SinaUtil sinaUtil;
    private ShareUtil_WX shareUtil_WX;
    private TencentUtil tencentUtil;
    /**
     * Target set by the last WeChat or Weibo click and read in onLoadingComplete; the empty
     * default matches none of the checks there, so nothing is sent.
     */
    private String shareFlag = "";
    private ShareModel shareModel;
    /**
     * Not attached to the layout here; it only serves as the display target the image loader needs
     * in order to hand back the bitmap.
     */
    ImageView imageView;


    @Override
    public int getContentViewId() {
        return R.layout.page_share;
    }

    @Override
    public void postData(int flag) {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo reports its share result by relaunching this activity with a new intent; handing
        // that intent to the Weibo API delivers the outcome to onResponse. The null checks skip
        // this when sinaUtil or its API is absent.
        if (AllUtil.isNotNull(sinaUtil) && AllUtil.isNotNull(sinaUtil.getWBApi()))
            sinaUtil.getWBApi().handleWeiboResponse(intent, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // postData is empty in this class, so this call has no effect.
        postData(1);
        setHeadVisible(false);
        // Stretches the window to the full display so the panel and its transparent background
        // cover the caller.
        setActivitySize();
        setContentBackground(R.color.transparent);

        imageView = new ImageView(context);
        shareUtil_WX = new ShareUtil_WX(context);
        tencentUtil = new TencentUtil(this);
        sinaUtil = new SinaUtil(context, this, getInfoUtil());

        // The caller passes the share content as a JSON string under the "data" extra, and Gson
        // maps it onto ShareModel.
        shareModel = getGson().fromJson(AllUtil.getIntentValue("data", getIntent()), ShareModel.class);

        // Without a model none of the buttons has anything to send, so the panel closes at once.
        if (!AllUtil.isNotNull(shareModel)) {
            finish();
            return;
        }
    }


    /**
     * Starts an asynchronous load of the model's image into the hidden imageView, with this
     * activity as listener; the WeChat or Weibo share itself happens in onLoadingComplete. If the
     * load fails or is cancelled, the empty callbacks leave the panel open and nothing is shared.
     */
    public void loadImageBitmap() {
        //加载图片
        AllUtil.getImageloader(context).displayImage(AllUtil.getImageUrl(shareModel.getImageUrl()), imageView, AllUtil.getOptionNoCircle(), this);
    }


    // 设置Activity大小
    private void setActivitySize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        getWindow().setLayout(width, height);
    }

    @OnClick({R.id.ivCopy, R.id.rlContent, R.id.ivWXcircle, R.id.ivWXfriend, R.id.ivQQ, R.id.ivWeibo, R.id.ivZone, R.id.tvCancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.ivCopy:
                // Copies only when the model has a non-empty URL per matchString; either way a tip
                // is shown and the panel then closes.
                if (AllUtil.isNotNull(shareModel) && AllUtil.matchString(shareModel.getUrl())) {
                    CopyUtil.copy(shareModel.getUrl(), context);
                    AllUtil.tip(context, "复制成功");
                } else {
                    AllUtil.tip(context, "复制失败");
                }
                onViewClicked(rlContent);
                break;

            // Tapping the area around the panel closes it; other branches call this case to finish
            // after acting.
            case R.id.rlContent:
                finish();
                break;


            case R.id.tvCancle:
                finish();
                break;


            // 微信好友
            case R.id.ivWXfriend:
                // These three targets need a bitmap, so they only record the target and start the
                // image load; the panel stays open until the load completes.
                shareFlag = "ivWXfriend";
                loadImageBitmap();
                break;

            // 微信朋友圈
            case R.id.ivWXcircle:
                shareFlag = "ivWXcircle";
                loadImageBitmap();
                break;


            // 微博
            case R.id.ivWeibo:
                shareFlag = "ivWeibo";
                loadImageBitmap();
                break;

            // qq
            case R.id.ivQQ:
                // QQ takes the image URL directly, so it shares at once without loading a bitmap.
                tencentUtil.ShareToQQ(this, shareModel.getTitle(), shareModel.getContent(), shareModel.getUrl(), shareModel.getImageUrl(), null);
                onViewClicked(rlContent);
                break;

            // qq空间
            case R.id.ivZone:
                // Qzone takes a list of image URLs; here it holds the single model image.
                ArrayList<String> shareImages = new ArrayList<>();
                shareImages.add(shareModel.getImageUrl());
                tencentUtil.ShareToQzone(this, shareModel.getTitle(), shareModel.getContent(), shareModel.getUrl(), shareImages);
                onViewClicked(rlContent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AllUtil.isNotNull(tencentUtil)) {
            // Forwards the result so the Tencent SDK can fire its QQ and Qzone share callbacks.
            tencentUtil.getmTencent().onActivityResult(requestCode, resultCode, data);
            AllUtil.printMsg(requestCode + "===" + resultCode);
        }
        if (AllUtil.isNotNull(sinaUtil.getMssoHandler())) {
            // Passes the result to the Weibo SSO handler for its authorization flow when one
            // exists.
            sinaUtil.getMssoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }





    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Ignores a load that finishes after the page began closing, so no share is launched from
        // a closing activity.
        if (isFinishPage) {
            return;
        } else if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // Stored on the model because the Weibo path passes the whole model to sinaUtil rather
        // than the bitmap alone.
        shareModel.setImageBitmap(loadedImage);

        // The last argument is true for the moments target and false for the friend target.
        if (shareFlag.equals("ivWXcircle")) {
            shareUtil_WX.shareUrl(shareModel.getUrl(), shareModel.getTitle(), shareModel.getContent(), shareModel.getImageBitmap(), true);
        }

        if (shareFlag.equals("ivWXfriend")) {
            shareUtil_WX.shareUrl(shareModel.getUrl(), shareModel.getTitle(), shareModel.getContent(), shareModel.getImageBitmap(), false);
        }

        if (shareFlag.equals("ivWeibo")) {
            // Weibo gets title and content joined by two spaces in the content field, e.g. title
            // "Sale" and content "Half off" become "Sale  Half off".
            shareModel.setContent(shareModel.getTitle() + "  " + shareModel.getContent());
            sinaUtil.shareWebPage(shareModel);
        }

        // Closes the panel after handing off, whatever the target was.
        onViewClicked(rlContent);
    }


    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    // 新浪分享结果
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only code 0 shows a tip and, when MixOrderActivity holds a non-empty group id, reports
        // the share through addShareCount; codes 1 and 2 are only logged and any other code is
        // ignored.
        switch (baseResponse.errCode) {
            case 0:
                AllUtil.printMsg("1微博分享成功");
                showTip("分享成功");

                if (AllUtil.matchString(MixOrderActivity.strGroupId)) {
                    Api.getApi().addShareCount(context, MixOrderActivity.strGroupId, null, "addShareCount");
                }

                break;
            case 1:
                AllUtil.printMsg("1微博取消分享");
                break;
            case 2:
                AllUtil.printMsg("1微博分享失败");
                break;
        }
    }


}
