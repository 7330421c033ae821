/*
 * Shows whether the logged-in account has a WeChat union id stored, and binds one through WeChat
 * authorization. A tap clears the shared code in WXEntryActivity and starts authorization.
 * onResume then trades the returned code for a union id, asks the server whether that id is
 * already bound, and sends the bind request when the server reports no data. The union id is kept
 * in a field across these three requests and saved locally once binding succeeds.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;
import com.alvelix.happylife.wxapi.WXEntryActivity;

import org.json.JSONObject;

/**
 * 绑定账户：显示当前账户是否绑定微信，未绑定时通过微信授权绑定。
 */
public class BindAccountActivity extends ModelActiviy implements GetDataListener {

    private TextView tvWxState;
    private ShareUtil_WX wxUtil;
    /** 已发起微信授权，回到页面时取授权码 */
    private boolean isWXAuth;
    /**
     * Set by the code exchange and used by both later requests and by bindSuccess, so it must be
     * filled before steps 2 and 3 run.
     */
    private String unionID;

    @Override
    public int getContentViewId() {
        return R.layout.page_bind_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("绑定账户");
        // Without a login there is no user id or auKey to bind to, so the page hands over to login
        // and returns before any view is touched.
        if (!isLogin()) {
            page.goLoginActivity();
            finish();
            return;
        }
        tvWxState = (TextView) findViewById(R.id.tvWxState);
        findViewById(R.id.llWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWx();
            }
        });
        showState();
    }

    private void showState() {
        tvWxState.setText(AllUtil.matchString(getInfoUtil().getWXUnionID()) ? "已绑定" : "未绑定");
    }

    private void bindWx() {
        if (AllUtil.matchString(getInfoUtil().getWXUnionID())) {
            showTip("已绑定微信");
            return;
        }
        // Created on first use and reused for later attempts.
        if (wxUtil == null) {
            wxUtil = new ShareUtil_WX(context);
        }
        // Cleared so an older code is not taken for this authorization.
        WXEntryActivity.WXCode = "";
        wxUtil.sendAuth();
        isWXAuth = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WXEntryActivity stores the code and closes, which brings this page back.
        if (isWXAuth) {
            // Cleared even when no code arrived, for example after a cancelled authorization, so a
            // later resume does not start the requests again.
            isWXAuth = false;
            if (AllUtil.matchString(WXEntryActivity.WXCode)) {
                postData(1);
            }
        }
    }

    @Override
    public void postData(int type) {
        switch (type) {
            case 1://微信授权码换unionid
                Api.getApi().getWXOpenId(context, WXEntryActivity.WXCode, this);
                break;
            case 2://该微信是否已绑定账户
                Api.getApi().isBindWx(context, unionID, this, "isbind");
                break;
            case 3://绑定微信
                Api.getApi().bindWX(context, unionID, getInfoUtil().getAukey(), this, "bindWX");
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {
        // Replies that arrive after the page has started closing are dropped.
        if (isFinishPage || isFinishing()) {
            return;
        }
        if (tag.equals("getopenid")) {
            unionID = getJsonValue(json, "unionid");
            if (AllUtil.matchString(unionID)) {
                postData(2);
            } else {
                showTip("微信授权失败");
            }
        }
        if (tag.equals("isbind")) {
            // Already bound: to this account it only needs recording, to another one it cannot be bound.
            String uid = getJsonValue(getJsonObj(json, "userinfo"), "mer_uid");
            if (TextUtils.equals(uid, getInfoUtil().getUserId())) {
                bindSuccess();
            } else {
                showTip("该微信已绑定其他账户");
            }
        }
        if (tag.equals("bindWX")) {
            bindSuccess();
        }
    }

    @Override
    public void getNoData(JSONObject json, String tag) {
        if (isFinishPage || isFinishing()) {
            return;
        }
        // No data for isbind means no account holds this union id, which leads to the bind
        // request. Any other no-data reply ends the flow with the server's message or a default
        // one.
        if (tag.equals("isbind")) {
            postData(3);
            return;
        }
        String msg = AllUtil.getJsonMsg(json);
        showTip(AllUtil.matchString(msg) ? msg : "微信绑定失败");
    }

    private void bindSuccess() {
        getInfoUtil().saveWXUnionID(unionID);
        showState();
        showTip("微信绑定成功");
    }
}
