/*
 * Shows a customer-service hotline dialog built from the shared view_normal_dialog layout, with a
 * cancel button on the left and a call button on the right. Tapping the right button passes the
 * hotline string resource to CallPhoneUtils.callPhone, and either button then dismisses the
 * dialog.
 */
package com.alvelix.happylife.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.CallPhoneUtils;

/**
 * 客服对话框：显示客服热线，可直接拨打或关闭。
 */
public class DskfDialog extends Dialog implements View.OnClickListener {

    public DskfDialog(Context context) {
        super(context, R.style.basedialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_normal_dialog);
        // The transparent window background means only the layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvContent.setText("客服热线：" + getContext().getString(R.string.kefuTeL));
        tvLeft.setText("取消");
        tvRight.setText("拨打");
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            CallPhoneUtils.callPhone(getContext().getString(R.string.kefuTeL), getContext());
        }
        // Runs for both buttons; for the right button it runs after the call has been started.
        dismiss();
    }
}
