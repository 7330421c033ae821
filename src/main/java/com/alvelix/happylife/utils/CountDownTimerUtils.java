/*
 * Drives a verification-code button: while counting down, each tick makes the TextView
 * unclickable, gray and showing the seconds left. onFinish restores white text, the "获取验证码" label,
 * the red background and clickability. Counting begins only when start() is called.
 */
package com.alvelix.happylife.utils;

import static com.alvelix.happylife.utils.AllUtil.isNotNull;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alvelix.happylife.R;

/**
 * 自定义 CountDownTimer
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context mContext;

    /**
     * @param textView           The TextView
     * @param millisInFuture    总时长millisInFuture的时间（单位：毫秒）
     * @param countDownInterval 间隔 countDownInterval 秒（单位：毫秒）
     */
    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (isNotNull(mTextView)) {
            mTextView.setClickable(false); //设置不可点击
            // Integer division drops the fraction, so 59999 ms left shows "59S".
            mTextView.setText(millisUntilFinished / 1000 + "S");  //设置倒计时时间
            mTextView.setBackgroundResource(R.drawable.bg_et_msgcode);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public void onFinish() {
        if (isNotNull(mTextView)) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            mTextView.setText("获取验证码");
            mTextView.setClickable(true);//重新获得点击
            mTextView.setBackgroundResource(R.drawable.bg_red2);
        }
    }
}
