/*
 * Shows the album, camera and cancel bottom sheet, but carries out the choice itself. Album opens
 * an album screen through the given PageUtil, camera starts capture through the given
 * SelectImageUtil, and every tap closes the sheet. The select mode has to be set through
 * setSingleSelect before the user taps, because onClick reads it at that moment.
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
import com.alvelix.happylife.utils.PageUtil;
import com.alvelix.happylife.utils.SelectImageUtil;

public class SelectManualImageDialog extends Dialog implements View.OnClickListener {

    private TextView tvAlbum;
    private TextView tvCammera;
    private TextView tvCancle;
    private Activity activity;
    private SelectImageUtil imageUtil;
    private PageUtil goPage;
    private String strData;
    private boolean isSingleSelect;
    private int maxCount;

    public SelectManualImageDialog(Activity activity, SelectImageUtil imageUtil, PageUtil goPage) {
        // Uses the dialog_pop_frombottom style, and onCreate pins the window to the bottom of the
        // screen at full width.
        super(activity, R.style.dialog_pop_frombottom);
        this.activity = activity;
        this.imageUtil = imageUtil;
        this.goPage = goPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window features that are
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_img, null);
        setContentView(v);

        tvAlbum = (TextView) v.findViewById(R.id.tvAlbum);
        tvCammera = (TextView) v.findViewById(R.id.tvCammera);
        tvCancle = (TextView) v.findViewById(R.id.tvCancle);

        tvAlbum.setOnClickListener(this);
        tvCammera.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvAlbum:
                // The album action runs only when single-select mode was set to true. Otherwise
                // this button just closes the sheet.
                if (isSingleSelect) {
                    goPage.goMyAlbumActivity(activity, isSingleSelect, 500);
                }
                break;
            case R.id.tvCammera:
                // The camera action runs whatever the select mode is.
                imageUtil.selectFromCamera(activity);
                break;
            case R.id.tvCancle:
                break;
        }
        dismiss();
    }

    public String getStrData() {
        return strData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
