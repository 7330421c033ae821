package com.alvelix.happylife.ui.activity;

import android.os.Bundle;

import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.IsMobile;

import org.json.JSONObject;

/**
 * 绑定手机：输入手机号和短信验证码后绑定到当前账户。
 * Same page as CheckTelActivity (page_bind_tel and its binding) with the phone row shown. After
 * binding, fromPage 1 opens the new login password page, 2 the new pay password page, 0 only closes.
 */
public class BindTelActivity extends CheckTelActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        fromPage = getIntent().getIntExtra("fromPage", 0);
        setPageTitle("绑定手机");
        tvHint.setText("绑定手机后，可用手机找回密码和验证支付");
        tvOk.setText("绑定");
    }

    @Override
    public void postData(int type) {
        switch (type) {
            case 1:
                Api.getApi().getMsgCode_Register(context, bindTel, "", 0L, this, "getCode");
                break;
            case 2:
                Api.getApi().bindTel(context, bindTel, AllUtil.getText(etGetMsgCode), "", this, "bindTel");
                break;
        }
    }

    @Override
    public void onTvGetCodeClicked() {
        if (!IsMobile.isMobile(AllUtil.getText(etTel))) {
            showDialog("请输入正确的手机号码");
            return;
        }
        // The number the code was sent to is the one bound, even if the field changes afterwards.
        bindTel = AllUtil.getText(etTel);
        postData(1);
    }

    @Override
    public void onTvOkClicked() {
        if (!AllUtil.matchString(bindTel)) {
            showDialog("请先获取验证码");
            return;
        }
        if (AllUtil.matchEditText(etGetMsgCode)) {
            showDialog("请输入验证码");
            return;
        }
        postData(2);
    }

    @Override
    public void dataSuccess(JSONObject response, String tag) {
        if (isFinishPage || isFinishing() || !tag.equals("bindTel")) {
            // getCode starts the countdown in CheckTelActivity.
            super.dataSuccess(response, tag);
            return;
        }
        showTip("手机绑定成功");
        if (fromPage == 1) {
            page.goSetNewLoginPasswordActivity(bindTel);
        }
        if (fromPage == 2) {
            page.goSetNewPayPasswordActivity(bindTel);
        }
        finish();
    }
}
