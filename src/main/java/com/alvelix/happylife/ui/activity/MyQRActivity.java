/*
 * Shows the logged-in user's invite QR code and offers two ways to share it. initView builds an
 * invite link from the URL-encoded account name, shows a QR image cached on storage under the user
 * id or creates and saves one, then asks the Api for share info tagged "info". dataSuccess stores
 * the returned image, title and summary in fields that the long-press dialog and the share pop-up
 * read each time they are shown, so sharing before that reply arrives passes null values.
 */
package com.alvelix.happylife.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.QRUtil;
import com.alvelix.happylife.utils.Text_Hide;
import com.alvelix.happylife.widget.dialog.QRDialog;
import com.alvelix.happylife.widget.pop.PopQR;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MyQRActivity extends ModelActiviy implements GetDataListener{

    @BindView(R.id.ivQR)
    ImageView ivQR;

    @BindView(R.id.tvPerson)
    TextView tvPerson;

    @BindView(R.id.tvTip)
    TextView tvTip;

    private String shareImageUrl;
    private String shareContent;
    private String shareTitle;
    private String userId = "";

    private String shareUrl;

    private PopQR popView;
    private QRDialog qrDialog;
    private QRUtil qrUtil;

    private boolean hasFile = false;
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("我的二维码");
        setInfoDrawable(R.mipmap.logo_share);
        userId = getInfoUtil().getUserId();
        // The inviter label shows the account through Text_Hide.hide, while the link below uses
        // the full account.
        tvPerson.setText("邀请人："+ Text_Hide.hide(getInfoUtil().getUserAccount()));
        String userAccount=getInfoUtil().getUserAccount();
        try {
            shareUrl="http://m.shop.example/index.php?ac=member_register&type=1&u_name="+URLEncoder.encode(userAccount,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The cached file is named by user id alone, so an existing image is reused without being
        // rebuilt from the current shareUrl.
        File qrImage=new File(QRUtil.imageUrl+userId+".jpg");
        if(!qrImage.exists()){
            qrUtil = new QRUtil(context);
            Bitmap qrBitmap = qrUtil.createQR(shareUrl);
            qrUtil.saveQRToSDCard(qrBitmap, userId);
            ivQR.setImageBitmap(qrBitmap);
            // hasFile is true after either path and is handed to QRDialog when the dialog is first
            // created.
            hasFile = true;
        }else{
            Glide.with(context).load(qrImage).into(ivQR);
            hasFile = true;
        }

        // The tag "info" is the value dataSuccess and getNoData match on.
        Api.getApi().getShareInfo(context,"fans",this,"info");

    }

    @OnLongClick(R.id.ivQR)
    boolean ivQR() {
        // The dialog is built once with the shareUrl and hasFile of that moment; later long
        // presses only refresh its share info.
        if(qrDialog==null){
            qrDialog=new QRDialog(this,shareUrl,hasFile);
        }
        qrDialog.setShareInfo(shareImageUrl,shareTitle,shareContent);
        qrDialog.show();
        // Returning true marks the long press as consumed.
        return true;
    }

    @OnClick(R.id.btnInfo)
    public void clickShare(){
        if(popView==null){
            // The pop-up is created once and shown below the inherited btnInfo on each tap.
            popView=new PopQR(context,page,shareUrl);
        }
        popView.setShareInfo(shareImageUrl,shareTitle,shareContent);
        popView.showAsDropDown(btnInfo);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_myqr;
    }

    @Override
    public void postData(int id) {

    }

    @Override
    public void dataSuccess(JSONObject obj, String intentTag) {
        // Replies arriving after the page has closed or while it is finishing are dropped.
        if(isFinishPage)
            return;
        if(isFinishing()){
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }
        if (intentTag.equals("info")){
            JSONObject info=getJsonObj(obj,"info");
            // she_image goes through AllUtil.getImageUrl, while the title and summary are stored
            // as returned.
            shareImageUrl=AllUtil.getImageUrl(getJsonValue(info,"she_image"));
            shareContent= getJsonValue(info,"she_summary");
            shareTitle=getJsonValue(info,"she_title");


        }
    }

    @Override
    public void getNoData(JSONObject obj, String intentTag) {
        if (intentTag.equals("info")){

        }
    }
}
