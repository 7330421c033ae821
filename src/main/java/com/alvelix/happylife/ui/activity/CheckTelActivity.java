/*
 * Verifies the user's phone number with an SMS code, then sends them to one of three follow-up
 * screens. initView reads fromPage and the number from the intent, hides the phone input row and
 * requests a code at once. postData sends either the send-code request (type 1, tag "getCode") or
 * the check-code request (type 2, tag "checkCode"), with this activity as the callback.
 * dataSuccess starts a resend countdown for "getCode". For "checkCode" it opens the screen chosen
 * by fromPage and finishes. getNoData shows the server's message, and onDestroy cancels any
 * running countdown.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.alvelix.happylife.utils.CountDownTimerUtils;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import org.json.JSONObject;

/**
 * 验证手机号
 */
public class CheckTelActivity extends ModelActiviy implements GetDataListener {
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.etGetMsgCode)
    EditText etGetMsgCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvOk)
    TextView tvOk;

    /**
     * Number read from the "tel" extra; it is shown masked and sent with both requests.
     */
    String bindTel;
    private CountDownTimerUtils timer;

    @Override
    public int getContentViewId() {
        return R.layout.page_bind_tel;
    }

    /**
     * Picks the screen opened after a successful check: 0 binds a phone, 1 sets a new login
     * password, 2 sets a new pay password. It defaults to 0 when the extra is missing.
     */
    int fromPage;

    @Override
    public void initView(Bundle savedInstanceState) {
        fromPage = getIntent().getIntExtra("fromPage", 0);
        bindTel = AllUtil.getIntentValue("tel", getIntent
                ());

        setPageTitle("身份认证");

        tvOk.setText("下一步");
        llTel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        // Sends the first code request as soon as the page opens, without waiting for a tap.
        onTvGetCodeClicked();

        // The hint shows the masked number between blank lines. If getTel returns null, append
        // writes the text null in its place.
        StringBuffer sbHint = new StringBuffer()
                .append("我们将发送验证短信到这个号码：")
                .append("\r\n").append("\r\n").append(getTel(bindTel))
                .append("\r\n")
                .append("\r\n")
                .append("验证码5分钟内有效");
        tvHint.setText(sbHint.toString());
    }


    /**
     * 发起网络请求
     */
    @Override
    public void postData(int type) {
        // Types other than 1 and 2 send nothing.
        switch (type) {
            case 1:
                Api.getApi().getVerify
                        (context,
                                bindTel, this, "getCode");
                break;
            case 2:
                Api.getApi().getCheckVerify
                        (context,
                                bindTel, AllUtil.getText
                                        (etGetMsgCode), this, "checkCode");
                break;
        }
    }

    @OnClick(R.id.tvGetCode)
    public void onTvGetCodeClicked() {
        postData(1);
    }

    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        // When AllUtil.matchEditText returns true for the code field, only a prompt dialog is
        // shown and no check request is sent.
        if (AllUtil.matchEditText
                (etGetMsgCode)) {
            showDialog("请输入验证码");
            return;
        }

        postData(2);
    }

    @Override
    public void dataSuccess(JSONObject response, String tag) {
        // Responses can arrive after the page has started closing; both guards drop them so no
        // timer, dialog or navigation starts on a finishing activity.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        //获取验证码
        if (tag.equals("getCode")) {
            startCount();
        }

        //验证验证码
        if (tag.equals("checkCode")) {
            // With a fromPage other than 0, 1 or 2, no screen is opened, but the page still
            // finishes.
            if (fromPage == 0) {
                page.goBindTelActivity(0);
            }

            if (fromPage == 1) {
                page.goSetNewLoginPasswordActivity
                        (bindTel);
            }
            if (fromPage == 2) {
                page.goSetNewPayPasswordActivity
                        (bindTel);
            }
            // Finishes after any successful check, so going back does not return to this page.
            finish();
        }
    }

    @Override
    public void getNoData(JSONObject response, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // A dialog appears only when AllUtil.matchString accepts the message taken from the
        // response.
        if (AllUtil.matchString(AllUtil
                .getJsonMsg(response))) {
            showDialog(AllUtil.getJsonMsg
                    (response));
        }

        //获取验证码
        if (tag.equals("getCode")) {
        }

        //验证验证码
        if (tag.equals("checkCode")) {
        }
    }


    /**
     * 开始倒计时方法
     */
    public void startCount() {
        // 120000 ms in total with a 1000 ms tick gives 120 ticks shown on tvGetCode.
        timer = new CountDownTimerUtils(this, tvGetCode, 120000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Masks the characters at indices 3 to 6, so "13812345678" becomes "138****5678" and "1234567"
     * becomes "123****". An empty number, or one of six characters or fewer, gives null.
     */
    public String getTel(String tel) {
        if (TextUtils.isEmpty(tel) || tel.length() <= 6) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tel.length(); i++) {
            char c = tel.charAt(i);
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Each call creates and shows a new dialog.
     */
    public void showDialog(String msg) {
        SingleDialog singleDialog = new SingleDialog(this);
        singleDialog.setContentText(msg);
        singleDialog.show();
    }
}
