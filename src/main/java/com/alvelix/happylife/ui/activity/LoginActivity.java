/*
 * Runs the login screen, which offers account-and-password login, phone-plus-SMS-code login and WX
 * login, and ends with setResult(100) and finish() once a user session is stored. Each server call
 * goes through postData or Api with a string tag, and dataSuccess/getNoData branch on that tag, so
 * a step is chained by issuing the next postData from the previous reply. The WX path is driven by
 * onResume after the external auth returns: openid, then user info, then the bind check, then
 * either direct login or the profile-completion page with request code 300. Every successful login
 * saves the session through getInfoUtil(), signs into the NIM chat service and requests the user
 * group id.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.ImageCodeDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;
import com.alvelix.happylife.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the API listener, the NIM login callback and the listener for the disabled-account
 * dialog, so several unrelated replies arrive on this same object.
 */
public class LoginActivity extends ModelActiviy implements RequestCallback, GetDataListener, BaseDialog.BaseDialogListener {

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPw)
    EditText etPw;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.cbRememberPW)
    CheckBox cbRememberPW;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvRegist)
    TextView tvRegist;
    @BindView(R.id.tvWXLogin)
    TextView tvWXLogin;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvLoadingDes)
    TextView tvLoadingDes;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.etTelAccount)
    EditText etTelAccount;
    @BindView(R.id.etMsgCode)
    EditText etMsgCode;
    @BindView(R.id.tvLoginType)
    TextView tvLoginType;
    @BindView(R.id.llLoginType)
    LinearLayout llLoginType;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.imgLoginType)
    ImageView imgLoginType;
    @BindView(R.id.imgPwState)
    ImageView imgPwState;
    @BindView(R.id.llLoginTel)
    LinearLayout llLoginTel;
    @BindView(R.id.llLoginNormal)
    LinearLayout llLoginNormal;

    /**
     * Created lazily on the first WX login click and reused afterwards.
     */
    private ShareUtil_WX wxUtil;
    String wxUserInfo = "";
    String wxNickName = "";
    String openId = "";
    String unionID = "";
    String accessToken = "";
    /**
     * Set when WX auth is sent; onResume consumes it to continue the WX flow once the user comes
     * back from the auth screen.
     */
    boolean isWXLogin = false; //是否是微信登陆
    /**
     * The starting value of 1 is flipped to 0 by initView calling llLoginType(), so the screen
     * opens in account-and-password mode.
     */
    int loginModel = 1;//0:正常  1:手机号登陆
    /**
     * Defaults to true until the "isNeedImageCode" reply arrives, so a tap on get-code before then
     * opens the image-code dialog.
     */
    boolean isNeedImageCode = true;
    /**
     * Set by onActivityResult before onResume runs, so that one resume skips fetching the openid
     * while the WX auth just restarted is still pending.
     */
    boolean isRegistBack = false;//是否是注册回来的
    private boolean isHidden = true;//密码隐藏
    private ImageCodeDialog imageCodeDialog;
    private NormalDialog dialog;
    private String strAccount;
    private String strMsgCode;
    private String strPw;
    /**
     * Only one countdown runs at a time; a new SMS code reply cancels the previous timer before
     * starting another.
     */
    private CountTime countTime;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("登录");
        cbRememberPW.setChecked(getInfoUtil().isRememberPw());
        // Toggling here turns loginModel from 1 to 0 and shows the account/password layout with
        // the matching title and icon.
        llLoginType();
        // Asks the server whether SMS codes need an image code first; the reply sets
        // isNeedImageCode.
        postData(6);
    }

    @Override
    public void postData(int tag) {
        switch (tag) {
            case 1:
                // The credentials were copied into strAccount/strPw/strMsgCode by the login click
                // or by onActivityResult before this runs.
                if (loginModel == 0)
                    Api.getApi().login(context, strAccount, strPw, this, "login");
                else
                    Api.getApi().login_tel(context, strAccount, strMsgCode, this, "login_tel");
                break;
            case 2://获取微信unionID
                // Uses the static code left in WXEntryActivity by the external auth callback, so
                // this is only meaningful after auth has returned.
                Api.getApi().getWXOpenId(context, WXEntryActivity.WXCode, this);
                break;
            case 3://判断微信登录
                Api.getApi().isBindWx(context, unionID, this, "isbind");
                break;
            case 4: //获取微信用户基本信息
                Api.getApi().getWXUserInfo(context, accessToken, openId, this, "wxUser");
                break;
            case 6:
                Api.getApi().getIsNeedImageCode(context, this, "isNeedImageCode");
                break;
        }
    }


    @OnClick({R.id.tvForget, R.id.tvPrivacyPolicy, R.id.tvLogin, R.id.tvRegist, R.id.tvWXLogin, R.id.imgLoginType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvForget:
                page.goFindBackPWActivity();
                break;
            case R.id.tvLogin:
                // Cleared so a later onResume does not mistake this for a pending WX login.
                isWXLogin = false;
                if (loginModel == 0) {
                    strAccount = AllUtil.getText(etAccount);
                    strPw = AllUtil.getText(etPw);
                } else if (loginModel == 1) {
                    strAccount = AllUtil.getText(etTelAccount);
                    strMsgCode = AllUtil.getText(etMsgCode);
                }
                postData(1);
                // Disabled to block duplicate submissions; it is re-enabled by the
                // "login"/"login_tel" success branches or by the failure branch in getNoData.
                tvLogin.setEnabled(false);
                break;
            case R.id.tvRegist:
                page.goRegistActivity2("");
                break;
            case R.id.tvWXLogin:
                if (!AllUtil.isNotNull(wxUtil))
                    wxUtil = new ShareUtil_WX(context);
                wxUtil.sendAuth();
                isWXLogin = true;
                break;
            case R.id.tvPrivacyPolicy:
                page.goLocalWebpage(0);
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject result, String tag) {
        // "userGroup" is let through on purpose: the login branches finish the page before that
        // reply arrives, and the group id must still be saved.
        if (isFinishPage && !tag.equals("userGroup")) return;
        if (isFinishing() && !tag.equals("userGroup")) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Both a bind check that finds an existing account and an explicit WX login return the
        // same userinfo shape, so they share this branch.
        if (tag.equals("wxlogin") || tag.equals("isbind")) {
            JSONObject jsonUserInfo = getJsonObj(result, "userinfo");
            String uid = getJsonValue(jsonUserInfo, "mer_uid");
            String account = getJsonValue(jsonUserInfo, "mer_uname");
            String gid = getJsonValue(jsonUserInfo, "mer_gid");
            String pw = getJsonValue(jsonUserInfo, "mer_pwd");
            String nick = getJsonValue(jsonUserInfo, "mer_nickname");
            String aukey = getJsonValue(result, "auKey");
            String wyAccount = getJsonValue(jsonUserInfo, "imaccid");
            String wyToken = getJsonValue(jsonUserInfo, "imtoken");
            loginWYUser(wyAccount, wyToken);//登陆网易
            getInfoUtil().saveWXUnionID(unionID);
            getInfoUtil().saveWXNickname(nick);
            getInfoUtil().saveAukey(aukey);
            getInfoUtil().saveUserId(uid);
            getInfoUtil().saveNickname(nick);
            getInfoUtil().saveUserAccount(account);
            getInfoUtil().saveUserPassword(pw);
            // WX logins never turn on the remember-password option.
            getInfoUtil().saveIsRememberPw(false);
            getUserGroupId(aukey);//获取权限信息
            wxLoginLoading(false);
            setResult(100);
            finish();
            AllUtil.tip(this, "微信登录成功");

        }
        // First step of the WX chain: store the tokens and ids, then request the user profile with
        // them.
        if (tag.equals("getopenid")) {
            accessToken = AllUtil.getJsonValue(result, "access_token");
            openId = AllUtil.getJsonValue(result, "openid");
            unionID = AllUtil.getJsonValue(result, "unionid");
            postData(4);//获取微信用户基本信息
        }
        // Second step: keep the nickname for a possible profile-completion page, then ask whether
        // this unionID is bound.
        if (tag.equals("wxUser")) {
            wxNickName = getJsonValue(result, "nickname");
            postData(3);//判断微信登陆
        }
        if (tag.equals("login")) {
            // Guards against the bound views being gone when this reply arrives.
            if (cbRememberPW == null)
                return;

            String aukey = AllUtil.getJsonValue(result, "auKey");
            JSONObject object = AllUtil.getJsonObject(result, "userinfo");
            String uid = AllUtil.getJsonValue(object, "mer_uid");
            String accout = AllUtil.getJsonValue(object, "mer_uname");
            String nick = AllUtil.getJsonValue(object, "mer_nickname");
            String wyAccount = AllUtil.getJsonValue(object, "imaccid");
            String wyToken = AllUtil.getJsonValue(object, "imtoken");
            loginWYUser(wyAccount, wyToken);//登陆网易
            getInfoUtil().saveNickname(nick);//微信昵称和会员昵称保持一致
            getInfoUtil().saveWXNickname(nick);
            getInfoUtil().saveUserId(uid);
            getInfoUtil().saveAukey(aukey);
            getInfoUtil().saveUserAccount(accout);
            // Saves the password typed on this screen (or passed back from the profile page), not
            // a value from the reply.
            getInfoUtil().saveUserPassword(strPw);
            getInfoUtil().saveIsRememberPw(cbRememberPW.isChecked());
            getUserGroupId(aukey);
            tvLogin.setEnabled(true);
            loginSuccess();
        }
        if (tag.equals("userGroup")) {
            String group = AllUtil.getJsonValue(result, "info");
            getInfoUtil().saveUserGroupId(group);
        }
        // SMS code sent: closes the image-code dialog if open and starts a 120-second countdown on
        // the get-code button, ticking every 1000 ms.
        if (tag.equals("getcode")) {
            if (imageCodeDialog != null && imageCodeDialog.isShowing())
                imageCodeDialog.dismiss();
            tvGetCode.setEnabled(false);
            if (countTime != null)
                countTime.cancel();
            countTime = new CountTime(1000 * 120, 1000, tvGetCode);
            countTime.start();
        }
        // Same storage as the "login" branch except that no password is saved, since phone login
        // uses a one-time code.
        if (tag.equals("login_tel")) {
            String aukey = AllUtil.getJsonValue(result, "auKey");
            JSONObject object = AllUtil.getJsonObject(result, "userinfo");
            String uid = AllUtil.getJsonValue(object, "mer_uid");
            String accout = AllUtil.getJsonValue(object, "mer_uname");
            String nick = AllUtil.getJsonValue(object, "mer_nickname");
            String wyAccount = AllUtil.getJsonValue(object, "imaccid");
            String wyToken = AllUtil.getJsonValue(object, "imtoken");
            loginWYUser(wyAccount, wyToken);//登陆网易
            getInfoUtil().saveNickname(nick);
            getInfoUtil().saveWXNickname(nick);
            getInfoUtil().saveUserId(uid);
            getInfoUtil().saveAukey(aukey);
            getInfoUtil().saveUserAccount(accout);
            getInfoUtil().saveIsRememberPw(cbRememberPW.isChecked());
            getUserGroupId(aukey);
            tvLogin.setEnabled(true);
            loginSuccess();
        }
        if (tag.equals("isNeedImageCode")) {
            // Only the flag string "1" turns the image code on; any other value, including a
            // missing one, turns it off.
            if (getJsonValue(result, "flag").equals("1"))
                isNeedImageCode = true;
            else
                isNeedImageCode = false;
        }
    }

    @Override
    public void getNoData(JSONObject result, String tag) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("login")) {
            // Flag "-5" shows the disabled-account dialog, built once and reused; its right button
            // calls onRightClick below.
            if (getJsonValue(result, "flag").equals("-5")) {
                if (dialog == null) {
                    dialog = new NormalDialog(context);
                    dialog.setContentText("您的帐号已被禁用,请联系客服");
                    dialog.setLeftBtnText("确定");
                    dialog.setRightBtnText("联系客服");
                    dialog.setListener(this);
                }
                dialog.show();
            }
            tvLogin.setEnabled(true);
            // The server message is shown for every login failure, including the disabled case.
            AllUtil.tip(context, AllUtil.getJsonMsg(result));
            wxLoginLoading(false);
        }
        if (tag.equals("isbind")) {
            // A failed bind check means no account is linked, so the user is sent to the
            // profile-completion page with request code 300, handled in onActivityResult.
            if (AllUtil.matchString(unionID))
                page.goPerfactInfoActivity(unionID, wxNickName, 300);
            else
                AllUtil.printMsg("unionid  是空的！！！");
            wxLoginLoading(false);
        }
        if (tag.equals("getcode")) {
            tvGetCode.setEnabled(true);
            showTip(AllUtil.getJsonMsg(result));
        }
        // Phone-login failures reuse the account-login failure handling, including the
        // disabled-account dialog.
        if (tag.equals("login_tel"))
            getNoData(result, "login");
    }

    //登录成功 返回结果并关闭页面
    void loginSuccess() {
        // Result code 100 tells the calling page that a login has completed.
        setResult(100);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts WX auth after a return with result 100 from request 100; isRegistBack makes the
        // onResume that follows skip the openid fetch, while isWXLogin stays true for the next
        // resume.
        if (requestCode == 100 && resultCode == 100) {
            isRegistBack = true;
            onViewClicked(tvWXLogin);
        }
        if (requestCode == 100 && resultCode == 200) {
            loginSuccess();
        }
        // Return from the profile-completion page: result 100 logs in by WX with the stored
        // unionID and openid, result 200 logs in with the account and password passed back in the
        // intent.
        if (requestCode == 300) {
            if (resultCode == 100) {
                if (AllUtil.matchString(unionID))
                    Api.getApi().loginWX(this, wxNickName, unionID, openId, this, "wxlogin");
            }
            if (resultCode == 200) {
                String account = AllUtil.getIntentValue("name", data);
                String pw = AllUtil.getIntentValue("pw", data);
                AllUtil.printMsg("账号：" + account);
                strAccount = account;
                strPw = pw;
                Api.getApi().login(context, strAccount, strPw, this, "login");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per WX auth: the flag is cleared here so later resumes do not refetch the
        // openid, and the loading overlay stays up until a WX reply hides it.
        if (!isRegistBack && isWXLogin) {
            postData(2);//获取微信openId
            wxLoginLoading(true);
            isWXLogin = false;
        }
        // Reset on every resume so the skip only affects the resume right after onActivityResult.
        isRegistBack = false;
    }

    public void wxLoginLoading(boolean isShow) {
        // Skips view changes once the page is finishing, because replies can arrive after
        // finish().
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (isShow)
            rlLoading.setVisibility(View.VISIBLE);
        else
            rlLoading.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_login;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open over the next screen.
        SoftKey.closeSoft(etAccount, context);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not touch this page's views after it is
        // destroyed.
        if (countTime != null)
            countTime.cancel();
        super.onDestroy();
    }


    @OnClick(R.id.llWx)
    public void onViewClicked() {
        onViewClicked(tvWXLogin);
    }

    @Override
    public void onLeftClick(int tag) {

    }

    @Override
    public void onRightClick(int tag) {
        // The right button of the disabled-account dialog dials the support number.
        page.goCallPage(context, "4001234567");
    }

    public void getUserGroupId(String AuKey) {
        // Reply arrives as "userGroup", which dataSuccess handles even after the page has
        // finished.
        Api.getApi().getUserGroupId(context, AuKey, this, "userGroup");
    }

    //登陆网易
    public void loginWYUser(String account, String token) {
        // Saves the chat credentials before signing in so they are stored whether or not the
        // sign-in succeeds.
        getInfoUtil().saveWYAccount(account);
        getInfoUtil().saveWYToken(token);
        // The cached account is lower-cased, while LoginInfo gets the account exactly as received.
        DemoCache.setAccount(account.toLowerCase()); // demo保存了当前登录的account信息到本地。自己的应用可以通过其他的地方获取。
        LoginInfo info = new LoginInfo(account, token);
        // The result comes back to this activity through onSuccess, onFailed or onException.
        NIMClient.getService(AuthService.class).login(info).setCallback(this);
    }

    @Override
    public void onSuccess(Object o) {
        AllUtil.printMsg(getClass().getName() + "网易登录成功");
        updateChatData();//更新聊天数据
    }

    @Override
    public void onFailed(int i) {
        AllUtil.printMsg(getClass().getName() + "网易登录失败==" + i);
        // Recent contacts are queried on failure as well as on success.
        updateChatData();//更新聊天数据
    }

    @Override
    public void onException(Throwable throwable) {

    }

    public void updateChatData() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, final List<RecentContact> recents, Throwable exception) {
                        // Code 200 is the success code checked here; other codes are ignored apart
                        // from no log line.
                        if (code == 200)
                            AllUtil.printMsg(getClass().getName() + "聊天数据更新成功");
                    }
                });
    }


    @OnClick(R.id.llLoginType)
    public void llLoginType() {
        setloginType();
    }

    @OnClick(R.id.tvGetCode)
    public void getCode() {
        // With the image code on, an empty phone number is refused and the dialog collects the
        // code; otherwise the SMS request goes out at once with an empty code and a time of 0.
        if (isNeedImageCode) {  //是否需要验证码登录
            if (AllUtil.getText(etTelAccount).length() <= 0) {
                AllUtil.tip(this, "手机号不能为空");
                return;
            }
            showImageCodeDialog();
        } else {
            // Disabled while the request is in flight; the "getcode" success branch keeps it
            // disabled for the countdown and the failure branch enables it again.
            tvGetCode.setEnabled(false);
            Api.getApi().login_tel_getmsgcode(context, AllUtil.getText(etTelAccount), "", 0, this, "getcode");
        }
    }

    @OnClick(R.id.imgPwState)
    public void setpwstate() {
        tvPWState();
    }

    void setloginType() {
        // Each call flips the mode, so the layouts shown and loginModel always change together;
        // the label and icon show the mode a further tap switches to.
        if (loginModel == 0) {
            tvLoginType.setText("账号");
            setPageTitle("会员登录");
            imgLoginType.setImageResource(R.mipmap.user_icon);
            llLoginNormal.setVisibility(View.GONE);
            llLoginTel.setVisibility(View.VISIBLE);
            loginModel = 1;
        } else if (loginModel == 1) {
            tvLoginType.setText("手机");
            setPageTitle("账号登录");
            imgLoginType.setImageResource(R.mipmap.phone_icon);
            llLoginNormal.setVisibility(View.VISIBLE);
            llLoginTel.setVisibility(View.GONE);
            loginModel = 0;
        }
    }

    void tvPWState() {
        // isHidden is flipped only after the change, so it always records the state the field is
        // now in.
        if (isHidden) {
            //设置EditText文本为可见的
            etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgPwState.setImageResource(R.mipmap.eye_open);
        } else {
            //设置EditText文本为隐藏的
            etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgPwState.setImageResource(R.mipmap.eye_close);
        }
        isHidden = !isHidden;
        etPw.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = etPw.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


    public void showImageCodeDialog() {
        // Built once with tag 0 and reused; each show() is followed by refresh() to load a fresh
        // image.
        if (imageCodeDialog == null) {
            imageCodeDialog = new ImageCodeDialog(context);
            imageCodeDialog.setTag(0);
            imageCodeDialog.setListener(new BaseDialog.BaseDialogListener() {
                @Override
                public void onLeftClick(int tag) {

                }

                @Override
                public void onRightClick(int tag) {
                    // Sends the phone number, the typed image code and the time from
                    // ImageCodeDialog.getCtime(); an empty code is refused before the button is
                    // disabled.
                    if (tag == 0) {
                        if (AllUtil.getText(imageCodeDialog.findViewById(R.id.etImageCode)).length() <= 0) {
                            AllUtil.tip(LoginActivity.this, "请输入验证码");
                            return;
                        }
                        tvGetCode.setEnabled(false);
                        String code = AllUtil.getText(imageCodeDialog.findViewById(R.id.etImageCode));
                        Api.getApi().login_tel_getmsgcode(context, AllUtil.getText(etTelAccount), code, ImageCodeDialog.getCtime(), LoginActivity.this, "getcode");
                    }
                }
            });
        }
        imageCodeDialog.show();
        imageCodeDialog.refresh();
    }


    /**
     * Counts down on the get-code button; tv receives the countdown text, while tvGetCode is the
     * button whose enabled state and color change.
     */
    public class CountTime extends CountDownTimer {
        TextView tv;

        public CountTime(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
            // Disables the button as soon as the timer is created, before start() runs.
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv.setText("获取验证码");
            if (AllUtil.isNotNull(tvGetCode)) {
                // Restores the normal color and enables the button so a new code can be requested.
                tvGetCode.setTextColor(context.getResources().getColor(R.color.txt_black));
                tvGetCode.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 119500 ms shows "119S", and the last tick can show
            // "0S" before onFinish.
            long m = millisUntilFinished / 1000;
            // Skips updates once the page is finishing so the text is not changed on a closing
            // screen.
            if (!isFinishPage) {
                tvGetCode.setTextColor(context.getResources().getColor(R.color.text_gray));
                tv.setText(m + "S");
            }
        }
    }
}
