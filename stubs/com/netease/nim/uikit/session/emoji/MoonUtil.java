// Stand-in for the NetEase IM UI kit's MoonUtil: shows the text as is (no emoji images).
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value);
    }
}
