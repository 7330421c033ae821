/*
 * Opens the dialer pre-filled with a number (ACTION_DIAL, so no call is placed), or shows
 * R.string.no_phone for null or empty input.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvelix.happylife.R;

public class CallPhoneUtils {
    public static void callPhone(String phone, Context context) {
        if (!TextUtils.isEmpty(phone)) {
            // Only the text before the first "/" is dialled: "123/456" gives "tel:123". A leading
            // "/" (pos 0) keeps the whole string.
            int pos = phone.indexOf("/");
            String callPhoneNum = phone;
            if (pos > 0) {
                callPhoneNum = phone.substring(0, pos);
            }
            Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(String.format("%s%s", "tel:", callPhoneNum)));
            context.startActivity(dialIntent);
        } else {
            Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT).show();
        }
    }
}
