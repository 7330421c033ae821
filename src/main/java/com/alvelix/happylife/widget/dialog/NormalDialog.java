/*
 * General two-button confirm dialog with a message, a left button and a right button. Each button
 * reports to BaseDialog's listener with Tag, then closes the dialog. The text setters store their
 * value and also write it to the view once onCreate has bound it. onCreate applies whatever was
 * stored, so the setters work before or after show.
 */
package com.alvelix.happylife.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;

public class NormalDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvContent, tvLeft, tvRight;

    private String strContent, strLeft, strRight;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.view_normal_dialog, null));
        tvContent = (TextView) findViewById(R.id.tvContent);
        // AllUtil.getSelfValue filters strContent on first display; later setContentText calls
        // skip it.
        tvContent.setText(AllUtil.getSelfValue(strContent));
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);

        // Button labels keep the layout default unless AllUtil.matchString accepts the stored
        // text.
        if (AllUtil.matchString(strLeft)) {
            tvLeft.setText(strLeft);
        }
        if (AllUtil.matchString(strRight)) {
            tvRight.setText(strRight);
        }
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                if (AllUtil.isNotNull(listener)) {
                    listener.onLeftClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                // dismiss runs whether or not a listener is set, so either button always closes
                // the dialog.
                dismiss();
                break;
            case R.id.tvRight:
                if (AllUtil.isNotNull(listener)) {
                    listener.onRightClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                dismiss();
                break;

        }
    }

    public void setContentText(String strContent) {
        this.strContent = strContent;
        if (tvContent != null) {
            tvContent.setText(this.strContent);
        }
    }

    public void setLeftBtnText(String strLeft) {
        this.strLeft = strLeft;
        if (tvLeft != null) {
            tvLeft.setText(this.strLeft);
        }
    }

    public void setRightBtnText(String strRight) {
        this.strRight = strRight;
        if (tvRight != null) {
            tvRight.setText(this.strRight);
        }
    }

    /**
     * Unlike the text setters, the value is not stored. Before onCreate the views are null and the
     * call changes nothing, so it must come after show. It takes a View visibility constant such
     * as View.GONE.
     */
    public void setLeftBtnVisibility(int visibility) {
        if (tvLeft != null) {
            tvLeft.setVisibility(visibility);
        }
    }

    public void setRightBtnVisibility(int visibility) {
        if (tvRight != null) {
            tvRight.setVisibility(visibility);
        }
    }
}
