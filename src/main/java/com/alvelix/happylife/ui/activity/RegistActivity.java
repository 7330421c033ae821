/*
 * Registers a member account on one page: the phone field toggles a verification-code row as the
 * user types, the code button requests an SMS code and starts a 120-second CountTime, and the
 * register button checks the form before calling the register API. The three requests go through
 * postData by key and come back through dataSuccess or getNoData, routed by the tags "register",
 * "code" and "userNickname". A referrer code arrives from the intent or from RecomandDialog and is
 * resolved to a nickname shown in etRecommend. NormalDialog uses tag 0 and RecomandDialog uses tag
 * 1, and onLeftClick and onRightClick branch on these tags.
 */
package com.alvelix.happylife.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.IsMobile;
import com.alvelix.happylife.utils.IsNumber;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;
import com.alvelix.happylife.widget.dialog.RecomandDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegistActivity extends ModelActiviy implements GetDataListener, TextWatcher, BaseDialog.BaseDialogListener {

    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.etPw)
    EditText etPw;
    @BindView(R.id.etPwAgain)
    EditText etPwAgain;
    @BindView(R.id.etRecommend)
    TextView etRecommend;
    @BindView(R.id.tvRecmander)
    TextView tvRecmander;
    @BindView(R.id.cbRead)
    CheckBox cbRead;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvRegist)
    TextView tvRegist;
    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.tvWXLogin)
    TextView tvWXLogin;
    @BindView(R.id.tvCode)
    TextView tvCode;

    /**
     * Not read or written by any shown method.
     */
    boolean isMobile = false;
    /**
     * Referrer code sent with the register request; set from the intent extra "person" or from the
     * dialog's text.
     */
    String recomandPerson;

    /**
     * Created on first use and kept, so each later open reuses the same dialog and its listener.
     */
    private RecomandDialog recomandDialog;

    /**
     * Only one timer is kept, so a new code request can cancel the countdown still running.
     */
    private CountTime countTime;

    /*****************************************************************内部代码*******************************************************************/
    /*init 初始化数据*/
    /**
     * 1.拿到意图数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("会员注册");
        etAccount.addTextChangedListener(this);
        // When AllUtil.matchString accepts the code, its nickname is fetched; otherwise the raw
        // value is shown.
        recomandPerson = AllUtil.getSelfValue(getIntentValue(getIntent(), "person"));
        if (AllUtil.matchString(recomandPerson)) {
            postData(3);
        } else {
            etRecommend.setText(recomandPerson);
        }
        setInfoText("登录");
    }


    /**
     * 页面右上角控件点击事件
     */
    @OnClick(R.id.tvInfo)
    void clickinfo() {
        this.finish();
    }

    /*上传数据**/
    @Override
    public void postData(int key) {
        switch (key) {
            case 1:
                /*注册*/
                Api.getApi().regist_apk(context, AllUtil.encodeString(AllUtil.getText(etAccount)), AllUtil.getText(etPw), recomandPerson, AllUtil.getText(etCode), RegistActivity.this, "register");
                break;
            case 2:
                /*获取验证码*/
                Api.getApi().getMsgCode_Register(context, AllUtil.getText(etAccount), "", 0L, RegistActivity.this, "code");

                break;
            case 3:
                /*获取推荐人信息*/
                Api.getApi().getUserNickname(context, recomandPerson, this, "userNickname");
                break;
        }
    }

    /*控件点击事件**/
    @OnClick({R.id.tvCode, R.id.cbRead, R.id.tvRegist, R.id.tvWXLogin, R.id.tvAgreement, R.id.tvRecmander, R.id.etRecommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.etRecommend://转到推荐人输入
                showRecomandDialog();
                break;
            case R.id.tvAgreement://协议
                // Opening the agreement also ticks the box, so a user who viewed it passes the
                // checkbox test at registration.
                cbRead.setChecked(true);
                page.goLocalWebpage(1);
                break;
            case R.id.tvCode:
                postData(2);
                break;
            case R.id.tvRecmander:
                showRecomandDialog();
                break;
            case R.id.tvRegist:

                // Checks run in this order and stop at the first failure, which is shown with
                // showTip: phone, code, password, repeat, match, agreement.
                if (AllUtil.matchEditText(etAccount)) {
                    showTip("请输入手机号");
                    return;
                }
                if (AllUtil.matchEditText(etCode)) {
                    showTip("请输入验证码");
                    return;
                }
                if (AllUtil.matchEditText(etPw)) {
                    showTip("请输入密码");
                    return;
                }
                if (AllUtil.matchEditText(etPwAgain)) {
                    showTip("请再次输入密码");
                    return;
                }
                if (!AllUtil.getText(etPw).equals(AllUtil.getText(etPwAgain))) {
                    showTip("两次密码不一致");
                    return;
                }
                if (!cbRead.isChecked()) {
                    showTip("《请阅读并同意注册协议》");
                    return;
                }
                postData(1);

                break;
            case R.id.tvWXLogin://微信登录

                // Result code 100 tells the calling page that WeChat login was chosen instead of
                // registering.
                setResult(100);/*返回结果码*/
                finish();
                break;
        }
    }

    /**
     * 显示推荐人输入的弹框
     */
    public void showRecomandDialog() {
        if (recomandDialog == null) {
            recomandDialog = new RecomandDialog(context);
            recomandDialog.setTag(1);
            recomandDialog.setListener(this);
        }
        recomandDialog.show();
    }


    /*编辑框输入 **/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The code row is shown only for a string IsMobile accepts. Both other branches hide it,
        // so a partial number such as "138" keeps it hidden.
        if (IsMobile.isMobile(s.toString())) {
            llCode.setVisibility(View.VISIBLE);
        } else if (!IsMobile.isMobile(s.toString()) && IsNumber.isNumeric(s.toString())) {
            llCode.setVisibility(View.GONE);
        } else {
            llCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 请求成功
     *
     * @param JsonObject
     * @param dataName
     */
    @Override
    public void dataSuccess(JSONObject JsonObject, String dataName) {
        // Replies that arrive after the page has started closing are dropped before they touch
        // views.
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (dataName.equals("register")) {
            tvRegist.setEnabled(true);
            showTip("注册成功");
            // Tag 0 makes both dialog buttons close the page through onLeftClick and onRightClick.
            // Tapping outside is turned off, so the user must tap a button.
            NormalDialog dialog = new NormalDialog(context);
            dialog.setListener(this);
            dialog.setTag(0);
            dialog.setContentText("恭喜您已经注册成功，请重新登录享受购物旅程！");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        if (dataName.equals("code")) {
            tvCode.setEnabled(false);
            // Cancelling the old timer first stops two timers from writing to tvCode at the same
            // time.
            if (countTime != null) {
                countTime.cancel();
            }
            // 120000 ms counted every 1000 ms gives about 120 ticks, from roughly 119 down to 0
            // seconds shown.
            countTime = new CountTime(120000L, 1000L, tvCode);
            countTime.start();
        }
        if (dataName.equals("userNickname")) {
            JSONObject jsonObj = getJsonObj(JsonObject, "info");
            // Reads mer_nickname from the "info" object of the reply and shows that name in place
            // of the raw code.
            etRecommend.setText(getJsonValue(jsonObj, "mer_nickname"));
        }


    }

    /**
     * 获取数据数据为空的情况+失败
     *
     * @param error
     */
    @Override
    public void getNoData(JSONObject error, String dataName) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (dataName.equals("register")) {
            tvRegist.setEnabled(true);
            showTip(AllUtil.getJsonMsg(error));
        }
        if (dataName.equals("code")) {
            showTip(AllUtil.getJsonMsg(error));
        }
        if (dataName.equals("userNickname")) {
            showTip(AllUtil.getJsonMsg(error));
            // A failed lookup clears the shown name, but recomandPerson keeps the code that was
            // entered.
            etRecommend.setText("");
        }
    }


    /*************************** 倒计时 *****************/
    public class CountTime extends CountDownTimer {

        TextView textView;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         * @param textView          显示倒计时的控件
         */
        public CountTime(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.textView.setBackgroundColor(Color.parseColor("#77b428"));  //设置控件的背景颜色
            // Disables the outer tvCode field, not the textView passed in; both are the same view
            // only when tvCode is passed, as in dataSuccess.
            tvCode.setEnabled(false);
        }


        @Override
        public void onFinish() {
            textView.setText("请重新点击发送!");


            // Re-enables the button only when AllUtil.isNotNull accepts the view, so a user can
            // ask for a new code after the wait.
            if (AllUtil.isNotNull(tvCode)) {
                tvCode.setEnabled(true);

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 119999 ms shows 119, and 999 ms shows 0.
            long miao = millisUntilFinished / 1000L;

            textView.setText("剩余" + miao + "秒");
        }


    }

    /*********************************dialog*******************************/
    @Override
    public void onLeftClick(int tag) {
        if (tag == 0) {
            finish();
        }
    }

    @Override
    public void onRightClick(int tag) {
        switch (tag) {
            case 0:
                finish();
                break;
            case 1:
                // Tag 1 is the referrer dialog; its text replaces recomandPerson and goes through
                // the same lookup rule as the intent value in initView.
                recomandPerson = recomandDialog.getRecomandText();
                if (AllUtil.matchString(recomandPerson)) {
                    postData(3);
                } else {
                    etRecommend.setText(recomandPerson);
                }
                break;
        }

    }

    public boolean isMobile(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Full match of 11 digits: 13x, 15x with any third digit except 4, or 18x, then eight
        // digits. "13812345678" passes and "15412345678" fails; null returns false before
        // compiling.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public boolean hasSpecialWord(String str) {
        if (str == null) {
            return false;
        }
        // Same pattern and null rule as isMobile, so both methods give the same answer for every
        // input.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to the button after the page is
        // destroyed.
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_regist;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.tvTip)
    public void onTvTipClicked() {
        page.goCallPage(context, "01234567890");
    }

    @OnClick(R.id.llWx)
    public void onLlWxClicked() {
        // Tapping the WeChat row does the same as tapping tvWXLogin: it returns result code 100
        // and closes the page.
        onViewClicked(tvWXLogin);
    }
}
