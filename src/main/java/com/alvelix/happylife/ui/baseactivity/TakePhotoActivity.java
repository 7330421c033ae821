package com.alvelix.happylife.ui.baseactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 带拍照/选图功能的摸板Activity：持有一个TakePhoto，把页面结果、权限结果和状态保存转交给它。
 */
public abstract class TakePhotoActivity extends ModelActiviy implements TakePhoto.TakeResultListener {

    /**
     * 正在拍照或选图时为true，此时页面结果交给TakePhoto处理。
     */
    public boolean isTakeOrSel = true;

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before ModelActiviy.onCreate runs initView, which may already use it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isTakeOrSel) {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera and storage grants are asked for and handled by the pages themselves; the
        // picker works through the system camera and gallery and needs nothing more here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showTip(msg);
    }

    @Override
    public void takeCancel() {
    }
}
