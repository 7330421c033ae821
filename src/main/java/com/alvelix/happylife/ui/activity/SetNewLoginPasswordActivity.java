/*
 * Lets the user choose a new login password for the phone number passed in the intent's "tel"
 * extra. Both entry fields start masked, and each eye icon toggles its own field. The confirm tap
 * validates the pair and sends it with the number through Api under the tag "LoginPw". Replies
 * arrive in dataSuccess or getNoData, which show a SingleDialog; confirming the success dialog
 * clears the stored login data and returns to the login screen.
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
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.SingleDialog;

import org.json.JSONObject;

public class SetNewLoginPasswordActivity extends ModelActiviy implements GetDataListener, BaseDialog.SingleDialogListener {


    @BindView(R.id.tv_setPw_flag)
    TextView tvSetPwFlag;
    @BindView(R.id.etPW1)
    EditText etPW1;
    @BindView(R.id.imgShowPW1)
    ImageView imgShowPW1;
    @BindView(R.id.tv_setPw2_flag)
    TextView tvSetPw2Flag;
    @BindView(R.id.etPW2)
    EditText etPW2;
    @BindView(R.id.imgShowPW2)
    ImageView imgShowPW2;
    @BindView(R.id.tvOk)
    TextView tvOk;

    /**
     * Each flag is true while its field shows plain text; both start false to match the masking
     * set in initView.
     */
    private boolean isShow1, isShow2;
    String bindTel;

    @Override
    public int getContentViewId() {
        return R.layout.page_setnew_pw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // bindTel is read once here and later sent along with the new password.
        bindTel = AllUtil.getIntentValue("tel", getIntent());
        setPageTitle("设置登录密码");
        etPW1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPW2.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void postData(int tag) {

    }

    /**
     * Flips field one between masked and plain text and swaps the eye icon; field two's handler
     * works the same way with its own flag.
     */
    @OnClick(R.id.imgShowPW1)
    public void onImgShowPW1Clicked() {
        if (isShow1) {
            imgShowPW1.setImageDrawable(getResources().getDrawable(R.mipmap.eye_close));
            etPW1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is placed back at the
            // end of the text.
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

    /**
     * Checks run in a fixed order, and the first failure shows its dialog and stops. First comes
     * matchEditText true for field one (dialog 1), then for field two (1). Next is either field
     * shorter than 6 characters (2), then unequal texts (5). For example, "abc12" twice stops at
     * dialog 2, while "abcdef" and "abcdeg" stop at 5.
     */
    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        if (AllUtil.matchEditText(etPW1)) {
            showDialog(1, "");
            return;
        }
        if(AllUtil.matchEditText(etPW2)){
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

        // Both password arguments hold the same text here, since the equality check has already
        // passed.
        Api.getApi().getAlterLoginPw(context, AllUtil.getText(etPW1), AllUtil.getText(etPW2), bindTel, this, "LoginPw");

    }


    @Override
    public void dataSuccess(JSONObject json, String dataTag) {
        // Replies that arrive after the page is closing are dropped so no dialog opens on a
        // finishing activity.
        if (isFinishPage) {
            return;
        }

        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (dataTag.equals("LoginPw")) {
            showDialog(0, "");
        }

    }

    @Override
    public void getNoData(JSONObject json, String dataTag) {

        if (isFinishPage) {
            return;
        }

        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (dataTag.equals("LoginPw")) {
            // A failed request shows a dialog only when AllUtil.matchString accepts the server
            // message; otherwise nothing is shown.
            if (AllUtil.matchString(AllUtil.getJsonMsg(json))) {
                showDialog(6, AllUtil.getJsonMsg(json));
            }
        }

    }

    /**
     * Maps a tag to dialog text and button label, using msg only for tag 6; any tag outside 0 to 6
     * leaves both null. The tag is stored on the dialog so onSingleOk can tell which one was
     * confirmed.
     */
    public void showDialog(int tag, String msg) {

        String content = null;
        String button = null;
        switch (tag) {
            case 0:
                content = "您的登录密码已修改完成";
                button = "确定";
                break;
            case 1:
                content = "请输入密码";
                button = "确认";
                break;
            case 2:
                content = "请输入至少6位字符的密码";
                button = "确认";
                break;
            case 3:
                content = "请勿将连续或重复的数字作为密码";
                button = "确认";
                break;
            case 4:
                content = "请勿将连续的字符或特殊符号作为密码";
                button = "确认";
                break;
            case 5:
                content = "两次密码输入不相同";
                button = "确认";
                break;
            case 6:
                content = msg;
                button = "确认";
                break;

        }

        SingleDialog singleDialog = new SingleDialog(this);
        singleDialog.setBtnText(button);
        singleDialog.setContentText(content);
        singleDialog.setSingleListener(this);
        singleDialog.setTag(tag);
        singleDialog.show();
    }

    /**
     * Only the success dialog (tag 0) acts. It overwrites the stored nickname, head URL, user id,
     * key, account, password and union id with empty strings. It then sends the main page action
     * 1, opens the login screen and finishes this page.
     */
    @Override
    public void onSingleOk(int tag) {
        if (tag == 0) {
            getInfoUtil().saveWXNickname("");
            getInfoUtil().saveheadUrl("");
            getInfoUtil().saveUserId("");
            getInfoUtil().saveAukey("");
            getInfoUtil().saveUserAccount("");
            getInfoUtil().saveUserPassword("");
            getInfoUtil().saveWXUnionID("");
            getInfoUtil().saveWXNickname("");
            new MainPageActionUtil().sendAciton(context, 1);
            page.goLoginActivity_To_Top();
            finish();
        }

    }
}
