/*
 * Picture-captcha dialog that shows a server image, a field for typing its code and two buttons.
 * refresh builds a request URL keyed by a fresh ctime, clears the field and loads the image into
 * ivImageCode. Tapping the image or the refresh label runs refresh again. ctime is static, so
 * other code can read the value of the latest refresh through getCtime. The left button closes the
 * dialog; the right one leaves it open for the listener to handle.
 */
package com.alvelix.happylife.widget.dialog;

import com.alvelix.happylife.api.Api;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;

import java.util.Random;

public class ImageCodeDialog extends BaseDialog implements View.OnClickListener {
    private EditText etImageCode;
    private ImageView ivImageCode;
    private TextView tvImageCodeRefresh, tvLeft, tvRight;
    private String strLeft, strRight;
    /**
     * Shared by all instances; each refresh overwrites it.
     */
    public static long ctime;

    public ImageCodeDialog(Context context) {
        super(context);
    }

    public static long getCtime() {
        return ctime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.view_image_code_dialog, null));
        tvImageCodeRefresh = (TextView) findViewById(R.id.tvImageCodeRefresh);
        etImageCode = (EditText) findViewById(R.id.etImageCode);
        ivImageCode = (ImageView) findViewById(R.id.ivImageCode);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);

        if (AllUtil.matchString(strLeft)) {
            tvLeft.setText(strLeft);
        }
        if (AllUtil.matchString(strRight)) {
            tvRight.setText(strRight);
        }
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivImageCode.setOnClickListener(this);
        tvImageCodeRefresh.setOnClickListener(this);
    }

    /**
     * Uses views bound in onCreate, and onCreate never calls it. So it only works after the dialog
     * has been created, and no image appears until the caller runs it.
     */
    public void refresh() {
        Random r = new Random();
        // nextInt(900) yields 0 to 899, so ctime is the current milliseconds plus 100 to 999. For
        // example, at 5,000,000 ms it falls between 5,000,100 and 5,000,999.
        ctime = System.currentTimeMillis() + r.nextInt(900) + 100L;
        etImageCode.setText("");
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)//内存缓存
                .cacheOnDisk(true)//硬盘缓存
                .build();
        ImageLoader.getInstance().displayImage(Api.getHost() + "apk.php?" + "ac" + "=" + "captcha_getcode" + "&" + "android" + "=" + "1" + "&" +
                "ctime" + "=" + ctime, ivImageCode, options);

        // Removes the disk-cache entry under the URL string built above. The two strings must stay
        // identical for this to hit the same entry.
        ImageLoader.getInstance().getDiskCache().remove(Api.getHost() + "apk.php?" + "ac" + "=" + "captcha_getcode" + "&" + "android" + "=" + "1" + "&" +
                "ctime" + "=" + ctime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvImageCodeRefresh:
                refresh();
                break;
            case R.id.ivImageCode:
                refresh();
                break;
            case R.id.tvLeft:
                if (AllUtil.isNotNull(listener)) {
                    listener.onLeftClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                // Left closes the dialog after the callback. The right case below does not call
                // dismiss, so closing is left to the listener.
                dismiss();
                break;
            case R.id.tvRight:
                if (AllUtil.isNotNull(listener)) {
                    listener.onRightClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                break;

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
}
