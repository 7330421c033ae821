/*
 * Password payment dialog for an order. onCreate binds the views, shows the price and requests
 * user info under the tag "info". dataSuccess then fills in the balance and the phone number used
 * by the forgot-password path. Tapping OK with a password sends a pay request under the tag "pay".
 * On success the dialog shows the server message, notifies actionListener and closes; getNoData
 * allows a new submit. If no phone is known, forget shows a NormalDialog whose buttons call back
 * into this class as its BaseDialogListener.
 */
package com.alvelix.happylife.widget.dialog;

import android.app.Activity;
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
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.PageUtil;
import com.alvelix.happylife.utils.SoftKey;

import org.json.JSONObject;

public class PlatformPayDialog extends BaseDialog implements View.OnClickListener, GetDataListener, BaseDialog.BaseDialogListener {

    private TextView tvOk, tvNeedPay, tvForget, tvLeftMoney;
    private ImageView imgPwState;
    private EditText etPw;
    private String acId, strOrderNum, payPrice;
    private ItemActionListener actionListener;
    /**
     * Blocks repeat OK taps while a pay request is out; only a failed "pay" reply clears it.
     */
    private boolean isPaying = false;
    private boolean isHidden = true;
    private NormalDialog normalDialog;

    PageUtil page;

    public PlatformPayDialog(Context context, Activity activity) {
        super(context);
        page = new PageUtil(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.view_platform_pay, null));
        tvLeftMoney = (TextView) findViewById(R.id.tvLeftMoney);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvNeedPay = (TextView) findViewById(R.id.tvNeedPay);
        tvForget = (TextView) findViewById(R.id.tvForget);
        imgPwState = (ImageView) findViewById(R.id.imgPwState);
        etPw = (EditText) findViewById(R.id.etPw);
        // Re-applies a price that was set before creation, when tvNeedPay was still null.
        setPayPrice(payPrice);
        tvOk.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvNeedPay.setOnClickListener(this);
        imgPwState.setOnClickListener(this);
        postData(1);
    }

    public void postData(int type) {
        switch (type) {
            case 1: // 获取用户基本信息
                Api.getApi().getUserBaseInfo(context, this, "info");
                break;
            case 2: // 提交支付
                isPaying = true;
                if (AllUtil.matchString(strOrderNum)) {
                    // When AllUtil.matchString accepts acId, the platformPayTimeRob call is used;
                    // otherwise platformPay is used. Both receive the order number, the typed
                    // password and the current user id.
                    if (AllUtil.matchString(acId)) {
                        Api.getApi().platformPayTimeRob(context, strOrderNum, AllUtil.getText(etPw), AppContext.getInstance().getInfoutil().getUserId(), this, "pay");
                    } else {
                        Api.getApi().platformPay(context, strOrderNum, AllUtil.getText(etPw), AppContext.getInstance().getInfoutil().getUserId(), this, "pay");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk:
                if (isPaying) {
                    return;
                }
                // When matchEditText is true, the code only shows the enter-password tip.
                // Otherwise it hides the keyboard and submits.
                if (AllUtil.matchEditText(etPw)) {
                    AllUtil.tip(context, "请输入密码");
                } else {
                    SoftKey.closeSoft(etPw, context);
                    postData(2);
                }
                break;
            case R.id.tvForget:
                forget();
                break;
            case R.id.imgPwState:
                tvPWState();
                break;
        }
    }

    /**
     * Toggles masking. When isHidden is true, it shows the text with the open-eye icon and sets
     * isHidden to false; the reverse happens otherwise. The selection is then put back at the end
     * of the text, since changing the transformation method can move the cursor.
     */
    void tvPWState() {
        if (isHidden) {
            etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgPwState.setImageResource(R.mipmap.eye_open);
        } else {
            etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgPwState.setImageResource(R.mipmap.eye_close);
        }
        isHidden = !isHidden;
        etPw.postInvalidate();
        CharSequence text = etPw.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String type) {
        // The type strings are the tags passed in postData. The balance comes from coin_pay and is
        // shown after a "￥ " prefix.
        if (type.equals("info")) {
            JSONObject json = AllUtil.getJsonObject(object, "info");
            strTel = AllUtil.getJsonValue(json, "mer_mobile");
            String leftMoney = AllUtil.getJsonValue(json, "coin_pay");
            tvLeftMoney.setText("￥ " + leftMoney);
        }
        if (type.equals("pay")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
            if (AllUtil.isNotNull(actionListener)) {
                // Always called with a null item, position 0 and action 0, so the listener gets no
                // payment details.
                actionListener.itemActionListener(null, 0, 0);
            }
            dismiss();
        }
    }

    @Override
    public void getNoData(JSONObject object, String type) {
        // Only a failed pay clears isPaying so the user can retry. A failed info request is
        // ignored, and the balance keeps its layout text.
        if (type.equals("pay")) {
            isPaying = false;
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
        }
    }


    public void setActionListener(ItemActionListener listener) {
        actionListener = listener;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setStrOrderNum(String orderNum) {
        strOrderNum = orderNum;
    }

    public void setPayPrice(String price) {
        payPrice = price;
        if (AllUtil.isNotNull(tvNeedPay)) {
            tvNeedPay.setText(price);
        }
    }

    String strTel;

    /**
     * If the info reply gave a phone number, it opens the phone-check page. Otherwise it shows the
     * verify prompt: the prompt is created once and reused, and show is skipped while it is
     * already up.
     */
    public void forget() {
        if (AllUtil.matchString(strTel)) {
            page.goCheckTelActivity(strTel, 2);
        } else {
            if (!AllUtil.isNotNull(normalDialog)) {
                normalDialog = new NormalDialog(context);
                normalDialog.setContentText("您尚未验证手机，你要先进行身份验证才能修改支付密码");
                normalDialog.setLeftBtnText("其他付款方式");
                normalDialog.setRightBtnText("去验证");
                normalDialog.setListener(this);
            }
            if (!normalDialog.isShowing()) {
                normalDialog.show();
            }
        }
    }

    @Override
    public void onLeftClick(int tag) {
        dismiss();
    }

    @Override
    public void onRightClick(int tag) {
        page.goBindTelActivity(2);

        dismiss();
    }
}
