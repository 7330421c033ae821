/*
 * Collects a new payment password twice and checks it locally. It then sends the password with the
 * bound phone number through Api under the key "PayPw". The reply comes back through the
 * GetDataListener methods. On success the dialog shows a tip, calls the ItemActionListener with
 * (null, 0, 0) and closes. On a no-data reply it shows the server's message and stays open for
 * another try. Each eye icon switches its own field between plain and masked text, and each field
 * has its own flag. setBindTel must be called before OK is pressed, since the number is read only
 * then.
 */
package com.alvelix.happylife.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.utils.AllUtil;

import org.json.JSONObject;

public class SetPayPwDialog extends BaseDialog implements View.OnClickListener,
        GetDataListener {
    private ItemActionListener actionListener;
    private String bindTel;
    private EditText etPw, etPw2;
    private TextView tvOk;
    private ImageView imgPwState1, imgPwState2;
    /**
     * Starts true, so the first tap on the first eye icon applies the plain-text transformation
     * and the eye_open icon.
     */
    private boolean isHidden = true;
    /**
     * Same role as isHidden, but for the second field.
     */
    private boolean isHidden2 = true;

    public SetPayPwDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_set_paypw, null);
        setContentView(v);
        etPw = (EditText) v.findViewById(R.id.etPw);
        etPw2 = (EditText) v.findViewById(R.id.etPw2);
        tvOk = (TextView) v.findViewById(R.id.tvOk);
        imgPwState1 = (ImageView) v.findViewById(R.id.imgPwState1);
        imgPwState2 = (ImageView) v.findViewById(R.id.imgPwState2);
        tvOk.setOnClickListener(this);
        imgPwState1.setOnClickListener(this);
        imgPwState2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk:
                //校验输入的密码
                if (AllUtil.matchEditText(etPw)) {
                    // Checks run in order and stop at the first failure: the first field, then the
                    // second field, then a minimum length of 6 for both, then equality. For
                    // example, "12345" twice stops at the length check with code 2, while "123456"
                    // and "123457" pass the length check and stop with code 5.
                    showDialog(1);
                    return;
                }
                if (AllUtil.matchEditText(etPw2)) {
                    showDialog(1);
                    return;
                }
                String pwd = AllUtil.getText(etPw);
                String pwd2 = AllUtil.getText(etPw2);
                if (pwd.length() < 6 || pwd2.length() < 6) {
                    showDialog(2);
                    return;
                }
                if (!pwd.equals(pwd2)) {
                    showDialog(5);
                    return;
                }
                //修改密码
                Api.getApi().getAlterPayPw(context, AllUtil.getText(etPw),
                        AllUtil.getText(etPw2), bindTel, this, "PayPw");

                // The dialog is not dismissed here. It stays open until the request reports back
                // through dataSuccess.
                break;

            case R.id.imgPwState1:
                tvPWState1();
                break;

            case R.id.imgPwState2:
                tvPWState2();
                break;
        }
    }


    void tvPWState1() {
        if (isHidden) {
            //显示密码
            etPw.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            imgPwState1.setImageResource(R.mipmap.eye_open);
        } else {
            etPw.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            imgPwState1.setImageResource(R.mipmap.eye_close);
        }
        // The flag is flipped after the transformation is applied, so it tells what the next tap
        // will do.
        isHidden = !isHidden;
        etPw.postInvalidate();
        // Moving the selection to the end keeps the cursor after the last character, because
        // swapping the transformation method can reset where it sits.
        CharSequence charSequence = etPw.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Same toggle as tvPWState1, but for the second field and its own flag isHidden2.
     */
    void tvPWState2() {

        if (isHidden2) {
            //显示密码
            etPw2.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            imgPwState2.setImageResource(R.mipmap.eye_open);
        } else {
            etPw2.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            imgPwState2.setImageResource(R.mipmap.eye_close);
        }
        isHidden2 = !isHidden2;
        etPw2.postInvalidate();
        CharSequence charSequence = etPw2.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }

    }


    public void setActionListener(ItemActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void dataSuccess(JSONObject json, String key) {
        // Only replies tagged "PayPw", the key passed to the Api call, are handled.
        if (key.equals("PayPw")) {
            AllUtil.tip(context, "设置成功");
            if (AllUtil.isNotNull(actionListener)) {
                actionListener.itemActionListener(null, 0, 0);
            }
            dismiss();
        }
    }

    @Override
    public void getNoData(JSONObject json, String key) {
        if (key.equals("PayPw")) {
            // The reply message is shown only when AllUtil.matchString accepts it. In every case
            // the dialog stays open so the user can try again.
            if (AllUtil.matchString(AllUtil.getJsonMsg(json))) {
                AllUtil.tip(context, AllUtil.getJsonMsg(json));
            }
        }
    }

    public void showDialog(int value) {
        // Maps a code to the text of a tip, and onClick uses codes 1, 2 and 5. A value outside 0
        // to 5 leaves msg null when it is passed to AllUtil.tip.
        String msg = null;
        switch (value) {
            case 0:
                msg = "您的支付密码已修改完成";
                break;
            case 1:
                msg = "请输入密码";
                break;
            case 2:
                msg = "请输入至少6位字符的密码";
                break;
            case 3:
                msg = "请勿将连续或重复的数字作为密码";
                break;
            case 4:
                msg = "请勿将连续的字符或特殊符号作为密码";
                break;
            case 5:
                msg = "两次密码输入不相同";
                break;
        }
        AllUtil.tip(context, msg);
    }

    public void setBindTel(String str) {
        bindTel = str;
    }
}
