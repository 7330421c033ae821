/*
 * Drives an identity-verification form with name and ID number fields and two photo slots for the
 * card's front and back. On start, postData(3) asks the server for the stored record, and the
 * "getdata" reply fills the form. Tapping a slot checks camera permission and opens a take-or-pick
 * dialog. Each picture, whether from the camera helper, the image util or the crop screen, is
 * shown in the slot chosen by imageType and uploaded under that slot's tag, and the reply's "img"
 * value becomes imgTopUrl or imgBackUrl. Submitting validates all inputs, strips the link prefix
 * from both URLs and sends them; success finishes with result 100.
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
import android.view.View;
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
 * Implements TakeOrSelPicListener so the select-image dialog can call takePic or selectPic, and
 * GetDataListener so every Api call here reports back to dataSuccess or getNoData with the tag it
 * was given.
 */
public class IdentityActivity extends TakePhotoActivity implements TakeOrSelPicListener, GetDataListener {
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivbottom)
    ImageView ivbottom;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    /**
     * Path of the picture to upload: set to a fresh crop destination by cutImage and read when
     * request 600 returns, or set to TakePhoto's compressed file in takeSuccess.
     */
    private String cropPath;
    /**
     * 0 targets the front slot ivTop with tag imgFornt, and 1 targets the back slot ivbottom with
     * tag imgBack; every switch on it ignores other values. It is set by the slot click handlers
     * before the picker opens and read when the picture comes back.
     */
    private int imageType = 0;//选择图片时，判断是否为正面还是反面
    /**
     * Starts null, is set from the stored record or an upload reply, and must pass matchString
     * before submit is allowed.
     */
    private String imgTopUrl;
    private String imgBackUrl;
    /**
     * Request tags for the two uploads; dataSuccess and getNoData compare the returned tag against
     * these to know which slot answered.
     */
    private String imgFornt = "imgFornt";
    private String imgBack = "imgBack";
    /**
     * Created on the first upload and reused for every later one.
     */
    private DataBackHander hander;
    /**
     * Filled from the record's "img_url" field; stays empty when no record with a real name comes
     * back.
     */
    private String link = "";//图片地址的前缀
    private CustomHelper customHelper;
    private SelectImageDialog selectImageDialog;
    private SelectImageUtil imageUtil;


    @Override
    public int getContentViewId() {
        return R.layout.page_identity;
    }

    @Override
    public void initView(Bundle first) {
        setPageTitle("身份认证");
        initData();
        postData(3, "", "");

    }

    private void initData() {
        customHelper = new CustomHelper();
        imageUtil = new SelectImageUtil(this);
        selectImageDialog = new SelectImageDialog(this, this);
    }

    /**
     * Empty; all requests here go through the three-argument overload below.
     */
    @Override
    public void postData(int where) {

    }

    /**
     * Dispatches by where: 1 submits the form, 2 uploads the file at path under the given tag, and
     * 3 fetches the stored record. Replies reach dataSuccess or getNoData carrying "data", the
     * upload tag or "getdata".
     */
    private void postData(int where, String path, String tag) {
        switch (where) {
            case 1:
                // Stored URLs got the full link prefix for display, so it is removed before
                // sending, and replace drops every occurrence. Example: with link "P" and
                // imgTopUrl "Pa.jpg", "a.jpg" is sent. This case is reached only after
                // onTvOkClicked's matchString checks on both URLs.
                if (imgTopUrl.contains(link)) {
                    imgTopUrl = imgTopUrl.replace(link, "");
                }
                if (imgBackUrl.contains(link)) {
                    imgBackUrl = imgBackUrl.replace(link, "");
                }
                Api.getApi().checkIdentity(context, getInfoUtil().getUserId(), AllUtil.getText(etName), AllUtil.getText(etIDCard), imgTopUrl, imgBackUrl, this, "data");
                break;
            case 2:
                if (hander == null)
                    hander = new DataBackHander(this, "upload", false);
                Api.getApi().uploadImage(context, path, "2", hander, this, tag);
                break;
            case 3:
                Api.getApi().getIdentityInfo(context, getInfoUtil().getUserId(), this, "getdata");
                break;
        }
    }

    @OnClick(R.id.ivTop)
    public void onIvTopClicked() {
        imageType = 0;
        checkAppPermission();
    }

    @OnClick(R.id.ivbottom)
    public void onIvbottomClicked() {
        imageType = 1;
        checkAppPermission();
    }

    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        if (AllUtil.matchEditText(etName)) {
            AllUtil.tip(context, "请填写真实姓名");
            shake();
            return;
        }
        if (AllUtil.matchEditText(etIDCard)) {
            AllUtil.tip(context, "请填写身份证号码");
            shake();
            return;
        }
        if (!AllUtil.matchString(imgTopUrl)) {
            AllUtil.tip(context, "请上传身份证正面照片");
            shake();
            return;
        }
        if (!AllUtil.matchString(imgBackUrl)) {
            AllUtil.tip(context, "请上传身份证反面照片");
            shake();
            return;
        }
        postData(1, "", "");
    }

    @Override
    protected void onActivityResult(int view, int view2, Intent object) {
        super.onActivityResult(view, view2, object);
        switch (view) {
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
                if (view2 == 500) {
                    // Only a result code of 500 with a non-empty "data" extra is parsed. Gson
                    // reads it as a list of AddImageModel, and the first item's URL goes to
                    // cutImage.
                    String data = AllUtil.getIntentValue("data", object);
                    AllUtil.printMsg(data);
                    if (AllUtil.matchString(data)) {
                        List<AddImageModel> images = getGson().fromJson(data, new TypeToken<List<AddImageModel>>() {
                        }.getType());
                        if (AllUtil.matchList(images)) {
                            AddImageModel photo = images.get(0);
                            String path = photo.getImageUrl();
                            cutImage(this, path);
                        }
                    }
                }
                break;
            case 600:
                // The crop writes to cropPath, set in cutImage before launching, so the file is
                // built from that path rather than from the returned Intent.
                if (AllUtil.isNotNull(object)) {
                    File file = new File(cropPath);
                    switch (imageType) {
                        case 0:
                            AllUtil.displayImage(this, ivTop, file);
                            postData(2, cropPath, imgFornt);
                            break;
                        case 1:
                            AllUtil.displayImage(this, ivbottom, file);
                            postData(2, cropPath, imgBack);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * When the util's path is set and its file exists, recycle and compress run before the file is
     * shown and uploaded; otherwise the target slot is reset to the placeholder image.
     */
    private void setImage() {
        if (AllUtil.matchString(imageUtil.getProtraitPath()) && imageUtil.getProtraitFile().exists()) {
            imageUtil.recycle();
            imageUtil.compress();
            File file = new File(imageUtil.getProtraitPath());
            switch (imageType) {
                case 0:
                    AllUtil.displayImage(this, ivTop, file);
                    postData(2, imageUtil.getProtraitPath(), imgFornt);
                    break;
                case 1:
                    AllUtil.displayImage(this, ivbottom, file);
                    postData(2, imageUtil.getProtraitPath(), imgBack);
                    break;
            }
        } else {
            switch (imageType) {
                case 0:
                    ivTop.setImageResource(R.mipmap.addacpic);//没有设置上传图片
                    break;
                case 1:
                    ivbottom.setImageResource(R.mipmap.addacpic);
                    break;
            }
        }
    }

    /**
     * Starts the system crop action on srcPath, asking for a 1:1 result written to a new
     * timestamped .jpg under SelectImageUtil.FILE_SAVEPATH; the answer arrives in onActivityResult
     * as request 600. Any exception, such as no app handling the crop action, is logged and a tip
     * asks the user to choose again.
     */
    private void cutImage(Activity activity, String srcPath) {
        try {
            Uri uri = Uri.fromFile(new File(srcPath));
            // Kept in the field before launch because onActivityResult needs this same path to
            // find the cropped file.
            cropPath = SelectImageUtil.FILE_SAVEPATH + System.currentTimeMillis() + ".jpg";
            Uri imageUri = Uri.parse("file://" + cropPath);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 1500);// 输出图片大小
            intent.putExtra("outputY", 1500);
            intent.putExtra("outputX", 1024);
            intent.putExtra("outputY", 1024);
            intent.putExtra("output", imageUri);
            activity.startActivityForResult(intent, 600);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("无法裁剪图片，请重新选择");
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImages().get(0);
        print(image.getCompressPath());
        cropPath = image.getCompressPath();
        switch (imageType) {
            case 0:
                AllUtil.displayImage(context, ivTop, new File(image.getCompressPath()));
                postData(2, cropPath, imgFornt);
                break;
            case 1:
                AllUtil.displayImage(context, ivbottom, new File(image.getCompressPath()));
                postData(2, cropPath, imgBack);
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("getdata")) {
            JSONObject extinfo = AllUtil.getJsonObject(object, "extinfo");
            // A stored record without a real name is treated as none, so the form stays blank and
            // link stays empty.
            if (!AllUtil.matchString(AllUtil.getJsonValue(extinfo, "mex_realname"))) {
                return;
            }
            String status = AllUtil.getJsonValue(extinfo, "mex_ic_status");
            link = AllUtil.getJsonValue(extinfo, "img_url");
            String mex_ic_desc = AllUtil.getJsonValue(extinfo, "mex_ic_desc");
            // Image fields may hold the full address or only a relative path, so the link is
            // prepended only when missing. Example: link "P" turns "a.jpg" into "Pa.jpg" and keeps
            // "Pa.jpg" as is. With an empty link, contains is always true and the raw value is
            // used.
            if (AllUtil.getJsonValue(extinfo, "mex_ic_apic").contains(link)) {
                imgTopUrl = AllUtil.getJsonValue(extinfo, "mex_ic_apic");
            } else {
                imgTopUrl = link + AllUtil.getJsonValue(extinfo, "mex_ic_apic");
            }
            if (AllUtil.getJsonValue(extinfo, "mex_ic_bpic").contains(link)) {
                imgBackUrl = AllUtil.getJsonValue(extinfo, "mex_ic_bpic");
            } else {
                imgBackUrl = link + AllUtil.getJsonValue(extinfo, "mex_ic_bpic");
            }

            etName.setText(AllUtil.getJsonValue(extinfo, "mex_realname"));
            etIDCard.setText(AllUtil.getJsonValue(extinfo, "mex_ic_number"));
            // Status "-1" shows the rejection text with the server's description; other statuses
            // leave tvStatus as laid out.
            if ("-1".equals(status)) {
                tvStatus.setText("抱歉，审核不通过原因：" + AllUtil.getSelfValue(mex_ic_desc));
                tvStatus.setVisibility(View.VISIBLE);
            }
            AllUtil.displayImage(context, ivTop, imgTopUrl);
            AllUtil.displayImage(context, ivbottom, imgBackUrl);

        }
        // Submit accepted: shows the server message and returns result code 100 to the caller
        // before closing.
        if (tag.equals("data")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
            setResult(100);
            finish();
        }
        // Upload replies store the server's "img" value for the slot, which is what submit later
        // sends.
        if (tag.equals(imgFornt)) {
            imgTopUrl = AllUtil.getJsonValue(object, "img");
            AllUtil.tip(context, "正面提交成功");
        }
        if (tag.equals(imgBack)) {
            imgBackUrl = AllUtil.getJsonValue(object, "img");
            AllUtil.tip(context, "反面提交成功");
        }
    }

    /**
     * Plays R.anim.shake on the submit button to flag a failed check or a rejected submit.
     */
    public void shake() {
        //加载动画资源文件
        Animation mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        //需要执行动画的View对象
        tvOk.startAnimation(mShakeAnimation);
    }

    @Override
    public void getNoData(JSONObject object, String tag) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals(imgFornt)) {
            ivTop.setImageResource(R.mipmap.addacpic);
            AllUtil.tip(context, "正面提交失败");
        }
        if (tag.equals(imgBack)) {
            ivbottom.setImageResource(R.mipmap.addacpic);
            AllUtil.tip(context, "反面提交失败");
        }
        if (tag.equals("data")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
            shake();
        }
        if (tag.equals("getdata")) {
            AllUtil.printMsg(AllUtil.getJsonMsg(object));
        }
    }

    /**
     * 6.0判断相机与相册权限
     */
    public void checkAppPermission() {
        // Below Android 6.0 the dialog opens directly. On newer versions only CAMERA is checked,
        // but CAMERA and WRITE_EXTERNAL_STORAGE are both requested with code 10, and the dialog
        // then opens from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*检查是否有相机权限*/
            int curWriteRen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
            if (curWriteRen != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {
                isTakeOrSel = true;
                selectImageDialog.show();
            }
        } else {
            isTakeOrSel = true;
            selectImageDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isTakeOrSel = true;
                    selectImageDialog.show();
                } else {
                    showTip("请手动打开相机或相册权限");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*检查是否有相机权限*/
            int curWriteRen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
            if (curWriteRen != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }

    @Override
    public void takePic() {
        customHelper.onClick(1, getTakePhoto());
    }

    @Override
    public void selectPic() {
        TakePhoto takePhoto = getTakePhoto();
        takePhoto.setHowMuchSelecPic(1);
        customHelper.onClick(2, takePhoto);
    }
}
