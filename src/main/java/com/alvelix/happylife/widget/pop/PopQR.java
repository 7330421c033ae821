/*
 * Shows a small popup with three actions for a single URL given at construction: copy it to the
 * clipboard, open the share screen, or open the message screen through the PageUtil. Every tap
 * closes the popup. The share action also uses an image URL, a title and content, which stay null
 * until setShareInfo stores them.
 */
package com.alvelix.happylife.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CopyUtil;
import com.alvelix.happylife.utils.PageUtil;

public class PopQR extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View view;
    private TextView tvCopy, tvShare, tvMsg;
    String shareUrl;
    private String strShareImageUrl;
    private String strShareContent;
    private String strShareTitle;
    PageUtil page;

    public PopQR(Context context, PageUtil page, String url) {

        this.context = context;
        shareUrl = url;
        this.page = page;
        findView();
    }

    private void findView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_pop_qr, null);
        tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        tvShare = (TextView) view.findViewById(R.id.tvShare);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCopy.setOnClickListener(this);

        setContentView(view);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.nSize150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCopy:
                CopyUtil.copy(shareUrl, context);
                AllUtil.tip(context, "已复制到剪切板");
                break;
            case R.id.tvShare:
                ShareModel model = new ShareModel();
                model.setTitle(strShareTitle);
                model.setContent(strShareContent);
                model.setUrl(shareUrl);
                model.setImageUrl(strShareImageUrl);
                // Hands the page helper a model built from the setShareInfo values and the
                // constructor URL.
                page.goShareActivity(model);
                break;
            case R.id.tvMsg:
                page.goSendMsgActivity();
                break;
        }

        // Reached for all three buttons, and also for any other view id, which does nothing else.
        dismiss();
    }

    public void setShareInfo(String strShareImageUrl, String strShareTitle, String strShareContent) {
        // A blank or unmatched image URL is replaced by a fixed default logo URL. Title and
        // content are stored as given, even if null.
        if (AllUtil.matchString(strShareImageUrl))
            this.strShareImageUrl = strShareImageUrl;
        else
            this.strShareImageUrl = "http://img.shop.example/default/images/logo.png";
        this.strShareContent = strShareContent;
        this.strShareTitle = strShareTitle;
    }
}
