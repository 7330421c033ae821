/*
 * Bottom popup offering camera, album and cancel. show opens it at the bottom of the given view's
 * window and dims the activity window to alpha 0.6. Each dismissal, by button or by touch outside,
 * restores alpha 1 through the dismiss listener. A camera or album click calls the listener before
 * the popup closes.
 */
package com.alvelix.happylife.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.TakeOrSelPicListener;

/**
 * 底部弹出的“拍照 / 从相册选择 / 取消”，选择结果交给 TakeOrSelPicListener。
 */
public class Take_SelectPic_PopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private TakeOrSelPicListener listener;

    public Take_SelectPic_PopupWindow(Activity activity, TakeOrSelPicListener listener) {
        // The final true makes the popup focusable, so it receives key events such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_img, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        View v = getContentView();
        v.findViewById(R.id.tvAlbum).setOnClickListener(this);
        v.findViewById(R.id.tvCammera).setOnClickListener(this);
        v.findViewById(R.id.tvCancle).setOnClickListener(this);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 在 parent 所在窗口底部弹出，并把背后的窗口调暗
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dimming comes after showing; the dismiss listener undoes it.
        setBackgroundAlpha(0.6f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the whole activity window's alpha, so everything behind the popup fades.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Cancel has no case of its own and goes straight to dismiss.
        switch (v.getId()) {
            case R.id.tvCammera:
                listener.takePic();
                break;
            case R.id.tvAlbum:
                listener.selectPic();
                break;
        }
        dismiss();
    }
}
