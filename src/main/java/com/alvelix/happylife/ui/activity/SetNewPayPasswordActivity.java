/*
 * Lets the user set a new payment password by typing it twice and sending both copies through Api
 * under the tag "PayPw", together with the phone number from the launching intent. onTvOkClicked
 * validates the input and fires the request, and dataSuccess or getNoData reply by opening a
 * SingleDialog through showDialog, unless the page is closing. Every dialog sends its button press
 * to onSingleOk with the dialog type as tag. Two eye icons switch each field between masked and
 * plain text independently.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import org.json.JSONObject;

/**
 * 目的：重设支付密码
 */

public class SetNewPayPasswordActivity extends ModelActiviy implements GetDataListener, BaseDialog.SingleDialogListener {

    @BindView(R.id.etPW1)
    EditText etPW1;
    @BindView(R.id.imgShowPW1)
    ImageView imgShowPW1;
    @BindView(R.id.tvOk)
    TextView tvOk;
    /**
     * Visibility flags for the first and second fields. Both start false, matching the masked
     * state set in initView, and each eye click handler flips only its own flag.
     */
    private boolean isShow1;
    private boolean isShow2;

    @BindView(R.id.tv_setPw_flag)
    TextView tvSetPwFlag;
    @BindView(R.id.tv_setPw2_flag)
    TextView tvSetPw2Flag;
    @BindView(R.id.etPW2)
    EditText etPW2;
    @BindView(R.id.imgShowPW2)
    ImageView imgShowPW2;

    /**
     * Phone number read from the intent extra "tel" in initView and passed unchanged with the
     * password request.
     */
    String bindTel;


    @Override
    public int getContentViewId() {
        return R.layout.page_setnew_pw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        bindTel = AllUtil.getIntentValue("tel", this.getIntent());
        setPageTitle("设置支付密码");
        etPW1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPW2.setTransformationMethod(PasswordTransformationMethod.getInstance());


    }


    @Override
    public void dataSuccess(JSONObject result, String tag) {
        // A reply can arrive after the user has left the page, so both checks return early and no
        // dialog is opened on a page that is finishing.
        if(isFinishPage){
            return;
        }else if(isFinishing()){
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // Only the "PayPw" request is handled. Success shows dialog type 0, whose confirm button
        // closes the page in onSingleOk.
        if (tag.equals("PayPw")) {
            showDialog(0, "");
        }

    }


    //无数据
    @Override
    public void getNoData(JSONObject result, String tag) {
        if(isFinishPage){
            return;
        }else if(isFinishing()){
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        //数据为空
        if (tag.equals("PayPw")) {
            // The server message is shown in dialog type 6 only when matchString accepts it;
            // otherwise this reply gives the user no feedback.
            if (AllUtil.matchString(AllUtil.getJsonMsg(result)) ) {
                showDialog(6, AllUtil.getJsonMsg(result));
            }
        }
    }


    @Override
    public void postData(int requestCode) {

    }


    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        // Checks run in a fixed order and stop at the first failure: matchEditText on either field
        // gives type 1, a length under 6 gives type 2, and a mismatch gives type 5. Only input
        // that passes all three reaches the request. For example, "12345" and "123456" stop at the
        // length step with type 2 and never reach the comparison.
        if (AllUtil.matchEditText(etPW1)) {
            showDialog(1, "");
            return;
        }
        if (AllUtil.matchEditText(etPW2)) {
            showDialog(1, "");
            return;
        }

        String pw1 = AllUtil.getText(etPW1);
        String pw2 = AllUtil.getText(etPW2);

        if (pw1.length() < 6 || pw2.length() < 6) {
            showDialog(2, "");
            return;
        }

        if (!pw1.equals(pw2)) {
            showDialog(5, "");
            return;
        }


        // Both fields are read again here. They already passed the equality check, so the same
        // string is sent twice.
        Api.getApi().getAlterPayPw(context, AllUtil.getText(etPW1), AllUtil.getText(etPW2), bindTel, this, "PayPw");

    }


    @OnClick(R.id.imgShowPW1)
    public void onImgShowPW1Clicked() {
        if (isShow1) {
            imgShowPW1.setImageDrawable(getResources().getDrawable(R.mipmap.eye_close));
            etPW1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            etPW1.setSelection(etPW1.getText().toString().length());
            isShow1 = false;
        } else {
            imgShowPW1.setImageDrawable(getResources().getDrawable(R.mipmap.eye_open));
            etPW1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPW1.setSelection(etPW1.getText().toString().length());
            isShow1 = true;
        }
    }

    @OnClick(R.id.imgShowPW2)
    public void onImgShowPW2Clicked() {
        if (isShow2) {
            imgShowPW2.setImageDrawable(getResources().getDrawable(R.mipmap.eye_close));
            etPW2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPW2.setSelection(etPW2.getText().toString().length());
            isShow2 = false;
        } else {
            imgShowPW2.setImageDrawable(getResources().getDrawable(R.mipmap.eye_open));
            etPW2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPW2.setSelection(etPW2.getText().toString().length());
            isShow2 = true;
        }
    }


    //弹框处理
    public void showDialog(int type, String msg) {
        String confirmStr = null;
        String content = null;
        switch (type) {
            case 0:
                content = "您的支付密码已修改完成";
                confirmStr = "确认";
                break;
            case 1:
                content = "请输入密码";
                confirmStr = "确认";
                break;
            case 2:
                content = "请输入至少6位字符的密码";
                confirmStr = "确认";
                break;
            case 3:
                content = "请勿将连续或重复的数字作为密码";
                confirmStr = "确认";
                break;
            case 4:
                content = "请勿将连续的字符或特殊符号作为密码";
                confirmStr = "确认";
                break;
            case 5:
                content = "两次密码输入不相同";
                confirmStr = "确认";
                break;
            case 6:
                content = msg;
                confirmStr = "确认";
                break;
            default:
                break;
        }

        SingleDialog dialog = new SingleDialog(this);
        dialog.setBtnText(confirmStr);
        dialog.setContentText(content);
        dialog.setSingleListener(this);
        dialog.setTag(type);
        dialog.show();
    }

    @Override
    public void onSingleOk(int tag) {
        // Only the success dialog returns result code 100 and finishes the page. Confirming any
        // error dialog leaves the user on the form to try again.
        if (tag == 0) {
            setResult(100);
            finish();
        }
    }
}
