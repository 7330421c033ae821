// Stand-in for the Alipay SDK's PayTask: never charges; always answers as a user who cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocking like the real call (callers run it on a worker thread); returns the standard
     * result string resultStatus={CODE};memo={TEXT};result={TEXT}.
     */
    public String pay(String orderInfo) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
