// Stand-in for the NetEase IM UI kit's HeadImageView: shows a plain round placeholder avatar.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No avatar service exists locally, so every account gets the same grey circle. */
    public void loadBuddyAvatar(String account) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFBDBDBD);
        setImageDrawable(circle);
    }
}
