/*
 * Drives a two-step password recovery screen: the user enters an account, the server returns the
 * bound mobile number, and then an SMS code is requested and checked before moving on to the
 * new-password page. Each network call goes through Api with this activity as GetDataListener and
 * a string tag, and dataSuccess or getNoData branch on that tag to advance the flow. The two
 * LinearLayout panels share the screen, and the code switches between them. strTel is set by the
 * account check and reused by the later SMS requests and the code check. Whether an image code
 * must come before the SMS request is fetched at start into isNeedImageCode.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.ImageCodeDialog;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import org.json.JSONObject;

public class FindBackPWActivity extends ModelActiviy implements GetDataListener,
        BaseDialog.SingleDialogListener {
    @BindView(R.id.tvHint_tel)
    TextView tvHintTel;
    @BindView(R.id.imgPhone)
    ImageView imgPhone;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.tvFirst_Next)
    TextView tvFirstNext;
    @BindView(R.id.ll_first_input_tel)
    LinearLayout llFirstInputTel;
    @BindView(R.id.tvTel_receiveMsgCode)
    TextView tvTelReceiveMsgCode;
    @BindView(R.id.etMsgCode)
    EditText etMsgCode;
    @BindView(R.id.tvGetMsgCode)
    TextView tvGetMsgCode;
    @BindView(R.id.tvSecond_Next)
    TextView tvSecondNext;
    @BindView(R.id.ll_second_input_msgcode)
    LinearLayout llSecondInputMsgcode;
    /**
     * Mobile number taken from the account check; it stays null until that check succeeds, and it
     * is passed to each SMS request and to the code check.
     */
    private String strTel;
    /**
     * Countdown on the get-code button, created on each successful SMS request and cancelled in
     * onDestroy.
     */
    private CountDownTimerUtils timer;

    @Override
    public void initView(Bundle bundle) {
        setPageTitle("找回密码");
        tvHintTel.setText(Html.fromHtml(getResources().getString(R.string.forgetPwPrompt)));
        // Asks the server up front whether an image code is needed; until the reply arrives,
        // isNeedImageCode keeps its default of true.
        postData(6);
    }

    @Override
    public void postData(int tag) {
        // Only tags 1 and 6 are handled; any other tag sends nothing.
        switch (tag) {
            case 1:
                // 验证账户
                Api.getApi().getUserInfo(this, this, AllUtil.getText(etAccount), "checkAccount");
                break;
            case 6:
                // 判断是否需要图片验证码
                Api.getApi().getIsNeedImageCode(context, this, "isNeedImageCode");
                break;
        }
    }

    @OnClick(R.id.imgPhone)
    public void onImgPhoneClicked() {
        page.goCallPage(context, getResources().getString(R.string.kefuTeL));
    }

    @OnClick(R.id.tvFirst_Next)
    public void onTvFirstNextClicked() {
        // 验证账户是否存在
        if (AllUtil.matchEditText(etAccount)) {
            // Tag 1 makes the dialog's OK do nothing, unlike tag 0, which clears the account field
            // in onSingleOk.
            showDialog("请输入账号", 1);
            return;
        }
        postData(1);
        SoftKey.closeSoft(etAccount, context);
    }

    @OnClick(R.id.tvSecond_Next)
    public void onTvSecondNextClicked() {
        // 验证验证码是否有效
        if (AllUtil.matchEditText(etMsgCode)) {
            AllUtil.tip(this, "请输入短信验证码");
            return;
        }
        // Relies on strTel from an earlier successful account check; the reply comes back under
        // the checkMsgCode tag.
        Api.getApi().getCheckVerify_find_pw(context, strTel,
                AllUtil.getText(etMsgCode), this, "checkMsgCode");
    }

    @OnClick(R.id.tvGetMsgCode)
    public void onTvGetMsgCodeClicked() {
        // 获取验证码
        if (isNeedImageCode) {
            showImageCodeDialog();
        } else {
            Api.getApi().getVerify_find_pw(this, strTel, "", 0L,
                    this, "getMsgCode");
        }
    }

    @OnClick(R.id.btnBack)
    void btnBackClick() {
        // Back moves from the SMS panel to the account panel instead of leaving; only from the
        // account panel does it close the screen, and if neither panel is visible it does nothing.
        if (llSecondInputMsgcode.getVisibility() == View.VISIBLE) {
            llFirstInputTel.setVisibility(View.VISIBLE);
            llSecondInputMsgcode.setVisibility(View.GONE);
        } else if (llFirstInputTel.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    private void showDialog(String msg, int tag) {
        SingleDialog dialog = new SingleDialog(this);
        dialog.setContentText(msg);
        dialog.setSingleListener(this);
        dialog.setTag(tag);
        dialog.show();
    }

    @Override
    public void dataSuccess(JSONObject jsonObj, String tag) {
        // Replies that arrive after the page has started leaving are dropped, so no view or
        // navigation is touched on a closing activity.
        if (isFinishPage) {
            return;
        }
        if (FindBackPWActivity.this.isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("checkAccount")) {
            // The number is read from info.mer_mobile; an empty value means no phone is bound, so
            // the user is sent to the error hint page and this screen closes.
            strTel = getJsonValue(getJsonObj(jsonObj, "info"), "mer_mobile");
            //判断账户是否有效
            if (!AllUtil.matchString(strTel)) {
                // 提示该账号未绑定手机号
                page.goForgetErrorHintActivity();
                finish();
            } else {
                // Shows the masked number, switches to the second panel and at once requests the
                // first SMS code, going through the image code dialog when one is required.
                tvTelReceiveMsgCode.setText(getTel(strTel));
                llFirstInputTel.setVisibility(View.GONE);
                llSecondInputMsgcode.setVisibility(View.VISIBLE);
                //获取验证码
                if (isNeedImageCode) {
                    showImageCodeDialog();
                } else {
                    Api.getApi().getVerify_find_pw(this, strTel, "", 0L,
                            this, "getMsgCode");
                }
            }
        }
        if (tag.equals("getMsgCode")) {
            // When the request came from the image code dialog, the dialog is closed on success; a
            // failure leaves it open for another try.
            if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                imageCodeDialog.dismiss();
            }
            // 刷新按钮
            timer = new CountDownTimerUtils(FindBackPWActivity.this,
                    tvGetMsgCode, 1000 * 120, 1000);
            // The timer runs 1000 * 120 = 120000 ms in 1000 ms ticks, so the button counts down
            // for 120 seconds.
            timer.start();

        }
        // A valid code hands strTel to the new-password page and closes this one.
        if (tag.equals("checkMsgCode")) {
            // 短信验证码有效
            page.goSetNewLoginPasswordActivity(strTel);
            finish();
        }
        if (tag.equals("isNeedImageCode")) {
            //判断是否需要验证码
            if (getJsonValue(jsonObj, "flag").equals("1")) {
                isNeedImageCode = true;
            } else {
                isNeedImageCode = false;
            }
        }

    }

    @Override
    public void getNoData(JSONObject jsonObj, String tag) {
        if (isFinishPage) {
            return;
        }
        if (FindBackPWActivity.this.isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("checkAccount")) {
            // Tag 0 makes the dialog's OK clear the account field so the user can type another
            // one.
            showDialog("您输入的信息未在商城中进行注册,请重新输入", 0);
        }
        if (tag.equals("getMsgCode")) {
            // Re-enables the button that the image code dialog disabled before sending, then shows
            // the server's message.
            tvGetMsgCode.setEnabled(true);
            showDialog(AllUtil.getJsonMsg(jsonObj), 1);
        }
        if (tag.equals("checkMsgCode")) {
            showDialog(AllUtil.getJsonMsg(jsonObj), 1);
        }
    }

    @Override
    public void onSingleOk(int tag) {
        if (tag == 0) {
            etAccount.setText("");
        }
    }

    /**
     * Replaces the characters at indexes 3 to 6 with asterisks, so 12345678901 becomes
     * 123****8901; null, empty or seven-character-or-shorter input returns null.
     */
    public String getTel(String mobile)  //脱敏手机号处理
    {
        String Newphone = null;
        if ((!TextUtils.isEmpty(mobile)) && (mobile.length() > 6)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if ((i >= 3) && (i <= 6)) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }
            Newphone = builder.toString();
        }
        return Newphone;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        SoftKey.closeSoft(etAccount, context);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private ImageCodeDialog imageCodeDialog;
    /**
     * Defaults to true, so an SMS request made before the isNeedImageCode reply arrives still goes
     * through the image code dialog.
     */
    boolean isNeedImageCode = true;

    /**
     * Builds the dialog once and reuses it; each call shows it and then refreshes its image.
     */
    public void showImageCodeDialog() {
        if (imageCodeDialog == null) {
            imageCodeDialog = new ImageCodeDialog(context);
            imageCodeDialog.setTag(0);
            imageCodeDialog.setListener(new BaseDialog.BaseDialogListener() {

                @Override
                public void onRightClick(int tag) {
                    if (tag == 0) {
                        // Empty input only shows a tip; otherwise the button is disabled until the
                        // reply, and the code is sent together with ImageCodeDialog.getCtime().
                        if (AllUtil.getText(imageCodeDialog.findViewById(R.id.etImageCode)).length() > 0) {
                            tvGetMsgCode.setEnabled(false);
                            String imgCode = AllUtil.getText(imageCodeDialog.findViewById(R.id.etImageCode));

                            Api.getApi().getVerify_find_pw(context, strTel,
                                    imgCode, ImageCodeDialog.getCtime(), FindBackPWActivity.this, "getMsgCode");
                        } else {
                            AllUtil.tip(FindBackPWActivity.this, "请输入验证码");
                        }

                    }

                }

                // The left button has no action here.
                @Override
                public void onLeftClick(int tag) {

                }
            });
        }
        imageCodeDialog.show();
        imageCodeDialog.refresh();
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_findback_pw;
    }
}
