/*
 * Shows a full-screen payment page with a transparent background, where the user pays an order
 * from a balance using a payment password. On start it requests the user's base info, tagged
 * "info", to show the balance and learn the mobile number, and it reads price, order number and
 * acId from the launching intent. Confirming sends one of two pay requests, tagged "pay". Replies
 * come back through dataSuccess or getNoData and are routed by that tag. A successful payment sets
 * result code 100 and closes the page, while a failed one lets the user confirm again.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;

import org.json.JSONObject;

public class PlatformPayActivity extends ModelActiviy implements TextView.OnEditorActionListener, GetDataListener, BaseDialog.BaseDialogListener {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvNeedPay)
    TextView tvNeedPay;
    @BindView(R.id.tvLeftMoney)
    TextView tvLeftMoney;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.etPw)
    EditText etPw;
    @BindView(R.id.tv_forgetPassword_btn)
    TextView tvForgetPasswordBtn;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.imgPw)
    ImageView imgPw;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.top)
    View top;
    private String strNeedPayMoney, strLeftMoney, strTel, strOrderNum, acId;
    private NormalDialog normalDialog;
    private boolean isHidden = true;
    /**
     * Set when a pay request is sent and cleared only when that request fails; while true, confirm
     * is ignored, so a double tap cannot submit the order twice.
     */
    private boolean isPaying = false;
    private int result;
    

    @Override
    public void initView(Bundle savedInstanceState) {
        // The info request is sent before the intent is read; its reply arrives later through
        // dataSuccess with the "info" tag.
        postData(1);
        setHeadVisible(false);
        setActivitySize();
        setContentBackground(R.color.transparent);
        etPw.setOnEditorActionListener(this);
        strNeedPayMoney = AllUtil.getIntentValue("price", getIntent());
        strOrderNum = AllUtil.getIntentValue("orderNum", getIntent());
        acId = AllUtil.getIntentValue("acId", getIntent());
        // The price extra must parse as a double; a value that does not parse makes Double.valueOf
        // throw here.
        tvNeedPay.setText("￥ " + AllUtil.formatDouble(Double.valueOf(strNeedPayMoney)));
    }

    /**
     * 设置页面大小为屏幕的宽高
     */
    private void setActivitySize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Sizes the window to the screen's pixel dimensions, so with the transparent background
        // and hidden header the page lies over the previous screen.
        this.getWindow().setLayout(w, h);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_platform_pay;
    }

    @Override
    public void postData(int id) {
        switch (id) {
            case 1:
                Api.getApi().getUserBaseInfo(context, this, "info");
                break;
            case 2:
                isPaying = true;
                // When matchString accepts acId the order goes to the time-rob pay call, otherwise
                // to the normal one; both send the typed password and the user id under the "pay"
                // tag.
                if (AllUtil.matchString(acId)) {
                    //秒杀
                    Api.getApi().platformPayTimeRob(context, strOrderNum, AllUtil.getText(etPw), getInfoUtil().getUserId(), this, "pay");
                } else {
                    Api.getApi().platformPay(context, strOrderNum, AllUtil.getText(etPw), getInfoUtil().getUserId(), this, "pay");
                }
                break;
        }
    }

    /**
     * R.id.bottom is registered but has no case below, so its clicks are consumed with no action.
     */
    @OnClick({R.id.llBack, R.id.tvShow, R.id.tv_forgetPassword_btn, R.id.tvOk, R.id.bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.tv_forgetPassword_btn:
                // strTel is filled only by the info reply, so until that reply arrives the user
                // gets the dialog instead of the phone check.
                if (AllUtil.matchString(strTel)) {
                    page.goCheckTelActivity(strTel, 2);
                } else {
                    // The dialog is built once and reused, and the isShowing check keeps it from
                    // being shown twice.
                    if (!AllUtil.isNotNull(normalDialog)) {
                        normalDialog = new NormalDialog(this);
                        normalDialog.setContentText("您尚未验证手机，你要先进行身份验证才能修改支付密码");
                        normalDialog.setLeftBtnText("其他付款方式");
                        normalDialog.setRightBtnText("去验证");
                        normalDialog.setListener(this);
                    }
                    if (!normalDialog.isShowing()) {
                        normalDialog.show();
                    }
                }
                break;
            case R.id.tvShow:
                tvPWState();
                break;
            case R.id.tvOk:
                if (isPaying) {
                    return;
                }
                // This check comes after the isPaying guard, so while a request is pending no tip
                // is shown either.
                if (AllUtil.matchEditText(etPw)) {
                    AllUtil.tip(this, "请输入密码");
                    return;
                }
                SoftKey.closeSoft(etPw, this);
                postData(2);
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject result, String msgCode) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (msgCode.equals("info")) {
            JSONObject info = AllUtil.getJsonObject(result, "info");
            strTel = getJsonValue(info, "mer_mobile");
            String coin_pay = AllUtil.getJsonValue(info, "coin_pay");
            tvLeftMoney.setText("￥ " + coin_pay);
        }
        if (msgCode.equals("pay")) {
            showTip(AllUtil.getJsonMsg(result));
            // Result code 100 tells the launching screen that the payment went through.
            setResult(100);
            finish();
        }
    }

    @Override
    public void getNoData(JSONObject result, String msgCode) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (msgCode.equals("pay")) {
            // Clearing the flag lets the user correct the password and confirm again.
            isPaying = false;
            showTip(getJsonValue(result, "msg"));
        }
        if (msgCode.equals("info")) {
        }
    }

    /**
     * 切换密码显示/隐藏
     */
    void tvPWState() {
        if (isHidden) {
            //密码显示
            etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tvShow.setText("隐藏");
        } else {
            //密码隐藏
            etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tvShow.setText("显示");
        }
        // The flag is flipped after the switch, so it always describes the state just applied.
        isHidden = !isHidden;
        etPw.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = etPw.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the keyboard goes through tvOk's click handler so the pending-payment and
        // empty-password checks still apply, and returning true for every action consumes the
        // keyboard's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            tvOk.performClick();
        }
        return true;
    }

    @Override
    public void onLeftClick(int type) {
        // The left dialog button closes this page without setting a result code.
        finish();
    }

    @Override
    public void onRightClick(int type) {
        // The right dialog button opens phone binding with mode value 2.
        page.goBindTelActivity(2);
    }
}
