/*
 * Runs the form for applying as a shelf seller: on start it fetches the user's identity info and
 * fills in the real name, ID number and two ID images, then lets the user upload a shop image and
 * a business licence and submit. Tapping either image sets imageType, checks camera permission and
 * opens the picker dialog; takeSuccess uploads the compressed photo with the tag "head" or
 * "zhizhao". Every server reply comes back through dataSuccess or getNoData and is routed by its
 * tag ("data", "head", "zhizhao", "ok"). The upload URLs stored there are what onTvOkClicked
 * checks and submits, so imageType must not change between the tap and the upload.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.api.uploadfile.DataBackHander;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.model.AddImageModel;
import com.alvelix.happylife.ui.baseactivity.TakePhotoActivity;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CustomHelper;
import com.alvelix.happylife.utils.SelectImageUtil;
import com.alvelix.happylife.widget.dialog.SelectImageDialog;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 申请成为货架商
 */
public class BeProductSellerActivity extends TakePhotoActivity implements TakeOrSelPicListener,GetDataListener{


    @BindView(R.id.ivShopImage)
    ImageView ivShopImage;
    @BindView(R.id.imgDelete_ShopHead)
    ImageView imgDelete_ShopHead;
    @BindView(R.id.ivZhiZhao)
    ImageView ivZhiZhao;
    @BindView(R.id.imgDelete_ZhiZhao)
    ImageView imgDelete_ZhiZhao;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.etShopAddress)
    EditText etShopAddress;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIDCard)
    TextView tvIDCard;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivbottom)
    ImageView ivbottom;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    private CustomHelper customHelper;
    private SelectImageUtil imageUtil;
    private SelectImageDialog selectImageDialog;
    /**
     * 0 selects the shop image and 1 the licence; set by the tap handlers and read later in
     * takeSuccess and setImage.
     */
    private int imageType=0;
    /**
     * The two URLs come from upload replies and are sent on submit; cropPath holds the latest
     * compressed photo path or the crop output file.
     */
    private String url_zhizhao,url_shopHead,cropPath;
    /**
     * Created on the first upload and then reused for every later one.
     */
    private DataBackHander hander;
    @Override
    public int getContentViewId() {
        return R.layout.page_beproduct_seller;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("申请成为货架商");
        // The helpers and dialog must exist before any tap can reach selectImageDialog or
        // takePic/selectPic.
        initData();
        postData(1,"","");
    }
    private void initData(){
        customHelper=new CustomHelper();
        imageUtil=new SelectImageUtil(this);
        selectImageDialog=new SelectImageDialog(this,this);
    }

    /**
     * Dispatches by type: 1 asks for identity info (tag "data"), 2 uploads the file at path under
     * the caller's tag, 3 submits the form (tag "ok"); any other type does nothing.
     */
    private void postData(int type,String path,String tag){
        switch (type){
            case 1:
                Api.getApi().getIdentityInfo(this,this,"data");
                break;
            case 2://上传图片
                if(hander==null){
                    hander=new DataBackHander(this,"upload",false);
                }
                Api.getApi().uploadImageByMoreShop(context,path,hander,this,tag,"4");
                break;
            case 3:
                // Sends whatever the URL fields and text boxes hold at this moment; onTvOkClicked
                // runs its checks before calling this.
                Api.getApi().checkBeproductSeller(this,url_shopHead,AllUtil.getText(etShopName),AllUtil.getText(etShopAddress),
                        AllUtil.getText(etTel),url_zhizhao,this,"ok");
                break;

        }
    }

    @Override
    public void postData(int type) {

    }

    @Override
    public void dataSuccess(JSONObject rootJson, String tag) {
        // Replies can arrive after the page has started closing, so they are dropped here rather
        // than touching its views.
        if(isFinishPage){
            return ;
        }
        if(isFinishing()){
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }
        // "ok" is the submit reply: on success the page closes.
        if(tag.equals("ok")){
            showTip("提交成功");
            finish();
        }
        if(tag.equals("data")){
            JSONObject memberextinfo = getJsonObj(rootJson, "memberextinfo");
            tvRealName.setText(getJsonValue(memberextinfo,"mex_realname"));
            tvIDCard.setText(getJsonValue(memberextinfo,"mex_ic_number"));
            AllUtil.displayImage(this,ivTop,getJsonValue(memberextinfo,"mex_ic_apic"));
            AllUtil.displayImage(this,ivbottom,getJsonValue(memberextinfo,"mex_ic_bpic"));
        }
        if(tag.equals("head")){
            // The upload reply carries the stored image URL under "img"; keeping it is what lets
            // the submit check pass.
            url_shopHead = getJsonValue(rootJson, "img");
            AllUtil.displayImage(this,ivShopImage,url_shopHead);
            showTip("上传成功");
        }
        if(tag.equals("zhizhao")){
            url_zhizhao = getJsonValue(rootJson, "img");
            AllUtil.displayImage(this,ivZhiZhao,url_zhizhao);
            showTip("上传成功");
        }
    }
    public void shake(){
        Animation shake= AnimationUtils.loadAnimation(this, R.anim.shake);
        tvOk.startAnimation(shake);
    }
    @Override
    public void getNoData(JSONObject rootJson, String tag) {
        if(isFinishPage){
            return ;
        }
        if(isFinishing()){
            AllUtil.printMsg(getClass().getName()+"  finish");
            return;
        }
        if(tag.equals("data")){
            JSONObject memberextinfo = getJsonObj(rootJson, "memberextinfo");
            tvRealName.setText(getJsonValue(memberextinfo,"mex_realname"));
            tvIDCard.setText(getJsonValue(memberextinfo,"mex_ic_number"));
            AllUtil.displayImage(this,ivTop,getJsonValue(memberextinfo,"mex_ic_apic"));
            AllUtil.displayImage(this,ivbottom,getJsonValue(memberextinfo,"mex_ic_bpic"));
        }
        if(tag.equals("head")){
           showTip("上传失败");
        }
        if(tag.equals("zhizhao")){
            showTip("上传失败");
        }
        if(tag.equals("ok")){
            showTip("审核失败");
        }
    }

    @OnClick(R.id.ivShopImage)
    public void onShopImageClicked() {
        // Set before the permission check so the later takeSuccess routes the photo to the "head"
        // upload.
        imageType=0;
        checkAppPermission();
    }

    @OnClick(R.id.imgDelete_ShopHead)
    public void onimgDelete_ShopHeadClicked() {
        // Drops the uploaded URL and restores the placeholder image.
        url_shopHead="";
        ivShopImage.setImageResource(R.mipmap.logo_addimg2);
    }

    @OnClick(R.id.ivZhiZhao)
    public void onzhizhaoClicked() {
        imageType=1;
        checkAppPermission();
    }

    @OnClick(R.id.imgDelete_ZhiZhao)
    public void onimgDelete_ZhiZhaoClicked() {
        url_zhizhao="";
        ivZhiZhao.setImageResource(R.mipmap.logo_addimg2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 matches both requests made in checkAppPermission and onStart; only the first
        // result (camera) is checked, and a denial closes the page.
        if(requestCode==10){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                // A grant coming from onStart's request also opens the picker here.
                isTakeOrSel = true;
                selectImageDialog.show();
            }else {
                showTip("请手动打开相机或相册权限");
                finish();
            }
        }
    }
    public void checkAppPermission(){
        // Below Android M permissions are granted at install time, so the dialog opens directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //申请相机权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，则申请
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},10);
            }else {
                isTakeOrSel = true;
                selectImageDialog.show();
            }
        }else {
            isTakeOrSel = true;
            selectImageDialog.show();
        }
    }

    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        // Checks run in form order; the first failure shows its tip, shakes the OK button and
        // returns, and only when all pass is the form submitted.
        if (!AllUtil.matchString(url_shopHead)){
            AllUtil.tip(context,"请选择店铺图片");
            shake();
            return;
        }else if (AllUtil.matchEditText(etShopName)){
            AllUtil.tip(context,"请填写店铺名称");
            shake();
            return;
        }else if (AllUtil.matchEditText(etShopAddress)){
            AllUtil.tip(context,"请填写店铺地址");
            shake();
            return;
        }else if (AllUtil.matchEditText(etTel)){
            AllUtil.tip(context,"请填写联系电话");
            shake();
            return;
        }else if (!AllUtil.matchString(url_zhizhao)){
            AllUtil.tip(context,"请上传营业执照");
            shake();
            return;
        }
        postData(3,"","");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 2 call setImage, 1 starts imageUtil's crop, 500 carries a picked-image list,
        // and 600 is the return from cutImage.
        switch (requestCode) {
            case 0:
                setImage();
                break;
            case 1:
                imageUtil.startActionCrop(this);
                break;
            case 2:
                setImage();
                break;
            case 500:
                if (resultCode == 500){
                    String data1 = AllUtil.getIntentValue("data", data);
                    AllUtil.printMsg(data1);
                    if(AllUtil.matchString(data1)){
                        // The TypeToken keeps the generic element type that Gson needs to build
                        // AddImageModel objects instead of plain maps.
                        List<AddImageModel> addImageModels = getGson().fromJson(data1, new TypeToken<List<AddImageModel>>() {
                        }.getType());
                       // Only the first picked image is cropped.
                       if(AllUtil.matchList(addImageModels)){
                            cutImage(this, addImageModels.get(0).getImageUrl());
                       }
                    }
                }
                break;
            case 600:
                if (!AllUtil.isNotNull(data)) {
                    break;
                }
                new File(cropPath);
                break;
        }


    }
    /**
     * When imageUtil has an existing portrait file it recycles and compresses it; otherwise it
     * resets ivTop or ivbottom to the placeholder, chosen by imageType.
     */
    private void setImage() {
        if (AllUtil.matchString(imageUtil.getProtraitPath()) && imageUtil.getProtraitFile().exists()) {
            imageUtil.recycle();
            imageUtil.compress();
            File temp = new File(imageUtil.getProtraitPath());
            switch (imageType) {
                case 0:
                    break;
                case 1:
                    break;
            }
        } else {
            switch (imageType) {
                case 0:
                    ivTop.setImageResource(R.mipmap.addacpic);
                    break;
                case 1:
                    ivbottom.setImageResource(R.mipmap.addacpic);
                    break;
            }
        }
    }
    private void cutImage(Activity activity, String path) {
        try {
            Uri uri = Uri.fromFile(new File(path));
            // The timestamp gives each crop its own file name.
            cropPath = SelectImageUtil.FILE_SAVEPATH + System.currentTimeMillis() + ".jpg";
            Uri uritempFile = Uri.parse("file://" + cropPath);
            Intent openCameraIntent = new Intent("com.android.camera.action.CROP");
            openCameraIntent.setDataAndType(uri, "image/*");
            openCameraIntent.putExtra("crop", "true");
            openCameraIntent.putExtra("aspectX", 1);
            openCameraIntent.putExtra("aspectY", 1);
            openCameraIntent.putExtra("outputX", 1500);
            openCameraIntent.putExtra("outputY", 1500);
            // Intent extras are keyed, so these replace the 1500 values and the crop asks for 1024
            // by 1024 output.
            openCameraIntent.putExtra("outputX", 1024);
            openCameraIntent.putExtra("outputY", 1024);
            openCameraIntent.putExtra("output", uritempFile);
            activity.startActivityForResult(openCameraIntent, 600);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("无法裁剪图片，请重新选择");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks again on every start while camera permission is missing; the answer arrives in
        // onRequestPermissionsResult under code 10.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //申请相机权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，则申请
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},10);
            }
        }
    }

    @Override
    public void takePic() {
        TakePhoto takePhoto = getTakePhoto();
        customHelper.onClick(1,takePhoto);
    }

    @Override
    public void selectPic() {
        TakePhoto takePhoto = getTakePhoto();
        // Limits gallery selection to a single picture before delegating to CustomHelper.
        takePhoto.setHowMuchSelecPic(1);
        customHelper.onClick(2,takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first returned image is used, and its compressed path is what gets uploaded.
        TImage image = result.getImages().get(0);
        print(image.getCompressPath());
        cropPath=image.getCompressPath();
        // An imageType other than 0 or 1 uploads nothing.
        switch (imageType) {
            case 0:
                postData(2, cropPath, "head");
                break;
            case 1:
                postData(2, cropPath, "zhizhao");
                break;
        }
    }
}
