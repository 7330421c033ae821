/*
 * Shows a full-width bottom sheet with album, camera and cancel choices. It hands the chosen
 * action to the TakeOrSelPicListener given to the constructor and closes after every tap.
 */
package com.alvelix.happylife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.utils.SelectImageUtil;

public class SelectImageDialog extends Dialog implements View.OnClickListener {

    private TextView tvAlbum;
    private TextView tvCammera;
    private TextView tvCancle;
    private Activity activity;

    private TakeOrSelPicListener takeOrSelPicListener;
    private SelectImageUtil selectImageUtil;

    public SelectImageDialog(Activity activity, TakeOrSelPicListener listener) {
        super(activity, R.style.custom_dialog);
        this.activity = activity;
        this.takeOrSelPicListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window features that are requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_img, null);
        setContentView(v);

        tvAlbum = (TextView) v.findViewById(R.id.tvAlbum);
        tvCammera = (TextView) v.findViewById(R.id.tvCammera);
        tvCancle = (TextView) v.findViewById(R.id.tvCancle);

        tvAlbum.setOnClickListener(this);
        tvCammera.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        // The window layout is set after the content, so the sheet fills the screen width, wraps
        // its height and sits at the bottom.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        // SelectImageUtil is built on the first tap and reused after that. checkSDcard runs for
        // every button, cancel included, before the listener is called.
        if (selectImageUtil == null) {
            selectImageUtil = new SelectImageUtil(getContext());
        }
        selectImageUtil.checkSDcard();
        switch (v.getId()) {
            case R.id.tvAlbum:
                takeOrSelPicListener.selectPic();
                break;
            case R.id.tvCammera:
                takeOrSelPicListener.takePic();
                break;
            case R.id.tvCancle:
                break;
        }
        // Every button, cancel included, closes the sheet once its action has run.
        dismiss();
    }
}
