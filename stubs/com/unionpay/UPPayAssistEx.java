// Stand-in for the UnionPay SDK's UPPayAssistEx: opens the stand-in PayActivity (never charges).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity)
                .putExtra("tn", tn).putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
