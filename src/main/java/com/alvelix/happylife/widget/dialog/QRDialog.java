/*
 * Bottom sheet of actions for a share link and its QR code: copy the link, confirm a save, open
 * the share page, or cancel. The link arrives as copyText in the constructor and also serves as
 * the share URL. setShareInfo supplies the image, title and content used when sharing.
 */
package com.alvelix.happylife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CopyUtil;
import com.alvelix.happylife.utils.PageUtil;

public class QRDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvShareUrl, tvSave, tvCancle, tvCopy;
    private String copyText, strShareImageUrl, strShareTitle, strShareContent;
    private PageUtil page;

    // 是否保存成功
    private boolean hasFile;

    public QRDialog(Activity context, String copyText, boolean fileState) {
        super(context, R.style.dialog_pop_frombottom);
        this.context = context;
        // tvSave only shows a success tip when this is true; the dialog writes no file itself.
        this.hasFile = fileState;
        this.copyText = copyText;
        page = new PageUtil(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires. The width and bottom gravity are
        // set only after the content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_qr, null);
        setContentView(view);
        tvShareUrl = (TextView) view.findViewById(R.id.tvShareUrl);

        tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        tvSave = (TextView) view.findViewById(R.id.tvSave);
        tvCancle = (TextView) view.findViewById(R.id.tvCancle);

        tvCopy.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvShareUrl.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCopy:
                CopyUtil.copy(copyText, context);
                AllUtil.tip(context, "已复制到剪切板");
                dismiss();
                break;
            case R.id.tvSave:
                // When hasFile is false, the sheet closes with no message.
                if (hasFile) {
                    AllUtil.tip(context, "二维码保存成功");
                }
                dismiss();
                break;
            case R.id.tvShareUrl:
                // Skipped when AllUtil.matchString rejects copyText. Unlike the other actions,
                // this one leaves the sheet open.
                if (AllUtil.matchString(copyText)) {
                    ShareModel model = new ShareModel();
                    model.setTitle(strShareTitle);
                    model.setContent(strShareContent);
                    model.setUrl(copyText);
                    model.setImageUrl(strShareImageUrl);
                    page.goShareActivity(model);
                }
                break;
            case R.id.tvCancle:
                dismiss();
                break;
        }
    }

    /**
     * Until this is called, the share fields are still null when tvShareUrl builds the ShareModel.
     */
    public void setShareInfo(String Image, String Title, String Content) {

        // An image rejected by AllUtil.matchString falls back to a fixed logo URL. Title and
        // content are stored as given, even when null.
        if (AllUtil.matchString(Image)) {
            strShareImageUrl = Image;
        } else {
            strShareImageUrl = "http://img.lifeshop.example/default/images/logo.png";
        }
        strShareContent = Content;
        strShareTitle = Title;
    }

}
